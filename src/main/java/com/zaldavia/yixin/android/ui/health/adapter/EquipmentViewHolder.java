/*
 * Carries the title view of one equipment row; EquipmentAdapter assigns it after construction.
 */
package com.zaldavia.yixin.android.ui.health.adapter;

import android.widget.TextView;

final class EquipmentViewHolder {
    final EquipmentAdapter adapter;
    TextView titleView;

    EquipmentViewHolder(EquipmentAdapter adapter) {
        this.adapter = adapter;
    }
}
