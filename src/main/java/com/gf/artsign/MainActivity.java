/*
 * Home screen where the user enters a name, picks one of seven signature styles and starts
 * generation, which costs points from an ad SDK. The sign button checks the balance first: with
 * fewer than 2 points it opens a confirm dialog activity whose result opens the offers wall.
 * Otherwise it validates the style and the name and passes both to ShowSignActivity. The gold
 * button shows the balance, refreshed on resume and on balance-change callbacks. Confirm prompts
 * go through CustomDialogActivity and return through onActivityResult, keyed by the request codes
 * declared here; the first launch grants 50 points once.
 */
package com.gf.artsign;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.Toast;

import com.gf.artsign.view.InputEditText;
import com.dratelix.artsign.R;
import com.dratelix.points.NetworkChecker;
import com.dratelix.points.PointController;
import com.umeng.update.UmengUpdateAgent;

import net.youmi.android.AdManager;
import net.youmi.android.offers.OffersManager;
import net.youmi.android.offers.PointsChangeNotify;
import net.youmi.android.offers.PointsManager;
import net.youmi.android.spot.SpotManager;

public class MainActivity extends BaseActivity implements PointsChangeNotify {

	/**
	 * Request code for the exit prompt; a result of 1 finishes the activity.
	 */
	public static final int EXIT_REQUEST_CODE = 0;

	/**
	 * Shared by the low-points prompt and the first gold-button prompt; a result of 1 opens the
	 * offers wall.
	 */
	public static final int CLEAR_AD_REQUEST_CODE = 1;
	public static final int CLEAR_AD_SUCCEED = 2;
	/**
	 * Preference keys for SettingsValus: INIT records the one-time 50-point grant, and GOLD_PUSH
	 * stays true until the gold prompt has been shown.
	 */
	public static final String INIT = "INIT";
	public static final String CLEAR_AD = "CLEAR_AD";
	public static final String GOLD_PUSH = "GOLD_PUSH";

	private InputEditText nameText;
	private ImageButton signBt;
	private Button getGold;

	private TableLayout selectTypeLayout;
	private ImageView[] typeView;
	/**
	 * -1 means no style has been picked yet; otherwise the value is 0 to 6 and indexes both
	 * typeView and ShowSignActivity.INDEX_TYPE.
	 */
	private int selectTypeIndex = -1;
	private Animation errorNull;

	public PointController pointController;
	/**
	 * Read by dialog 1 in onCreateDialog; setSignImage replaces both values.
	 */
	private String signImagePath;
	private String signText;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		UmengUpdateAgent.update(MainActivity.this);// 更新

		// 初始化 AdManager
		AdManager.getInstance(this).init("YOUR_APP_ID",
				"YOUR_APP_SECRET", false);

		// 插播广告初始化
		SpotManager.getInstance(this).loadSpotAds();

		OffersManager.getInstance(this).onAppLaunch();
		SpotManager.getInstance(this).showSpotAds(this);
		PointsManager.getInstance(this).setEnableEarnPointsNotification(false);
		PointsManager.getInstance(this).setEnableEarnPointsToastTips(false);

		AdManager.getInstance(this).setEnableDebugLog(false);
		// Paired with unRegisterNotify in onDestroy; with earn notifications and toasts turned off
		// above, balance changes reach this screen through onPointBalanceChange.
		PointsManager.getInstance(this).registerNotify(this);
		pointController = new PointController(this);

		getGold = (Button) findViewById(R.id.get_gold);

		// The seven slots match the seven style views below and the seven INDEX_TYPE values; the
		// loops below hard-code 7.
		typeView = new ImageView[7]; // 图案类型选择
		selectTypeLayout = (TableLayout) findViewById(R.id.select_type);
		errorNull = AnimationUtils.loadAnimation(this, R.anim.error_null);
		nameText = (InputEditText) findViewById(R.id.name_text);
		signBt = (ImageButton) findViewById(R.id.sign_bt);

		typeView[0] = (ImageView) findViewById(R.id.select_type_air);
		typeView[1] = (ImageView) findViewById(R.id.select_type_art);
		typeView[2] = (ImageView) findViewById(R.id.select_type_busi);
		typeView[3] = (ImageView) findViewById(R.id.select_type_flower);
		typeView[4] = (ImageView) findViewById(R.id.select_type_link);
		typeView[5] = (ImageView) findViewById(R.id.select_type_reverse);
		typeView[6] = (ImageView) findViewById(R.id.select_type_romantic);

		for (int i = 0; i < 7; i++) {
			// Copied into a final local so that each listener keeps its own index.
			final int index = i;
			typeView[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clears every highlight first so that only the picked style shows the
					// selected background.
					for (int k = 0; k < 7; k++)
						typeView[k].setBackgroundColor(Color.TRANSPARENT);
					selectTypeIndex = index;
					typeView[index]
							.setBackgroundResource(R.drawable.search_btn_normal);
				}
			});
		}

		signBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int points = PointsManager.getInstance(MainActivity.this)
						.queryPoints();
				// Checked before any input validation, so with 0 or 1 points the name and style
				// are never examined.
				if (points < 2) {
					Intent intent = new Intent(MainActivity.this,
							CustomDialogActivity.class);
					intent.putExtra("title",
							getResources().getString(R.string.dialog_titile));
					intent.putExtra("content", getResources().getString(
							R.string.get_gold_ad_confirm));
					startActivityForResult(intent, CLEAR_AD_REQUEST_CODE);
				} else {
					String name = nameText.getText().toString();
					if (-1 == selectTypeIndex) {
						// The animation listener below turns the style table red while the
						// animation runs.
						selectTypeLayout.startAnimation(errorNull);
					} else if (!checkName(name)) {
						// An invalid name is cleared before the toast appears.
						nameText.setText("");
						Toast.makeText(MainActivity.this, R.string.name_error,
								Toast.LENGTH_SHORT).show();
					} else {
						Intent intent = new Intent(MainActivity.this,
								ShowSignActivity.class);
						// ShowSignActivity reads these extras under the keys index and name.
						intent.putExtra("index", selectTypeIndex);
						intent.putExtra("name", name);
						startActivity(intent);
					}
				}
			}
		});

		errorNull.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				selectTypeLayout.setBackgroundColor(Color.RED);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				selectTypeLayout.setBackgroundColor(Color.TRANSPARENT);
			}
		});

		getGold.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 首次点击先弹出提示对话框
				boolean firstTap = SettingsValus.getValusBoolean(MainActivity.this,
						GOLD_PUSH, true);
				// The flag defaults to true, so the first tap after install shows the prompt;
				// later taps go straight to the offers wall.
				if (firstTap) {
					Intent intent = new Intent(MainActivity.this,
							CustomDialogActivity.class);
					intent.putExtra("title",
							getResources().getString(R.string.dialog_titile));
					intent.putExtra("content", getResources().getString(
							R.string.clear_ad_confirm));
					startActivityForResult(intent, CLEAR_AD_REQUEST_CODE);
					// Cleared whatever the user answers, so the prompt appears only once.
					SettingsValus.setValusBoolean(MainActivity.this, GOLD_PUSH,
							false);
				} else {
					OffersManager.getInstance(MainActivity.this)
							.showOffersWall();
				}
			}
		});

		getGold.setVisibility(View.VISIBLE);

		// Awards the 50 points before setting the flag, so the grant happens once for as long as
		// the preferences file exists.
		if (!SettingsValus.getValusBoolean(this, INIT, false)) {
			PointsManager.getInstance(this).awardPoints(50);
			SettingsValus.setValusBoolean(this, INIT, true);
		}

		// The return value is ignored; the call only shows the no-network dialog when needed.
		NetworkChecker.checkNetwork(this);
	}

	/**
	 * 从积分墙SDK读取金币数
	 */
	public void updateCoins() {
		// Each call overwrites pointController.coins with the value read from the SDK.
		pointController.coins = com.emar.escore.sdk.b.a(this, this).getCoins();
	}

	/**
	 * 记下生成的签名图片和评分，供结果对话框显示
	 */
	public void setSignImage(String imagePath, String signText) {
		this.signImagePath = imagePath;
		this.signText = signText;
		// removeDialog discards the cached dialog 1, so the next showDialog(1) rebuilds it from
		// the new path and text.
		removeDialog(1);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (1 == id) {// 签名结果
			ImageView image = new ImageView(this);
			// The drawable is built from the stored path when the dialog is created; a null path
			// or unreadable file leaves the image empty.
			image.setImageDrawable(Drawable.createFromPath(signImagePath));
			return new AlertDialog.Builder(this).setView(image)
					.setMessage(Html.fromHtml(signText))
					.setPositiveButton(R.string.dialog_ok, null).create();
		} else if (2 == id) {// 生成中
			ProgressDialog progress = new ProgressDialog(this);
			progress.setMessage("正在生成签名，请稍候……");
			return progress;
		}
		return super.onCreateDialog(id);
	}

	/**
	 * 每次都刷新金币数量
	 */
	@Override
	public void onResume() {
		super.onResume();
		// The balance can change while another screen is open, for example on the offers wall or
		// when ShowSignActivity spends points.
		getGold.setText(getResources().getString(R.string.gold) + "("
				+ PointsManager.getInstance(this).queryPoints() + ")");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result code of 1 has an effect; any other result leaves the screen as it is.
		if (CLEAR_AD_REQUEST_CODE == requestCode
				&& 1 == resultCode) {
			OffersManager.getInstance(this).showOffersWall();
		} else if (requestCode == EXIT_REQUEST_CODE
				&& 1 == resultCode) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 程序退出前释放资源
		OffersManager.getInstance(this).onAppExit();
		PointsManager.getInstance(this).unRegisterNotify(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and replaced by an exit prompt; the activity finishes only from
		// onActivityResult.
		if (KeyEvent.KEYCODE_BACK == keyCode) {// 只响应返回键
			Intent intent = new Intent(this, CustomDialogActivity.class);
			intent.putExtra("title",
					getResources().getString(R.string.dialog_titile));
			intent.putExtra("content",
					getResources().getString(R.string.dialog_exit_confirm));
			startActivityForResult(intent, EXIT_REQUEST_CODE);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 判断名字是否合法
	 */
	public boolean checkName(String name) {
		// Accepts 2 to 4 chars, each in the common CJK ideograph range. For example, a
		// three-character Chinese name passes, while a name containing a Latin letter or five
		// characters fails.
		if (null == name || name.equals("") || (name.length() < 2)
				|| name.length() > 4) {
			return false;
		}
		for (int i = 0; i < name.length(); i++) {
			if (!isChineseCharacter(name.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	public static boolean isChineseCharacter(char ch) {
		boolean isContain = false;
		// Covers U+4E00 to U+9FA5; characters outside that range, including supplementary ones
		// stored as surrogate pairs, return false.
		if (ch >= 0x4E00 && ch <= 0x9FA5) {
			isContain = true;
		}
		return isContain;
	}

	@Override
	public void onPointBalanceChange(int points) {
		// The label text re-queries the balance instead of using the points argument.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				getGold.setText(getResources().getString(R.string.gold) + "("
						+ PointsManager.getInstance(MainActivity.this).queryPoints() + ")");
			}
		});
	}
	
}
