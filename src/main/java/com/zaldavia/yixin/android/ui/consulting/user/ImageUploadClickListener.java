/*
 * Decides whether another image may be added. A null tag marks an empty slot. If any of the three
 * slots is empty, the picture source dialog is shown; otherwise a toast reports the image limit.
 */
package com.zaldavia.yixin.android.ui.consulting.user;

import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.utility.CommonUtils;

final class ImageUploadClickListener implements View.OnClickListener {
    final UserConsultingActivity activity;

    ImageUploadClickListener(UserConsultingActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        if (activity.imageView1.getTag() == null || activity.imageView2.getTag() == null || activity.imageView3.getTag() == null) {
            activity.showAlertDialog1();
        } else {
            CommonUtils.showGlobalToast(activity.getString(R.string.consult_image_limit));
        }
    }
}
