/*
 * Base for support-library fragments. It creates a ComFragmentHandler in onCreate, keeps
 * currWinOpen true from onResume until onStop and closes the progress dialog on every pause;
 * subclasses supply refresh.
 */
package com.zaldavia.yixin.android.ui.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Fragment 父类
 */
public abstract class ComFragment extends Fragment {

	/*
	 * Handler
	 */
	protected ComFragmentHandler handler;
	
	/**当前窗口是否打开**/
	public boolean currWinOpen = false;
	/*
	 * Progress Dialog
	 */
	private Dialog progressDialog;
	
	/*
	 * 刷新View
	 */
	public abstract void refresh();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built here, so handler is null before onCreate runs.
		handler = new ComFragmentHandler(this, this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		this.currWinOpen = true;
	}

	@Override
	public void onPause() {
		super.onPause();
		closeProgressDialog();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Cleared in onStop rather than onPause, so a paused but visible fragment still reports
		// itself open.
		this.currWinOpen = false;
	}
	
	/*
	 * 关闭进度框
	 */
	public final void closeProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	
	/**
	 * 获取当前窗口的打开状态
	 * @return 当前窗口打开状态
	 */
	public final boolean getCurrWinOpenStatus(){
		return currWinOpen;
	}
}
