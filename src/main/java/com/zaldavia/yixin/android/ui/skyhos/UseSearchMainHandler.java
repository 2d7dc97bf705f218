/*
 * Message 1 refreshes the search screen's adapter data; removing any other queued copies of
 * message 1 first makes a burst of posts end in this one refresh.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.os.Handler;
import android.os.Message;

final class UseSearchMainHandler extends Handler {

    final UseSearchMainActivity activity;

    UseSearchMainHandler(final UseSearchMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch(msg.what){
            case 1:
                removeMessages(1);
                activity.setAdapterDataRefreash();
                break;
            default:
                break;
        }
    }
}
