/*
 * Starts loading the activity's mUrl into its mWebView when a message with what 1 arrives; any
 * other message is dropped.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.os.Handler;
import android.os.Message;

/**
 * 用于HrepVerifyManualWeb中的消息处理和分发的handler处理，主要是延迟发送消息启动网页的加载的处理
 * 
 *
 */
final class WebLoadHandler extends Handler 
{
	final HrepVerifyManualWebActivity activity;

	/**
     * 构造
     */
    WebLoadHandler(HrepVerifyManualWebActivity hrepverifymanualwebactivity) 
    {
    	activity = hrepverifymanualwebactivity;
    }

    public final void handleMessage(Message message) 
    {
        switch (message.what) 
        {
	        case 1:
	        	// mUrl is read when the message is handled, not when it was sent, so it must be
	        	// set by then.
	        	activity.mWebView.loadUrl(activity.mUrl);
	        	break;
	                
	        default:
	        	break;
        }
    }
}
