/*
 * Deferred last step of the clock start flow: marks the activity's result as OK and finishes it,
 * using the activity held by the listener that posted it.
 */
package com.zaldavia.yixin.android.ui.lifeclock.forecast;

import android.app.Activity;

final class FinishResultRunnable implements Runnable {
	
	final StartClockClickListener clickListener;
	
	FinishResultRunnable(StartClockClickListener listener) {
		clickListener = listener;
	}

	@Override
	public final void run() {
	    clickListener.activity.setResult(Activity.RESULT_OK);
        clickListener.activity.finish();
	}

}
