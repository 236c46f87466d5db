/*
 * Checks that SignDbHelper seeds the welcome setting and a non-empty show.png design on external
 * storage, then steps through the designs by index, newest first, wrapping at both ends.
 */
package com.dratelix.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SignDbHelperTest {

	@Test
	public void seedsAndStepsThroughDesignsNewestFirstWrappingRound() {
		SignDbHelper db = new SignDbHelper(RuntimeEnvironment.getApplication());
		assertEquals("1", db.getSetting("welcome"));
		String show = new File(Environment.getExternalStorageDirectory(), "artSign/show.png").getPath();
		assertTrue(new File(show).length() > 0);
		for (String image : new String[] { "a.png", "b.png" }) {
			db.getWritableDatabase().execSQL("insert into designs (imagesrc) values (?)", new Object[] { image });
		}
		// newest first: b.png, a.png, show.png
		assertEquals("a.png", db.getNextDesign(0).get("imagesrc"));
		assertEquals(show, db.getNextDesign(1).get("imagesrc"));
		// Index 2 is the last row, so next wraps round to index 0.
		assertEquals("b.png", db.getNextDesign(2).get("imagesrc"));
		assertEquals("b.png", db.getPrevDesign(1).get("imagesrc"));
		// Index 0 is the first row, so previous wraps round to the last row, index 2.
		assertEquals(show, db.getPrevDesign(0).get("imagesrc"));
	}
}
