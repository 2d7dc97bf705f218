/*
 * Holds an expert group's detail as Strings: group fields such as name, description, counts and
 * numbers, a second set of person fields (uid, name, mobile, auth, piv, pav) with groupAmount, and
 * an optional nested ChiefDoctor. Setters fill it, while getters expose only the description,
 * name, counts, numbers and chief doctor.
 */
package com.zaldavia.yixin.android.ui.alliance.model;

public final class EgGroupDetail {
	private String rn;
	private String duty;
	private String recollection;
	private String hospital;
	private String egDesc;
	private String egName;
	/**
	 * Counts such as serveCount and praiseCount are Strings, so a value like "12" must be parsed
	 * before any arithmetic.
	 */
	private String serveCount;
	private String praiseCount;
	private String serviceNum;
	private String egNum;

	/**
	 * These person fields, together with rn, duty, recollection, hospital and groupAmount, have
	 * setters but no getters, so this class reads them back only in toString.
	 */
	private String uid;
	private String name;
	private String mobile;
	private String auth;
	private String piv;
	private String pav;
	private String groupAmount;

	/**
	 * Stays null unless setChiefDoctor is called, so callers of getChiefDoctor must handle null.
	 */
	private ChiefDoctor chiefDoctor = null;
	
	public ChiefDoctor getChiefDoctor() {
		return chiefDoctor;
	}

	public void setChiefDoctor(ChiefDoctor chiefDoctor) {
		this.chiefDoctor = chiefDoctor;
	}

	public void setRn(String rn) {
		this.rn = rn;
	}

	public void setDuty(String duty) {
		this.duty = duty;
	}

	public String getEgDesc() {
		return egDesc;
	}

	public void setRecollection(String recollection) {
		this.recollection = recollection;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}

	public String getEgName() {
		return egName;
	}

	public void setEgDesc(String egDesc) {
		this.egDesc = egDesc;
	}

	public String getServeCount() {
		return serveCount;
	}

	public void setEgName(String egName) {
		this.egName = egName;
	}

	public String getPraiseCount() {
		return praiseCount;
	}

	public void setServeCount(String serveCount) {
		this.serveCount = serveCount;
	}

	public String getServiceNum() {
		return serviceNum;
	}

	public void setPraiseCount(String praiseCount) {
		this.praiseCount = praiseCount;
	}

	public String getEgNum() {
		return egNum;
	}

	public void setServiceNum(String serviceNum) {
		this.serviceNum = serviceNum;
	}

	public void setEgNum(String egNum) {
		this.egNum = egNum;
	}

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

	public void setGroupAmount(String groupAmount) {
		this.groupAmount = groupAmount;
	}

	@Override
	public String toString() {
		// Concatenation calls ChiefDoctor.toString for the nested value, or writes "null" when
		// none is set, giving ", chief_doctor=null]".
		return "EgGetGroupDetail [rn=" + rn + ", duty=" + duty + ", recollection=" + recollection + ", hospital="
				+ hospital + ", eg_desc=" + egDesc + ", eg_name=" + egName + ", serve_count=" + serveCount
				+ ", praise_count=" + praiseCount + ", service_num=" + serviceNum + ", eg_num=" + egNum + ", uid="
				+ uid + ", name=" + name + ", mobile=" + mobile + ", auth=" + auth + ", piv=" + piv
				+ ", pav=" + pav + ", group_amount=" + groupAmount + ", chief_doctor=" + chiefDoctor + "]";
	}
}
