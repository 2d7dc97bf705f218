/*
 * Tap handler for the talk group's member grid. It looks up the tapped entry in the activity's
 * member list and acts by uid. The delete sentinel (-3) toggles delete mode. The add sentinel (-2)
 * opens member selection unless the group is full. Any other member except the signed-in user is
 * kicked in delete mode, or otherwise has a profile page opened.
 */
package com.zaldavia.yixin.android.ui.talk.members;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.FileUtil;

final class MemberItemClickListener implements AdapterView.OnItemClickListener {
	final TalkGroupManagerActivity activity;
	
	MemberItemClickListener(TalkGroupManagerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PersonalBaseInfo member = (PersonalBaseInfo) activity.mAllData.getItem(position);
		Intent intent = null;
		long uid = AppContext.helper.getLong("key.account.uid");
		// Toggling both the activity flag and the adapter's flag keeps them in step, and the
		// refresh redraws delete icons on every cell.
		if (member.uid == -3) {
			activity.mDelStatus = !activity.mDelStatus;
			activity.mAdapter.setDeleteMode(activity.mDelStatus);
			activity.mAdapter.notifyDataSetChanged();
		} else if (member.uid == -2) {
			// The add cell is hidden in delete mode, so taps on it are ignored then.
			if (!activity.mDelStatus) {
				// The +1 counts the member about to be added. For example, with maxMembersCnt 10
				// and 9 stored uids, 9+1>=10 shows the limit toast instead of opening the picker.
				if (activity.mTalkObj.membersUid != null
						&& (activity.mTalkObj.membersUid.size() + 1) >= activity.mTalkObj.maxMembersCnt) {
					CommonUtils.showGlobalToast(activity.getString(R.string.reach_max_members));
				} else {
					intent = new Intent(activity, SelectTalkMemberActivity.class);
					// Existing uids go along as one joined string so the picker can treat current
					// members as already present.
					intent.putExtra("exist_uids",
							FileUtil.joinToString(activity.mTalkObj.membersUid));
					intent.putExtra("max_count",
							activity.mTalkObj.maxMembersCnt);
					// Request code 1 identifies this picker's result when it returns to the
					// activity.
					activity.startActivityForResult(intent, 1);
				}
			}
		} else if (member.uid != uid) {
			// Reached only for other members; tapping one's own entry does nothing.
			if (activity.mDelStatus) {
				activity.kickMember(member.uid);
			} else {
				// Role 2 members open the doctor-office page; everyone else opens the person
				// detail page.
				if (member.role == 2) {
					activity.mPersonalManager.openDocOffice(activity, member.uid);
				} else {
					activity.mPersonalManager.openPersonDetail(activity, member.uid);
				}
			}
		}
	}
	
}
