/*
 * Second step of doctor registration. It takes the phone number and password from the intent, asks
 * for a real name and an optional recommender code, and submits them with role 2 through the
 * LoginManager singleton. The real name is prefilled from a stored temporary value. The back key
 * restarts RegisterActivity in role 2 with the phone and password, so that form reopens filled in.
 * Results reach processResult and are handled as in RegisterActivity: a successful registration
 * starts an automatic login, and a successful login opens the wizard or the main screen.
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
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.LoginManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.VersionUtils;

/**
 * 医生注册界面.
 *
 */
public class RegisterDocSecActivity extends BaseActivity implements View.OnClickListener{

    /** 手机号码 */
    private String phoneNum;
    /** 密码 */
    private String pwd;

    // 使用协议复选框
    private ImageView mCheckBox;
    /**
     * Starts true to match the register button, which is enabled when the views are built.
     */
    private boolean mChecked = true;

    private LoginManager mAccountManager;

    private EditText mRealNameTV;
    private EditText mRecommenderTelEt;

    // 注册按钮
    private Button mRegisterBnt;

    // 使用协议相关
    private TextView mTextView = null;

    /** 注册界面携带的参数：手机号码*/
    public static final String INTENT_KEY_PHONENUM = "intent_key_phonenum";
    /** 注册界面携带的参数：密码*/
    public static final String INTENT_KEY_PWD = "intent_key_pwd";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registdoc_sec);

        Intent intent = getIntent();
        if(intent == null) {
            finish();
        }

        // These extras are passed unchanged to saveRegisterInfo and back through myfinish; this
        // screen does not validate them.
        phoneNum = intent.getStringExtra(INTENT_KEY_PHONENUM);
        pwd = intent.getStringExtra(INTENT_KEY_PWD);

        initViewAndListeners();
        mAccountManager = LoginManager.getInstance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-attached on each resume so results from the shared singleton reach this screen's
        // handler, even after RegisterActivity has set its own handler on it.
        mAccountManager.setHandler(mUiHandler);
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled, and it is consumed so the default handling never
        // simply pops this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // 按下的如果是BACK，同时没有重复
            myfinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 返回到上一个界面做了处理
    final void myfinish() {
        // Returns to RegisterActivity as role 2, handing back the phone and password under the
        // keys that RegisterActivity.onCreate reads for prefill.
        Intent startIntent = new Intent(this, RegisterActivity.class);
        startIntent.putExtra(RegisterActivity.INTENT_KEY_ROLE, 2);
        startIntent.putExtra("retPhoneNum", phoneNum);
        startIntent.putExtra("retPwd", pwd);
        startActivity(startIntent);
        finish();
    }

    private void initViewAndListeners() {
        CommentTitleLayout titleLayout = (CommentTitleLayout) findViewById(R.id.title);
        titleLayout.getBackText().setOnClickListener(new RegisterDocSecBackListener(this));
        TextView titleTV = titleLayout.getCenterText();
        titleTV.setText(R.string.register_activity_title_crm);

        mRealNameTV = (EditText) findViewById(R.id.register_activity_tv_realname);
        mCheckBox = (ImageView) findViewById(R.id.register_activity_cb);
        mTextView = (TextView) findViewById(R.id.register_activity_textview);
        // setFlags wipes every other paint flag, so anti-aliasing has to be restored afterwards.
        mTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTextView.getPaint().setAntiAlias(true);
        mTextView.setOnClickListener(this);
        mCheckBox.setOnClickListener(this);

        mRegisterBnt = (Button) findViewById(R.id.register_activity_bnt_submit);
        mRegisterBnt.setEnabled(true);
        // Prefills from the stored "key.temp.reg.realname" value, or an empty string when nothing
        // was saved.
        mRealNameTV.setText(AppContext.helper.getString("key.temp.reg.realname", ""));

        mRegisterBnt.setOnClickListener(new RegisterDocSecRegisterListener(this));

        // 推荐人电话
        mRecommenderTelEt = (EditText) findViewById(R.id.register_activity_tv_recommend_tel);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_activity_cb:
                // Unchecking the box disables the register button until it is checked again.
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
                Intent intent = new Intent(RegisterDocSecActivity.this, RegisterProtocolTEXTActivity.class);
                // The agreement text on this screen always uses the role 2 set.
                intent.putExtra("mRoleType", 2);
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
        // Stops at the first failing check: network, empty name, filtered-name length, then
        // recommender. Only after all pass is the dialog shown and the request sent.
        if (!CommonUtils.checkNetworkAvailable()) {
            return;
        }

        // 验证真实姓名
        String realname = mRealNameTV.getText().toString().trim();
        // Emptiness is tested on the raw trimmed name, but length is tested on the filtered name,
        // and only the filtered name is submitted.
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

        String recommendTel = mRecommenderTelEt.getText().toString().trim();
        // The recommender field is optional: an empty value passes, a non-empty value must satisfy
        // isSixDigitCode, and the trimmed text is sent as it is.
        if(!TextUtils.isEmpty(recommendTel) && !CommonUtils.isSixDigitCode(recommendTel))
        {
            CommonUtils.showGlobalToast(getString(R.string.register_recommended_tel_invalid));
            mRecommenderTelEt.setFocusable(true);
            return;
        }

        showProgressDialog(getString(R.string.register_submit_tips), getString(R.string.cancel));

        // The role is fixed at 2, and phoneNum and pwd are the intent values, not re-entered here.
        mAccountManager.saveRegisterInfo(2, phoneNum, filterRealName, pwd, recommendTel);
    }

    private void processRegisterResult(int resultCode) {
        // On code 0 the dialog stays open so it covers the automatic login.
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
            // Codes 1003 and 1020 hand off to RegisterVerifyActivity and close this screen; all
            // other nonzero codes show a toast and keep the form.
            Intent intent = new Intent(RegisterDocSecActivity.this, RegisterVerifyActivity.class);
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
        closeProgressDialog();
        if (resultCode == 0) {
            // Same wizard rule as RegisterActivity: a stored version below the current one, for
            // example 3 below 4, stores 4 and opens WizardActivity, while equal versions open
            // MainNuiActivity.
            Intent intent;
            // 判断app的版本号是否比上次记录的大
            if (AppContext.helper.getInt("key.wizard.version", 0) < VersionUtils.getVersionCode()) {
                // 更新版本
                AppContext.helper.putInt("key.wizard.version", VersionUtils.getVersionCode());
                intent = new Intent(RegisterDocSecActivity.this, WizardActivity.class);
            } else {
                // 还是原版本就跳转到主界面
                intent = new Intent(RegisterDocSecActivity.this, MainNuiActivity.class);
            }
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void processResult(Message msg) {
        // 20001 routes a login result and 20002 a registration result, both carried in arg1.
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
