package com.zaldavia.yixin.android.ui.homedoc;

import com.zaldavia.yixin.android.ui.widget.ActionListener;
import com.zaldavia.yixin.android.utility.DebugLog;

/**
 * 已结束页的条目按钮：只记录日志
 */
final class KserUseBlankPageListener implements ActionListener {
	final KserRecordOfUseActivity activity;

	KserUseBlankPageListener(KserRecordOfUseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAction(int position) {
		DebugLog.info("test", "oibc3:" + position);
	}
}
