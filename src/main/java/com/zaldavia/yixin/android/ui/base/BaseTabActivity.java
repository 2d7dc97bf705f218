/*
 * Base for tab host screens that adds session and locale wiring plus a progress dialog. The
 * activity registers as a SessionManager logout listener and for locale-change broadcasts in
 * onCreate, and it unregisters both in onDestroy; a logout finishes it. Unlike the plain and
 * fragment bases, it keeps no open flag or handler and does not override onPause, so a shown
 * dialog stays up until closeProgressDialog is called.
 */
package com.zaldavia.yixin.android.ui.base;

import android.app.Dialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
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
 * TabActivity公共类
 */
public class BaseTabActivity extends TabActivity implements LogoutListener {

	/**
	 * Holds the last dialog built, and stays null until the first showProgressDialog call.
	 */
	private Dialog mReponseServerDialog;

	private BroadcastReceiver mReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SessionManager.getInstance().addListener(this);
		// 本地标识监听
		mReceiver = new ActivityLocaleReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.LOCALE_CHANGED");
		registerReceiver(mReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SessionManager.getInstance().removeListener(this);
		unregisterReceiver(mReceiver);
	}

	@Override
	public void onYiXinLogout() {
		if (!this.isFinishing()) {
			finish();
		}
	}
	
	/*
	 * 弹出进度框
	 */
	public void showProgressDialog(String msg1, String msg) {
		// A call made while a dialog is showing is ignored, text included. Otherwise a new layout
		// and dialog replace the old reference.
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
			// Non-cancelable, so the back key cannot dismiss it; only closeProgressDialog removes
			// it.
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
}
