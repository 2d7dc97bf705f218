/*
 * Runnable posted by TimeAndHealthDetailActivity.initView that decodes the image file named by the
 * activity's imgPath and puts it in mImageView. A null decode result, such as from an unreadable
 * path, leaves the view unchanged but still visible.
 */
package com.zaldavia.yixin.android.ui.health.healthpreserve;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * @ClassName: TimeAndHealthDetailImageLoader
 * @Package com.zaldavia.yixin.android.ui.health.healthpreserve
 */

final class TimeAndHealthDetailImageLoader implements Runnable {
    final TimeAndHealthDetailActivity activity;

    TimeAndHealthDetailImageLoader(
            TimeAndHealthDetailActivity timeAndHealthDetailActivity) {
        activity = timeAndHealthDetailActivity;
    }

    @Override
    public final void run() {
        Bitmap bitmap = BitmapFactory.decodeFile(activity.imgPath);
        if (bitmap != null) {
            activity.mImageView.setImageBitmap(bitmap);
        }
    }
}
