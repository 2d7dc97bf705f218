/*
 * Action callback that logs the index and asks the user record screen to open the message list for
 * that index in recordList1.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import com.zaldavia.yixin.android.ui.widget.ActionListener;
import com.zaldavia.yixin.android.utility.DebugLog;

final class RecordEntryListener implements ActionListener {
	RecordEntryListener(HomeDocUserRecordActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onAction(int i) {
		DebugLog.info("test", "oibc1:" + i);
		activity.tryEntryMsgList(activity.recordList1, i);
	}
	
	final HomeDocUserRecordActivity activity;
}
