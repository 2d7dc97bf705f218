package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

/**
 * Fields as the callers read and write them.
 */
public class ExpertService implements Serializable {

	public int status;
	public int state;
	public int auth;
	public String avatarName;
	public String department;
	public String description;
	public String doctorName;
	public long doctorUid;
	public String dutyName;
	public String egId;
	public String egName;
	public String firstTag;
	public String groupServerId;
	public String headerImageRes;
	public String hospital;
	public String hospitalCode;
	public String hospitalName;
	public int id;
	public String jobTitle;
	public int kCoinDiscount;
	public int kbDiscount;
	public int memberCount;
	public String mobile;
	public String name;
	public long ownerId;
	public int pav;
	public int piv;
	public int praiseCount;
	public String price;
	public String recollectionName;
	public String secondTag;
	public int serveCount;
	public String serviceContent;
	public int serviceCount;
	public String serviceId;
	public String serviceName;
	public int sexId;
	public String teamName;
	public long uid;

	public final int getStatus() {
		return status;
	}

	public final void setState(int state) {
		this.state = state;
	}
}
