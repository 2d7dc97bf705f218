/*
 * Splash screen that starts the loader service, waits for its load-completed broadcast and then,
 * no sooner than MIN_SHOW_INTERVAL after launch, routes to the next screen. onCreate records a
 * start time, registers WelcomeLoadReceiver and starts YiXinLoaderService. The receiver calls
 * onLoadCompleted, which picks a MSG_ENTER_* code from the saved account and preference flags and
 * posts it, delayed, to WelcomeHandler. The handler then opens the chosen activity and finishes
 * this one. On first launch onCreate also broadcasts a launcher shortcut request.
 */
package com.zaldavia.yixin.android.ui;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.LoginManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.system.YiXinLoaderService;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.util.HashMap;

/**
 * 欢迎界面
 * 
 * 
 */
public class WelcomeActivity extends BaseActivity {
	private static final String TAG = WelcomeActivity.class.getSimpleName();

	public static final String ACTION_YIXIN_LOAD_COMPLETED = "action.yixin.load.completed";

	/**
	 * WelcomeHandler matches these values as the plain numbers 1 to 6, so a change here needs the
	 * same change there.
	 */
	private static final int MSG_ENTER_REGISTER_VERIFY = 0x01;
	private static final int MSG_ENTER_RESET_PWD = 0x02;
	private static final int MSG_ENTER_LOGIN = 0x03;
	private static final int MSG_ENTER_WELCOME = 0x04;
	private static final int MSG_ENTER_MAIN = 0x05;
	private static final int MSG_ENTER_WIZARD = 0x06;

	/**
	 * That is 2500 ms; onLoadCompleted delays navigation by whatever part of this has not yet
	 * passed since onCreate.
	 */
	private static final int MIN_SHOW_INTERVAL = 1250 * 2; // Welcome界面最少显示的时间

	/**
	 * Set by onLoadCompleted and read by WelcomeLoadReceiver, so a repeated completion broadcast
	 * does not route a second time.
	 */
	boolean hasLoaded = false;

	private LoginManager mAccountManager;

	private BroadcastReceiver mReceiver = new WelcomeLoadReceiver(this);

	private long mStartStamp = 0;

	private Intent thirdPartyIntent;

	private String mThirdPartyValue;

	private Handler mHandler = new WelcomeHandler(this);

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.welcome);

		DebugLog.debug(TAG, "Enter in Welcome");

		// Returning here skips the start stamp, the receiver registration and the service start.
		if (AppContext.context == null)
		{
			finish();
			return;
		}

		mStartStamp = System.currentTimeMillis();

		// 是否生成快捷方式
		if (!AppContext.helper.getBoolean("key.create.shortcut", false)) {
			// The flag is written before the broadcast, so later launches find it true and skip
			// this whole block.
			AppContext.helper.putBoolean("key.create.shortcut", true);

			final Intent shortcut = new Intent(Intent.ACTION_MAIN);
			shortcut.addCategory(Intent.CATEGORY_LAUNCHER);

			// 指定当前的Activity为快捷方式启动的对象
			ComponentName comp = new ComponentName(this, WelcomeActivity.class);
			shortcut.setComponent(comp);

			final Intent addShortcutIntent = new Intent(
					"com.android.launcher.action.INSTALL_SHORTCUT");
			// 是否允许重复创建
			addShortcutIntent.putExtra("duplicate", false);
			// 设置名字
			addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
					getString(R.string.app_name));
			// 设置图标
			addShortcutIntent
					.putExtra(
							Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
							Intent.ShortcutIconResource
									.fromContext(this, R.drawable.icon));
			// 设置意图
			addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcut);
			// 发送广播，生成快捷方式
			sendBroadcast(addShortcutIntent);
		}

		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_YIXIN_LOAD_COMPLETED);
		// Registration happens before startService below, so a completion broadcast sent once the
		// service is running reaches mReceiver.
		registerReceiver(mReceiver, filter);

		thirdPartyIntent = getIntent();
		if (thirdPartyIntent != null) {
			mThirdPartyValue = thirdPartyIntent
					.getStringExtra("third_party");
		}

		Intent loaderService = new Intent(this, YiXinLoaderService.class);
		startService(loaderService);

		mAccountManager = LoginManager.getInstance();

		initUI();
	}

	/**
	 * 初始化界面
	 */
	private void initUI() {

		Resources res = getResources();

		Drawable logo = res.getDrawable(R.drawable.welcome_logo);
		DisplayMetrics metrics = res.getDisplayMetrics();

		// Worked example: density 2.0 and heightPixels 1280 give actionBarSize 96 and
		// heightWithoutBar 1184; with a 200 px logo, topMargin = (int)(452.29 - 100) = 352, where
		// the half-height uses integer division.
		int actionBarSize = (int) (metrics.density * 48);
		int heightWithoutBar = metrics.heightPixels - actionBarSize;

		int topMargin = (int) ((0.38200003f * heightWithoutBar) - logo
				.getIntrinsicHeight() / 2);

		ImageView logoView = (ImageView) findViewById(R.id.imageView);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) logoView
				.getLayoutParams();
		params.topMargin = topMargin;
		logoView.setLayoutParams(params);
	}

	@Override
	protected void onResume() {

		super.onResume();

		// Hands LoginManager this activity's mUiHandler on every resume; WizardActivity does the
		// same in its own onResume.
		mAccountManager.setHandler(mUiHandler);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			unregisterReceiver(mReceiver);
		} catch (IllegalArgumentException e) {
			// 提前结束时广播接收器未注册
		}
	}

	/**
	 * Chooses the next screen in a fixed order: saved account, then the forget-password flag, then
	 * the register pin-code flag, then a remembered name and password, and otherwise the plain
	 * login screen. Each branch posts exactly one message with the same delay.
	 */
	final synchronized void onLoadCompleted() {
		DebugLog.debug(TAG, "Enter in onLoadCompleted");
		hasLoaded = true;

		long now = System.currentTimeMillis();

		// Example: loading that finishes 900 ms after onCreate gives a delay of 1600 ms; finishing
		// at 3000 ms gives -500, which is clamped to 0 so the message goes out at once.
		int elapse = (int) (now - mStartStamp);

		long delay = MIN_SHOW_INTERVAL - elapse;

		if (delay < 0) {
			delay = 0;
		}

		// 已保存账户，直接进入主界面
		if (null != LoginManager.getSavedAccount()) {
			if (mThirdPartyValue != null
					&& mThirdPartyValue.equals("third party value")) {

			}
			mHandler.sendEmptyMessageDelayed(MSG_ENTER_MAIN, delay);
		} else {
			if(AppContext.helper.getBoolean("key.forgetpwd.enter.flag", false)){
				mHandler.sendEmptyMessageDelayed(MSG_ENTER_RESET_PWD, delay);
			} else {
				if (AppContext.helper.getBoolean("key.register.enter.pincode.ui", false)) {
					mHandler.sendEmptyMessageDelayed(MSG_ENTER_REGISTER_VERIFY, delay);
				} else {
					final String accountName = AppContext.helper.getString(
							"key.account.login.name", null);
					final String accountPwd = AppContext.helper.getString(
							"key.account.login.pwd", null);
					// 如果上一次用户选择记住密码
					if (!TextUtils.isEmpty(accountName)
							&& !TextUtils.isEmpty(accountPwd)) {
						mHandler.sendEmptyMessageDelayed(MSG_ENTER_LOGIN, delay);
					}
					// 用户没有选择过记住密码直接显示登录界面
					else {
						mHandler.sendEmptyMessageDelayed(MSG_ENTER_WELCOME, delay);
					}
				}
			}
		}
	}

	@Override
	public void processResult(Message msg) {
		// Only message 20007 with arg1 == 0 is acted on: its obj must be a HashMap<String,
		// String>, which is passed with this activity to navigateAfterLogin. Any other message is
		// ignored.
		switch (msg.what) {
		case 20007:
			if (msg.arg1 == 0) {
				@SuppressWarnings("unchecked")
				HashMap<String, String> info = (HashMap<String, String>) msg.obj;

				mAccountManager.navigateAfterLogin(this, info);
			}
			break;
		default:
			break;
		}
	}
}
