/*
 * Decodes the file at the activity's imgPath and shows it in mImageView; when decoding returns
 * null, such as for an unreadable file, the image is left as it was.
 */
package com.zaldavia.yixin.android.ui.health.lifesafeguard;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

final class EmergencyKnowledgeImageLoader implements Runnable {
	final EmergencyKnowledgeDetailActivity activity;

	EmergencyKnowledgeImageLoader(EmergencyKnowledgeDetailActivity emergencyknowledgedetail) {
		activity = emergencyknowledgedetail;
	}

	@Override
    public final void run() {
		Bitmap bmp = BitmapFactory.decodeFile(activity.imgPath);
		if (bmp != null){
			activity.mImageView.setImageBitmap(bmp);
		}
	}

}
