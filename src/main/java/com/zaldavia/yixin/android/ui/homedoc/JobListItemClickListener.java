/*
 * Opens the job detail screen for a tapped row, passing the current title and the chosen
 * HomeDocRecord, and waits for a result with request code 1.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.HomeDocRecord;

/**
 * 招聘项点击监听器
 * 
 */
final class JobListItemClickListener implements AdapterView.OnItemClickListener {
	
	final HrepJobListActivity activity;
	
	JobListItemClickListener(HrepJobListActivity hrepJobListActivity) {
		activity = hrepJobListActivity;
	}

	/**
	 * The list position is shifted down by one before it indexes mHreqJobList, so position 1 maps
	 * to the first record.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 从招聘列表中获取选择的项
		HomeDocRecord mRecJob = (HomeDocRecord) activity.mHreqJobList.get(position - 1);
		// 跳转到详情界面
		Intent intent = new Intent(activity, HrepJobListItemDetailActivity.class);
		intent.putExtra("key_detail_title", activity.currTitleStr);
		intent.putExtra("item_info", mRecJob);
		activity.startActivityForResult(intent, 1);
	}
}
