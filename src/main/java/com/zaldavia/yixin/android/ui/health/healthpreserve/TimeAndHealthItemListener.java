/*
 * Opens the time detail screen for a selected index. The position picks the title from the
 * time_ary string array and is passed on as the index extra, which TimeAndHealthDetailActivity
 * uses to choose an entry in its parsed XML list, so the array and the XML entries must share one
 * order.
 */
package com.zaldavia.yixin.android.ui.health.healthpreserve;

import android.content.Intent;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.widget.OnIndexSelectListener;

/**
 * @ClassName: TimeAndHealthItemListener
 * @Package com.zaldavia.yixin.android.ui.health.healthpreserve
 */

final class TimeAndHealthItemListener implements OnIndexSelectListener {
    final TimeAndHealthActivity activity;

    TimeAndHealthItemListener(TimeAndHealthActivity timeAndHealthActivity) {
        activity = timeAndHealthActivity;
    }

    @Override
    public final void onIndexSelected(int position) {
        String[] timeAry = activity.getResources().getStringArray(R.array.time_ary);
        Intent intent = new Intent(activity, TimeAndHealthDetailActivity.class);
        intent.putExtra("title", timeAry[position]);
        intent.putExtra("index", position);
        activity.startActivity(intent);
    }
}
