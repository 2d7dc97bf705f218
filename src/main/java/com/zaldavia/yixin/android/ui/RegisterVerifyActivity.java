/*
 * Runs the second registration step: it shows the account saved under the temporary registration
 * keys, lets the user request an SMS pin code and submit it, and reacts to results routed back
 * through processResult. doRegister checks the saved registration fields and passes them to
 * LoginManager.saveRegisterInfo, then starts a 60-second countdown on the get-pincode button;
 * verifyPinCode submits the entered code through submitRegistration. LoginManager's results arrive
 * on mUiHandler, which onResume registers with it. A zero register or pin-check result starts
 * loginWithSavedCredentials, and a zero login result moves on to the wizard or a role-specific
 * screen. The countdown runs as self-posted UPDATE_SMS_BUTTON_UI messages on the same handler.
 */
package com.zaldavia.yixin.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.LoginManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.VersionUtils;

import java.util.HashMap;

public class RegisterVerifyActivity extends BaseActivity {

    private static final String TAG = RegisterVerifyActivity.class.getSimpleName();

    private TextView mAccountTV;

    private Button mConfirmBnt;

    private Button mGetPincode;

    private LoginManager mAccountManager;

    private EditText mPinCodeET;

    /**
     * The countdown tick uses what value 0 and is dispatched in processResult alongside the result
     * codes, so no result code can reuse 0.
     */
    private static final int UPDATE_SMS_BUTTON_UI = 0;

    /**
     * Read once, in initData, to decide whether the countdown starts as soon as the screen opens.
     */
    private boolean showSmsWaitDialog = false;
    /**
     * Set to true when the register result is 1004; nothing in this class resets it.
     */
    boolean mIsGetPincodeMany = false;

    static final String INTENT_DATA_SHOW_SMS_WAITING_DIALOG = "intent.data.show.sms.waiting.dialog";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_second);
        initViewsAndListeners();
        // Must be read before initData, which tests it to start the countdown.
        showSmsWaitDialog = getIntent().getBooleanExtra(INTENT_DATA_SHOW_SMS_WAITING_DIALOG, false);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mAccountManager is assigned in initData during onCreate, so it is set before this call.
        mAccountManager.setHandler(mUiHandler);
    }

    @Override
    protected void onStop() {
        super.onStop();
        showSmsWaitDialog = false;
        // Removing the pending tick stops the delayed self-posting chain, and the button is
        // restored to its enabled "get pincode" state.
        stopTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled, not key repeats. A role of 2 returns to
        // RegisterDocSecActivity. Any other role, -1 included, returns to RegisterActivity with
        // that role as an extra.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            int role = AppContext.helper.getInt("key.temp.reg.type", -1);
            Intent intent;
            if (role == 2) {
                intent = new Intent(this, RegisterDocSecActivity.class);
            } else {
                intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("intent.key.role", role);
            }
            startActivity(intent);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void initViewsAndListeners() {
        CommentTitleLayout ctl = (CommentTitleLayout) findViewById(R.id.titlelayout);
        ctl.getCenterText().setText(R.string.register_pincode_title);
        ctl.getBackText().setOnClickListener(new RegisterVerifyNextListener(this));

        mAccountTV = (TextView) findViewById(2131100553);
        mConfirmBnt = (Button) findViewById(2131101957);
        mGetPincode = (Button) findViewById(2131101956);
        mPinCodeET = (EditText) findViewById(2131100555);
        // With no saved account the activity finishes, but onCreate still goes on to read the
        // intent extra and call initData after this return.
        String account = AppContext.helper.getString("key.temp.reg.name", null);
        if (TextUtils.isEmpty(account)) {
            finish();
            return;
        } else {
            mAccountTV.setText(getString(R.string.register_pincode_show_account, account));
        }

        mConfirmBnt.setOnClickListener(new RegisterVerifyPinListener(this));
        mGetPincode.setOnClickListener(new RegisterVerifyGetCodeListener(this));
    }

    private void initData() {
        mAccountManager = LoginManager.getInstance();
        if (showSmsWaitDialog) {
            startTimer();
        }
    }

    /**
     * Runs only when the network is available. It checks account, real name, password and role in
     * that order and stops with a toast at the first one that fails. A role of -1 means none was
     * saved.
     */
    final void doRegister() {
        if (CommonUtils.checkNetworkAvailable()) {
            String account = AppContext.helper.getString("key.temp.reg.name", "");
            if (!CommonUtils.isMobileNumber(account)) {
                CommonUtils.showGlobalToast(getString(R.string.register_prompt_name_format_error));
                return;
            }

            String realName = AppContext.helper.getString("key.temp.reg.realname", "");
            if (!CommonUtils.isShortText(realName)) {
                CommonUtils.showGlobalToast(getString(R.string.register_prompt_realname_format_error));
                return;
            }

            String pwd = AppContext.helper.getString("key.temp.reg.pwd", "");
            if (!CommonUtils.isValidPassword(pwd)) {
                CommonUtils.showGlobalToast(getString(R.string.register_prompt_pwd_format_error));
                return;
            }

            int role = AppContext.helper.getInt("key.temp.reg.type", -1);
            if (role == -1) {
                CommonUtils.showGlobalToast(getString(R.string.register_prompt_confirmpwd_empty));
                return;
            }

            // The recommender name defaults to an empty string and is passed on without any check.
            String reName = AppContext.helper.getString("key.temp.reg.recommender.name",
                    "");
            showProgressDialog(getString(R.string.register_wait_title),
                    getString(R.string.register_wait_content));
            mAccountManager.saveRegisterInfo(role, account, realName, pwd, reName);
            // The button stays disabled until the countdown reaches zero or stopTimer runs.
            startTimer();
        }
    }

    /**
     * Pending ticks are removed first, so only one countdown chain runs. The first tick is sent at
     * once with obj 60, and updataTimer then re-posts obj minus one every 1000 ms.
     */
    private void startTimer() {
        mGetPincode.setEnabled(false);
        mUiHandler.removeMessages(UPDATE_SMS_BUTTON_UI);
        Message message = mUiHandler.obtainMessage();
        message.what = UPDATE_SMS_BUTTON_UI;
        // 倒计时秒数
        message.obj = 60;
        message.sendToTarget();
    }

    private void stopTimer() {
        mUiHandler.removeMessages(UPDATE_SMS_BUTTON_UI);
        mGetPincode.setText(getString(R.string.register_pincode_get_pincode));
        mGetPincode.setEnabled(true);
    }

    /**
     * Example: obj 60 shows 60 and posts 59, and so on down to 1. About 60 seconds after start,
     * the tick carrying 0 restores the button text and re-enables it.
     */
    private void updataTimer(int timer) {
        if (timer <= 0) {
            mUiHandler.removeMessages(UPDATE_SMS_BUTTON_UI);
            mGetPincode.setText(getString(R.string.register_pincode_get_pincode));
            mGetPincode.setEnabled(true);
        } else {
            mGetPincode.setText(getString(R.string.str_recording_playtime, timer));
            Message message = Message.obtain();
            message.what = UPDATE_SMS_BUTTON_UI;
            message.obj = timer - 1;
            mUiHandler.sendMessageDelayed(message, 1000);
        }
    }

    /**
     * Trims the input and rejects empty text, then anything that isCheck-rejected by
     * isNonEmptySixDigitCode. After submitting, stopTimer re-enables the get-pincode button.
     */
    final void verifyPinCode() {
        String pincode = mPinCodeET.getText().toString().trim();
        if (TextUtils.isEmpty(pincode)) {
            CommonUtils.showGlobalToast(getString(R.string.register_pincode_tip));
            return;
        }

        if (!CommonUtils.isNonEmptySixDigitCode(pincode)) {
            CommonUtils.showGlobalToast(getString(R.string.register_pincode_check_format));
            return;
        }

        showProgressDialog(getString(R.string.register_pincode_wait_title),
                getString(R.string.register_pincode_wait_content));
        mAccountManager.submitRegistration(pincode);
        stopTimer();
    }

    /**
     * On success the progress dialog stays open through the automatic login, and
     * processLoginResult closes it. Every other code closes it here.
     */
    private void processCheckPincodeResult(int code) {
        if (code != 0) {
            closeProgressDialog();
        }
        if (code == 0) {
            mAccountManager.loginWithSavedCredentials();
        } else if (code == 1) {
            CommonUtils.showGlobalToast(getString(R.string.str_network_off));
        } else if (code == 1002) {
            CommonUtils.showGlobalToast(getString(R.string.register_prompt_name_repeat));
        } else if (code == 1007) {
            CommonUtils.showGlobalToast(getString(R.string.check_pincode_err));
        } else if (code == 1008) {
            CommonUtils.showGlobalToast(getString(R.string.check_pincode_timeout));
        } else if (code == 1009) {
            CommonUtils.showGlobalToast(getString(R.string.pincode_try_exceed));
        } else {
            CommonUtils.showGlobalToast(getString(R.string.register_pincode_check_failed));
        }
    }

    /**
     * Always closes the dialog; a non-zero result does nothing else. On success, a stored wizard
     * version lower than the app's version code is updated and the wizard opens. Otherwise role 1
     * opens MainNuiActivity, while role 2 calls checkDocRegistInfo when the network is up, and its
     * 20007 result navigates through processResult. Any other role leaves this screen open.
     */
    private void processLoginResult(int resultCode) {
        closeProgressDialog();
        if (resultCode == 0) {
            if (AppContext.helper.getInt("key.wizard.version", 0) < VersionUtils
                    .getVersionCode()) {
                AppContext.helper.putInt("key.wizard.version", VersionUtils.getVersionCode());
                startActivity(new Intent(this, WizardActivity.class));
                finish();
            } else {
                int role = AppContext.helper.getInt("key.account.login.role", -1);
                if (role == 1) {
                    startActivity(new Intent(this, MainNuiActivity.class));
                    finish();
                } else if (role == 2) {
                    if (CommonUtils.checkNetworkAvailable()) {
                        // 医生先查询资料是否完备（结果 20007），再进入引导页或主界面
                        AppContext.engine.checkDocRegistInfo();
                    }
                }
            }
        }
    }

    /**
     * Code 1003 closes the dialog but shows no toast. Codes not listed fall through to the generic
     * failure toast.
     */
    private void processRegisterResult(int code) {
        if (code != 0) {
            closeProgressDialog();
        }
        if (code == 0) {
            mAccountManager.loginWithSavedCredentials();
        } else if (code == 1) {
            CommonUtils.showGlobalToast(getString(R.string.str_network_off));
        } else if (code == 1002) {
            CommonUtils.showGlobalToast(getString(R.string.register_prompt_name_repeat));
        } else if (code != 1003) {
            if (code == 1004) {
                CommonUtils.showGlobalToast(getString(R.string.register_result_many_times));
                mIsGetPincodeMany = true;
            } else if (code == 1005) {
                CommonUtils.showGlobalToast(getString(R.string.register_result_send_pincode_failed));
            } else if (code == 1020) {
                CommonUtils.showGlobalToast(getString(R.string.register_pincode_has_send));
            } else {
                CommonUtils.showGlobalToast(getString(R.string.register_result_failed));
            }
        }
    }

    /**
     * The what value picks the handler and arg1 carries the result code. For 20007, obj holds the
     * module data; for a countdown tick, obj holds the remaining seconds.
     */
    @Override
    public void processResult(Message msg) {
        switch (msg.what) {
            case 20001:
                processLoginResult(msg.arg1);
                break;
            case 20002:
                processRegisterResult(msg.arg1);
                break;
            case 20003:
                processCheckPincodeResult(msg.arg1);
                break;
            case 20007:
                // A non-zero 20007 result is ignored. On zero, obj is cast to HashMap and handed
                // to navigateAfterLogin.
                if (msg.arg1 != 0) {
                    break;
                }
                final HashMap moduleData = (HashMap) msg.obj;
                mAccountManager.navigateAfterLogin(this, moduleData);
                break;
            case UPDATE_SMS_BUTTON_UI:
                updataTimer((Integer) msg.obj);
                break;
        }
    }

    /**
     * 判断是否是曾经登陆过并且 是否有确定好 出生日期 出生地点 性别
     *
     * @return 已登录过且以上资料均已填写时为 true
     */
    private boolean isUsed() {
        // A user id of 0 returns false without looking anything up. Otherwise birthday must differ
        // from the zero-date string, birthPlace must be non-empty and not the literal "000000",
        // and gender must be above zero.
        long userId = AppContext.helper.getLong("key.account.uid");
        if (userId != 0) {
            PersonalInfoManager personalManager = PersonalInfoManager.getInstance();
            PersonalInfo mSelf = personalManager.getUserDetail(userId);
            if ((!TextUtils.equals(mSelf.birthday, "0000-00-00 00:00:00"))
                        && (!TextUtils.isEmpty(mSelf.birthPlace)) && (!TextUtils.equals("000000", mSelf.birthPlace))
                        && mSelf.gender > 0) {
                return true;
            }
        }
        return false;
    }

}
