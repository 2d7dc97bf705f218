/*
 * Describes one service shown on the expert home page. It holds person fields (uid, name, mobile,
 * auth, piv, pav, dutyId, recollectionId, hospital, live province and place), the service's id,
 * name, price and counts, and its team's id and name, all as Strings, plus an avatar Bitmap.
 */
package com.zaldavia.yixin.android.ui.alliance.model;

import android.graphics.Bitmap;

public final class ExpertHomeServerItem {

	/**
	 * Every String field is initialised to null explicitly, matching the default, so an unset
	 * field reads back as null.
	 */
	private String dutyId = null;
	
	private String uid = null;
	private String name = null;
	
	/**
	 * mobile, piv, pav, liveProvinceId, livePlace and egGroupId have setters but no getters, so
	 * within this class only toString reads them back.
	 */
	private String mobile = null;
	private String auth = null;
	private String piv = null;
	private String pav = null;

	private String recollectionId = null;
	private String hospital = null;
	private String liveProvinceId = null;
	private String livePlace = null;
	/**服务id*/
	private String serviceId = null;
	private String egGroupId = null;	//服务所在的专家团队
	/**服务名称*/
	private String serviceName = null;
	/**价格*/
	private String price = null;
	/**点赞次数*/
	private String praiseCount = null;
	/**被服务次数*/
	private String serviceCount = null;
	/**团队名称*/
	private String egName = null;
	
	/**
	 * Public and left out of toString. It stays null until a caller assigns the loaded image
	 * directly.
	 */
	public Bitmap avatar = null;
	
	public String getDutyId() {
		return dutyId;
	}

	public void setDutyId(String dutyId) {
		this.dutyId = dutyId;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAuth() {
		return auth;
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

	public String getRecollectionId() {
		return recollectionId;
	}

	public void setRecollectionId(String recollectionId) {
		this.recollectionId = recollectionId;
	}

	public String getHospital() {
		return hospital;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}

	public String getServiceId() {
		return serviceId;
	}
	public void setLiveProvinceId(String provinceId) {
		this.liveProvinceId = provinceId;
	}

	public String getServiceName() {
		return serviceName;
	}

	/**
	 * price, praiseCount and serviceCount are text, so parse them before sorting or adding: as
	 * Strings, "9" sorts after "10".
	 */
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(String praiseCount) {
		this.praiseCount = praiseCount;
	}

	public String getServiceCount() {
		return serviceCount;
	}
	
	public void setLivePlace(String livePlace) {
		this.livePlace = livePlace;
	}
	
	public String getEgName() {
		return egName;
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

	public void setServiceCount(String serviceCount) {
		this.serviceCount = serviceCount;
	}
	
	public void setEgName(String egName) {
		this.egName = egName;
	}
	
	@Override
	public String toString() {
		// Log output is labelled UserExpertHomeServerItem with snake_case keys such as service_id
		// and eg_group_id, and unset fields print "null".
		return "UserExpertHomeServerItem [uid=" + uid + ", name=" + name + ", mobile=" + mobile + ", auth=" + auth + ", piv=" + piv +
				", pav=" + pav + ", duty_id=" + dutyId + ", recollection_id=" + recollectionId
				+ ", hospital=" + hospital + ", live_province_id=" + liveProvinceId + ", live_place=" + livePlace + ", service_id="
				+ serviceId + ", eg_group_id=" + egGroupId + ", service_name=" + serviceName + ", price=" + price + ", praise_count="
				+ praiseCount + ", service_count=" + serviceCount + ", eg_name=" + egName + "]";
	}
}
