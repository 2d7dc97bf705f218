/*
 * Callbacks a chat list row implements: binding a message, plus notices of a talk id change, a
 * ready bitmap and a loaded sender photo.
 */
package com.zaldavia.yixin.android.ui.skyhos.talkex;

import android.graphics.Bitmap;

import com.zaldavia.yixin.android.entity.BaseTalkMsg;

public interface TalkItemCallback {

	void bindMessage(BaseTalkMsg talkMsg, boolean fromSelf);

	void onTalkIdChanged(String voiceTalkId);

	void onBitmapReady(String msgSerialNum, Bitmap bitmap);
	
	void onPhotoLoaded(long uid, int defaultResId, int modifyFlag, Bitmap photo, int sex);
}
