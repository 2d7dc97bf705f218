/*
 * Opens the large picture view for the first image slot. It passes whatever KeyValuePair is stored
 * as that view's tag, including null.
 */
package com.zaldavia.yixin.android.ui.consulting.user;

import android.view.View;

import com.zaldavia.yixin.android.entity.KeyValuePair;

final class Image1ClickListener implements View.OnClickListener {
    final UserConsultingActivity activity;

    Image1ClickListener(UserConsultingActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        KeyValuePair bmpPair = (KeyValuePair) activity.imageView1.getTag();
        activity.enterBigPicViewActivity(bmpPair);
    }
}
