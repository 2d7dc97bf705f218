/*
 * Loads the activity's mUrl into its mWebView when it receives a message whose what is 1, and
 * ignores every other message. Messages run on the thread of the looper this Handler is bound to;
 * with the no-argument Handler constructor, that is the thread that created it.
 */
package com.zaldavia.yixin.android.ui.base;

import android.os.Handler;
import android.os.Message;

final class WebViewHandler extends Handler
{

    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 1:
            // mUrl is read when the message runs, not when it was sent, so the value at that
            // moment is the one loaded.
            activity.mWebView.loadUrl(activity.mUrl);
            break;
        default:
            break;
        }
    }

    final TransparencyCommonWebViewActivity activity;

    WebViewHandler(TransparencyCommonWebViewActivity transparencycommonwebviewactivity)
    {
        activity = transparencycommonwebviewactivity;
    }
}
