package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

/**
 * Fields as the callers read and write them.
 */
public class OrganizationInfo implements Serializable {

	public String address;
	public String code;
	public String deviceName;
	public String deviceSn;
	public String deviceType;
	public String email;
	public boolean enabled;
	public String id;
	public String name;
	public String phone;
	public String protocolType;
	public String remark;
	public String vendorName;
}
