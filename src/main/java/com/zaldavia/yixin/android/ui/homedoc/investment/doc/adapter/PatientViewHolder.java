/*
 * Holds the views of one patient_list_item row for PatientListAdapter, which sets these fields on
 * every bind and stores the holder as the row's tag.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.doc.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;

final class PatientViewHolder {
    final PatientListAdapter owner;
    HeaderPhotoImageView avatar;
    TextView nameView;
    TextView remarkView;
    TextView ageView;
    TextView tagView;
    TextView priceView;

    ImageView arrowIcon;

    PatientViewHolder(PatientListAdapter owner) {
        this.owner = owner;
    }
}
