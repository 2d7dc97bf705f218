/*
 * Fills the sex field from the chosen list item. Position 0 writes "男" and every other position
 * writes "女"; these are the two texts the submit handler maps to "1" and "2".
 */
package com.zaldavia.yixin.android.ui.consulting.user;

import android.view.View;
import android.widget.AdapterView;

final class SexItemClickListener implements AdapterView.OnItemClickListener {
    final UserConsultingActivity activity;

    SexItemClickListener(UserConsultingActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
            long arg3) {
        activity.sexTextView.setText(null);
        if (arg2 == 0) {
            activity.sexTextView.setText("男");

        } else {
            activity.sexTextView.setText("女");

        }
    }
}
