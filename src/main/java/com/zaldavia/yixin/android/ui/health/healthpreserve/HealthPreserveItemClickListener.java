/*
 * Routes taps on the health preservation main menu by row position. Row 0 opens the health and TCM
 * menu, and row 1 opens the muse screen from the life clock module. Neither intent carries extras.
 */
package com.zaldavia.yixin.android.ui.health.healthpreserve;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.ui.lifeclock.muse.MuseMainActivity;

/**
 * @ClassName: HealthPreserveItemClickListener
 * @Package com.zaldavia.yixin.android.ui.health.healthpreserve
 * @Description: 养生主页面项点击事件
 */

final class HealthPreserveItemClickListener implements AdapterView.OnItemClickListener {
    final HealthPreserveMainActivity activity;

    HealthPreserveItemClickListener(HealthPreserveMainActivity healthPreserveMainActivity) {
        activity = healthPreserveMainActivity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Positions beyond 1 match no case, so taps on them are ignored.
        switch (position) {
            case 0:
                Intent intent = new Intent(activity, HealthAndTCMActivity.class);
                activity.startActivity(intent);
                break;
            case 1:
                Intent museIntent = new Intent(activity, MuseMainActivity.class);
                activity.startActivity(museIntent);
                break;
        }
    }
}
