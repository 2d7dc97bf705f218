/*
 * Filters the disease list on every keystroke. onTextChanged rebuilds newlist from the filter text
 * through the activity's getNewData, then sets a new InspectionItemAdapter on lvDisease; the other
 * two callbacks do nothing.
 */
package com.zaldavia.yixin.android.ui.health.diseaseinspection;

import android.text.Editable;
import android.text.TextWatcher;

import com.zaldavia.yixin.android.ui.health.diseaseinspection.adapter.InspectionItemAdapter;

final class DiseaseFilterTextWatcher implements TextWatcher {
	final DiseaseListActivity activity;

	DiseaseFilterTextWatcher(DiseaseListActivity activity) {
		this.activity = activity;
	}

	@Override
    public void afterTextChanged(Editable s) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The old list is cleared first. Its reference is then replaced by the result of
        // getNewData, so whatever getNewData returns becomes what is shown.
        activity.newlist.clear();
        if (activity.etFilter.getText() != null) {
            String text =
                    activity.etFilter.getText()
                            .toString();
            activity.newlist = activity.getNewData(text);
            // A new adapter is created for each change instead of notifying the old one, so the
            // list view always shows the latest filtered list.
            activity.mAdapter = new InspectionItemAdapter(activity, activity.newlist);
            activity.lvDisease.setAdapter(activity.mAdapter);
        }
    }
}
