/*
 * Shows a loading animation while a background thread downloads the signature for the name and
 * style index passed from MainActivity. The result goes to a handler on the main thread. That
 * handler stops the animation, shows a toast on failure, or loads the saved file into the image
 * view and spends 5 points. The style index selects an INDEX_TYPE constant, whose name is sent as
 * the type code.
 */
package com.gf.artsign;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.gf.artsign.tool.AsyncImageLoader;
import com.dratelix.artsign.R;
import com.dratelix.points.FetchException;
import com.dratelix.points.ImageFetcher;

import java.io.File;

import net.youmi.android.offers.PointsManager;

public class ShowSignActivity extends Activity {

	private ImageView loadView;
	private ImageView artSignView;
	private Animation loadAnim;
	private AsyncImageLoader imageTool;

	private String name;
	private int index;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_sign);

		loadAnim = AnimationUtils.loadAnimation(this, R.anim.load);
		loadView = (ImageView) findViewById(R.id.load);
		loadView.startAnimation(loadAnim);

		artSignView = (ImageView) findViewById(R.id.art_sign);
		imageTool = new AsyncImageLoader();
		// Both extras are set by MainActivity; getExtras returns null when the activity is started
		// without any.
		index = getIntent().getExtras().getInt("index");
		name = getIntent().getExtras().getString("name");

		new Thread() {
			public void run() {
				ImageFetcher fetcher = new ImageFetcher();
				File file;
				try {
					// values() follows declaration order, so index 2 sends the type code "NG". An
					// index outside 0 to 6 throws outside the catch and ends the thread.
					file = fetcher.fetchSignImage(ShowSignActivity.this,
							ShowSignActivity.this.name,
							"" + INDEX_TYPE.values()[ShowSignActivity.this.index],
							"gudian20120530");
				} catch (FetchException e) {
					// 获取失败时提示网络错误
					ShowSignActivity.this.handler.sendEmptyMessage(0);
					return;
				}
				if (file != null) {
					// obtainMessage puts the file path in obj, and case 1 casts it back to String.
					ShowSignActivity.this.handler.sendMessage(handler
							.obtainMessage(1, file.getPath()));
				}
			};
		}.start();
	}

	/**
	 * Created while the activity is constructed on the main thread, so messages from the worker
	 * are handled there and can touch views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs for every message, so the loading indicator is removed on both success and
			// failure.
			loadView.clearAnimation();
			loadView.setVisibility(View.GONE);
			switch (msg.what) {
			case 0: {
				Toast.makeText(ShowSignActivity.this, R.string.net_error,
						Toast.LENGTH_SHORT).show();
			}
				break;
			case 1: {
				imageTool.loadDrawable((String) msg.obj,
						new AsyncImageLoader.ImageCallback() {
							@Override
							public void imageLoaded(Drawable imageDrawable,
									String imageUrl) {
								artSignView.setImageDrawable(imageDrawable);
								Toast.makeText(ShowSignActivity.this, R.string.img_save,
										Toast.LENGTH_SHORT).show();
							}
						});
				// Points are spent as soon as the message arrives, before the asynchronous image
				// load completes.
				PointsManager.getInstance(ShowSignActivity.this).spendPoints(5);// 5个积分
			}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Declaration order maps the style positions set in MainActivity to type codes, so reordering
	 * changes the code each style sends.
	 */
	enum INDEX_TYPE {
		NS, YS, NG, HT, LB, FT, MT
	}
}
