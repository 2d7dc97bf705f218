/*
 * Shows a global toast for messages sent to the picture viewer whose what is 0, 1 or 2; any other
 * what value is dropped without effect.
 */
package com.zaldavia.yixin.android.ui.talk;

import android.os.Handler;
import android.os.Message;

import com.zaldavia.yixin.android.utility.CommonUtils;

final class TalkExPicHandler extends Handler
{
    final TalkExPicViewActivity activity;

    TalkExPicHandler(TalkExPicViewActivity talkexpicviewactivity)
    {
        super();
        activity = talkexpicviewactivity;
    }

    /**
     * Overriding dispatchMessage bypasses handleMessage, so a Runnable posted to this handler is
     * never run.
     */
    @Override
    public final void dispatchMessage(Message message)
    {
        switch (message.what)
        {
        default:
            return;

        case 0:
        case 1:
        case 2:
            break;
        }
        // obj must hold the toast text as a String.
        CommonUtils.showGlobalToast((String)message.obj);
    }
}
