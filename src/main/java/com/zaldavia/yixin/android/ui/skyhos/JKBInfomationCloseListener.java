/*
 * Finishes JKBInfomationActivity on click; no transition override follows, so the default exit
 * animation plays.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.view.View;

final class JKBInfomationCloseListener implements android.view.View.OnClickListener {
    final JKBInfomationActivity activity;

    JKBInfomationCloseListener(JKBInfomationActivity jkbinfomationactivity) {
        super();
        activity = jkbinfomationactivity;
    }

    public final void onClick(View view) {
        activity.finish();
    }
}
