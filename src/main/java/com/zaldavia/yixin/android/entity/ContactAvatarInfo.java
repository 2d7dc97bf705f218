/*
 * Bundles what is needed to show a contact's avatar: the bitmap or its URL, name, uid, gender,
 * level, role and auth.
 */
package com.zaldavia.yixin.android.entity;

import android.graphics.Bitmap;

public final class ContactAvatarInfo {
	
	public Bitmap avatar;
	public String avatarUrl;
	public String name;
	public long uid;
	public int gender;
	public int level; // 等级
	public int role; // 角色
	public int auth; // 是否已认证
}
