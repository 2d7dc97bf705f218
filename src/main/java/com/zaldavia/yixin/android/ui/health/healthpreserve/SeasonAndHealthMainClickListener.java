/*
 * Opens a season screen when one of the season views on the main season page is clicked. Each
 * clickable view carries an Integer tag that indexes three parallel arrays: the season names given
 * to the constructor, SEASON_INDEX and the activity's img, so tag 2 sends seasonAry[2],
 * SEASON_INDEX[2] and img[2].
 */
package com.zaldavia.yixin.android.ui.health.healthpreserve;

import android.content.Intent;
import android.view.View;

/**
 * @ClassName: SeasonAndHealthMainClickListener
 * @Package com.zaldavia.yixin.android.ui.health.healthpreserve
 */

final class SeasonAndHealthMainClickListener implements View.OnClickListener {
    final SeasonAndHealthMainActivity activity;
    private final String[] seasonAry;

    SeasonAndHealthMainClickListener(SeasonAndHealthMainActivity healthActivity, String[] stringary) {
        activity = healthActivity;
        seasonAry = stringary;
    }

    @Override
    public final void onClick(View view) {
        // A view with no tag or a non-Integer tag makes this cast or unboxing throw.
        int season = (Integer) view.getTag();
        Intent intent = new Intent(activity, SeasonAndHealthActivity.class);
        intent.putExtra("title", seasonAry[season]);
        intent.putExtra("seasonIndex", SeasonAndHealthMainActivity.SEASON_INDEX[season]);
        intent.putExtra("imgId", activity.img[season]);
        activity.startActivity(intent);
    }
}
