package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

/**
 * Fields as the callers read and write them.
 */
public class ServiceItem implements Serializable {

	public String createDate;
	public String egGroupId;
	public String egName;
	public int egOwn;
	public int kbDiscount;
	public int praiseCount;
	public double price;
	public int serveCount;
	public String serviceContent;
	public int serviceId;
	public String serviceName;
	public int state;
	public String userName;

	public final void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public final void setEgGroupId(String egGroupId) {
		this.egGroupId = egGroupId;
	}

	public final void setEgName(String egName) {
		this.egName = egName;
	}

	public final void setEgOwn(int egOwn) {
		this.egOwn = egOwn;
	}

	public final void setKbDiscount(int kbDiscount) {
		this.kbDiscount = kbDiscount;
	}

	public final void setPraiseCount(int praiseCount) {
		this.praiseCount = praiseCount;
	}

	public final void setPrice(double price) {
		this.price = price;
	}

	public final void setServeCount(int serveCount) {
		this.serveCount = serveCount;
	}

	public final void setServiceContent(String serviceContent) {
		this.serviceContent = serviceContent;
	}

	public final void setServiceId(int serviceId) {
		this.serviceId = serviceId;
	}

	public final void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public final void setState(int state) {
		this.state = state;
	}

	public final void setUserName(String userName) {
		this.userName = userName;
	}
}
