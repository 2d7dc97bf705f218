/*
 * Search box watcher that calls startQuery(2) on every change. After each edit it first marks the
 * group of every row in mFriendsData as open. If the box is then empty, it closes all groups
 * before querying again, so typing expands groups and clearing the box collapses them.
 */
package com.zaldavia.yixin.android.ui.friends;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.zaldavia.yixin.android.entity.PersonalBaseInfo;

/**
 * 搜索输入框触发监听
 */
final class SearchQueryWatcher implements TextWatcher {
	/**
	 * 声明Activity
	 */
	final FriendskMainActivity activity;

	SearchQueryWatcher(FriendskMainActivity activity) {
		super();
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
	 */
	@Override
	public final void afterTextChanged(Editable s) {
		for (int i = 0; i < activity.mFriendsData.size(); i++) {
			PersonalBaseInfo friendInfo = (PersonalBaseInfo) activity.mFriendsData.get(i);
			if (!activity.mOpenedGroupType.contains(friendInfo.groupType)) {
				activity.mOpenedGroupType.add(friendInfo.groupType);
			}
			// After the loop, locationIndex equals mFriendsData.size() - 1, or keeps its old value
			// when the list is empty.
			activity.locationIndex = i;
		}
		// 搜索内容为空时收起所有分组
		if (TextUtils.isEmpty(s.toString())) {
			// This runs after the loop, so an empty box ends with no open groups even though the
			// loop has just added them.
			activity.mOpenedGroupType.clear();
		}
		// 自动刷新
		activity.startQuery(2);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence, int, int, int)
	 */
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int, int, int)
	 */
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// 自动刷新
		activity.startQuery(2);
	}
}
