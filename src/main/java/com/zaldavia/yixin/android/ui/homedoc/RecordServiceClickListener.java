/*
 * Action callback for the second record list that starts an evaluation of the record at the given
 * index, passing its id, the constant 3 and its valueText.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import com.zaldavia.yixin.android.entity.ConsultDurationItem;
import com.zaldavia.yixin.android.manager.EvaluationDataManager;
import com.zaldavia.yixin.android.ui.widget.ActionListener;
import com.zaldavia.yixin.android.utility.DebugLog;

final class RecordServiceClickListener implements ActionListener {
	
	RecordServiceClickListener(HomeDocUserRecordActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onAction(int i) {
		DebugLog.info("test", "oibc21" + i);
		// A null list, a negative index or one at or past the size is ignored. Example: with 4
		// records, index 4 starts nothing.
		if (activity.recordList2 != null && activity.recordList2.size() > i
				&& i >= 0) {
			ConsultDurationItem durationitem = (ConsultDurationItem) activity.recordList2.get(i);
			EvaluationDataManager.startEvaluate(activity, durationitem.id, 3,
					durationitem.valueText);
		}
	}
	
	final HomeDocUserRecordActivity activity;
}
