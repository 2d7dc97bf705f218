/*
 * Records a radio answer for one question. The group's tag gives the 0-based question index, and
 * the checked id doubles as the option index, because createQuesView gives each button its option
 * index as id. The answer arrays are updated before the indicator is redrawn.
 */
package com.zaldavia.yixin.android.ui.lifeclock.forecast;

import android.widget.RadioGroup;

import com.zaldavia.yixin.android.ui.lifeclock.kser.TestOption;

import java.util.ArrayList;

final class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
	
	final LifeForecastQueActivity activity;
	
	private final ArrayList items;
	
	CheckedChangeListener(LifeForecastQueActivity activity, ArrayList items) {
		this.activity = activity;
		this.items = items;
	}
	
	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		int position = ((Integer) group.getTag()).intValue();
		activity.mCheckedID[position] = checkedId;
		// Example: tag 2 with checkedId 1 stores id 1 and option 1's score at index 2.
		activity.mCheckedScore[position] = ((TestOption) items.get(checkedId)).score;
		activity.refreshUi(false);
	}

}
