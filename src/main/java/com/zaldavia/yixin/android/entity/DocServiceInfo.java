package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

/**
 * Fields as the callers read and write them.
 */
public class DocServiceInfo implements Serializable {

	public int auth;
	public String avatarUrl;
	public String clinic;
	public String clinicName;
	public String consultRecordId;
	public String departmentName;
	public long docId;
	public String docName;
	public int doctorKind;
	public String endTime;
	public String hospital;
	public int hospitalAvatarVersion;
	public String hospitalId;
	public int hospitalInfoVersion;
	public String hospitalName;
	public String hospitalPhone;
	public String info;
	public String mobile;
	public String name;
	public String orderId;
	public String photoLabel;
	public String positionName;
	public String serviceId;
	public int serviceState;
	public String sessionId;
	public String startTime;
	public int status;
	public String subtitle;
	public String title;
	public long uid;
	public String unionName;
	public long userId;
}
