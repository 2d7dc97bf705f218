/*
 * Shows a fixed toast when the special settings view is clicked; it makes no other change.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.view.View;

import com.zaldavia.yixin.android.utility.CommonUtils;

final class SpecialSettingClickListener implements View.OnClickListener {

    final UserSpecialServiceActivity activity;

    SpecialSettingClickListener(UserSpecialServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The toast text is fixed, and the activity field is not read.
        CommonUtils.showGlobalToast("特色设置");
    }
}
