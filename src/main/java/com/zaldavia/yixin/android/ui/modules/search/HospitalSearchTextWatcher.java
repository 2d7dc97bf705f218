/*
 * Re-filters the hospital list on every text change: it clears the activity's newlist, refills it
 * through getNewData with the box's current text and hands it to the adapter; the before and after
 * callbacks do nothing.
 */
package com.zaldavia.yixin.android.ui.modules.search;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 搜索
 */
final class HospitalSearchTextWatcher implements TextWatcher {
	private final FindHosActivity activity;

	HospitalSearchTextWatcher(FindHosActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// 清空集合
		activity.newlist.clear();
		// Clearing has to come first because getNewData appends to newlist rather than replacing
		// it.
		if (null == activity.mEditText.getText()) {
			return;
		}
		String string = activity.mEditText.getText().toString();
		activity.newlist = activity.getNewData(string);
		activity.mAdapter.setData(activity.newlist);

	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public final void afterTextChanged(Editable s) {

	}
}
