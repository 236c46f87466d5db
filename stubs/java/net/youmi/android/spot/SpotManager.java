package net.youmi.android.spot;

import android.app.Activity;
import android.content.Context;

/** Stand-in for the Youmi interstitial ads, which can't be had here: it shows no ads. */
public class SpotManager {

	private static final SpotManager INSTANCE = new SpotManager();

	public static SpotManager getInstance(Context context) {
		return INSTANCE;
	}

	public void loadSpotAds() {
	}

	/**
	 * Ignores the activity; the Youmi SDK would show a loaded interstitial over it.
	 */
	public void showSpotAds(Activity activity) {
	}
}
