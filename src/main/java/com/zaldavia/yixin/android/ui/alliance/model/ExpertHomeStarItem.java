/*
 * Describes one highlighted expert on the home page: person fields, the expert team's name and id,
 * and number and count fields, all as Strings, plus an avatar Bitmap. Getters and setters are
 * declared in mixed order, but each one reads or writes the field it names.
 */
package com.zaldavia.yixin.android.ui.alliance.model;

import android.graphics.Bitmap;

public final class ExpertHomeStarItem {

        
	private String uid = null;
	private String name = null;
	/**手机号码*/
	private String mobile = null;
	/**认证*/
	private String auth = null;
	/**
	 * mobile, piv and pav have setters but no getters, so within this class only toString reads
	 * them back.
	 */
	private String piv = null;
	private String pav = null;
	
	private String dutyId = null;
	private String recollectionId = null;
	private String hospital = null;
	/**所属专家团队名称*/
	private String egName = null;
	/**专家团队id*/
	private String egId = null;
	/**
	 * num, serviceNum, praise and serve are text, so compare them as numbers only after parsing:
	 * as Strings, "9" is greater than "10".
	 */
	private String num = null;
	private String serviceNum = null;
	/**点赞数量*/
	private String praise = null;
	/**服务次数*/
	private String serve = null;
	
	/**
	 * Public and left out of toString. It stays null until a caller assigns the loaded image.
	 */
	public Bitmap avatar = null;
	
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

	public String getAuth() {
		return auth;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEgId() {
		return egId;
	}
	public void setAuth(String auth) {
		this.auth = auth;
	}

	public void setPiv(String piv) {
		this.piv = piv;
	}

	public String getRecollectionId() {
		return recollectionId;
	}

	public void setEgId(String egId) {
		this.egId = egId;
	}

	public void setPav(String pav) {
		this.pav = pav;
	}

	public String getHospital() {
		return hospital;
	}

	public String getEgName() {
		return egName;
	}

	public String getNum() {
		return num;
	}

	public void setRecollectionId(String recollectionId) {
		this.recollectionId = recollectionId;
	}
	public String getServiceNum() {
		return serviceNum;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}
	
	public String getPraise() {
		return praise;
	}

	public void setEgName(String egName) {
		this.egName = egName;
	}

	public String getServe() {
		return serve;
	}

	public void setNum(String num) {
		this.num = num;
	}
	
	public String getDutyId() {
		return dutyId;
	}

	public void setServiceNum(String serviceNum) {
		this.serviceNum = serviceNum;
	}

	public void setPraise(String praise) {
		this.praise = praise;
	}

	public void setServe(String serve) {
		this.serve = serve;
	}

	public void setDutyId(String dutyId) {
		this.dutyId = dutyId;
	}
	
	@Override
	public String toString() {
		// Log output is labelled UserExpertHomeStarItem with snake_case keys such as eg_id and
		// service_num, and unset fields print "null".
		return "UserExpertHomeStarItem [uid=" + uid + ", name=" + name + ", mobile=" + mobile + ", auth=" + auth + ", piv=" + piv + ", pav=" + pav +
				", duty_id=" + dutyId + ", recollection_id=" + recollectionId + ", hospital=" + hospital + ", eg_name=" + egName +
				", eg_id=" + egId	+ ", num=" + num + ", service_num=" + serviceNum + ", praise=" + praise + ", serve=" + serve
				 + "]";
	}
}
