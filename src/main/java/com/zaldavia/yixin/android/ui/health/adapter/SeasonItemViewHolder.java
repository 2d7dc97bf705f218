/*
 * Carries the title view of one PreserveTip row; SeasonItemAdapter assigns it after construction.
 */
package com.zaldavia.yixin.android.ui.health.adapter;

import android.widget.TextView;

final class SeasonItemViewHolder {
    final SeasonItemAdapter adapter;
    TextView titleView;

    SeasonItemViewHolder(SeasonItemAdapter adapter) {
        this.adapter = adapter;
    }
}
