/*
 * Handles taps on SelectTalkMemberActivity's member list. A row with uid -2 opens or closes its
 * group type and rebuilds the list with query 2. Any other row toggles its uid in the shared
 * static selection, limited by mMaxCnt when filterGroupType is -1, and the OK button then shows
 * the selection count.
 */
package com.zaldavia.yixin.android.ui.talk.members;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.utility.CommonUtils;

final class SelectMemberItemClickListener implements AdapterView.OnItemClickListener {

	final SelectTalkMemberActivity activity;

	SelectMemberItemClickListener(SelectTalkMemberActivity talkmemberactivity) {
		this.activity = talkmemberactivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int i,
			long l) {
		PersonalBaseInfo personalbaseinfo = (PersonalBaseInfo) activity.mFriendsData
				.get(i);
		if (personalbaseinfo.uid == -2L) {
			if (SelectTalkMemberActivity.mOpenedGroupType
					.contains(Integer.valueOf(personalbaseinfo.groupType))) {
				SelectTalkMemberActivity.mOpenedGroupType
						.remove(Integer.valueOf(personalbaseinfo.groupType));
			} else {
				SelectTalkMemberActivity.mOpenedGroupType
						.add(Integer.valueOf(personalbaseinfo.groupType));
				// Opening a group records its row position; closing it leaves locationIndex as it
				// was.
				activity.locationIndex = i;
			}
			activity.startQuery(2);
		} else {
			if (SelectTalkMemberActivity.mSelectedUids
					.contains(Long.valueOf(personalbaseinfo.uid))) {
				SelectTalkMemberActivity.mSelectedUids
						.remove(Long.valueOf(personalbaseinfo.uid));
				activity.mAdapter.updateSelected(personalbaseinfo.uid, false);
			} else if (-1 == activity.filterGroupType) {
				// An mMaxCnt of 0 means no limit. Otherwise the selected count plus the existing
				// count plus this one must stay below mMaxCnt. For example, with mMaxCnt 10 and 3
				// existing uids, a sixth pick gives 5+3+1=9 and is added, while a seventh gives
				// 6+3+1=10 and shows the toast.
				if (activity.mMaxCnt == 0
						|| SelectTalkMemberActivity.mSelectedUids.size()
								+ activity.mExistedUids.size() + 1 < activity.mMaxCnt) {
					SelectTalkMemberActivity.mSelectedUids
							.add(Long.valueOf(personalbaseinfo.uid));
					activity.mAdapter.updateSelected(personalbaseinfo.uid, true);
				} else {
					CommonUtils.showGlobalToast(activity
							.getString(R.string.at_member_toast));
				}
			} else {
				// When the list shows one group type, adding has no limit.
				SelectTalkMemberActivity.mSelectedUids
						.add(Long.valueOf(personalbaseinfo.uid));
				activity.mAdapter.updateSelected(personalbaseinfo.uid, true);
			}
			// With a selection, the label becomes the ok text followed by the count, such as
			// "(3)"; at zero it goes back to the bare text.
			if (SelectTalkMemberActivity.mSelectedUids.size() > 0) {
				activity.mOkBnt.setText(String.format("%s(%d)",
						activity.getString(R.string.ok_bnt),
						Integer.valueOf(SelectTalkMemberActivity.mSelectedUids
								.size())));
			} else {
				activity.mOkBnt.setText(activity
						.getString(R.string.ok_bnt));
			}
		}
	}
}
