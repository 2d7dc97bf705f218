/*
 * Pull-to-refresh callback that asks the meeting list activity to search the server again, passing
 * false and true.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.OnRefreshListener;

/**
 * 会议项刷新列表监听器
 *
 */
final class MeetListRefreshListener implements OnRefreshListener {

	final HrepMeetListActivity activity;

	MeetListRefreshListener(HrepMeetListActivity hrepMeetListActivity) {
		activity = hrepMeetListActivity;
	}

	@Override
	public void onRefresh() {
		activity.searchDocsFromServer(false, true);
	}
}
