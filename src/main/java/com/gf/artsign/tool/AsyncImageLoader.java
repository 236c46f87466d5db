/*
 * Each call decodes an image file on its own new thread and hands the Drawable back through the
 * Handler. That Handler is bound to the thread that created the loader, so the loader has to be
 * created on a looper thread.
 */
package com.gf.artsign.tool;

import android.graphics.drawable.Drawable;
import android.os.Handler;

/**
 * 在后台线程读取图片，读完后回到界面线程回调
 */
public class AsyncImageLoader {

	private Handler handler = new Handler();

	public void loadDrawable(final String imageUrl, final ImageCallback callback) {
		new Thread() {
			public void run() {
				// createFromPath takes a local file path, not a URL, and gives null when it can't
				// decode the file; the callback still runs with that null.
				final Drawable drawable = Drawable.createFromPath(imageUrl);
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.imageLoaded(drawable, imageUrl);
					}
				});
			}
		}.start();
	}

	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable, String imageUrl);
	}
}
