package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

/**
 * Fields as the callers read and write them.
 */
public class GroupServiceInfo implements Serializable {

	public String kbDiscount;
	public String memberCount;
	public String praiseCount;
	public String price;
	public String serveCount;
	public String serviceContent;
	public String serviceId;
	public String serviceName;
}
