/*
 * Carries the title view of one PreserveRecord row; HealthTargetAdapter assigns it after
 * construction.
 */
package com.zaldavia.yixin.android.ui.health.adapter;

import android.widget.TextView;

final class HealthTargetViewHolder {
    final HealthTargetAdapter adapter;
    TextView titleView;

    HealthTargetViewHolder(HealthTargetAdapter adapter) {
        this.adapter = adapter;
    }
}
