package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

/**
 * Fields as the callers read and write them.
 */
public class ActivityRecord implements Serializable {

	public int doctorAuth;
	public int doctorDuty;
	public String doctorPhone;
	public int kindCount;
	public String name;
	public long recordId;
	public int status;
	public String total;
}
