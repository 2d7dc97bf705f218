/*
 * Main-thread handler for the office-setting activity. A message whose what is 1 reapplies the
 * background selection for the activity's current style id; any other code is ignored.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.os.Handler;
import android.os.Message;

final class DocOfficeSetHandler extends Handler {
    final DocOfficeSetActivity activity;

    DocOfficeSetHandler(DocOfficeSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            activity.setBackgroundSelect(activity.currStyleId);
            break;
        }
    }
}
