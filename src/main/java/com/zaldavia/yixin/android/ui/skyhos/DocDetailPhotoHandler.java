/*
 * Draws the viewed doctor's avatar once the activity allows drawing. It falls back to a bundled
 * resource image when the cached bytes are missing or can't be decoded.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.zaldavia.yixin.android.manager.PersonalInfoManager;

class DocDetailPhotoHandler extends Handler {
	final SkyDocDetailMainActivity activity;

	DocDetailPhotoHandler(SkyDocDetailMainActivity skydocdetailmainactivity) {
		super();
		activity = skydocdetailmainactivity;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Until mCanDrawPhoto is true, the message re-posts itself every 50 ms; removeMessages
			// first keeps at most one pending copy.
			if (!activity.mCanDrawPhoto) {
				removeMessages(1);
				sendEmptyMessageDelayed(1, 50);
			} else {
				try {
					PersonalInfoManager personInfo = PersonalInfoManager.getInstance();
					byte[] imageData = personInfo.getAvatarBytes(activity.docUid);
					boolean needDefPhoto = false;
					if (null != imageData) {
						Bitmap bm = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
						if (null != bm) {
							activity.setMyPhotoImage(bm);
						} else {
							needDefPhoto = true;
						}
					} else {
						needDefPhoto = true;
					}
					// Reached when getAvatarBytes returns null or decodeByteArray returns null for
					// the bytes.
					if (needDefPhoto) {
						Bitmap bm = BitmapFactory.decodeResource(activity.getResources(), 2130838434);
						activity.setMyPhotoImage(bm);
					}
				} catch (Exception e) {
				}
			}
			break;
		}
    }
}
