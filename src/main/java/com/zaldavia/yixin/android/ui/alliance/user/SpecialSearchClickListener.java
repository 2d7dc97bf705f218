/*
 * A click only shows a toast with a fixed text; no search screen is opened and no request is made.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.view.View;

import com.zaldavia.yixin.android.utility.CommonUtils;

final class SpecialSearchClickListener implements View.OnClickListener {
    final UserSpecialServiceActivity activity;

    SpecialSearchClickListener(UserSpecialServiceActivity activitySrc) {
        activity = activitySrc;
    }

    @Override
    public final void onClick(View v) {
        CommonUtils.showGlobalToast("特色搜索");
    }
}
