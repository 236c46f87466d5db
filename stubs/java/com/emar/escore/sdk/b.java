/*
 * Opening the wall only shows a toast here, where the emar SDK would show its offer list.
 */
package com.emar.escore.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

/**
 * Stand-in for the emar offer-wall SDK's entry class (obfuscated as b), which can't be had
 * here. The coin balance is kept on the device and starts at 0; the wall earns nothing, so
 * only awardCoins, which a test calls, adds coins.
 */
public final class b {

	private final SharedPreferences prefs;

	private b(Context context) {
		prefs = context.getSharedPreferences("escore_coins", Context.MODE_PRIVATE);
	}

	/** The SDK for this activity. */
	public static b a(Context context, Activity activity) {
		return new b(context);
	}

	/** Shows the offers wall. */
	public static void a(Activity activity) {
		Toast.makeText(activity, "积分墙：暂无任务", Toast.LENGTH_SHORT).show();
	}

	/** Spends coins. */
	public void a(int amount) {
		prefs.edit().putInt("coins", getCoins() - amount).commit();
	}

	public int getCoins() {
		return prefs.getInt("coins", 0);
	}

	public void awardCoins(int amount) {
		prefs.edit().putInt("coins", getCoins() + amount).commit();
	}
}
