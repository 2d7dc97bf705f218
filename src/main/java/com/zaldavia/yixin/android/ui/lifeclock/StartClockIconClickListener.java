/*
 * A tap on the start-clock icon opens LifeStartClockActivity for result 999 on the runnable's
 * activity, the same request that LifeClockMenuListener.onRingStop sends.
 */
package com.zaldavia.yixin.android.ui.lifeclock;

import android.content.Intent;
import android.view.View;

/*package*/ final class StartClockIconClickListener implements View.OnClickListener {
	private final StartClockIconRunnable runnable;
	
	StartClockIconClickListener(StartClockIconRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public final void onClick(View v) {
        Intent intent = new Intent(runnable.activity, LifeStartClockActivity.class);
        runnable.activity.startActivityForResult(intent, 999);
	}

}
