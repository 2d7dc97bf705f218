/*
 * Collects a phone number, real name and password, checks them, and submits them with the role
 * from the launch intent through the shared LoginManager singleton. onCreate reads the role and
 * any prefilled phone and password, builds the views, then fetches the manager. onResume attaches
 * this screen's mUiHandler to that manager. doRegister validates the form and calls
 * saveRegisterInfo. processResult sends message 20002 to processRegisterResult, which on code 0
 * calls loginWithSavedCredentials, and sends message 20001 to processLoginResult, which picks the
 * wizard or the main screen.
 */
package com.zaldavia.yixin.android.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.LoginManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.VersionUtils;

/**
 * 注册activity.
 *
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener{

    /** 注册界面携带的参数：身份类型*/
    public static final String INTENT_KEY_ROLE = "intent.key.role";

    /* 手机号码,密码,确认密码 */
    EditText mNameTV, mPwdTV, mConfirmPwdTV;

    /* 注册按钮 */
    private Button mRegisterBnt;

    /**
     * Shared singleton assigned at the end of onCreate; onResume and doRegister use it, so it must
     * be set before either runs.
     */
    private LoginManager mAccountManager;

    // 使用协议复选框
    private ImageView mCheckBox;
    /**
     * Starts true to match the register button being enabled in initViewAndListeners; each
     * checkbox click flips this flag and the button's enabled state together.
     */
    private boolean mChecked = true;
    //真实姓名
    private EditText mRealNameTV;
    // 使用协议相关
    private TextView mTextView = null;
    /**
     * Role read from INTENT_KEY_ROLE, defaulting to 1 when absent; 1 and 2 select different
     * titles, 2 also trims the form, and any other value keeps the layout's own title.
     */
    int mRoleType;
    /**
     * Prefill values from the "retPhoneNum" and "retPwd" extras, which
     * RegisterDocSecActivity.myfinish sends when it returns here with role 2; they are null when
     * the extras are absent.
     */
    private String phoneNum;
    private String pwd;
    /* 使用协议所在的布局 */
    private LinearLayout rlProtocol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        Intent intent = getIntent();
        if(intent == null) {
            finish();
        }

        mRoleType = intent.getIntExtra(INTENT_KEY_ROLE, 1);

        phoneNum = intent.getStringExtra("retPhoneNum");
        pwd = intent.getStringExtra("retPwd");

        // initViewAndListeners reads mRoleType, phoneNum and pwd, so those three must be assigned
        // before this call.
        initViewAndListeners();
        mAccountManager = LoginManager.getInstance();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-attached on every resume because the manager is a shared singleton and
        // RegisterDocSecActivity hands it its own handler in its onResume; coming back here puts
        // this screen's mUiHandler in place again.
        mAccountManager.setHandler(mUiHandler);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press is handled, so holding the key does not start the
        // previous screen repeatedly, and returning true keeps the default back handling from
        // running.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // 按下的如果是BACK，同时没有重复
            myfinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 返回到选择注册身份界面
    final void myfinish() {
        // Back starts a fresh RegistMainActivity and then finishes this screen, instead of relying
        // on whatever sits below it in the task.
        Intent startIntent = new Intent(this, RegistMainActivity.class);
        startActivity(startIntent);
        finish();
    }

    private void initViewAndListeners() {
        CommentTitleLayout titleLayout = (CommentTitleLayout) findViewById(R.id.title);
        titleLayout.getBackText().setOnClickListener(new RegisterActivityBackListener(this));
        TextView titleTV = titleLayout.getCenterText();
        if (mRoleType == 1) {
            titleTV.setText(R.string.register_activity_title_user);
        } else if (mRoleType == 2) {
            titleTV.setText(R.string.register_activity_title_crm);
        }

        mNameTV = (EditText) findViewById(R.id.register_activity_tv_name);
        mRealNameTV = (EditText) findViewById(R.id.register_activity_tv_realname);
        mPwdTV = (EditText) findViewById(R.id.register_activity_tv_pwd);
        mConfirmPwdTV = (EditText) findViewById(R.id.register_activity_tv_confirm_pwd);
        mCheckBox = (ImageView) findViewById(R.id.register_activity_cb);
        rlProtocol = (LinearLayout) findViewById(R.id.ll_protocol);
        mTextView = (TextView) findViewById(R.id.register_activity_textview);
        // setFlags replaces all paint flags with underline alone, which drops anti-aliasing, so
        // the next line turns it back on.
        mTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTextView.getPaint().setAntiAlias(true);
        mTextView.setOnClickListener(this);


        mRegisterBnt = (Button) findViewById(R.id.register_activity_bnt_submit);
        mRegisterBnt.setEnabled(true);
        // Only non-empty values are prefilled; the password goes into both password fields, so a
        // form reopened from the doctor screen already passes the match check in doRegister.
        if (!TextUtils.isEmpty(phoneNum)) {
            mNameTV.setText(phoneNum);
        }
        if (!TextUtils.isEmpty(pwd)) {
            mPwdTV.setText(pwd);
            mConfirmPwdTV.setText(pwd);
        }

        mCheckBox.setOnClickListener(this);
        mRegisterBnt.setOnClickListener(new RegisterActivityNextListener(this));

        // 医生注册界面做了裁剪
        if (mRoleType == 2) {
            // For role 2 the real-name field and the protocol row are hidden and the button gets
            // different text.
            mRealNameTV.setVisibility(View.GONE);
            mRegisterBnt.setText(R.string.register_activity_bnt_done_register);
            rlProtocol.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_activity_cb:
                // The flag is toggled first and then mirrored, so the icon and the button's
                // enabled state follow it; while unchecked, the button stays disabled.
                mChecked = !mChecked;
                if (mChecked) {
                    mCheckBox.setBackgroundResource(R.drawable.checkbox_checked);
                    mRegisterBnt.setEnabled(true);
                } else {
                    mCheckBox.setBackgroundResource(R.drawable.checkbox_unchecked);
                    mRegisterBnt.setEnabled(false);
                }
                break;
            // 查看使用协议
            case R.id.register_activity_textview:
                // The current role is passed under "mRoleType" so RegisterProtocolTEXTActivity can
                // choose which agreement text to show.
                Intent intent = new Intent(RegisterActivity.this, RegisterProtocolTEXTActivity.class);
                // 身份类型会在使用协议中显示
                intent.putExtra("mRoleType", mRoleType);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 进行注册
     */
    final void doRegister() {
        // Checks run in a fixed order and stop at the first failure with a single toast: network,
        // phone empty, phone format, name empty, name length, password, confirmation, match, role.
        // Nothing is sent unless all of them pass.
        if (!CommonUtils.checkNetworkAvailable()) {
            return;
        }
        // 验证手机号码
        String username = mNameTV.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            CommonUtils.showGlobalToast(getString(R.string.please_input_your_mobile_number_tips));
            return;
        }
        if (!CommonUtils.isMobileNumber(username)) {
            CommonUtils.showGlobalToast(getString(R.string.mobile_number_form_error));
            // setFocusable(true) only makes the field able to take focus; it does not request
            // focus.
            mNameTV.setFocusable(true);
            return;
        }

        // 验证真实姓名
        String realname = mRealNameTV.getText().toString().trim();
        // Emptiness is tested on the trimmed raw name, but the isShortText check and the value
        // sent both use the filtered name.
        String filterRealName = CommonUtils.filterAlphanumeric(realname);
        if (TextUtils.isEmpty(realname)) {
            CommonUtils.showGlobalToast(getString(R.string.please_input_your_true_name_tips));
            return;
        }

        if(!CommonUtils.isShortText(filterRealName))
        {
            CommonUtils.showGlobalToast(getString(R.string.true_name_form_error));
            mRealNameTV.setFocusable(true);
            return;
        }

        // 验证密码
        String password = mPwdTV.getText().toString().trim();
        // The password is trimmed before these checks, so leading and trailing spaces are never
        // compared or submitted.
        if (TextUtils.isEmpty(password)) {
            CommonUtils.showGlobalToast(getString(R.string.please_input_your_password_tips));
            return;
        }
        if(!CommonUtils.isValidPassword(password)) {
            CommonUtils.showGlobalToast(getString(R.string.valid_password_tips));
            mPwdTV.setFocusable(true);
            return;
        }

        // 验证确认密码
        String confirPwd = mConfirmPwdTV.getText().toString().trim();
        if(TextUtils.isEmpty(confirPwd)) {
            CommonUtils.showGlobalToast(getString(R.string.please_input_your_confirm_password_tips));
            mConfirmPwdTV.setFocusable(true);
            return;
        }

        // 验证密码一致
        if(!password.equals(confirPwd)) {
            CommonUtils.showGlobalToast(getString(R.string.password_not_equal_tips));
            mConfirmPwdTV.setFocusable(true);
            return;
        }

        if (mRoleType == -1) {
            CommonUtils.showGlobalToast(getString(R.string.please_input_your_confirm_password_tips));
            return;
        }

        // The dialog opened here is closed by processRegisterResult on any nonzero code, or by
        // processLoginResult after a successful registration's automatic login.
        showProgressDialog(getString(R.string.register_submit_tips), getString(R.string.cancel));

        // The last argument is the recommender value; this screen always sends an empty string,
        // while RegisterDocSecActivity sends its optional field.
        mAccountManager.saveRegisterInfo(mRoleType, username, filterRealName, password, "");
    }

    private void processRegisterResult(int resultCode) {
        // On code 0 the dialog stays open so it keeps covering the automatic login that follows.
        if (resultCode != 0) {
            closeProgressDialog();
        }

        if (resultCode == 0) {
            //注册成功，自动登录
            mAccountManager.loginWithSavedCredentials();
        } else if (resultCode == 1) {
            CommonUtils.showGlobalToast(getString(R.string.register_result_failed));
        } else if (resultCode == 1002) {
            CommonUtils.showGlobalToast(getString(R.string.register_result_mobile_exist));
        } else if (resultCode == 1003 || resultCode == 1020) {
            // Codes 1003 and 1020 leave this screen for RegisterVerifyActivity with a flag telling
            // it to show its SMS waiting dialog. Every other nonzero code only shows a toast and
            // keeps the form open for another try.
            Intent intent = new Intent(RegisterActivity.this, RegisterVerifyActivity.class);
            intent.putExtra("intent.data.show.sms.waiting.dialog", true);
            startActivity(intent);
            finish();
        } else if (resultCode == 1004) {
            CommonUtils.showGlobalToast(getString(R.string.register_result_invalid_code));
        } else if (resultCode == 1005) {
            CommonUtils.showGlobalToast(getString(R.string.register_result_realname_illegal));
        } else {
            CommonUtils.showGlobalToast(getString(R.string.register_result_unknown_error));
        }
    }

    private void processLoginResult(int resultCode) {
        // The dialog closes for every login result; a nonzero code leaves the user on this form
        // with no message.
        closeProgressDialog();
        if (resultCode == 0) {
            // The wizard is shown once per upgrade. With nothing stored, the default 0 is lower
            // than the version code, so for example stored 0 and current 5 writes 5 and opens
            // WizardActivity. A later login with stored 5 and current 5 opens MainNuiActivity.
            Intent intent;
            // 判断app的版本号是否比上次记录的大
            if (AppContext.helper.getInt("key.wizard.version", 0) < VersionUtils.getVersionCode()) {
                // 更新版本
                AppContext.helper.putInt("key.wizard.version", VersionUtils.getVersionCode());
                intent = new Intent(RegisterActivity.this, WizardActivity.class);
            } else {
                // 还是原版本就跳转到主界面
                intent = new Intent(RegisterActivity.this, MainNuiActivity.class);
            }
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void processResult(Message msg) {
        // Message codes route the results: 20001 carries a login result and 20002 a registration
        // result, each in arg1, and any other code is ignored.
        switch (msg.what) {
            case 20001:
                processLoginResult(msg.arg1);
                break;
            case 20002:
                processRegisterResult(msg.arg1);
                break;
            default:
                break;
        }

    }
}
