/*
 * Helpers that the tests and StartApp share. waitFor is how they wait for work done on background
 * threads whose results are posted to the main looper.
 */
package com.gf.artsign;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import org.robolectric.shadows.ShadowEnvironment;

import java.util.concurrent.Callable;

import signserver.SignServer;

/** What the tests and the start share: the signature server stand-in, storage, waiting. */
public final class TestSupport {

	/** Starts the signature server stand-in and mounts external storage, as on a phone. */
	public static void serve() throws Exception {
		SignServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Runs the main looper until done answers true, for at most 20 seconds. */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		// At most 400 rounds of 50 ms each. A round sleeps, then runs everything posted to the
		// main looper, so posted callbacks only run inside this loop. On timeout it returns
		// quietly and leaves the failure to the caller's assertions.
		for (int i = 0; i < 400 && !done.call(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
