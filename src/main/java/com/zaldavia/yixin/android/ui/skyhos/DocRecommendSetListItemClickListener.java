/*
 * Item click listener for the setting list whose handler is empty, so a tapped row changes no
 * activity state through this class.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.view.View;
import android.widget.AdapterView;

final class DocRecommendSetListItemClickListener implements AdapterView.OnItemClickListener {
    final DocRecommendSetListActivity activity;

    DocRecommendSetListItemClickListener(DocRecommendSetListActivity docrecommendsetlistactivity) {
        super();
        activity = docrecommendsetlistactivity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
    }
}
