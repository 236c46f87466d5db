/*
 * Downloads a rendered signature image and saves it as a PNG on external storage. fetchSignImage
 * encodes the name and scrambles the query through RequestSigner. It then asks the server for the
 * image location with fetchText, opens that location with openStream, decodes the bitmap and
 * writes it to a timestamped file. Every failure along the way surfaces as a FetchException with a
 * short message, so callers need a single catch. The server address is resolved once per instance
 * and is used by both the query URL and the image URL that comes back.
 */
package com.dratelix.points;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import com.dratelix.art.AssetUtil;
import com.jalmefen.CUtil;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

/**
 * 该类用于从服务器获取签名图片
 */
public final class ImageFetcher {

    /**
     * Resolved when the fetcher is constructed; baseUrl and the image URL rebuilt in fetchText
     * both take their host from it.
     */
    private String serverIp = new CUtil().getIP();
    /**
     * 服务器访问路径
     */
    private String baseUrl = "http://" + serverIp + ":8888/Secret/s?key=";

    /**
     * 该方法用于从服务器获取指定url的文字内容
     */
    private String fetchText(final String urlPath) throws FetchException {
        try {
            URL viewurl = new URL(urlPath);
            Log.d("URL-----ERROR", viewurl.toString());
            /* 获取链接,GET请求 */
            HttpURLConnection conn = (HttpURLConnection)viewurl.openConnection();
            conn.setRequestMethod("GET");
            conn.setReadTimeout(6000); /* milliseconds */
            StringBuffer sb = new StringBuffer();
            // The body is read as ISO-8859-1 so that each byte becomes one char; the bytes are
            // recovered from those chars further down and decoded as UTF-8.
            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "iso8859-1"));
            String str = null;
            // readLine strips line terminators, so a multi-line response is joined into one string
            // with no separators.
            while ((str = in.readLine()) != null) { // 处理结果
                sb.append(str);
            }// end of while
            in.close();
            conn.disconnect();
            String result = new String(sb.toString().getBytes("iso8859-1"), "UTF-8");
            // Doubled single quotes become one space, and the literal two characters "/n" become a
            // real newline followed by three spaces.
            result = result.replace("''", " ");
            result = result.replace("/n", "\n   ");
            // The first character is the status flag. An empty response makes substring throw, and
            // the generic catch below turns that into the network error message.
            String status = result.substring(0, 1);
            Log.d("状态", status);
            if ("0".equals(status)) {
                result = "http://" + serverIp + "/s" + result.substring(2);
            } else {
                throw new FetchException(this, "该字无效或网络连接错误……");
            }
            return result;
        } catch (FetchException fe) {
            throw fe;
        } catch (MalformedURLException mue) {
            mue.printStackTrace();
            throw new FetchException(this, "URL不正确");
        } catch (final Exception e) {
            System.out.println("异常msg:" + e.getMessage());
            e.printStackTrace();
            throw new FetchException(this, "网络处理出错");
        }
    }

    /**
     * 从服务器获取指定url的文件的输入流
     */
    private InputStream openStream(final String imageUrl) throws FetchException {
        try {

            URL url = new URL(imageUrl);
            URLConnection conn = url.openConnection();
            // getContent makes the connection before the stream is requested.
            conn.getContent();

            // The caller owns the returned stream and has to close it.
            return conn.getInputStream();
        } catch (MalformedURLException mue) {
            mue.printStackTrace();
            throw new FetchException(this, "URL出错");
        } catch (IOException ioe) {
            ioe.printStackTrace();
            throw new FetchException(this, "IO错误");
        }
    }

    /**
     * 从服务器下载签名图片，并且返回存入SD卡的文件
     * 
     * @return 文件
     */
    public final File fetchSignImage(final Context context, final String chineseName,
            final String typeCode, final String styleCode) throws FetchException {
        String encodedName = "";
        try {
            // The name is sent GB2312-encoded. The exception branch fires only when the device
            // lacks that charset.
            encodedName = URLEncoder.encode(chineseName, "gb2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new FetchException(this, "名字编码出错");
        }
        // The query fields are joined first, and the sign field is the MD5 hex of an app asset.
        // The whole string, digest included, is scrambled in one piece and appended after key=.
        final String str = RequestSigner.scramble("us=android&" + "pa=YOUR_PASSWORD&" + "nm="
                + encodedName + "&" + "typ=" + typeCode + "&" + "lobj=" + styleCode + "&sign="
                + AssetUtil.toMd5Hex(AssetUtil.readAsset(context)));
        // fetchText either returns a full image URL or throws, so the code below runs only after a
        // "0" status.
        final String url = fetchText(baseUrl + str);

        // 获取图片
        final InputStream imageStream = openStream(url);
        // decodeStream returns null instead of throwing on unreadable data; that case is checked
        // after the stream is closed.
        final Bitmap bmp = BitmapFactory.decodeStream(imageStream);
        final String dir = Environment.getExternalStorageDirectory() + "/";
        final String sPath = "gofress/image";
        // Millisecond timestamps give each saved image a distinct name, unless two saves fall in
        // the same millisecond.
        final String fileName = String.valueOf(System.currentTimeMillis()) + ".png";
        final File file = new File(dir + sPath + "/" + fileName);
        try {
            // Closed before the null check, so the stream is also closed when decoding fails.
            imageStream.close();
            if (null == bmp) {
                throw new FetchException(this, "图片解码出错");
            }
            final String status = Environment.getExternalStorageState();
            if (status.equals(Environment.MEDIA_MOUNTED)) {
                // The result of mkdirs is not checked. If the folder is missing, FileOutputStream
                // throws an IOException, which becomes the storage error.
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                final BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                // PNG is lossless, so the quality value 100 does not change the output.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, bos);
                bos.flush();
                bos.close();
            } else {
                // This is not an IOException, so it passes the catch below with its own message.
                throw new FetchException(this, "存储卡不可用");
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw new FetchException(this, "存储图片出错");
        }

        // Reached only after the bitmap has been written; every other path throws.
        return file;
    }

}
