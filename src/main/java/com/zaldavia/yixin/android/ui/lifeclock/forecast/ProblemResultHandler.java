/*
 * Routes handler messages to the forecast question screen. A message is acted on only while the
 * screen can still be reached, reports its window open, and has what equal to 60001. In that case
 * its arg1 is passed to processTestProblemResult, and every other message is dropped.
 */
package com.zaldavia.yixin.android.ui.lifeclock.forecast;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 问题处理Handler.
 */
final class ProblemResultHandler extends Handler{
    /**
     * Through this weak reference the screen can be collected while messages wait in the queue.
     * handleMessage then sees null and ignores the message.
     */
    private WeakReference<LifeForecastQueActivity> mActivity;

    final LifeForecastQueActivity activity;

    ProblemResultHandler(LifeForecastQueActivity se, LifeForecastQueActivity activity){
    	super();
    	this.activity = se;
    	mActivity = new WeakReference<LifeForecastQueActivity>(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
    	super.handleMessage(msg);
    	if(mActivity != null && mActivity.get() != null){
	        LifeForecastQueActivity queActivity = mActivity.get();
	        if (queActivity.getCurrWinOpen()) {
	            switch (msg.what) {
	            case 60001:
	            	queActivity.processTestProblemResult(msg.arg1);
	            	break;
	            default:
	            	break;
	            }
	        }
    	}
    }
}
