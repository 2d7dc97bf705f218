package com.zaldavia.yixin.android.entity;

import java.io.Serializable;
import android.graphics.Bitmap;

/**
 * Fields as the callers read and write them.
 */
public class EventDetail implements Serializable {

	public String content;
	public String endTime;
	public String location;
	public String organizer;
	public String rate;
	public String startTime;
	public String title;
	public String total;
	public String value;
	public int auth;
	public String createDate;
	public int dutyId;
	public String egDesc;
	public String egName;
	public String egNum;
	public String gid;
	public String hospital;
	public String mobile;
	public String name;
	public int pav;
	public int piv;
	public String praiseCount;
	public int recollectionId;
	public String serveCount;
	public String serviceNum;
	public int sexId;
	public String status;
	public String summary;
	public long uid;
	public int age;
	public Bitmap avatar;
	public String city;
	public String email;
	public String gender;
	public String hobby;
	public String job;
	public int level;
	public String phone;
	public String school;
	public long timestamp;
	public int addService;
	public int egOwn;
	public String groupAmount;
	public int privilegeId;
	public String rn;
	public int serviceTotal;

	public final String getContent() {
		return content;
	}

	public final String getEndTime() {
		return endTime;
	}

	public final String getLocation() {
		return location;
	}

	public final String getOrganizer() {
		return organizer;
	}

	public final String getRate() {
		return rate;
	}

	public final String getStartTime() {
		return startTime;
	}

	public final String getTitle() {
		return title;
	}

	public final String getTotal() {
		return total;
	}

	public final String getValue() {
		return value;
	}

	public final void setAuth(int auth) {
		this.auth = auth;
	}

	public final void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public final void setDutyId(int dutyId) {
		this.dutyId = dutyId;
	}

	public final void setEgDesc(String egDesc) {
		this.egDesc = egDesc;
	}

	// The group detail (306008) is also read by the join dialog as job, hobby, email, school, phone, timestamp
	// and city (group name, initiator, members, served, services, uid, hospital), as DocExpertGroupDetailsActivity read it.
	public final void setEgName(String egName) {
		this.egName = this.job = egName;
	}

	public final void setEgNum(String egNum) {
		this.egNum = this.email = egNum;
	}

	public final void setGid(String gid) {
		this.gid = gid;
	}

	public final void setHospital(String hospital) {
		this.hospital = this.city = hospital;
	}

	public final void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public final void setName(String name) {
		this.name = this.hobby = name;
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

	public final void setRecollectionId(int recollectionId) {
		this.recollectionId = recollectionId;
	}

	public final void setServeCount(String serveCount) {
		this.serveCount = this.school = serveCount;
	}

	public final void setServiceNum(String serviceNum) {
		this.serviceNum = this.phone = serviceNum;
	}

	public final void setSexId(int sexId) {
		this.sexId = sexId;
	}

	public final void setStatus(String status) {
		this.status = status;
	}

	public final void setSummary(String summary) {
		this.summary = summary;
	}

	public final void setUid(long uid) {
		this.uid = this.timestamp = uid;
	}

	public final int getAge() {
		return age;
	}

	public final Bitmap getAvatar() {
		return avatar;
	}

	public final String getCity() {
		return city;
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

	public final String getSchool() {
		return school;
	}

	public final long getTimestamp() {
		return timestamp;
	}

	public final void setAddService(int addService) {
		this.addService = addService;
	}

	public final void setAvatar(Bitmap avatar) {
		this.avatar = avatar;
	}

	/** The group detail sends the title under "duty", the lists under "duty_id". */
	public final void setDuty(int duty) {
		this.dutyId = duty;
	}

	public final void setEgOwn(int egOwn) {
		this.egOwn = egOwn;
	}

	public final void setGroupAmount(String groupAmount) {
		this.groupAmount = groupAmount;
	}

	public final void setPrivilegeId(int privilegeId) {
		this.privilegeId = privilegeId;
	}

	/** The group detail sends the department under "recollection", the lists under "recollection_id". */
	public final void setRecollection(int recollection) {
		this.recollectionId = recollection;
	}

	public final void setRn(String rn) {
		this.rn = rn;
	}

	public final void setServiceTotal(int serviceTotal) {
		this.serviceTotal = serviceTotal;
	}
}
