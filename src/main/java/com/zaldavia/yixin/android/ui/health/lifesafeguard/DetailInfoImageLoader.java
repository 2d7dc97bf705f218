/*
 * Decodes the file at the activity's imgPath and shows it in mImageView; when decoding returns
 * null, such as for a missing file, the view is left unchanged.
 */
package com.zaldavia.yixin.android.ui.health.lifesafeguard;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

final class DetailInfoImageLoader implements Runnable {
	final DetailInfoActivity activity;

	DetailInfoImageLoader(DetailInfoActivity detailinfo) {
		activity = detailinfo;
	}

	@Override
    public final void run() {
		Bitmap bmp = BitmapFactory.decodeFile(activity.imgPath);
		if (bmp != null){
			activity.mImageView.setImageBitmap(bmp);
		}
	}

}
