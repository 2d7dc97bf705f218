/*
 * Item-click handler that turns the clicked list position into a title and saves the profile
 * through the activity's setting manager, but only when that title differs from the stored one.
 */
package com.zaldavia.yixin.android.ui;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.utility.CommonUtils;

/**
 * 列表项点击监听，选中项变化时保存用户资料
 *
 */
final class GuideDocPageOneItemClickListener implements AdapterView.OnItemClickListener {
	final GuideDocPageOneActivity activity;

	GuideDocPageOneItemClickListener(GuideDocPageOneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		activity.pi.uid = activity.currUid;
		// Positions start at 0 and titles at 1, so tapping the third row (arg2 = 2) sets title 3.
		activity.pi.title = arg2 + 1;
		if (activity.mPInfo.title != activity.pi.title) {
			// 判断网络可达性
			if (!CommonUtils.checkNetworkAvailable()) {
				// pi has already been updated above, even though nothing is saved when the network
				// check fails.
				return;
			}
			activity.showProgressDialog(activity
					.getString(R.string.dialog_title_alert),
					activity.getString(R.string.dialog_content_setting));
			FavoriteResponseHandler manager = activity.mSettingManager;
			manager.saveUserInfo(activity.pi);
		}
	}
}
