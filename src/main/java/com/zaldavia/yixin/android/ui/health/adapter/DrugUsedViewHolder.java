/*
 * Holds the drug name and reaction views of one drug row, found by id once when the row is
 * inflated.
 */
package com.zaldavia.yixin.android.ui.health.adapter;

import android.view.View;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;

final class DrugUsedViewHolder {
    final DrugUsedAdapter adapter;
    TextView drugNameView;
    TextView reactionView;
    public DrugUsedViewHolder(DrugUsedAdapter adapter, View view) {
        this.adapter = adapter;
        drugNameView = (TextView) view.findViewById(R.id.sub_archive_drug_really_in_used);
        reactionView = (TextView) view.findViewById(R.id.sub_archive_drug_reaction);
    }
}
