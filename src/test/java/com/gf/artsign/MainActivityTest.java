/*
 * Drives a fresh MainActivity through its views in each test and reads back what it started,
 * toasted or drew. Yes/no questions are CustomDialogActivity intents, answered by feeding a result
 * code back with receiveResult. The balance lives in the PointsManager stub and shows as the 金币(n)
 * button text.
 */
package com.gf.artsign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dratelix.artsign.R;

import net.youmi.android.offers.PointsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Both wall stubs show this toast when opened, so seeing it proves the wall was asked for.
	 */
	private static final String WALL = "积分墙：暂无任务";

	private static String gold(Activity activity) {
		return ((Button) activity.findViewById(R.id.get_gold)).getText().toString();
	}

	/** The dialog the activity opened last, checked to say what it should. */
	private static Intent dialog(Activity activity, int content) {
		// getNextStartedActivity takes the intent off the queue, so each call sees only what was
		// started since the previous call.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(CustomDialogActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(activity.getString(content), intent.getStringExtra("content"));
		return intent;
	}

	@Test
	public void startShowsMainScreenAndAwardsPointsOnce() {
		// Setting up a second MainActivity does not award again: the balance stays 50, and no
		// alert is left over from either start.
		assertEquals("金币(50)", gold(Robolectric.setupActivity(MainActivity.class)));
		assertEquals("金币(50)", gold(Robolectric.setupActivity(MainActivity.class)));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void withoutNetworkOffersWirelessSettings() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the start shows an alert whose positive button leads to the
		// wireless settings.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		Button settings = ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals("进入设置", settings.getText().toString());
		settings.performClick();
		// The alert's button click is delivered through the main looper, so the looper is idled
		// before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void pickingAStyleHighlightsOnlyIt() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		View air = activity.findViewById(R.id.select_type_air);
		View art = activity.findViewById(R.id.select_type_art);
		air.performClick();
		art.performClick();
		// Only the last style picked keeps the search_btn_normal background. The earlier one goes
		// back to a ColorDrawable of colour 0, which is transparent.
		assertEquals(R.drawable.search_btn_normal, shadowOf(art.getBackground()).getCreatedFromResId());
		assertEquals(0, ((ColorDrawable) air.getBackground()).getColor());
	}

	@Test
	public void signTapChecksStyleThenName() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		EditText name = (EditText) activity.findViewById(R.id.name_text);
		View sign = activity.findViewById(R.id.sign_bt);
		name.setText("王小明");
		sign.performClick();
		// A name but no style: the tap only sets an animation on the style table.
		assertNotNull(activity.findViewById(R.id.select_type).getAnimation());

		activity.findViewById(R.id.select_type_link).performClick();
		// A one-character name and a Hangul name both fail the name check; each clears the field
		// and toasts name_error.
		for (String bad : new String[] { "王", "김민수" }) {
			name.setText(bad);
			sign.performClick();
			assertEquals("", name.getText().toString());
			assertEquals(activity.getString(R.string.name_error), ShadowToast.getTextOfLatestToast());
		}
		// Neither the rejected taps nor the first tap without a style started anything.
		assertNull(shadowOf(activity).getNextStartedActivity());

		name.setText("王小明");
		sign.performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShowSignActivity.class.getName(), intent.getComponent().getClassName());
		// select_type_link is passed on as style index 4, together with the name.
		assertEquals(4, intent.getIntExtra("index", -1));
		assertEquals("王小明", intent.getStringExtra("name"));
	}

	@Test
	public void signTapWithFewPointsOffersTheWall() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// This leaves 1 of the 50 start points, too few to sign. The tap therefore asks with
		// get_gold_ad_confirm, and answering 1 (OK) opens the wall.
		PointsManager.getInstance(activity).spendPoints(49);
		activity.findViewById(R.id.sign_bt).performClick();
		shadowOf(activity).receiveResult(dialog(activity, R.string.get_gold_ad_confirm), 1, null);
		assertEquals(WALL, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void goldButtonAsksOnceThenOpensTheWall() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		View gold = activity.findViewById(R.id.get_gold);
		gold.performClick();
		// The first tap asks with clear_ad_confirm before opening the wall.
		shadowOf(activity).receiveResult(dialog(activity, R.string.clear_ad_confirm), 1, null);
		assertEquals(WALL, ShadowToast.getTextOfLatestToast());

		// Clears the first toast, so the next assertion sees only what the second tap shows.
		ShadowToast.reset();
		gold.performClick();
		// After one OK, the button opens the wall straight away without asking.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(WALL, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backAsksBeforeExiting() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent exit = dialog(activity, R.string.dialog_exit_confirm);
		// Result 0 keeps the activity running; only result 1 finishes it.
		shadowOf(activity).receiveResult(exit, 0, null);
		assertFalse(activity.isFinishing());
		shadowOf(activity).receiveResult(exit, 1, null);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void goldButtonFollowsTheBalance() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		PointsManager.getInstance(activity).awardPoints(10);
		// The stub tells listeners of the change, and idling runs anything MainActivity posted to
		// the main thread before the text is read: 50 + 10 = 60.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("金币(60)", gold(activity));
	}

	@Test
	public void customDialogAnswersOneForOkAndZeroForCancel() {
		// Each pair is a button id and the result code it must set.
		int[][] buttons = { { R.id.dialog_ok, 1 }, { R.id.dialog_cancel, 0 } };
		for (int[] button : buttons) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomDialogActivity.class)
					.putExtra("title", "提示").putExtra("content", "确定要退出吗？");
			Activity dialog = Robolectric.buildActivity(CustomDialogActivity.class, intent).setup().get();
			assertEquals("确定要退出吗？", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
			dialog.findViewById(button[0]).performClick();
			assertEquals(button[1], shadowOf(dialog).getResultCode());
			assertTrue(dialog.isFinishing());
		}
	}
}
