package com.zaldavia.yixin.android.entity;

import java.io.Serializable;
import android.graphics.Bitmap;

/**
 * Fields as the callers read and write them.
 */
public class UserProfile implements Serializable {

	public int age;
	public Bitmap avatar;
	public String city;
	public String company;
	public String email;
	public String gender;
	public String hobby;
	public String job;
	public int level;
	public String name;
	public String phone;
	public int priority;
	public String remark;
	public String school;
	public int state;
	public long timestamp;
	public int visibility;
	public String website;
	public int addService;
	public int auth;
	public int duty;
	public String egDesc;
	public String egName;
	public String egNum;
	public int egOwn;
	public String groupAmount;
	public String hospital;
	public String mobile;
	public int pav;
	public int piv;
	public String praiseCount;
	public int privilegeId;
	public int recollection;
	public String rn;
	public String serveCount;
	public String serviceNum;
	public int serviceTotal;
	public String status;
	public long uid;

	public final int getAge() {
		return age;
	}

	public final Bitmap getAvatar() {
		return avatar;
	}

	public final String getCity() {
		return city;
	}

	public final String getCompany() {
		return company;
	}

	public final String getEmail() {
		return email;
	}

	public final String getGender() {
		return gender;
	}

	public final String getHobby() {
		return hobby;
	}

	public final String getJob() {
		return job;
	}

	public final int getLevel() {
		return level;
	}

	public final String getName() {
		return name;
	}

	public final String getPhone() {
		return phone;
	}

	public final int getPriority() {
		return priority;
	}

	public final String getRemark() {
		return remark;
	}

	public final String getSchool() {
		return school;
	}

	public final int getState() {
		return state;
	}

	public final long getTimestamp() {
		return timestamp;
	}

	public final int getVisibility() {
		return visibility;
	}

	public final String getWebsite() {
		return website;
	}

	public final void setAddService(int addService) {
		this.addService = addService;
	}

	public final void setAuth(int auth) {
		this.auth = auth;
	}

	public final void setAvatar(Bitmap avatar) {
		this.avatar = avatar;
	}

	public final void setDuty(int duty) {
		this.duty = duty;
	}

	public final void setEgDesc(String egDesc) {
		this.egDesc = egDesc;
	}

	public final void setEgName(String egName) {
		this.egName = egName;
	}

	public final void setEgNum(String egNum) {
		this.egNum = egNum;
	}

	public final void setEgOwn(int egOwn) {
		this.egOwn = egOwn;
	}

	public final void setGroupAmount(String groupAmount) {
		this.groupAmount = groupAmount;
	}

	public final void setHospital(String hospital) {
		this.hospital = hospital;
	}

	public final void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setPav(int pav) {
		this.pav = pav;
	}

	public final void setPiv(int piv) {
		this.piv = piv;
	}

	public final void setPraiseCount(String praiseCount) {
		this.praiseCount = praiseCount;
	}

	public final void setPrivilegeId(int privilegeId) {
		this.privilegeId = privilegeId;
	}

	public final void setRecollection(int recollection) {
		this.recollection = recollection;
	}

	public final void setRn(String rn) {
		this.rn = rn;
	}

	public final void setServeCount(String serveCount) {
		this.serveCount = serveCount;
	}

	public final void setServiceNum(String serviceNum) {
		this.serviceNum = serviceNum;
	}

	public final void setServiceTotal(int serviceTotal) {
		this.serviceTotal = serviceTotal;
	}

	public final void setStatus(String status) {
		this.status = status;
	}

	public final void setUid(long uid) {
		this.uid = uid;
	}
}
