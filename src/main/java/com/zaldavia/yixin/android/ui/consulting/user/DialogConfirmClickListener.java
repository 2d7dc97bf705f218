/*
 * Dialog confirm handler that trims the collected image ids, asks the engine to delete them when
 * the network is up, and then closes the activity.
 */
package com.zaldavia.yixin.android.ui.consulting.user;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.system.NetworkDetector;

final class DialogConfirmClickListener implements DialogInterface.OnClickListener {
    final UserConsultingActivity activity;

    DialogConfirmClickListener(UserConsultingActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        try {
            int start;
            String b = activity.buffer.toString();
            // Only a trailing comma is removed. For example, a buffer of "12,34," becomes "12,34"
            // and is copied into imageId. A buffer without a trailing comma leaves imageId as it
            // was.
            if (b.endsWith(",")) {
                // 去掉末尾的逗号分隔符
                start = b.lastIndexOf(",");
                activity.buffer.replace(start, b.length(), "");
                activity.imageId = activity.buffer.toString();
            }
            if (!TextUtils.isEmpty(activity.imageId)) {
                if (NetworkDetector.isNetworkAvailable()) {
                    AppContext.engine.newDelUserConsultDoctorImg(activity.imageId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs after the try block, so the activity closes even when trimming or the delete
        // request throws.
        activity.finish();
    }
}
