/*
 * Reaches ShowSignActivity the way a user would: type a name, pick the flower style, tap sign,
 * then build the started activity from its intent. Its first toast marks the end of its background
 * fetch and decides each test. With the stub server up, the image shows, one file is saved under
 * gofress/image and 5 of the 50 start points are spent. A refused or unreachable server gives
 * net_error.
 */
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
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.BindException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.Callable;

import signserver.SignServer;

@RunWith(RobolectricTestRunner.class)
public class ShowSignActivityTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.serve();
	}

	private ShowSignActivity signFromMainScreen() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		((EditText) main.findViewById(R.id.name_text)).setText("王小明");
		main.findViewById(R.id.select_type_flower).performClick();
		main.findViewById(R.id.sign_bt).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		final ShowSignActivity show = Robolectric.buildActivity(ShowSignActivity.class, intent).setup().get();
		TestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Success and failure both end in a toast, so any toast ends the wait.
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
		// 50 awarded at start, less 5 for this signature.
		assertEquals(45, PointsManager.getInstance(show).queryPoints());
	}

	@Test
	public void serverDownToastsNetError() throws Exception {
		SignServer.stop();
		ShowSignActivity show = signFromMainScreen();
		assertEquals(show.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
		// A failed fetch charges nothing.
		assertEquals(50, PointsManager.getInstance(show).queryPoints());
	}

	@Test
	public void contentThatIsNoImageToastsNetError() throws Exception {
		SignServer.stop();
		// This is set before the fetch, so the text body below decodes to null instead of a
		// bitmap.
		ShadowBitmapFactory.setAllowInvalidImageData(false); // as a phone decodes: null for no image
		ShowSignActivity show;
		// The sign request on 8888 gets a well-formed answer, and the image request on 80 gets the
		// same text labelled image/png. Only decoding can catch the fake image. Both sockets close
		// once the toast has come.
		try (ServerSocket api = answerText(8888); ServerSocket images = answerText(80)) {
			show = signFromMainScreen();
		}
		assertEquals(show.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
	}

	/** Answers one request on port with the text "0:/1.png": a good sign answer, but no image. */
	private static ServerSocket answerText(int port) throws Exception {
		ServerSocket bound = null;
		while (bound == null) {
			try {
				bound = new ServerSocket(port);
			} catch (BindException e) {
				// Retries every 10 ms until the port can be bound.
				Thread.sleep(10); // SignServer.stop() frees the port once its thread wakes
			}
		}
		final ServerSocket socket = bound;
		new Thread() {
			public void run() {
				try (Socket client = socket.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
					// Reads and drops the request up to the blank line that ends its headers, so
					// the reply only goes out once the whole request is in.
					for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
					}
					// There is no Content-Length, so the client reads the body until the socket
					// closes, which try-with-resources does right after this write.
					client.getOutputStream().write(
							"HTTP/1.0 200 OK\r\nContent-Type: image/png\r\n\r\n0:/1.png".getBytes("US-ASCII"));
				} catch (IOException e) {
					// closed by the test
				}
			}
		}.start();
		return socket;
	}
}
