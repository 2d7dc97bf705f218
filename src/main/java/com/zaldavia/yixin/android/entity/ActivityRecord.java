package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

/**
 * Fields as the callers read and write them.
 */
public class ActivityRecord implements Serializable {

	public long docId;
	public int doctorAuth;
	public int doctorDuty;
	public long doctorId;
	public String doctorName;
	public String doctorPhone;
	public int kind;
	public int kindCount;
	public int level;
	public String name;
	public long recordId;
	public int status;
	public String total;
	public long uid;
}
