package com.zaldavia.yixin.android.ui.homedoc;

/**
 * 列表刷新：用户的K服务记录，同医生的记录 (KserDocPullRefreshListener)
 */
final class KserUsePullRefreshListener extends KserDocPullRefreshListener {
	private final KserRecordOfUseActivity use;

	KserUsePullRefreshListener(KserRecordOfUseActivity activity) {
		super(null);
		this.use = activity;
	}

	@Override
	void search(boolean initorclear, int state) {
		use.startSearchRecordFromServer(initorclear, true, state);
	}
}
