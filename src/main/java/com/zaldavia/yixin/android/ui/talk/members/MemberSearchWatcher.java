/*
 * On each edit of the member search text, this opens every group type present in the shown list so
 * matches in closed groups can appear, then asks query 2 to rebuild the list. Clearing the text
 * closes all groups instead.
 */
package com.zaldavia.yixin.android.ui.talk.members;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.zaldavia.yixin.android.entity.PersonalBaseInfo;

final class MemberSearchWatcher implements TextWatcher {

	final SelectTalkMemberActivity activity;

	MemberSearchWatcher(SelectTalkMemberActivity talkmemberactivity) {
		this.activity = talkmemberactivity;
	}

	@Override
	public final void onTextChanged(CharSequence charsequence, int i, int j,
			int k) {
	}

	@Override
	public final void beforeTextChanged(CharSequence charsequence, int i,
			int j, int k) {
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		for (int i = 0; i < activity.mFriendsData.size(); i++) {
			PersonalBaseInfo personalbaseinfo = (PersonalBaseInfo) activity.mFriendsData
					.get(i);
			SelectTalkMemberActivity.mOpenedGroupType
					.add(Integer.valueOf(personalbaseinfo.groupType));
			// After the loop, locationIndex is the last index (size minus one); an empty list
			// leaves it unchanged.
			activity.locationIndex = i;
		}

		String Searchstring = editable.toString();
		if (TextUtils.isEmpty(Searchstring)) {
			SelectTalkMemberActivity.mOpenedGroupType.clear();
		}
		activity.startQuery(2);
	}
}
