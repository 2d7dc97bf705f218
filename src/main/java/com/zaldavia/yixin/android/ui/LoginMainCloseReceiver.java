/*
 * Broadcast receiver that finishes LoginMainActivity when it receives an intent whose action
 * equals LOGIN_OK_TO_CLOSE_ME, and ignores every other action.
 */
package com.zaldavia.yixin.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到登录成功广播后关闭登录界面
 */
final class LoginMainCloseReceiver extends BroadcastReceiver {
    final LoginMainActivity activity;

    LoginMainCloseReceiver(LoginMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent i) {
        String action = i.getAction();
        if (action.equals(LoginMainActivity.LOGIN_OK_TO_CLOSE_ME)) {
            activity.finish();
        }
    }
}
