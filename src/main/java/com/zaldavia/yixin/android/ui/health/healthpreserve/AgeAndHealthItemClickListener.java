/*
 * Opens the shared detail screen for a tapped row of the age list. The listener reads the
 * PreserveItem at the tapped position in the activity's ageList and passes its content, date and
 * URL as the title, content and imgPath extras.
 */
package com.zaldavia.yixin.android.ui.health.healthpreserve;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.ui.health.healthpreserve.model.PreserveItem;
import com.zaldavia.yixin.android.ui.health.lifesafeguard.DetailInfoActivity;

/**
 * @ClassName: AgeAndHealthItemClickListener
 * @Package com.zaldavia.yixin.android.ui.health.healthpreserve
 */

final class AgeAndHealthItemClickListener implements AdapterView.OnItemClickListener {
    final AgeAndHealthActivity activity;

    AgeAndHealthItemClickListener(AgeAndHealthActivity ageAndHealthActivity) {
        activity = ageAndHealthActivity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent(activity, DetailInfoActivity.class);
        // The tapped position indexes ageList directly, so the list must stay in the same order as
        // the rows the adapter shows.
        intent.putExtra("title", ((PreserveItem) activity.ageList.get(position)).getContent());
        intent.putExtra("content", ((PreserveItem)activity.ageList.get(position)).getDate());
        intent.putExtra("imgPath", ((PreserveItem)activity.ageList.get(position)).getUrl());
        activity.startActivity(intent);
    }
}
