package com.zaldavia.yixin.android.entity;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Fields as the callers read and write them.
 */
public class DoctorInfo implements Serializable {

	public Bitmap avatar;
	public long uid;
}
