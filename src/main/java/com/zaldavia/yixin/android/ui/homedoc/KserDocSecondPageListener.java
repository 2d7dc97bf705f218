package com.zaldavia.yixin.android.ui.homedoc;

import com.zaldavia.yixin.android.ui.widget.ActionListener;
import com.zaldavia.yixin.android.utility.DebugLog;

/**
 * 服务中页的条目按钮“进入聊天”
 */
final class KserDocSecondPageListener implements ActionListener {
	final KserRecordOfDocActivity activity;

	KserDocSecondPageListener(KserRecordOfDocActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAction(int position) {
		DebugLog.info("test", "oibc2:" + position);
		activity.tryEntryMsgList(activity.recordList2, position);
	}
}
