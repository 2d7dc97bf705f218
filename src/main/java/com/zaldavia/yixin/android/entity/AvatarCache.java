package com.zaldavia.yixin.android.entity;

import android.graphics.Bitmap;

/**
 * Holds uid, groupId and a decoded avatar Bitmap, with no behaviour.
 */
public final class AvatarCache {
	
	public long uid;
	public long groupId;
	public Bitmap avatar;
	

	// Members the callers read and write.
}
