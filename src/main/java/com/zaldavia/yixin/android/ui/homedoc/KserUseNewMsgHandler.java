package com.zaldavia.yixin.android.ui.homedoc;

import com.zaldavia.yixin.android.ui.widget.adapter.ItemListAdapter;

/**
 * 新消息：刷新用户K服务记录各页列表的未读数，同医生的记录 (KserDocNewMsgHandler)
 */
final class KserUseNewMsgHandler extends KserDocNewMsgHandler {
	private final KserRecordOfUseActivity use;

	KserUseNewMsgHandler(KserRecordOfUseActivity activity) {
		super(null);
		this.use = activity;
	}

	@Override
	ItemListAdapter[] adapters() {
		return new ItemListAdapter[] {use.adapter_1, use.adapter_2, use.adapter_3};
	}
}
