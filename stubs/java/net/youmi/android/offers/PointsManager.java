/*
 * The earn notification and toast switches are ignored, as nothing is ever earned from offers
 * here. getInstance keeps one instance per application context, so a new context drops every
 * registered listener.
 */
package net.youmi.android.offers;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Youmi points account, which can't be had here: the balance is kept on the
 * device, and each registered listener is told of every change.
 */
public class PointsManager {

	private static PointsManager instance;

	private final Context context;
	private final List<PointsChangeNotify> listeners = new ArrayList<PointsChangeNotify>();

	private PointsManager(Context context) {
		this.context = context;
	}

	public static synchronized PointsManager getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.context != app) {
			instance = new PointsManager(app);
		}
		return instance;
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences("youmi_points", Context.MODE_PRIVATE);
	}

	public int queryPoints() {
		return prefs().getInt("points", 0);
	}

	public boolean awardPoints(int amount) {
		return change(amount);
	}

	public boolean spendPoints(int amount) {
		return queryPoints() >= amount && change(-amount);
	}

	private boolean change(int amount) {
		int balance = queryPoints() + amount;
		prefs().edit().putInt("points", balance).commit();
		for (PointsChangeNotify listener : new ArrayList<PointsChangeNotify>(listeners)) {
			listener.onPointBalanceChange(balance);
		}
		return true;
	}

	public void registerNotify(PointsChangeNotify listener) {
		listeners.add(listener);
	}

	public void unRegisterNotify(PointsChangeNotify listener) {
		listeners.remove(listener);
	}

	public void setEnableEarnPointsNotification(boolean enable) {
	}

	public void setEnableEarnPointsToastTips(boolean enable) {
	}
}
