/*
 * Mirrors the plain activity base for support-library FragmentActivity screens. onCreate adds the
 * activity as a SessionManager logout listener, registers an ActivityLocaleReceiver for
 * locale-change broadcasts and builds a BaseFragmentActivityHandler. onDestroy removes the
 * listener and unregisters the receiver, and that unregister must match the registration or the
 * call throws. The open flag rises in onResume and drops in onStop. A single non-cancelable
 * progress dialog is built on demand and closed on pause, and a logout notice finishes the screen.
 */
package com.zaldavia.yixin.android.ui.base;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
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
 *  FragmentActivity 公共父类
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements LogoutListener {

	/**
	 * Protected, unlike the public handler of the plain base, so only subclasses and this package
	 * reach it. It is null until onCreate runs.
	 */
	protected BaseFragmentActivityHandler mUiHandler;
	/**
	 * Also true while paused, since only onStop clears it.
	 */
	public boolean mCurrWinOpen = false;
	
	private Dialog mReponseServerDialog;
	
	private BroadcastReceiver mReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SessionManager.getInstance().addListener(this);
		//注册语言广播监听
		mReceiver = new ActivityLocaleReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.LOCALE_CHANGED");
		registerReceiver(mReceiver, filter);
		
		// Activity Handler
		mUiHandler = new BaseFragmentActivityHandler(this, this);
	}
	
	public abstract void processResult(Message msg);
	
	@Override
	protected void onResume() {
		super.onResume();
		this.mCurrWinOpen = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		closeProgressDialog();
	}

	@Override
	protected void onStop() {
		super.onStop();
		this.mCurrWinOpen = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SessionManager.getInstance().removeListener(this);
		unregisterReceiver(mReceiver);
	}
	
	/*
	 * 弹出进度框
	 */
	public void showProgressDialog(String msg1, String msg) {
		// While a dialog is showing, the call is ignored, including its new text. Otherwise a new
		// layout is inflated and a new dialog replaces the old reference.
		if (mReponseServerDialog == null || !mReponseServerDialog.isShowing()) {
			View customView = this.getLayoutInflater()
					.inflate(R.layout.progress_dialog_layout, null);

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
			// The back key cannot close it; closeProgressDialog is the only way out, and onPause
			// calls it.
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
		if (!this.isFinishing()) {
			finish();
		}
	}
	
	/**
	 * 获取当前窗口的打开状态
	 * 
	 * @return 当前窗口打开状态
	 */
	public boolean getCurrWinOpenStatus(){
		return mCurrWinOpen;
	}
}
