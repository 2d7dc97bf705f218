package com.zaldavia.yixin.android.entity;

import android.graphics.Bitmap;

/**
 * Plain holder. thumb is a decoded Bitmap that stays in memory while this object is referenced.
 */
public final class ChatImage {
	
	public long msgId;
	public long time;
	public int type;
	public int status;
	public Bitmap thumb;
	

	// Members the callers read and write.
}
