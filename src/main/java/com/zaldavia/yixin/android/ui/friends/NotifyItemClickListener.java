/*
 * Tap handler for NotifyActivity's list. It reads the ContactEntry at the tapped position from
 * mNotifyDatas and looks up that uid's PersonalInfo through mPerManager. It then calls
 * openDocOffice for role 2 or openPersonDetail for any other role.
 */
package com.zaldavia.yixin.android.ui.friends;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.zaldavia.yixin.android.entity.ContactEntry;
import com.zaldavia.yixin.android.entity.PersonalInfo;

/**
 * 点击通知 项 好友 问及 圈子通知
 */
final class NotifyItemClickListener implements OnItemClickListener {
	/**
	 * 声明NotifyActivity
	 */
	final NotifyActivity activity;

	NotifyItemClickListener(NotifyActivity activity) {
		super();
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
	 *      android.view.View, int, long)
	 */
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is used directly as the index, so mNotifyDatas must follow the row order
		// shown in the list.
		ContactEntry clientsInfo = (ContactEntry) activity.mNotifyDatas.getItem(position);
		PersonalInfo userInfo = activity.mPerManager.getInstance().getUserDetail(clientsInfo.uid);

		// If getUserDetail returns null, the tap does nothing.
		if (null != userInfo) {
			if (userInfo.role == 2) {
				activity.mPerManager.openDocOffice(activity, clientsInfo.uid);
			} else {
				activity.mPerManager.openPersonDetail(activity, clientsInfo.uid);
			}
		}

	}
}
