package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

/**
 * Fields as the callers read and write them.
 */
public class HomeDocServiceRecord implements Serializable {

	public String content;
	public String remark;
	public String serviceId;
	public String summary;
	public String title;
}
