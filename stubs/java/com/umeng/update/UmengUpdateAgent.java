package com.umeng.update;

import android.content.Context;

/** Stand-in for the Umeng update SDK, which can't be had here: it finds no update. */
public class UmengUpdateAgent {

	/**
	 * Empty here: no update check or prompt, unlike Umeng's update.
	 */
	public static void update(Context context) {
	}
}
