package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

/**
 * Fields as the callers read and write them.
 */
public class HomeDocRecord implements Serializable {

	public static final int DEFAULT_STATE = 0;

	public String content;
	public String dateText;
	public String departmentCode;
	public int doctorAuth;
	public int doctorDuty;
	public long doctorId;
	public String doctorName;
	public String doctorPhone;
	public long doctorUid;
	public String fieldFour;
	public String fieldOne;
	public String fieldThree;
	public String fieldTwo;
	public String firstPhone;
	public int flag;
	public int jobState;
	public long patientUid;
	public long primaryUid;
	public String publishDate;
	public int readFlag;
	public int readState;
	public String recordId;
	public int recordType;
	public String secondPhone;
	public long secondaryUid;
	public String statusText;
	public String subtitle;
	public String summary;
	public String time;
	public String title;
	public long userId;
	public String userName;
	public String userPhone;
}
