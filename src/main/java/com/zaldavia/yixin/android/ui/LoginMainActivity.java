/*
 * The login screen. It checks the phone number and password, then hands them to LoginManager.
 * Results arrive as messages in processResult and send the user to the wizard, the main screen, a
 * doctor-info check, or the role picker. It registers a receiver for LOGIN_OK_TO_CLOSE_ME only
 * when AppContext.context is set. onDestroy unregisters it only when mAccountManager is non-null,
 * which holds for exactly that same branch.
 */
package com.zaldavia.yixin.android.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.LoginManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.VersionUtils;

import java.util.HashMap;

/**
 * 登录主界面
 */
public class LoginMainActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = LoginMainActivity.class.getSimpleName();

	/**
	 * Request code for the role picker, matched again in onActivityResult.
	 */
	public static final int SELECT_ROLE_LOGIN = 0;
	/**
	 * 关闭本界面的广播 Action
	 */
	public static String LOGIN_OK_TO_CLOSE_ME = "login.ok.to.close.me";
	/**
	 * 接收关闭本界面的广播
	 */
	private LoginMainCloseReceiver mExitBroadcastReceiver = new LoginMainCloseReceiver(
			this);
	/**
	 * AccountManager对象
	 */
	private LoginManager mAccountManager;

	private EditText mEtName, mEtPwd;
	private TextView mTvForgetPwd,mTvRegistNew;
	private Button mBtnLogin;
	/**
	 * Kept after doLogin so onActivityResult can retry the login with the chosen role.
	 */
	private String loginName;
	private String loginPwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_new);
		// With no AppContext.context the screen finishes without creating the manager or
		// registering the receiver.
		if(AppContext.context == null) {
			finish();
		}else {
			mAccountManager = LoginManager.getInstance();
			PersonalInfoManager.getInstance().setListHandler(mUiHandler);
			IntentFilter exitFilter = new IntentFilter();
			exitFilter.addAction(LOGIN_OK_TO_CLOSE_ME);
			registerReceiver(mExitBroadcastReceiver, exitFilter);
			initView();
		}	
	}

	/**
	 * 登录主界面
	 */
	private void initView() {
		mEtName = (EditText) findViewById(R.id.etname);
		mEtPwd = (EditText) findViewById(R.id.etpwd);

		mBtnLogin = (Button) findViewById(R.id.btn_login);
		mTvForgetPwd = (TextView) findViewById(R.id.tvForgetPwd);
		mTvRegistNew = (TextView) findViewById(R.id.tvRegistNew);

		mBtnLogin.setOnClickListener(this);
		mTvForgetPwd.setOnClickListener(this);
		mTvRegistNew.setOnClickListener(this);
		// Prefills the last saved login name; the null default leaves the field empty.
		String str = AppContext.helper.getString(
				"key.account.login.name", null);
		mEtName.setText(str);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-attached on every resume so LoginManager posts its results to this screen's
		// mUiHandler.
		mAccountManager.setHandler(mUiHandler);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mAccountManager != null) {
			unregisterReceiver(mExitBroadcastReceiver);
		}
	}

	/** 校验输入并发送登录请求。 */
	private void doLogin() {
		// 先校验
		if (!CommonUtils.checkNetworkAvailable()) {
			// Without a network the method returns with no message of its own.
			return;
		}
		loginName = mEtName.getText().toString().trim();
		loginPwd = mEtPwd.getText().toString().trim();

		// Checks run in order: name empty, name not a mobile number, password empty, password
		// invalid. The first failure shows a toast and stops. An invalid password does not move
		// focus.
		if (TextUtils.isEmpty(loginName)) {
			CommonUtils.showGlobalToast(getString(R.string.login_name_null));
			mEtName.setFocusable(true);
			return;
		} else if (!CommonUtils.isMobileNumber(loginName)) {
			CommonUtils
					.showGlobalToast(getString(R.string.login_name_not_valid_tips));
			mEtName.setFocusable(true);
			return;
		}

		if (TextUtils.isEmpty(loginPwd)) {
			CommonUtils.showGlobalToast(getString(R.string.user_pwd_null));
			mEtPwd.setFocusable(true);
			return;
		} else if (!CommonUtils.isValidPassword(loginPwd)) {
			CommonUtils
					.showGlobalToast(getString(R.string.user_pwd_not_valid_toast));
			return;
		}

		// 发送登录请求
		showProgressDialog(getString(R.string.login_tips),
				getString(R.string.wait_tips));

		// The progress dialog stays open until processLoginResult closes it when message 20001
		// arrives.
		mAccountManager.saveLoginCredentials(loginName, loginPwd);
	}

	@Override
	public void processResult(Message msg) {
		switch (msg.what) {
		// Message 20001 carries the login error code in arg1. Message 20007 with arg1 of 0 carries
		// a map in obj for navigateAfterLogin.
		case 20001:
			processLoginResult(msg.arg1);
			break;
		case 20007:
			if (msg.arg1 == 0) {
				HashMap<String, String> readMap = (HashMap<String, String>) msg.obj;
				mAccountManager.navigateAfterLogin(this, readMap);
			}
			break;			
		default:
			break;
		}
	}

	private void processLoginResult(int errorCode) {
		closeProgressDialog();
		if (errorCode == 0) {
			// The wizard shows once per app version. For example, a stored 0 with a current
			// version code of 12 stores 12 and opens WizardActivity; the next login compares 12 <
			// 12, which is false, and takes the role branch.
			if (AppContext.helper.getInt("key.wizard.version", 0) < VersionUtils.getVersionCode()) {
				AppContext.helper.putInt("key.wizard.version",
						VersionUtils.getVersionCode());
				startActivity(new Intent(LoginMainActivity.this,
						WizardActivity.class));
				finish();
			} else {
				// 根据保存的角色进行跳转
				int mRole = AppContext.helper.getInt("key.account.login.role",
						-1);
				// Role 1 goes to the main screen. Role 2 asks for doctor info only when the
				// network is up. Any other role, including the -1 default, leaves this screen
				// open.
				if (mRole == 1) {
					startActivity(new Intent(LoginMainActivity.this,
							MainNuiActivity.class));					
					finish();
				} else if (mRole == 2) {
					if (CommonUtils.checkNetworkAvailable()) {
						// 医生先查询资料是否完备（结果 20007），再进入引导页或主界面
						AppContext.engine.checkDocRegistInfo();
					}
				}
			}
		} else if (errorCode == 1010) {
			CommonUtils.showGlobalToast(getString(R.string.toast_server_error));
		} else if (errorCode == 1103) {
			// Code 1103 opens the role picker; its result is handled in onActivityResult.
			startActivityForResult(new Intent(LoginMainActivity.this,
					SelectRoleLoginActivity.class), SELECT_ROLE_LOGIN);
		} else if (errorCode == 1014) {
			CommonUtils.showGlobalToast(getString(R.string.login_failed_tips));
		} else {
			CommonUtils
					.showGlobalToast(getString(R.string.login_difficult_tips));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled. A roleType of 0, which is also the default when the extra is
		// absent, does nothing. Any other role retries with the stored loginName and loginPwd.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case SELECT_ROLE_LOGIN:
				int roleType = data.getIntExtra("roleType",
						0);
				if (roleType == 0) {
					return;
				} else if (CommonUtils.checkNetworkAvailable()) {
					showProgressDialog(getString(R.string.login_tips),
							getString(R.string.wait_tips));
					mAccountManager.loginAndConnect(loginName, loginPwd,
							roleType);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.btn_login:
			doLogin();
			break;
		// Both links finish the login screen after opening their target.
		case R.id.tvForgetPwd:
			startActivity(new Intent(LoginMainActivity.this, ForgetPwdActivity.class));
			finish();
			break;
		case R.id.tvRegistNew:
			startActivity(new Intent(LoginMainActivity.this, RegistMainActivity.class));
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 检查用户的基本信息是否完备
	 * @return true用户基本信息完备，false用户基本信息缺失
	 */
	private boolean isUsed() {
		// Returns false when no uid is stored. Otherwise it returns true only when the birthday is
		// not the all-zero placeholder, birthPlace is non-empty and not "000000", and gender is
		// positive.
		long uid = AppContext.helper.getLong("key.account.uid");
		if (uid != 0) {
			PersonalInfo myinfo = PersonalInfoManager.getInstance()
					.getUserDetail(uid);
			// 出生地,生日,性别
			if (!TextUtils.equals(myinfo.birthday, "0000-00-00 00:00:00")
					&& !TextUtils.isEmpty(myinfo.birthPlace)
					&& !TextUtils.equals("000000", myinfo.birthPlace)
					&& myinfo.gender > 0) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}
	
}
