/*
 * Handles the four panel-arrow callbacks by showing one info dialog each: body-mass index,
 * forecast age, health age and real age. Every callback first checks hasStartClock on the shared
 * activity and only warns while the clock is not started. Otherwise it reads one number from
 * LifeClockManager, prefixes it with a string resource and passes a title and body to
 * showDlgForArrows.
 */
package com.zaldavia.yixin.android.ui.lifeclock;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.LifeClockManager;
import com.zaldavia.yixin.android.ui.widget.PanelListener;

 /*package*/ final class LifeClockArrowListener implements PanelListener {
	private final LifeClockMainActivity activity;

	LifeClockArrowListener(LifeClockMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPanelStart() { // 身高体重指数
		if(!activity.hasStartClock()) {
			activity.warnToStartClock();
			return;
		}
		
		// getBmiValue is called statically, while the forecast and health ages below go through
		// getInstance.
		int bmiVal = LifeClockManager.getBmiValue();
		String result = activity.getResources().getString(R.string.dialog_name_stature_weight_body);
		String info = activity.getResources().getString(R.string.dialog_value_stature_weight_body) + bmiVal;
		// Wraps the body in blank lines. For example, a label "L" and value 23 give "\nL23\n".
		info = "\n" + info + "\n";
		activity.showDlgForArrows(result, info);
	}

	@Override
	public final void onPanelStop() { // 预估寿命
		if(!activity.hasStartClock()) {
			activity.warnToStartClock();
			return;
		}
		
		int predict = LifeClockManager.getInstance().getForecastAgeValue();
		String result = activity.getResources().getString(R.string.dialog_name_age_forecast);
		String info = activity.getResources().getString(R.string.dialog_value_age_forecast) + predict;
		info = "\n" + info + "\n";
        activity.showDlgForArrows(result, info);
	}

	@Override
	public final void onPanelScrollStart() {
		if(!activity.hasStartClock()) {
			activity.warnToStartClock();
			return;
		} else { // 健康年龄
			int healthage = LifeClockManager.getInstance().getHealthAgeValue();
			String result = activity.getResources().getString(R.string.dialog_name_age_health);
			String info = activity.getResources().getString(R.string.dialog_value_age_health) + healthage;
			String description = activity.getResources().getString(R.string.dialog_description_age_health);
			// The health-age body adds a blank line and a description after the value: label L,
			// value 40 and description D give "\nL40\n\nD".
			info = "\n" + info + "\n\n" + description;
			activity.showDlgForArrows(result, info);
		}
	}

	@Override
	public final void onPanelScrollEnd() { // 真实年龄
		if(!activity.hasStartClock()) {
			activity.warnToStartClock();
			return;
		} else {
			// The real age also comes from a static call, and its body has the same
			// value-then-description layout as the health age.
			int age = LifeClockManager.getUserAge();
			String result = activity.getResources().getString(R.string.dialog_name_age_real);
			String info = activity.getResources().getString(R.string.dialog_value_age_real) + age;
			String description = activity.getResources().getString(R.string.dialog_description_age_real);
			info = "\n" + info + "\n\n" + description;
			activity.showDlgForArrows(result, info);
		}
	}

}
