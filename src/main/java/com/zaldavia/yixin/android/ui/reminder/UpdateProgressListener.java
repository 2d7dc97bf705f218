/*
 * Drives UpdateAPKActivity's progress display. A value of 100 (done) or -1 (failed) finishes the
 * activity, and a failure during a forced update also exits the app; any other value updates the
 * bar and both labels.
 */
package com.zaldavia.yixin.android.ui.reminder;

import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.ApkUtil;

final class UpdateProgressListener implements ProgressListener {
    final UpdateAPKActivity activity;
    UpdateProgressListener(UpdateAPKActivity updateAPKActivity) {
        activity = updateAPKActivity;
    }

    @Override
    public void onProgress(int progress) {
        if (progress == 100 || progress == -1) {
            activity.finish();
            // 升级时做异常退出处理
            if (activity.isForce && progress == -1) {
                ApkUtil.exitApplication(AppContext.context);
            }
        } else {
            activity.prg.setProgress(progress);
            activity.pg_tv.setText(progress+"%");
            // The downloaded size is progress*fileSize/100 computed as a float, so 40% of 25 shows
            // "10.0M/25M".
            activity.fileSize_tv.setText((progress*activity.fileSize/100.0F)+"M/"+activity.fileSize+"M");
        }
    }
}
