/*
 * Opens the shared detail screen for a tapped tip within the current season. The activity's
 * seasonIndex is one-based, so seasonIndex 1 reads seasonList element 0; the tapped position then
 * picks a PreserveTip from that list's items, whose key, note and label become the title, imgPath
 * and content extras.
 */
package com.zaldavia.yixin.android.ui.health.healthpreserve;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.ui.health.healthpreserve.model.PreserveList;
import com.zaldavia.yixin.android.ui.health.healthpreserve.model.PreserveTip;
import com.zaldavia.yixin.android.ui.health.lifesafeguard.DetailInfoActivity;

/**
 * @ClassName: SeasonAndHealthItemClickListener
 * @Package com.zaldavia.yixin.android.ui.health.healthpreserve
 */

final class SeasonAndHealthItemClickListener implements AdapterView.OnItemClickListener {
    final SeasonAndHealthActivity activity;

    SeasonAndHealthItemClickListener(final SeasonAndHealthActivity healthActivity) {
        activity = healthActivity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent(activity, DetailInfoActivity.class);
        // The subtraction means seasonIndex must be at least 1 here; a value of 0 would index -1
        // and throw.
        PreserveList preserveInfo = (PreserveList) activity.seasonList.get(activity.seasonIndex - 1);
        PreserveTip item = (PreserveTip) preserveInfo.items.get(position);
        intent.putExtra("title", item.key);
        intent.putExtra("imgPath", item.note);
        intent.putExtra("content", item.label);
        activity.startActivity(intent);
    }
}
