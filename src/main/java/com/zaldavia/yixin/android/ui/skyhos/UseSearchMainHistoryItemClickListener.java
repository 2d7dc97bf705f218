/*
 * Handles taps in the search history list, whose rows come from mHistoryAdapter's list. A position
 * equal to the list size, one past the last record, calls hasAnyRecord on the manager and then
 * refreshes the adapter data. Any other position runs that record's search again with its stored
 * type and name, skipping records with no name.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.DiseaseRecord;

import java.util.ArrayList;

final class UseSearchMainHistoryItemClickListener implements AdapterView.OnItemClickListener {

    final UseSearchMainActivity activity;

    UseSearchMainHistoryItemClickListener(final UseSearchMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                  long arg3) {
        //上一次搜索的历史
        ArrayList<DiseaseRecord> list = activity.mHistoryAdapter
                .getList();
        // Example: with 3 records, positions 0 to 2 are records and position 3 is the extra row.
        if (arg2 == list.size()) {
            activity.mSkyHosManager.hasAnyRecord();

            activity.setAdapterDataRefreash();
        } else {
            DiseaseRecord item = list.get(arg2);
            if (item != null && !TextUtils.isEmpty(item.name)) {
                activity.startSearchActivity(item.type, item.name);
            }
        }
    }
}
