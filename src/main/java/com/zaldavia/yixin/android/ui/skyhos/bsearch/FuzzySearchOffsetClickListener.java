/*
 * Shows a single-choice list dialog of the activity's dstOffArray with offIndex preselected. Taps
 * are passed to FuzzySearchOffsetItemClickListener, which reaches the activity through this
 * listener's field.
 */
package com.zaldavia.yixin.android.ui.skyhos.bsearch;

import android.view.View;

import com.zaldavia.yixin.android.ui.base.ListDialogBuilder;

final class FuzzySearchOffsetClickListener implements View.OnClickListener {
    final BSearchFuzzySearchDocActivity activity;

    FuzzySearchOffsetClickListener(BSearchFuzzySearchDocActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ListDialogBuilder builder = new ListDialogBuilder(this.activity);
        builder.setCheckedIndex(this.activity.offIndex);
        // The item listener gets this instance rather than the activity, and reads activity from
        // it.
        builder.setItems(this.activity.dstOffArray, new FuzzySearchOffsetItemClickListener(this));
        builder.create().show();
    }
}
