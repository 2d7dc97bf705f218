/*
 * Runnable that decodes the image file at the organ detail activity's imgPath and shows it in
 * mImageView. When decodeFile returns null, for example for a missing or unreadable file, the view
 * keeps its current drawable.
 */
package com.zaldavia.yixin.android.ui.health.healthpreserve;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * @ClassName: OrganAndHealthImageLoader
 * @Package com.zaldavia.yixin.android.ui.health.healthpreserve
 */

final class OrganAndHealthImageLoader implements Runnable {
    final OrganAndHealthDetailActivity activity;

    OrganAndHealthImageLoader(OrganAndHealthDetailActivity organAndHealthDetailActivity) {
        activity = organAndHealthDetailActivity;
    }

    @Override
    public final void run() {
        Bitmap bitmap = BitmapFactory.decodeFile(activity.imgPath);
        if (bitmap != null) {
            activity.mImageView.setImageBitmap(bitmap);
        }
    }
}
