/*
 * Click handler on the main doctor activity that opens SettingMainActivity through an explicit
 * intent, passing no extras.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.ui.setting.SettingMainActivity;

final class OpenSettingClickListener implements View.OnClickListener {
    final SkyDocMainActivity activity;

    OpenSettingClickListener(SkyDocMainActivity skyDocMainActivity) {
        super();
        this.activity = skyDocMainActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, SettingMainActivity.class);
        this.activity.startActivity(intent);
    }
}
