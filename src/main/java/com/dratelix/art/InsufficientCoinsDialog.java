/*
 * Runs in-window over MainActivity with the same activity_dialog layout and ids that
 * CustomDialogActivity uses, so its answer acts at once rather than coming back as an activity
 * result.
 */
package com.dratelix.art;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.dratelix.artsign.R;
import com.gf.artsign.MainActivity;

/**
 * 金币不足时的提示：确定打开积分墙，取消关闭
 */
public final class InsufficientCoinsDialog extends Dialog {

	public InsufficientCoinsDialog(final MainActivity activity) {
		super(activity, R.style.Theme_CustomDialog);
		setContentView(R.layout.activity_dialog);
		((TextView) findViewById(R.id.dialog_title)).setText(R.string.dialog_titile);
		((TextView) findViewById(R.id.dialog_content)).setText(R.string.get_gold_ad_confirm);
		findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the wall opens. activity.pointController is read
				// when OK is clicked, not when the dialog is built.
				dismiss();
				activity.pointController.openPointsWall();
			}
		});
		findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
	}
}
