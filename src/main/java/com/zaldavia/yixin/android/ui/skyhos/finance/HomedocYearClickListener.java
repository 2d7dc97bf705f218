/*
 * When the year control is clicked, opens a single-choice year dialog for
 * FinanceRecordHomedocActivity with the activity's currYearId preselected. Picks go to
 * HomedocYearItemClickListener, which reaches the activity through this listener's field.
 */
package com.zaldavia.yixin.android.ui.skyhos.finance;

import android.view.View;

import com.zaldavia.yixin.android.ui.base.ListDialogBuilder;

final class HomedocYearClickListener implements View.OnClickListener {
    final FinanceRecordHomedocActivity activity;

    HomedocYearClickListener(FinanceRecordHomedocActivity financeRecordHomedocActivity) {
        this.activity = financeRecordHomedocActivity;
    }

    @Override
    public final void onClick(View arg0) {
        // With a null or empty yearList the click does nothing, so an empty dialog is never shown.
        if (activity.yearList != null && activity.yearList.length > 0) {
            ListDialogBuilder listDialog = new ListDialogBuilder(activity);
            listDialog.setCheckedIndex(activity.currYearId);
            listDialog.setItems(activity.yearList, new HomedocYearItemClickListener(this));
            listDialog.create().show();
        }
    }
}
