/*
 * Records the choice in a group-picking list dialog. It copies the group type at the clicked
 * position into NotifyActivity's mConfirmFriendGroupType and marks that row checked.
 */
package com.zaldavia.yixin.android.ui.friends;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.ui.base.ListDialogBuilder;

final class GroupChoiceListener implements AdapterView.OnItemClickListener {
	final NotifyActivity activity;
	
	private final int[] groupTypes;
	private final ListDialogBuilder listDialog;
	
	GroupChoiceListener(NotifyActivity a, int[] g, ListDialogBuilder l) {
		this.activity = a;
		this.groupTypes = g;
		this.listDialog = l;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// groupTypes must line up with the dialog rows; a position past its end throws.
		activity.mConfirmFriendGroupType = groupTypes[position];
		listDialog.setCheckedIndex(position);
	}
}
