/*
 * Applies a pick from the offset dialog to the fuzzy search activity: it stores the index, queues
 * the list refilter, sets the title and refreshes the tip text.
 */
package com.zaldavia.yixin.android.ui.skyhos.bsearch;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.system.DepartmentNames;

final class FuzzySearchOffsetItemClickListener implements AdapterView.OnItemClickListener {
    final FuzzySearchOffsetClickListener clickListener;

    FuzzySearchOffsetItemClickListener(FuzzySearchOffsetClickListener clickListener) {
        super();
        this.clickListener = clickListener;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Tapping the entry that is already selected changes nothing, so no refilter runs.
        if (this.clickListener.activity.offIndex != position) {
            this.clickListener.activity.offIndex = position;
            // Even with zero delay, message 2 runs after this callback returns, on the handler's
            // thread.
            this.clickListener.activity.handler.sendEmptyMessageDelayed(2, 0);
            // The title is looked up by the new offIndex, and a null name from DepartmentNames
            // becomes an empty title.
            this.clickListener.activity.currSelTitle = (DepartmentNames.getName(this.clickListener.activity.offIndex) != null
                    ? DepartmentNames.getName(this.clickListener.activity.offIndex) : "");
            this.clickListener.activity.initTipTextView();
        }
    }
}
