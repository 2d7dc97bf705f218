package com.zaldavia.yixin.android.ui.homedoc;

import com.zaldavia.yixin.android.ui.widget.ActionListener;
import com.zaldavia.yixin.android.utility.DebugLog;

/**
 * 待服务页的条目按钮：只记录日志
 */
final class KserUseEmptyPageListener implements ActionListener {
	final KserRecordOfUseActivity activity;

	KserUseEmptyPageListener(KserRecordOfUseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAction(int position) {
		DebugLog.info("test", "oibc1:" + position);
	}
}
