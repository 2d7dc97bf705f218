/*
 * Handles picks in the organ detail screen's list dialog. Only row 0 acts: it joins the activity's
 * title and content with a newline and passes that text to collectText, so the saved favorite
 * holds both.
 */
package com.zaldavia.yixin.android.ui.health.healthpreserve;

import android.view.View;
import android.widget.AdapterView;

/**
 * @ClassName: OrganAndHealthDetailItemClickListener
 * @Package com.zaldavia.yixin.android.ui.health.healthpreserve
 */

final class OrganAndHealthDetailItemClickListener implements AdapterView.OnItemClickListener {
    final OrganAndHealthDetailActivity activity;

    OrganAndHealthDetailItemClickListener(OrganAndHealthDetailActivity organAndHealthDetailActivity) {
        activity = organAndHealthDetailActivity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Other rows match no case and are ignored, so a new dialog item needs its own case here.
        switch (position) {
            case 0:
                StringBuilder builder = new StringBuilder();
                builder.append(activity.title).append("\n").append(activity.content);
                activity.collectText(builder.toString());
                break;
        }
    }
}
