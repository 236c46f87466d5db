package net.youmi.android.offers;

/** Stand-in for the Youmi points listener: told the new balance on each change. */
public interface PointsChangeNotify {

	void onPointBalanceChange(int points);
}
