/*
 * Holds the views of one family disease row, found by id once when the row is inflated, including
 * the containers FamilyDiseaseAdapter fills or toggles on each bind.
 */
package com.zaldavia.yixin.android.ui.health.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;

final class FamilyDiseaseViewHolder {
    final FamilyDiseaseAdapter adapter;
    TextView diseaseNameView;
    TextView isSickenView;
    TextView cureView;
    /**
     * Shown instead of relationInfoContainer when no relation sub-row applies.
     */
    TextView emptyRelationView;
    /**
     * Receives the relation sub-rows; the adapter empties it before each bind.
     */
    LinearLayout relationListContainer;
    /**
     * Visible only when the disease answer is 是.
     */
    LinearLayout cureContainer;
    LinearLayout relationInfoContainer;
    public FamilyDiseaseViewHolder(FamilyDiseaseAdapter adapter, View view) {
        this.adapter = adapter;
        diseaseNameView = (TextView) view.findViewById(R.id.sub_archive_disease_name);
        isSickenView = (TextView) view.findViewById(R.id.sub_archive_disease_sicken);
        cureView = (TextView) view.findViewById(R.id.sub_archive_disease_status);
        emptyRelationView=(TextView)view.findViewById(R.id.health_empty_message);
        relationListContainer = (LinearLayout) view.findViewById(R.id.sub_archive_relation_layout);
        cureContainer = (LinearLayout) view.findViewById(R.id.sub_archive_cure_container);
        relationInfoContainer=(LinearLayout)view.findViewById(R.id.sub_archive_relation_info_container);
    }
}
