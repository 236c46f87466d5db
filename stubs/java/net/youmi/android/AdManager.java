package net.youmi.android;

import android.content.Context;

/** Stand-in for the Youmi ad SDK's entry, which can't be had here: it serves no ads. */
public class AdManager {

	private static final AdManager INSTANCE = new AdManager();

	public static AdManager getInstance(Context context) {
		return INSTANCE;
	}

	/**
	 * Ignores all three arguments, where the Youmi SDK sets up the app's ad account.
	 */
	public void init(String appId, String appSecret, boolean testMode) {
	}

	public void setEnableDebugLog(boolean enable) {
	}
}
