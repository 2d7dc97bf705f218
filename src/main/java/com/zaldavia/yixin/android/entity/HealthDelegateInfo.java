package com.zaldavia.yixin.android.entity;

import java.io.Serializable;
import android.graphics.Bitmap;

/**
 * Fields as the callers read and write them.
 */
public class HealthDelegateInfo implements Serializable {

	public int age;
	public Bitmap avatar;
	public int avatarVersion;
	public int infoVersion;
	public String name;
	public String phone;
	public String realName;
	public String relationPosition;
	public String relationPriority;
	public String rpo;
	public int rpp;
	public int sex;
	public long uid;
	public int userType;
}
