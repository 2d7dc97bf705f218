/*
 * For message codes 0, 1 and 2, shows the message object as a global toast, so obj must be a
 * String; any other code is ignored.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.os.Handler;
import android.os.Message;

import com.zaldavia.yixin.android.utility.CommonUtils;

final class ToastHandler extends Handler {
    final HealthCirclePicViewActivity activity;

    ToastHandler(HealthCirclePicViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 0:
            case 1:
            case 2:
                CommonUtils.showGlobalToast((String) msg.obj);
            	break;
        }
    }
}
