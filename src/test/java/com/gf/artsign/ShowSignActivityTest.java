package com.gf.artsign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;

import com.dratelix.artsign.R;

import net.youmi.android.offers.PointsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import signserver.SignServer;

@RunWith(RobolectricTestRunner.class)
public class ShowSignActivityTest {

	@Before
	public void setUp() throws Exception {
		Jobs.serve();
	}

	private ShowSignActivity signFromMainScreen() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		((EditText) main.findViewById(R.id.name_text)).setText("王小明");
		main.findViewById(R.id.select_type_flower).performClick();
		main.findViewById(R.id.sign_bt).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		final ShowSignActivity show = Robolectric.buildActivity(ShowSignActivity.class, intent).setup().get();
		Jobs.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getLatestToast() != null;
			}
		});
		return show;
	}

	@Test
	public void signTapShowsAndSavesTheSignature() throws Exception {
		ShowSignActivity show = signFromMainScreen();
		assertEquals(show.getString(R.string.img_save), ShadowToast.getTextOfLatestToast());
		assertNotNull(((ImageView) show.findViewById(R.id.art_sign)).getDrawable());
		File[] saved = new File(Environment.getExternalStorageDirectory(), "gofress/image").listFiles();
		assertEquals(1, saved.length);
		assertEquals(45, PointsManager.getInstance(show).queryPoints());
	}

	@Test
	public void serverDownToastsNetError() throws Exception {
		SignServer.stop();
		ShowSignActivity show = signFromMainScreen();
		assertEquals(show.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
		assertEquals(50, PointsManager.getInstance(show).queryPoints());
	}
}
