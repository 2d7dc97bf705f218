/*
 * Caches the check box and radio button of one UserSelectAdapter row, which the adapter stores as
 * the row's tag and reads back for whichever control its mode uses.
 */
package com.zaldavia.yixin.android.ui.alliance.user.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.zaldavia.yixin.android.R;

/**
 * 视图优化
 */
final class CheckViewHolder {
	CheckBox checkBox;
	RadioButton radioButton;
	final UserSelectAdapter adapter;
	
	public CheckViewHolder(UserSelectAdapter mAdapter,View view) {
		adapter = mAdapter;
		checkBox = (CheckBox) view.findViewById(R.id.ui_useraccountlayout_itemcheck);
		radioButton = (RadioButton) view.findViewById(R.id.ui_explaintype_radiobtn);
	}
}
