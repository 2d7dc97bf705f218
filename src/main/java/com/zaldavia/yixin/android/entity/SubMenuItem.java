package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

/**
 * Fields as the callers read and write them.
 */
public class SubMenuItem implements Serializable {

	public static final int TYPE_NONE = 0;

	public static final int TYPE_TEXT = 1;

	public static final int TYPE_IMAGE = 2;

	public String assess;
	public String assistantAssess;
	public String companyName;
	public String content;
	public int count;
	public String description;
	public int doctorAuth;
	public long doctorId;
	public String doctorName;
	public String doctorPhone;
	public String id;
	public String label;
	public String meetDate;
	public String meetId;
	public long primaryUid;
	public String publishDate;
	public String recordId;
	public long secondaryUid;
	public String subtitle;
	public String time;
	public String title;
	public int type;
	public long uid;
	public String url;
	public long userId;
	public String userName;
	public String userPhone;
}
