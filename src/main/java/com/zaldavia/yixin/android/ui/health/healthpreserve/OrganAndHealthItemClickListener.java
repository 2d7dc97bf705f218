/*
 * Opens the organ detail screen when an index is selected. The position looks up the organ name in
 * the organ_ary string array for the title extra and is also passed unchanged as the index extra.
 */
package com.zaldavia.yixin.android.ui.health.healthpreserve;

import android.content.Intent;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.widget.OnIndexSelectListener;

/**
 * @ClassName: OrganAndHealthItemClickListener
 * @Package com.zaldavia.yixin.android.ui.health.healthpreserve
 */

final class OrganAndHealthItemClickListener implements OnIndexSelectListener {
    final OrganAndHealthActivity activity;

    OrganAndHealthItemClickListener(OrganAndHealthActivity organAndHealthActivity) {
        activity = organAndHealthActivity;
    }

    @Override
    public final void onIndexSelected(int position) {
        // The array order must match the order the selector shows; a position past the array end
        // throws ArrayIndexOutOfBoundsException.
        String[] organList = activity.getResources().getStringArray(R.array.organ_ary);
        Intent intent = new Intent(activity, OrganAndHealthDetailActivity.class);
        intent.putExtra("title", organList[position]);
        intent.putExtra("index", position);
        activity.startActivity(intent);
    }
}
