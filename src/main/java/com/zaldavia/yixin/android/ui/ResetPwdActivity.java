/*
 * Runs the second step of a password reset. It shows the account saved under
 * key.temp.forgetpwd.account, worded for an email address when the stored reset type is 2 and for
 * a mobile number otherwise. resetPwd checks the pin code, new password and confirmation, then
 * sends them with the type and account through LoginManager.submitForgetPwd. Results come back to
 * processResult on the handler registered in onResume: a reset result of 20005 shows a success
 * dialog or a toast, and a login result of 20001 moves on to the wizard or the main screen.
 * Leaving through the back key goes through myfinish, which clears temporary keys and returns to
 * ForgetPwdActivity.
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
import com.zaldavia.yixin.android.manager.LoginManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.VersionUtils;

public class ResetPwdActivity extends BaseActivity {

    private static final String TAG = ResetPwdActivity.class.getSimpleName();

    private TextView mAccountTV;

    private EditText mPincodeET;

    private EditText mNewPwdET;

    private EditText mConfirmPwdET;

    private Button mResetBnt;

    private LoginManager mAccountManager;

    /**
     * Defaults to 1 when nothing is stored. The value 2 selects the email wording, and the value
     * is passed unchanged to submitForgetPwd.
     */
    private int mCurrGetPwdType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgetpwd_second);
        initViewAndListeners();
        // Read after the views are bound but before initData, which chooses the account text from
        // it.
        mCurrGetPwdType = AppContext.helper.getInt("key.temp.forgetpwd.type",
                1);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAccountManager.setHandler(mUiHandler);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back key press goes through myfinish, repeats included.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            myfinish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Removes the temporary reset password and the enter flag, but keeps the saved account. It
     * then reopens ForgetPwdActivity and finishes this screen.
     */
    final void myfinish() {
        AppContext.helper.remove("key.temp.forgetpwd.pwd");
        AppContext.helper.remove("key.forgetpwd.enter.flag");
        startActivity(new Intent(this, ForgetPwdActivity.class));
        finish();
    }

    private void initViewAndListeners() {
        CommentTitleLayout ctl = (CommentTitleLayout) findViewById(R.id.titlelayout);
        ctl.getCenterText().setText(R.string.resetpwd_title);
        ctl.getBackText().setOnClickListener(new ResetPwdBackListener(this));

        mAccountTV = (TextView) findViewById(2131100553);
        mPincodeET = (EditText) findViewById(2131100555);
        mNewPwdET = (EditText) findViewById(R.id.newpwd);
        mConfirmPwdET = (EditText) findViewById(2131100557);
        mResetBnt = (Button) findViewById(2131100558);
        mResetBnt.setOnClickListener(new ResetPwdClickListener(this));
    }

    private void initData() {
        mAccountManager = LoginManager.getInstance();

        String account = AppContext.helper.getString("key.temp.forgetpwd.account", null);
        // Without a saved account the screen finishes, because nothing can be submitted.
        if (TextUtils.isEmpty(account)) {
            finish();
            return;
        } else if (mCurrGetPwdType == 2) {
            mAccountTV.setText(getString(R.string.resetpwd_show_account_email, account));
        } else {
            mAccountTV.setText(getString(R.string.resetpwd_show_account_mobile, account));
        }
    }

    /**
     * Runs only when the network is available. Each field is trimmed and checked in screen order,
     * and the first failure shows a toast, marks that field focusable and stops. Confirmation is
     * compared to the new password after trimming both, so "abc123 " and "abc123" count as equal.
     */
    final void resetPwd() {
        if (CommonUtils.checkNetworkAvailable()) {
            String pincode = mPincodeET.getText().toString().trim();
            if (TextUtils.isEmpty(pincode)) {
                CommonUtils.showGlobalToast(getString(R.string.resetpwd_pincode_no_input));
                mPincodeET.setFocusable(true);
                return;
            }

            if (!CommonUtils.isNonEmptySixDigitCode(pincode)) {
                CommonUtils.showGlobalToast(getString(R.string.resetpwd_pincode_format));
                mPincodeET.setFocusable(true);
                return;
            }

            String newPwd = mNewPwdET.getText().toString().trim();
            if (TextUtils.isEmpty(newPwd)) {
                CommonUtils.showGlobalToast(getString(R.string.resetpwd_newpwd_tip));
                mNewPwdET.setFocusable(true);
                return;
            }

            if (!CommonUtils.isValidPassword(newPwd)) {
                CommonUtils.showGlobalToast(getString(R.string.resetpwd_newpwd_format));
                mNewPwdET.setFocusable(true);
                return;
            }

            String confirmPwd = mConfirmPwdET.getText().toString().trim();
            if (TextUtils.isEmpty(confirmPwd)) {
                CommonUtils.showGlobalToast(getString(R.string.resetpwd_confirmpwd_empty));
                mConfirmPwdET.setFocusable(true);
                return;
            } else if (!confirmPwd.equals(newPwd)) {
                CommonUtils.showGlobalToast(getString(R.string.resetpwd_confirmpwd_error));
                mConfirmPwdET.setFocusable(true);
                return;
            }

            showProgressDialog(getString(R.string.resetpwd_wait_title),
                    getString(R.string.resetpwd_wait_content));
            // The account is read again from the helper rather than from the text view.
            String account = AppContext.helper.getString("key.temp.forgetpwd.account", null);
            mAccountManager.submitForgetPwd(mCurrGetPwdType, account, pincode, newPwd);
        }
    }

    /**
     * The dialog cannot be cancelled, so the user leaves it only through the button, whose click
     * goes to ResetPwdDialogListener.
     */
    private void showSuccess() {
        DialogBuilder builder = new DialogBuilder(this);
        builder.setTitle(R.string.resetpwd_success_title);
        builder.setMessage(R.string.resetpwd_success_content);
        builder.setNegativeButton(R.string.str_offline_bnt_relogin, new ResetPwdDialogListener(this));
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Shows the login progress dialog, and its result comes back as message 20001 to
     * processLoginResult.
     */
    private void defaultLogin() {
        showProgressDialog(getString(R.string.login_title), getString(R.string.login_wait_content));
        mAccountManager.loginWithSavedCredentials();
    }

    /**
     * The dialog is closed for every code. Only 0 shows the success dialog, and codes not listed
     * get the generic reset-failed toast.
     */
    private void processResetPwdResult(int code) {
        closeProgressDialog();
        if (code == 0) {
            showSuccess();
        } else if (code == 1) {
            CommonUtils.showGlobalToast(getString(R.string.str_network_off));
        } else if (code == 1007) {
            CommonUtils.showGlobalToast(getString(R.string.check_pincode_err));
        } else if (code == 1008) {
            CommonUtils.showGlobalToast(getString(R.string.check_pincode_timeout));
        } else if (code == 1009) {
            CommonUtils.showGlobalToast(getString(R.string.pincode_try_exceed));
        } else if (code == 1016) {
            CommonUtils.showGlobalToast(getString(R.string.forgetpwd_pincode_failed_overtimes));
        } else if (code == 1018) {
            CommonUtils.showGlobalToast(getString(R.string.forgetpwd_pincode_failed_email_notexist));
        } else {
            CommonUtils.showGlobalToast(getString(R.string.resetpwd_failed));
        }
    }

    /**
     * Unlike registration, no role is checked here. After a zero result the next screen is the
     * wizard when the stored wizard version is lower than the app's version code (which is then
     * stored), and MainNuiActivity otherwise.
     */
    private void processLoginResult(int resultCode) {
        closeProgressDialog();
        if (resultCode == 0) {
            Intent intent;
            if (AppContext.helper.getInt("key.wizard.version", 0) < VersionUtils
                    .getVersionCode()) {
                AppContext.helper.putInt("key.wizard.version", VersionUtils.getVersionCode());
                intent = new Intent(this, WizardActivity.class);
            } else {
                intent = new Intent(this, MainNuiActivity.class);
            }
            startActivity(intent);
            finish();
        }
    }

    /**
     * Exposes the inherited mCurrWinOpen flag to other classes in this package.
     */
    boolean getCurrWinOpen() {
        return mCurrWinOpen;
    }

    @Override
    public void processResult(Message msg) {
        // Only login (20001) and reset (20005) results are handled; other what values are ignored.
        switch (msg.what) {
            case 20001:
                processLoginResult(msg.arg1);
                break;
            case 20005:
                processResetPwdResult(msg.arg1);
                break;
        }
    }
}
