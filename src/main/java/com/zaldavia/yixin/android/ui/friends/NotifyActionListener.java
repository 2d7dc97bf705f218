/*
 * Handles the action button of a notification row according to the entry type. Type 1 calls
 * confirmAddMyDoctor, type 2 calls confirmAddFriend with the person's role, and type 3 calls
 * addFriend with no remark. Any other type does nothing.
 */
package com.zaldavia.yixin.android.ui.friends;

import android.view.View;

import com.zaldavia.yixin.android.entity.ContactEntry;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;

final class NotifyActionListener implements View.OnClickListener {
	final NotifyListAdapter adapter;
	
	private final ContactEntry entry;
	private final PersonalBaseInfo info;
	
	NotifyActionListener(NotifyListAdapter a, ContactEntry c, PersonalBaseInfo p) {
		this.adapter = a;
		this.entry = c;
		this.info = p;
	}

	@Override
	public void onClick(View v) {
		if (entry.type == 1) {
			adapter.activity.confirmAddMyDoctor(entry.uid);
		} else if (entry.type == 2) {
			adapter.activity.confirmAddFriend(entry.uid, info.role);
		} else if (entry.type == 3) {
			adapter.activity.addFriend(entry.uid, info.role, null);
		}
	}
}
