/*
 * A plain EditText with only the constructor that XML inflation calls.
 */
package com.gf.artsign.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 姓名输入框
 */
public class InputEditText extends EditText {

	public InputEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
