/*
 * Handles picks in the time detail screen's list dialog. Row 0, the only item showSelectDiaog
 * adds, joins title and content with a newline and passes the text to collectText; for example,
 * title A and content B are saved as A, a newline, then B.
 */
package com.zaldavia.yixin.android.ui.health.healthpreserve;

import android.view.View;
import android.widget.AdapterView;

/**
 * @ClassName: TimeAndHealthDetailItemClickListener
 * @Package com.zaldavia.yixin.android.ui.health.healthpreserve
 */

final class TimeAndHealthDetailItemClickListener implements AdapterView.OnItemClickListener {
    final TimeAndHealthDetailActivity activity;

    TimeAndHealthDetailItemClickListener(TimeAndHealthDetailActivity timeAndHealthDetailActivity) {
        activity = timeAndHealthDetailActivity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Other positions match no case and do nothing.
        switch (position) {
            case 0:
                StringBuilder builder = new StringBuilder();
                builder.append(activity.title).append("\n").append(activity.content);
                activity.collectText(builder.toString());
                break;
        }
    }
}
