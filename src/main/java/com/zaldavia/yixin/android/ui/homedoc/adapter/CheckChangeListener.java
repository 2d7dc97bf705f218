/*
 * Writes each checkbox change into the adapter's checkedStates at the index held in the checkbox
 * tag, so choices outlive row recycling.
 */
package com.zaldavia.yixin.android.ui.homedoc.adapter;

import android.widget.CompoundButton;

/**
 * checkBox选中状态变化时监听
 */
final class CheckChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {

	CheckChangeListener(CheckableExpertAdapter adapter) {
		this.adapter = adapter;
	}

	public final void onCheckedChanged(CompoundButton compoundbutton,
			boolean flag) {
		// Any failure, such as a missing tag or an index past the array, is ignored and the change
		// is not stored.
		try {
			Integer integer = (Integer) compoundbutton.getTag();
			adapter.checkedStates[integer.intValue()] = flag;
		} catch (Exception exception) {
		}
	}

	final CheckableExpertAdapter adapter; // 专家适配器
}
