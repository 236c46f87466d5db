/*
 * Prints each screen as an indented view tree. Every line gives the class, the id entry name, the
 * text and hint, the image and background (as a resource name or a size), and a hidden mark. Any
 * showing alert and the latest toast follow the tree. The system properties are read only after
 * the first screen has been printed.
 */
package com.gf.artsign;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dratelix.artsign.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * The app's start, not a test: Robolectric builds MainActivity as Android would and this prints
 * the screen. Given -Dname=NAME -Dstyle=1..7, it types the name, taps that style and the sign
 * button, and prints the screen that follows. See the README.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		TestSupport.serve();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		print(main);
		String name = System.getProperty("name");
		String style = System.getProperty("style");
		// Without both properties, only the first screen is printed.
		if (name == null || style == null) {
			return;
		}
		((EditText) main.findViewById(R.id.name_text)).setText(name);
		// Style 1..7 becomes index 0..6, laid out four to a table row: style 6 is index 5, so row
		// 5 / 4 = 1 and column 5 % 4 = 1.
		int index = Integer.parseInt(style) - 1;
		TableLayout types = (TableLayout) main.findViewById(R.id.select_type);
		((TableRow) types.getChildAt(index / 4)).getChildAt(index % 4).performClick();
		System.out.println("\n> typed " + name + ", tapped style " + style + " and the sign button");
		main.findViewById(R.id.sign_bt).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		// Nothing was started, so the main screen is printed again with whatever the tap left,
		// such as a toast.
		if (next == null) {
			print(main);
		} else {
			// The started class is loaded by name and built with the same intent, so its extras
			// arrive as they would on a device.
			Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class);
			Activity opened = Robolectric.buildActivity(type, next).setup().get();
			// ShowSignActivity toasts when its fetch ends, so it is awaited first; any other
			// activity is printed at once.
			if (opened instanceof ShowSignActivity) {
				TestSupport.waitFor(new Callable<Boolean>() {
					public Boolean call() {
						return ShadowToast.getLatestToast() != null;
					}
				});
			}
			print(opened);
		}
	}

	private static void print(Activity activity) {
		System.out.println("\n== " + activity.getTitle() + ": " + activity.getClass().getSimpleName());
		// android.R.id.content is the parent that holds the activity's own layout.
		print(activity.findViewById(android.R.id.content), "");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// getLatestAlertDialog still returns an alert after it has closed, so only one still
		// showing is printed.
		if (dialog != null && dialog.isShowing()) {
			System.out.println("dialog: " + shadowOf(dialog).getTitle() + " - " + shadowOf(dialog).getMessage());
		}
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	private static void print(View view, String indent) {
		StringBuilder line = new StringBuilder(indent + view.getClass().getSimpleName());
		// Views without an id print their class only; getResourceEntryName has no entry to give
		// for NO_ID.
		if (view.getId() != View.NO_ID) {
			line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
		}
		// Buttons and EditTexts are TextViews, so their text and hint print too.
		if (view instanceof TextView) {
			line.append(" \"").append(((TextView) view).getText()).append("\"");
			if (((TextView) view).getHint() != null) {
				line.append(" hint \"").append(((TextView) view).getHint()).append("\"");
			}
		}
		if (view instanceof ImageView) {
			line.append(" image ").append(describe(view, ((ImageView) view).getDrawable()));
		}
		if (view.getBackground() != null) {
			line.append(" background ").append(describe(view, view.getBackground()));
		}
		if (view.getVisibility() != View.VISIBLE) {
			line.append(" (hidden)");
		}
		System.out.println(line);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}

	private static String describe(View view, Drawable drawable) {
		if (drawable == null) {
			return "none";
		}
		// A drawable built in code, such as the ColorDrawable of an unpicked style, has no
		// resource id, so it prints as its intrinsic width x height.
		int id = shadowOf(drawable).getCreatedFromResId();
		if (id > 0) {
			return view.getResources().getResourceEntryName(id);
		}
		return drawable.getIntrinsicWidth() + "x" + drawable.getIntrinsicHeight();
	}
}
