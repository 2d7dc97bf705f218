package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

/**
 * Fields as the callers read and write them.
 */
public class HealthPlan implements Serializable {

	public String alert;
	public String content;
	public String createTime;
	public String cycle;
	public String days;
	public String description;
	public String duration;
	public long makeTime;
	public String name;
	public String notice;
	public String period;
	public String planAlert;
	public String planContent;
	public String planId;
	public String planPeriod;
	public String planResult;
	public int price;
	public String purpose;
	public String remark;
	public String result;
	public String serviceId;
	public int state;
	public int type;
	public int userAvatarVersion;
	public long userId;
	public int userInfoVersion;
	public String userName;
	public String userPhone;
}
