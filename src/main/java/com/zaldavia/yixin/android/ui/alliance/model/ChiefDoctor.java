/*
 * Plain data holder for a group's chief doctor, with every field kept as a String. EgGroupDetail
 * nests one and prints it through its own toString.
 */
package com.zaldavia.yixin.android.ui.alliance.model;

public final class ChiefDoctor {

	/**
	 * mobile, piv and pav have setters but no getters, so within this class only toString reads
	 * them back.
	 */
	private String uid;
	private String name;
	private String mobile;
	private String auth; 
	private String piv;
	private String pav;
	private String hospital;
	private String recollectionId;
	
	private String dutyId;
	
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
	public String getHospital() {
		return hospital;
	}
	
	public void setAuth(String auth) {
		this.auth = auth;
	}
	public String getRecollectionId() {
		return recollectionId;
	}
	public void setPiv(String piv) {
		this.piv = piv;
	}
	public String getDutyId() {
		return dutyId;
	}
	public void setPav(String pav) {
		this.pav = pav;
	}
	public void setHospital(String hospital) {
		this.hospital = hospital;
	}
	public void setRecollectionId(String recollectionId) {
		this.recollectionId = recollectionId;
	}
	public void setDutyId(String dutyId) {
		this.dutyId = dutyId;
	}
	@Override
	public String toString() {
		// Log output is labelled UserExpertDetailChiefDoctor and uses snake_case keys. Unset
		// fields print as "null", for example uid=null.
		return "UserExpertDetailChiefDoctor [uid=" + uid + ", name=" + name
				+ ", mobile=" + mobile + ", auth=" + auth
				+ ", piv=" + piv + ", pav=" + pav + ", hospital="
				+ hospital + ", recollection_id=" + recollectionId
				+ ", duty_id=" + dutyId + "]";
	} 
	
}
