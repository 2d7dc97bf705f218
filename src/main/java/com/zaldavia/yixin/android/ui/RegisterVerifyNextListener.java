/*
 * On click, reads the registration type stored under a temporary key, opens the matching
 * registration screen and finishes the verify activity.
 */
package com.zaldavia.yixin.android.ui;

import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.system.AppContext;

final class RegisterVerifyNextListener implements View.OnClickListener {

    final RegisterVerifyActivity activity;

    RegisterVerifyNextListener(RegisterVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 按暂存的注册类型返回对应的注册界面
        Intent mIntent = null;
        // Defaults to -1 when nothing is stored. Type 2 opens RegisterDocSecActivity; -1 or any
        // other value opens RegisterActivity with that value as the role extra.
        int type = AppContext.helper.getInt("key.temp.reg.type", -1);
        if (type == 2) {
            mIntent = new Intent(this.activity, RegisterDocSecActivity.class);
        } else {
            mIntent = new Intent(this.activity, RegisterActivity.class);
            mIntent.putExtra("intent.key.role", type);
        }
        this.activity.startActivity(mIntent);
        this.activity.finish();
    }
}
