package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

/**
 * Fields as the callers read and write them.
 */
public class HomeDocRecord implements Serializable {

	public static final int DEFAULT_STATE = 0;

	public String content;
	public String departmentCode;
	public int doctorAuth;
	public int doctorDuty;
	public String doctorName;
	public String doctorPhone;
	public long doctorUid;
	public String fieldFour;
	public String fieldOne;
	public String fieldThree;
	public String fieldTwo;
	public int jobState;
	public long patientUid;
	public int readFlag;
	public String recordId;
	public String statusText;
	public String time;
	public String userName;
	public String userPhone;
}
