package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

/**
 * Fields as the callers read and write them.
 */
public class CrowdfundingItem implements Serializable {

	public String alert;
	public int auth;
	public String content;
	public String createTime;
	public String department;
	public int doctorKind;
	public String durationDays;
	public String endTime;
	public long hospitalId;
	public String hospitalName;
	public String itemId;
	public String mobile;
	public String name;
	public String photoLabel;
	public String planId;
	public String result;
	public String startTime;
	public String time;
	public int type;
	public long uid;
	public long userId;
}
