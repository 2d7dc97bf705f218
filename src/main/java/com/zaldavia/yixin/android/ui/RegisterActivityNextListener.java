/*
 * Handles the register screen's next click. For role type 2 it validates the phone number,
 * password and confirmation in that order and passes the phone and password to the second
 * registration step; any other role skips these checks and calls the activity's doRegister.
 */
package com.zaldavia.yixin.android.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.utility.CommonUtils;

final class RegisterActivityNextListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterActivityNextListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.mRoleType == 2) {
            String name = this.activity.mNameTV.getText().toString().trim();
            // Checks stop at the first failure, showing one toast and returning, so the user sees
            // one problem at a time.
            if (TextUtils.isEmpty(name)) {
                CommonUtils.showGlobalToast(this.activity.getString(R.string.phone_hint_str));
                return;
            }
            if (!CommonUtils.isMobileNumber(name)) {
                CommonUtils.showGlobalToast(this.activity.getString(R.string.phone_error_format_str));
                // Focusable is set for format and mismatch failures and for an empty confirmation,
                // but not for an empty phone or empty password.
                this.activity.mNameTV.setFocusable(true);
                return;
            }
            String pwd = this.activity.mPwdTV.getText().toString().trim();
            if (TextUtils.isEmpty(pwd)) {
                CommonUtils.showGlobalToast(this.activity.getString(R.string.input_pwd));
                return;
            }
            if (!CommonUtils.isValidPassword(pwd)) {
                CommonUtils.showGlobalToast(this.activity.getString(R.string.bad_format_pwd));
                this.activity.mPwdTV.setFocusable(true);
                return;
            }
            String confirmPwd = this.activity.mConfirmPwdTV.getText().toString().trim();
            if (TextUtils.isEmpty(confirmPwd)) {
                CommonUtils.showGlobalToast(this.activity.getString(R.string.enter_pwd_again));
                this.activity.mConfirmPwdTV.setFocusable(true);
                return;
            }
            // Both values are trimmed, so passwords differing only in leading or trailing spaces
            // count as matching.
            if (!pwd.equals(confirmPwd)) {
                CommonUtils.showGlobalToast(this.activity.getString(R.string.pwd_not_match));
                this.activity.mConfirmPwdTV.setFocusable(true);
                return;
            }
            Intent mIntent = new Intent(this.activity, RegisterDocSecActivity.class);
            // The phone and password are read and trimmed again from the fields rather than taken
            // from the checked locals; the text is the same.
            mIntent.putExtra("intent_key_phonenum", this.activity.mNameTV.getText().toString().trim());
            mIntent.putExtra("intent_key_pwd", this.activity.mPwdTV.getText().toString().trim());
            this.activity.startActivity(mIntent);
            // Finishing here means back from the next step does not return to this screen.
            this.activity.finish();
        } else {
            this.activity.doRegister();
        }
    }
}
