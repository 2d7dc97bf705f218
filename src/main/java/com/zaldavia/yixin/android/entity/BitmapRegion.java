package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

/**
 * Fields as the callers read and write them.
 */
public class BitmapRegion implements Serializable {

	public float height;
	public float width;
	public float x;
	public float y;
}
