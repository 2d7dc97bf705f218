package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

/**
 * Fields as the callers read and write them.
 */
public class ImageRecord implements Serializable {

	public String description;
	public String highPressure;
	public String lowPressure;
	public String measureTime;
	public String path;
	public String pulse;
	public String thumbnail;
	public String title;
	public String url;
}
