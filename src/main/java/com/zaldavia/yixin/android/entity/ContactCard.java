package com.zaldavia.yixin.android.entity;

import android.graphics.Bitmap;

/**
 * uid defaults to 0 here, unlike the -1 default in the profile entities.
 */
public final class ContactCard {
    // 头像
    public Bitmap avatar;
    // 标题
    public String title;
    // 类型
    public int type;
    public String desc;
    // id
    public long uid;
    // 显示名
    public String name;

	// Members the callers read and write.
	public String department;
	public String hospital;
}
