package com.zaldavia.yixin.android.ui.homedoc;

import com.zaldavia.yixin.android.ui.widget.ActionListener;
import com.zaldavia.yixin.android.utility.DebugLog;

/**
 * 服务中列表的条目按钮：进入与该用户的会话
 */
final class DocRecordFirstPageListener implements ActionListener {
	final HomeDocDocRecordActivity activity;

	DocRecordFirstPageListener(HomeDocDocRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAction(int position) {
		DebugLog.info("test", "oibc1:" + position);
		activity.tryEntryMsgList(activity.recordListOne, position);
	}
}
