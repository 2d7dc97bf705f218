/*
 * Holds one expert's full detail as Strings: personal fields, group and service fields, and
 * profile text. Because it implements Serializable, an instance can be put in an Intent extra or
 * Bundle to pass it between screens.
 */
package com.zaldavia.yixin.android.ui.alliance.model;

import java.io.Serializable;

/**
 * Every field is a String, which is itself Serializable, so the whole object serializes with no
 * extra handling.
 */
public final class ExpertDetail implements Serializable {
	private String uid;
	/**
	 * name, mobile, auth, piv, pav, dutyId, recollectionId, hospital, egName, egId, egGroupId,
	 * serviceName, kbDiscount, memberCount, goodAt and education have setters only, and no method
	 * in this class returns them.
	 */
	private String name;
	private String mobile;
	private String auth;
	private String piv;
	private String pav;

	private String dutyId;
	private String recollectionId;
	private String hospital;

	private String egName;
	private String egId;
	/**
	 * Counts and price are kept as Strings, so a price such as "30" must be parsed before
	 * arithmetic. A null value means its setter was never called.
	 */
	private String serviceNum;
	private String praiseCount;
	private String serveCount;
	private String price;

	private String serviceId;
	private String egGroupId;
	private String serviceName;
	private String kbDiscount;
	private String memberCount;


	/**
	 * goodAt, education and summary are free text, and of the three only summary has a getter.
	 */
	private String goodAt;
	private String education;
	private String summary;

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}

	public void setPiv(String piv) {
		this.piv = piv;
	}

	public void setPav(String pav) {
		this.pav = pav;
	}

	public void setDutyId(String dutyId) {
		this.dutyId = dutyId;
	}

	public void setRecollectionId(String recollectionId) {
		this.recollectionId = recollectionId;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}

	public String getUid() {
		return uid;
	}

	public void setEgName(String egName) {
		this.egName = egName;
	}

	public void setEgId(String egId) {
		this.egId = egId;
	}

	public String getServiceNum() {
		return serviceNum;
	}

	public void setServiceNum(String serviceNum) {
		this.serviceNum = serviceNum;
	}

	public String getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(String praiseCount) {
		this.praiseCount = praiseCount;
	}

	public String getServeCount() {
		return serveCount;
	}

	public void setServeCount(String serveCount) {
		this.serveCount = serveCount;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public void setEgGroupId(String egGroupId) {
		this.egGroupId = egGroupId;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public void setKbDiscount(String kbDiscount) {
		this.kbDiscount = kbDiscount;
	}

	public void setMemberCount(String memberCount) {
		this.memberCount = memberCount;
	}

	public void setGoodAt(String goodAt) {
		this.goodAt = goodAt;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

}
