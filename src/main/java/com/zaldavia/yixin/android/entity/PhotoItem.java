package com.zaldavia.yixin.android.entity;

import android.graphics.Bitmap;

/**
 * size is an int, so it holds at most 2147483647 bytes.
 */
public final class PhotoItem {
    // 文件名
    public String name;
    // 文件大小
    public int size;
    // 图片的宽度
    public int width;
    // 图片的高度
    public int height;
    // 图片路径
    public String path;
    // 用作展示的图片
    public Bitmap avatar;
    public long uid;
    // 选中
    public boolean selected = false;

	// Members the callers read and write.
	public int department;
	public String hospital;
	public String specialty;
	public int title;
}
