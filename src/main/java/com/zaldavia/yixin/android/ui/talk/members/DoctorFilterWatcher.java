/*
 * Text watcher on the doctor search box that asks the adapter to redraw on every change and
 * re-queries when the box becomes empty.
 */
package com.zaldavia.yixin.android.ui.talk.members;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class DoctorFilterWatcher implements TextWatcher {
    final SelectMyDoctorsActivity activity;

    DoctorFilterWatcher(SelectMyDoctorsActivity selectmydoctorsactivity) {
        activity = selectmydoctorsactivity;
    }

    public final void afterTextChanged(Editable editable) {
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // Query code 2 with empty text falls through to loading the full cached list.
        if (TextUtils.isEmpty(activity.etFilter.getText().toString())) {
            activity.startQuery(2);
        }
        activity.mAdapter.notifyDataSetChanged();
    }
}
