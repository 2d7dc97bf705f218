/*
 * Lets the user change the account password. The title bar's action button, through
 * ChangePWDClickListener, calls doChangePWD, which checks the three fields in turn and then asks
 * the FavoriteResponseHandler singleton to save the password. onResume hands this activity's
 * mUiHandler to that singleton. processResult picks out message 20006 and passes its arg1 code to
 * processChangePWDResult, which shows a toast and closes the screen on success.
 */
package com.zaldavia.yixin.android.ui.setting.myaccount;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

public class ChangePWDActivity extends BaseActivity {
	private EditText etOldPWD = null;
	private EditText etNewPWD = null;
	private EditText etRepeatNewPWD = null;
	private Button btnChangePWD = null;

	private FavoriteResponseHandler mSettingManager = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_myaccount_changepwd);
		
		// Fetched before initView so it exists before the submit button can call doChangePWD.
		mSettingManager = FavoriteResponseHandler.getInstance();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume rather than once, so the handler is set again each time this screen
		// comes back to the front.
		mSettingManager.setHandler(mUiHandler);
	}

	private void initView() {
		etOldPWD = (EditText)findViewById(R.id.etOldPWD);
		etNewPWD = (EditText)findViewById(R.id.etNewPWD);
		etRepeatNewPWD = (EditText)findViewById(R.id.etRepeatNewPWD);
		
		// 设置TITLE
		CommentTitleLayout commentTitleLayout=(CommentTitleLayout)findViewById(R.id.changePWDCommentTitleLayout);
		TextView tv = commentTitleLayout.getCenterText();
		tv.setText(R.string.setting_myaccount_changepwd);

		// 提交按钮
		btnChangePWD = commentTitleLayout.getActionButton();
		btnChangePWD.setVisibility(View.VISIBLE);
		btnChangePWD.setText(R.string.common_submit);
		btnChangePWD.setOnClickListener(new ChangePWDClickListener(this));
	}
	
	/**
	 * Package-private so ChangePWDClickListener can call it. Nothing happens when
	 * checkNetworkAvailable() is false. Input is trimmed first, so a field of only spaces counts
	 * as empty. The checks run in order and only the first failure's toast appears. For example,
	 * new "pass1234" and repeat "pass12345" that both pass isValidPassword reach the equality
	 * check and show tip_25, and nothing is sent.
	 */
	final void doChangePWD() {
		if (CommonUtils.checkNetworkAvailable()) {
			String oldPWD = etOldPWD.getText().toString().trim();
			String newPWD = etNewPWD.getText().toString().trim();
			String repeateNewPWD = etRepeatNewPWD.getText().toString().trim();
			
			if(TextUtils.isEmpty(oldPWD)) {
				CommonUtils.showGlobalToast(getString(R.string.common_toast_account_tip_16));
			} else if (!CommonUtils.isValidPassword(oldPWD)) {
				CommonUtils.showGlobalToast(getString(R.string.common_toast_account_tip_33));
			}else if (TextUtils.isEmpty(newPWD)){
				CommonUtils.showGlobalToast(getString(R.string.common_toast_account_tip_15));
			} else if (!CommonUtils.isValidPassword(newPWD)) {
				CommonUtils.showGlobalToast(getString(R.string.common_toast_account_tip_33));
			} else if(TextUtils.isEmpty(repeateNewPWD)) {
				CommonUtils.showGlobalToast(getString(R.string.common_toast_account_tip_21));
			} else if (!CommonUtils.isValidPassword(repeateNewPWD)) {
				CommonUtils.showGlobalToast(getString(R.string.common_toast_account_tip_33));
			} else if (!newPWD.equals(repeateNewPWD)) {
				CommonUtils.showGlobalToast(getString(R.string.common_toast_account_tip_25));
			} else {
				// 发送申请
				showProgressDialog(getString(R.string.common_toast_please_wait), getString(R.string.common_toast_is_submiting));
				mSettingManager.savePassword(oldPWD, newPWD);
			}
		}
	}
	
	private void processChangePWDResult(int result) {
		// Code 0 means success: a toast shows and finish() closes the screen. Code 1010 gets its
		// own tip. Any other code gets the generic failure toast, and the form stays open for
		// another try.
		if(result == 0) {
			CommonUtils.showGlobalToast(getString(R.string.common_toast_setting_tip_5));
			finish();
		} else if(result == 1010){
			CommonUtils.showGlobalToast(getString(R.string.common_toast_setting_tip_8));
		} else {
			CommonUtils.showGlobalToast(getString(R.string.common_toast_setting_failed));
		}
	}
	
	@Override
	public void processResult(Message msg) {
		switch (msg.what) {
		// Only message 20006 is handled here, and its arg1 carries the result code.
		case 20006:
			processChangePWDResult(msg.arg1);
			break;

		default:
			break;
		}
	}
}
