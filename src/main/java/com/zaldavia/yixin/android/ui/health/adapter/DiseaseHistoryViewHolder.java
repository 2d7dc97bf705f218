/*
 * Holds the four text views of a disease history row, looked up by id once when the row is
 * inflated.
 */
package com.zaldavia.yixin.android.ui.health.adapter;

import android.view.View;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;

final class DiseaseHistoryViewHolder {
    final DiseaseHistoryAdapter adapter;
    TextView diseaseNameView;
    TextView confirmDateView;
    TextView descriptionView;
    TextView cureStatusView;

    public DiseaseHistoryViewHolder(DiseaseHistoryAdapter adapter, View view) {
        this.adapter = adapter;
        diseaseNameView = (TextView) view.findViewById(R.id.sub_archive_disease_name);
        confirmDateView = (TextView) view.findViewById(R.id.sub_archive_disease_ok_date);
        // The cure status goes into the view with id sub_archive_disease_status, the same id the
        // family history row uses for its cure text.
        cureStatusView = (TextView) view.findViewById(R.id.sub_archive_disease_status);
        descriptionView = (TextView) view.findViewById(R.id.sub_archive_disease_description);
    }
}
