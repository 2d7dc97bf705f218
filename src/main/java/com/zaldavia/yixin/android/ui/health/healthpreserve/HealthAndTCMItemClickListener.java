/*
 * Routes taps on the health and TCM menu to a sub-screen by row position: 0 opens the time screen,
 * 1 the season main screen, 2 the age screen and 3 the organ screen. Each branch starts its
 * activity with an intent that carries no extras.
 */
package com.zaldavia.yixin.android.ui.health.healthpreserve;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * @ClassName: HealthAndTCMItemClickListener
 * @Package com.zaldavia.yixin.android.ui.health.healthpreserve
 * @Description: 健康与中医项点击事件
 */

final class HealthAndTCMItemClickListener implements AdapterView.OnItemClickListener {
    final HealthAndTCMActivity activity;

    HealthAndTCMItemClickListener(HealthAndTCMActivity healthAndTCMActivity) {
        activity = healthAndTCMActivity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // A position outside 0 to 3 matches no case, so the tap does nothing; a new menu row needs
        // its own case in the same order as the list.
        switch (position) {
            case 0:
                Intent intent = new Intent(activity, TimeAndHealthActivity.class);
                activity.startActivity(intent);
                break;
            case 1:
                Intent seasonIntent = new Intent(activity, SeasonAndHealthMainActivity.class);
                activity.startActivity(seasonIntent);
                break;
            case 2:
                Intent ageIntent = new Intent(activity, AgeAndHealthActivity.class);
                activity.startActivity(ageIntent);
                break;
            case 3:
                Intent organIntent = new Intent(activity, OrganAndHealthActivity.class);
                activity.startActivity(organIntent);
                break;
        }
    }
}
