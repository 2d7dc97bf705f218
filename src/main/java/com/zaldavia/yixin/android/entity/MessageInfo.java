package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

/**
 * Fields as the callers read and write them.
 */
public class MessageInfo implements Serializable {

	public String addressDetail;
	public String avatar;
	public String content;
	public int count;
	public long createTime;
	public String extra;
	public String jobPlaceInfo;
	public int level;
	public String reason;
	public int state;
	public String thumbnail;
	public String title;
	public int type;
	public String url;
	public String userName;
	public int visibility;
}
