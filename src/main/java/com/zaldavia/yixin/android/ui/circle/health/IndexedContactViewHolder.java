/*
 * Holds the section label and name views of one contact row. They are created when
 * IndexedContactAdapter inflates a row and kept as its tag.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.view.View;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;

final class IndexedContactViewHolder {
    final IndexedContactAdapter adapter;

    public TextView sectionView;
    public TextView nameView;

    public IndexedContactViewHolder(IndexedContactAdapter a, View v) {
        adapter = a;
        sectionView = (TextView) v.findViewById(R.id.tvMobileSection);
        nameView = (TextView) v.findViewById(R.id.tvMobileName);
    }

}
