/*
 * Common base for plain activities that ties each screen to session and locale broadcasts.
 * onCreate registers the activity with SessionManager as a logout listener and registers an
 * ActivityLocaleReceiver for locale changes, and onDestroy undoes both, so the two methods must
 * stay paired. Subclasses get a handler built in onCreate and implement processResult for UI
 * messages. mCurrWinOpen is raised in onResume and lowered in onStop. A single progress dialog is
 * built on demand and dismissed on every pause, and a logout notice finishes the activity.
 */
package com.zaldavia.yixin.android.ui.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.SessionManager;
import com.zaldavia.yixin.android.dispatch.listener.LogoutListener;

/**
 * Activity 公共父类
 */
public abstract class BaseActivity extends Activity implements LogoutListener {

	/**
	 * Built in onCreate, so it is null if read before super.onCreate has run.
	 */
	public BaseActivityHandler mUiHandler;

	/**
	 * True from onResume until onStop, so it stays true while the activity is paused but still
	 * visible.
	 */
	public boolean mCurrWinOpen = false;

	private Dialog mReponseServerDialog;

	private BroadcastReceiver mReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 注册退出监听
		SessionManager.getInstance().addListener(this);
		// 设置语言监听器
		mReceiver = new ActivityLocaleReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.LOCALE_CHANGED");
		registerReceiver(mReceiver, filter);
		
		// Activity Handler
		mUiHandler = new BaseActivityHandler(this, this);
	}

	/**
	 * 处理界面消息
	 *
	 * @param msg 消息
	 */
	public abstract void processResult(Message msg);

	@Override
	protected void onResume() {
		super.onResume();
		// active
		this.mCurrWinOpen = true;
	}

	@Override
	protected void onPause() {
		super.onPause();

		// progress dialog
		closeProgressDialog();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// close
		this.mCurrWinOpen = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 注销退出监听
		SessionManager.getInstance().removeListener(this);
		unregisterReceiver(mReceiver);
	}

	/*
	 * 弹出进度框
	 */
	public void showProgressDialog(String msg1, String msg) {
		// Builds a dialog only when none is showing, so repeated calls during one request keep a
		// single dialog. After a dismissal, a fresh layout and dialog replace the old reference.
		if (mReponseServerDialog == null || !mReponseServerDialog.isShowing()) {
			View customView = this.getLayoutInflater().inflate(R.layout.progress_dialog_layout, null);

			LinearLayout layout = (LinearLayout) customView
					.findViewById(R.id.progress_dialog_linear_layout);
			ImageView imageView = (ImageView) customView
					.findViewById(R.id.progress_dialog_loading_image);
			TextView textView = (TextView) customView
					.findViewById(R.id.progress_dialog_desc);

			Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.loading_animation);
			imageView.startAnimation(animation);
			textView.setText(msg);

			mReponseServerDialog = new Dialog(this,
					R.style.process_dialog_style);
			mReponseServerDialog.setContentView(layout,
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.FILL_PARENT));
			// Not cancelable, so the back key leaves it up; it is removed only by
			// closeProgressDialog, which onPause calls.
			mReponseServerDialog.setCancelable(false);
			mReponseServerDialog.show();
		}
	}

	/*
	 * 关闭进度框
	 */
	public void closeProgressDialog() {
		if (mReponseServerDialog != null && mReponseServerDialog.isShowing()) {
			mReponseServerDialog.dismiss();
		}
	}

	@Override
	public void onYiXinLogout() {
		// Skips finish when the activity is already finishing, so a repeated logout notice does
		// nothing more.
		if (!this.isFinishing()) {
			finish();
		}
	}

	public boolean getCurrWinOpenStatus() {
		return mCurrWinOpen;
	}
}
