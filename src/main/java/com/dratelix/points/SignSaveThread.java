/*
 * Background worker that runs when its PointController is ready. It downloads a signature image,
 * stores the image path and a score message in the designs table, and reports back through the
 * owner's handler. It reads and writes the owner's fields directly, so typeCode, styleCode, score
 * and percentageResult must be set before start. Message what 1 carries the saved file path under
 * imagefilepath; what 2 reports a failed download and carries no data.
 */
package com.dratelix.points;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 获取签名图片并存入数据库的线程
 */
final class SignSaveThread extends Thread {

    private final String designType;
    private final String userName;

    private PointController owner;

    SignSaveThread(PointController owner, final String userName, final String designType) {
        super();
        this.owner = owner;
        this.userName = userName;
        this.designType = designType;

    }

    @Override
    public final void run() {
        super.run();
        // interrupted() also clears the interrupt flag; an interrupt set before run begins skips
        // all the work.
        if (!interrupted()) {
            if (owner.ready) {

                boolean fetchSignImageFlag = false;
                try {
                    owner.outputFile = owner.imageFetcher
                            .fetchSignImage(owner.context, userName, owner.typeCode, owner.styleCode);
                    // Set only after a successful return, so the save branch never uses an
                    // outputFile left over from an earlier attempt.
                    fetchSignImageFlag = true;
                } catch (FetchException ex) {
                    Log.d("error", "访问服务器出错,请检查网络" + ex.getMessage());
                    Message message = new Message();
                    message.what = 2;
                    owner.handler.sendMessage(message);
                }
                if (fetchSignImageFlag) {
                    // The text holds HTML markup, with score and percentageResult inserted as they
                    // are.
                    owner.signText = "您的签名精美度<font color='#00FF00' size='26'><strong>"
                            + owner.score + "</strong></font>分，打败全国<font color='#00FF00' size='26'><strong>"
                            + owner.percentageResult + "%</strong></font>的用户!";
                    String signTextStr = null;
                    try {
                        // Stored URL-encoded in GB2312. If encoding fails, signTextStr stays null
                        // and null is inserted into the pingfen column.
                        signTextStr = URLEncoder.encode(owner.signText, "gb2312");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    String sql = "insert into designs  (username,designtype,imagesrc,pingfen) values (?,?,?,?);";
                    // Bound arguments are used in the same order as the four placeholders: user
                    // name, design type, absolute image path, encoded text.
                    owner.database.getWritableDatabase().execSQL(sql, new Object[] {
                            userName, designType, owner.outputFile.getAbsolutePath(), signTextStr });
                    // The database handle is closed after each insert, so any later use has to
                    // reopen it through getWritableDatabase.
                    owner.database.getWritableDatabase().close();
                    Message message = new Message();
                    message.what = 1;
                    Bundle data = new Bundle();
                    data.putString("imagefilepath", owner.outputFile.getAbsolutePath());
                    message.setData(data);

                    owner.handler.sendMessage(message);
                }
            } else {
                // When the owner is not ready, the thread only flags itself as interrupted and run
                // returns.
                interrupt();
            }
        }
    }
}
