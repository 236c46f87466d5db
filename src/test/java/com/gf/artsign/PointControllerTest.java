/*
 * Exercises PointController against the stub server and both coin stubs. tryGenerate shows a
 * progress dialog while it fetches a signature. The first use is free and moves the welcome
 * setting from 1 to 2. Later uses cost 20, spending local points before SDK coins, and offer the
 * wall when the two together fall short.
 */
package com.gf.artsign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.database.Cursor;

import com.dratelix.art.InsufficientCoinsDialog;
import com.dratelix.artsign.R;
import com.dratelix.points.PointController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLDecoder;
import java.util.concurrent.Callable;

import signserver.SignServer;

@RunWith(RobolectricTestRunner.class)
public class PointControllerTest {

	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		TestSupport.serve();
		activity = Robolectric.setupActivity(MainActivity.class);
	}

	/** Generates, and waits until the progress dialog has gone. */
	private void generate(String styleIndex) throws Exception {
		activity.pointController.tryGenerate("王小明", styleIndex, "1");
		final Dialog progress = ShadowDialog.getLatestDialog();
		// The dialog is still showing right after the call, so the fetch has not finished yet;
		// waiting until it closes waits out the whole fetch.
		assertTrue(progress instanceof ProgressDialog && progress.isShowing());
		TestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !progress.isShowing();
			}
		});
	}

	private void firstUseDone() {
		// Marks the free first generation as used, so tryGenerate charges.
		activity.pointController.database.getWritableDatabase()
				.execSQL("update settings set welcome = ?", new Object[] { "2" });
	}

	@Test
	public void firstGenerationIsFreeAndKeepsTheDesign() throws Exception {
		generate("2");
		assertEquals("2", activity.pointController.database.getSetting("welcome"));
		// Nothing was charged for the first generation.
		assertEquals(0, activity.pointController.getTotalCoins());
		CharSequence message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
		Cursor design = activity.pointController.database.getReadableDatabase().rawQuery(
				"select username, designtype, imagesrc, pingfen from designs order by _id desc", null);
		design.moveToFirst();
		assertEquals("王小明", design.getString(0));
		assertEquals("2", design.getString(1));
		assertTrue(new File(design.getString(2)).isFile());
		// pingfen holds the score message URL-encoded in GB2312. The pattern wants a score of 90
		// to 99 and a beaten share of 80% to 99%.
		String score = URLDecoder.decode(design.getString(3), "gb2312");
		assertTrue(score, score.matches("您的签名精美度.*>9\\d<.*分，打败全国.*>[89]\\d%<.*的用户!"));
		design.close();
		assertTrue(message.toString().contains("打败全国"));
	}

	@Test
	public void fetchErrorToasts() throws Exception {
		SignServer.stop();
		generate("0");
		assertEquals("访问服务器出错，请检查网络", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tooFewCoinsOffersThePointsWall() throws Exception {
		firstUseDone();
		// 19 is one short of the 20 a generation costs, and the b stub starts with 0 coins. So the
		// insufficient-coins dialog shows and the points stay as they are.
		activity.pointController.points = 19;
		activity.pointController.tryGenerate("王小明", "0", "0");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof InsufficientCoinsDialog);
		dialog.findViewById(R.id.dialog_ok).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("积分墙：暂无任务", ShadowToast.getTextOfLatestToast());
		assertEquals(19, activity.pointController.points);
	}

	@Test
	public void pointsAreSpentBeforeCoins() throws Exception {
		firstUseDone();
		activity.pointController.points = 15;
		// 15 local points plus 10 SDK coins make 25. The cost of 20 takes all 15 points first and
		// 5 coins, leaving 5 coins.
		com.emar.escore.sdk.b.a(activity, activity).awardCoins(10);
		generate("0");
		assertEquals("消费成功，您剩余5个金币", ShadowToast.getTextOfLatestToast());
		// A fresh PointController reads the stored points, so this proves the spend was saved and
		// not only held in the field.
		assertEquals(0, new PointController(activity).points);
		assertEquals(5, com.emar.escore.sdk.b.a(activity, activity).getCoins());
	}

	@Test
	public void localPointsAreKeptAndAddedToCoins() {
		activity.pointController.points = 7;
		activity.pointController.savePoints();
		// savePoints and loadPoints round-trip the value through a new controller.
		assertEquals(7, new PointController(activity).loadPoints());
		com.emar.escore.sdk.b.a(activity, activity).awardCoins(3);
		// getTotalCoins adds local points and SDK coins: 7 + 3 = 10.
		assertEquals(10, activity.pointController.getTotalCoins());
	}
}
