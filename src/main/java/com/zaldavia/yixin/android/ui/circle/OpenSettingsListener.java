/*
 * Opens SettingMainActivity from CircleMainActivity when the view it is attached to is tapped,
 * using the activity as both the intent's context and the launcher.
 */
package com.zaldavia.yixin.android.ui.circle;

import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.ui.setting.SettingMainActivity;

final class OpenSettingsListener
    implements View.OnClickListener
{

    OpenSettingsListener(CircleMainActivity circlemainactivity)
    {
        activity = circlemainactivity;
    }

    public final void onClick(View view)
    {
        activity.startActivity(new Intent(activity, SettingMainActivity.class));
    }

    final CircleMainActivity activity;
}
