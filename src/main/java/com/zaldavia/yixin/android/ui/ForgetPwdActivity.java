package com.zaldavia.yixin.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.LoginManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

/**
 * 忘记密码第一步：输入手机号获取验证码，成功后进入 ResetPwdActivity。
 */
public class ForgetPwdActivity extends BaseActivity {

	private static final String TAG = ForgetPwdActivity.class.getSimpleName();

	private EditText mAccountET;

	private Button mPincodeBnt;

	private LoginManager mAccountManager;

	/** 1 手机号找回，2 邮箱找回 */
	private int mCurrGetPwdType = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgetpwd_first);
		mAccountManager = LoginManager.getInstance();
		initViewAndListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mAccountManager.setHandler(mUiHandler);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			myfinish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 返回登录界面
	 */
	final void myfinish() {
		startActivity(new Intent(this, LoginMainActivity.class));
		finish();
	}

	private void initViewAndListeners() {
		CommentTitleLayout ctl = (CommentTitleLayout) findViewById(R.id.title);
		ctl.getTitleText().setText(R.string.forgetpwd_title);
		ctl.getBackText().setOnClickListener(new ForgetPwdFinishListener(this));

		mAccountET = (EditText) findViewById(R.id.forgetpwd_account);
		mPincodeBnt = (Button) findViewById(R.id.forgetpwd_pincode_bnt);
		mPincodeBnt.setOnClickListener(new ForgetPwdPincodeClickListener(this));
		// 默认填入上次登录的账号
		String account = AppContext.helper.getString("key.account.login.name", null);
		if (!TextUtils.isEmpty(account)) {
			mAccountET.setText(account);
		}
	}

	/**
	 * 校验账号并请求发送验证码
	 */
	final void getPincode() {
		if (!CommonUtils.checkNetworkAvailable()) {
			return;
		}
		String account = mAccountET.getText().toString().trim();
		if (TextUtils.isEmpty(account)) {
			CommonUtils.showGlobalToast(getString(R.string.forgetpwd_account_mobile_tip));
			mAccountET.setFocusable(true);
			return;
		}
		if (!CommonUtils.isMobileNumber(account)) {
			CommonUtils.showGlobalToast(getString(R.string.forgetpwd_account_mobile_format));
			mAccountET.setFocusable(true);
			return;
		}
		showProgressDialog(getString(R.string.forgetpwd_wait_title),
				getString(R.string.forgetpwd_wait_content));
		mAccountManager.saveForgetPwdAccount(mCurrGetPwdType, account);
	}

	private void processPincodeResult(int code) {
		closeProgressDialog();
		if (code == 0) {
			startActivity(new Intent(this, ResetPwdActivity.class));
			finish();
		} else if (code == 1) {
			CommonUtils.showGlobalToast(getString(R.string.str_network_off));
		} else if (code == 1004) {
			CommonUtils.showGlobalToast(getString(R.string.forgetpwd_pincode_failed_manytimes));
		} else if (code == 1016) {
			CommonUtils.showGlobalToast(getString(R.string.forgetpwd_pincode_failed_overtimes));
		} else if (code == 1018) {
			CommonUtils.showGlobalToast(getString(mCurrGetPwdType == 2
					? R.string.forgetpwd_pincode_failed_email_notexist
					: R.string.forgetpwd_pincode_failed_mobile_notexist));
		} else {
			CommonUtils.showGlobalToast(getString(R.string.forgetpwd_pincode_failed));
		}
	}

	@Override
	public void processResult(Message msg) {
		// 20004 携带验证码发送结果，arg1 为结果码，0 表示成功
		switch (msg.what) {
		case 20004:
			processPincodeResult(msg.arg1);
			break;
		default:
			break;
		}
	}
}
