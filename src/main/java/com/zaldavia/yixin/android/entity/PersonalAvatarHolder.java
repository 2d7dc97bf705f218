/*
 * Plain holder pairing a PersonalBaseInfo with a Bitmap avatar, its width and height, and a
 * timestamp.
 */
package com.zaldavia.yixin.android.entity;

import android.graphics.Bitmap;

public final class PersonalAvatarHolder {

	public long timestamp;
	public int width;
	public int height;
	public PersonalBaseInfo personInfo;
	public Bitmap avatar;

}
