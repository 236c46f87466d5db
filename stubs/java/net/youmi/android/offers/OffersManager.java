package net.youmi.android.offers;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the Youmi offers wall, which can't be had here: the wall lists no offers and
 * earns nothing; opening it only shows a toast.
 */
public class OffersManager {

	private final Context context;

	private OffersManager(Context context) {
		this.context = context;
	}

	public static OffersManager getInstance(Context context) {
		return new OffersManager(context);
	}

	public void onAppLaunch() {
	}

	public void onAppExit() {
	}

	/**
	 * Only shows a toast here, where the Youmi SDK opens its offers wall screen.
	 */
	public void showOffersWall() {
		Toast.makeText(context, "积分墙：暂无任务", Toast.LENGTH_SHORT).show();
	}
}
