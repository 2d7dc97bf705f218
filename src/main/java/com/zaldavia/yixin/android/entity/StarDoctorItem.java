package com.zaldavia.yixin.android.entity;

import java.io.Serializable;
import android.graphics.Bitmap;

/**
 * Fields as the callers read and write them.
 */
public class StarDoctorItem implements Serializable {

	public String altLabel;
	public Bitmap avatar;
	public String extraLabel;
	public long itemId;
	public String name;
	public String subtitle;
	public String title;
}
