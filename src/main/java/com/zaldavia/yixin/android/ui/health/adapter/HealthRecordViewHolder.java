/*
 * Holds the surgery name, date and description views of one surgery record row, each found by id
 * once when the row is inflated so rebinding needs no lookup.
 */
package com.zaldavia.yixin.android.ui.health.adapter;

import android.view.View;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;

final class HealthRecordViewHolder {
    final HealthRecordAdapter adapter;
    TextView surgeryNameView;
    TextView dateView;
    TextView descriptionView;

    public HealthRecordViewHolder(HealthRecordAdapter adapter, View view) {
        this.adapter = adapter;
        surgeryNameView = (TextView) view.findViewById(R.id.sub_archive_relation_name);
        dateView = (TextView) view.findViewById(R.id.sub_archive_relation_cure);
        descriptionView = (TextView) view.findViewById(2131100893);
    }
}
