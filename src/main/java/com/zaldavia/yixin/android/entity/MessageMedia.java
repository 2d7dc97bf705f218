package com.zaldavia.yixin.android.entity;

import android.graphics.Bitmap;

/**
 * Plain holder. image is a decoded Bitmap kept alive while this object is referenced.
 */
public final class MessageMedia {
	
	public long uid;
	public int type;
	public String name;
	public int count;
	public String url;
	public String content; // 文本内容
	public Bitmap image; // 图标（封面）
	public String path;
	

	// Members the callers read and write.
	public String department;
}
