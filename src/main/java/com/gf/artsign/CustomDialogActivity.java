/*
 * A whole activity acting as a dialog: the caller passes title and content as intent extras and
 * reads the answer from the result code once this activity finishes.
 */
package com.gf.artsign;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dratelix.artsign.R;

/**
 * 对话框界面：确定返回 1，取消返回 0
 */
public class CustomDialogActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog);
		((TextView) findViewById(R.id.dialog_title)).setText(getIntent()
				.getStringExtra("title"));
		((TextView) findViewById(R.id.dialog_content)).setText(getIntent()
				.getStringExtra("content"));
		findViewById(R.id.dialog_ok).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// setResult has to come before finish for the caller to receive this code.
						// Leaving with back instead gives RESULT_CANCELED, which is 0, the same as
						// cancel.
						setResult(1);
						finish();
					}
				});
		findViewById(R.id.dialog_cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						setResult(0);
						finish();
					}
				});
	}
}
