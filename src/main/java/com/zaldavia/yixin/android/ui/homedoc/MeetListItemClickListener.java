/*
 * Opens the meeting detail screen for a tapped row, passing the chosen SubMenuItem, and waits for
 * a result with request code 1.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.SubMenuItem;

/**
 * 会议项点击监听器
 * 
 */
final class MeetListItemClickListener implements AdapterView.OnItemClickListener {
	
	final HrepMeetListActivity activity;
	
	MeetListItemClickListener(HrepMeetListActivity hrepMeetListActivity) {
		activity = hrepMeetListActivity;
	}

	/**
	 * The position is shifted down by one before it indexes mHreqMeetList, so position 1 maps to
	 * the first meeting.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 从会议列表中获取选择的项
		SubMenuItem mRecMeet = (SubMenuItem) activity.mHreqMeetList.get(position - 1);
		Intent intent = new Intent(activity, HrepMeetListItemDetailActivity.class);
		intent.putExtra("item_meet_info", mRecMeet);
		activity.startActivityForResult(intent, 1);
	}
}
