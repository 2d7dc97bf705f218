/*
 * Handler for the picture viewer that shows the message object as a global toast for codes 0, 1
 * and 2 and ignores other codes. Because dispatchMessage is overridden without calling super,
 * posted Runnables and handleMessage are bypassed.
 */
package com.zaldavia.yixin.android.ui.talk;

import android.os.Handler;
import android.os.Message;

import com.zaldavia.yixin.android.utility.CommonUtils;

final class TalkPicViewHandler extends Handler {

    final TalkPicViewActivity activity;
    TalkPicViewHandler(TalkPicViewActivity argTalkPicViewActivity) {
        activity = argTalkPicViewActivity;
    }

    @Override
	public final void dispatchMessage(Message argMessage) {
        switch (argMessage.what) {
            case 0:
            case 1:
            case 2:
                // obj must be a String or null, otherwise this cast throws.
                String tip = (String) argMessage.obj;
                CommonUtils.showGlobalToast(tip);
                break;

        }
    }
}
