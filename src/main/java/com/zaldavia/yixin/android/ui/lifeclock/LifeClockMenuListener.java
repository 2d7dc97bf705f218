/*
 * Turns ring-menu gestures into screen launches and drives the start-clock icon. The five ring
 * directions each open an activity. All of them except onRingStop first require hasStartClock and
 * only warn otherwise. onRingRotate records the scale factor and schedules the icon redraw while
 * the clock is not started, and removes and hides the icon once it is.
 */
package com.zaldavia.yixin.android.ui.lifeclock;

import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.ui.health.healthpreserve.AgeAndHealthActivity;
import com.zaldavia.yixin.android.ui.health.healthpreserve.OrganAndHealthActivity;
import com.zaldavia.yixin.android.ui.health.healthpreserve.SeasonAndHealthMainActivity;
import com.zaldavia.yixin.android.ui.health.healthpreserve.TimeAndHealthActivity;
import com.zaldavia.yixin.android.ui.widget.RingListener;

/*package*/ final class LifeClockMenuListener implements RingListener {
	private final LifeClockMainActivity activity;
	
	LifeClockMenuListener(LifeClockMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRingStart() { // 时间与健康
		if(!activity.hasStartClock()) {
			activity.warnToStartClock();
			return;
		}
		
		Intent intent = new Intent(activity, TimeAndHealthActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * This is the only ring launch without the hasStartClock gate, so the start screen stays
	 * reachable before the clock is started. Its result returns with request code 999.
	 */
	@Override
	public final void onRingStop() { // 开启达人闹钟
		Intent intent = new Intent(activity, LifeStartClockActivity.class);
		activity.startActivityForResult(intent, 999);
	}
	
	@Override
	public final void onRingDown() { // 四季与健康
		if(!activity.hasStartClock()) {
			activity.warnToStartClock();
			return;
		}
		
		Intent intent = new Intent(activity, SeasonAndHealthMainActivity.class);
		activity.startActivity(intent);
	}

	@Override
	public final void onRingUp() { // 器官与健康
		if(!activity.hasStartClock()) {
			activity.warnToStartClock();
			return;
		}
		
		Intent intent = new Intent(activity, OrganAndHealthActivity.class);
		activity.startActivity(intent);
	}

	@Override
	public final void onRingCancel() { // 年龄与健康
		if(!activity.hasStartClock()) {
			activity.warnToStartClock();
			return;
		}
		
		Intent intent = new Intent(activity, AgeAndHealthActivity.class);
		activity.startActivity(intent);
	}

	@Override
	public final void onRingRotate(float scaleFactor) {
		if(!activity.hasStartClock()) {
			// The scale factor is stored before the redraw is posted, so the delayed
			// drawStartClockable reads the latest rotation.
			activity.mScaleFactor = scaleFactor;
			// Cancelling the pending redraw and posting it again debounces rotation. A stream of
			// rotate events redraws only once, 200 ms after the last event.
			activity.handler.removeCallbacks(activity.drawStartClockable);
			activity.handler.postDelayed(activity.drawStartClockable, 200);
		} else {
			// Once the clock is started, any icon views are removed and the container is hidden. A
			// later rotate before the clock starts therefore repopulates an empty container.
			if(activity.mStartClockView.getChildCount() > 0) {
				activity.mStartClockView.removeAllViews();
			}
			activity.mStartClockView.setVisibility(View.GONE);
		}
	}

}
