/*
 * Holds one doctor's list entry as Strings plus an avatar Bitmap. ExpertDoctors groups these
 * entries into own, chief and other doctors.
 */
package com.zaldavia.yixin.android.ui.alliance.model;

import android.graphics.Bitmap;

public final class ExpertDocItem {
	/**用户id*/
	private String uid;
	/**姓名*/
	private String name;
	/**手机号码*/
	private String mobile;
	/**认证信息*/
	private String auth;
	/**
	 * Every id-like field here, such as recollectionId and dutyId, is kept as a String, so
	 * comparing it with a number requires parsing.
	 */
	private String recollectionId;
	/**性别*/
	private String sexId;
	private String hospital;
	private String dutyId;
	private String pav;
	private String piv;
	/**备注*/
	private String summary;
	
	/**
	 * Public and mutable with no accessor. It starts null and is assigned directly by whatever
	 * code loads the image.
	 */
	public Bitmap avatar;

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

	public String getMobile() {
		return mobile;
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

	public String getRecollectionId() {
		return recollectionId;
	}

	public void setRecollectionId(String skillId) {
		this.recollectionId = skillId;
	}
	
	public String getSexId() {
		return sexId;
	}

	public void setSexId(String sex) {
		this.sexId = sex;
	}

	public String getHospital() {
		return hospital;
	}

	public void setHospital(String position) {
		this.hospital = position;
	}

	public String getDutyId() {
		return dutyId;
	}

	public void setDutyId(String professional) {
		this.dutyId = professional;
	}
	
	public String getPav() {
		return pav;
	}

	public void setPav(String pav) {
		this.pav = pav;
	}

	public String getPiv() {
		return piv;
	}

	public void setPiv(String piv) {
		this.piv = piv;
	}

	/**
	 * summary has no getter, so within this class only toString reads it back.
	 */
	public void setSummary(String summary) {
		this.summary = summary;
	}

	@Override
	public String toString() {
		// Log output is labelled UserExpertDocItem with snake_case keys. The avatar is left out,
		// and any unset field prints as "null".
		return "UserExpertDocItem [uid=" + uid + ", name=" + name + ", mobile=" + mobile + ", auth=" + auth + ", recollection_id="
				+ recollectionId + ", sex_id=" + sexId + ", hospital=" + hospital + ", duty_id=" + dutyId + ", pav=" + pav + ", piv=" + piv + ", summary=" + summary
				+ "]";
	}
}
