/*
 * Item click listener that toggles a weather index row. Tapping a new row makes it the selection,
 * and tapping the selected row again clears the selection to -1.
 */
package com.zaldavia.yixin.android.ui.lifeclock;

import android.view.View;
import android.widget.AdapterView;

final class WeatherCatorItemClickListener implements AdapterView.OnItemClickListener {

    private final WeatherActivity activity;

    WeatherCatorItemClickListener(WeatherActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> parent, View container, int position,
            long id) {
        // Does nothing when the activity has no adapter yet.
        if (this.activity.mCatorAdapter != null)
            if (position != this.activity.mCatorAdapter.getSelectedPosition())
                this.activity.mCatorAdapter.setSelectedPosition(position);
            else
                this.activity.mCatorAdapter.setSelectedPosition(-1);
    }
}
