/*
 * Carries the profile of one member: contact details, display fields, doctor and personal
 * attributes, an avatar as raw bytes, and a dirty flag. Most of the earlier fields are private
 * behind accessors, while the fields declared last are public and many also have setters, so
 * callers may use either route. Identity is the mobile number, which both equals and hashCode use;
 * FavoriteItem replaces that identity with its own id.
 */
package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

public class MemberBase implements Serializable {
	private long lastSyncTime;
	private String mobile; // 用户电话
	private String nickName; // 用户昵称
	private String remark;
	private int role;
	/**
	 * Public, unlike its neighbours, and has no accessors in this class.
	 */
	public int gender;
	private int flag; // 标志
	private String email; // 邮箱
	/**
	 * Held by reference: setAvatar stores the caller's array and getAvatar returns that same
	 * array, so edits to it change this member's avatar.
	 */
	private byte[] avatar = null; //头像数据
	private int docType; //成员类型
	private String sortKey;
	/**
	 * Starts false and is reset by clearDirty.
	 */
	private boolean dirty = false;
	private int docLevel; //专家等级
	private String signature; // 个人经历
	private String birthday; //生日
	private int age; // 年龄
	private String address; // 地址
	private int education; // 学历
	private String company; // 公司
	private String position; // 职务
	private String hobby; // 个人爱好
	private int weight; // 体重
	private int vipLevel; // VIP等级

	public final byte[] getAvatar() {
		return avatar;
	}
	
	public final void setAvatar(byte[] avatar) {
		this.avatar = avatar;
	}

	public final String getMobile() {
		return mobile;
	}

	public final void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public final String getNickName() {
		return nickName;
	}

	public final void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public final long getLastSyncTime() {
		return lastSyncTime;
	}

	public final void setLastSyncTime(long lastSyncTime) {
		this.lastSyncTime = lastSyncTime;
	}

	public final String getEmail() {
		return email;
	}

	/**
	 * role has a setter here but no getter, as do flag, docLevel and birthday, so these values can
	 * be set but not read through this class.
	 */
	public final void setRole(int role) {
		this.role = role;
	}

	public final void setEmail(String email) {
		this.email = email;
	}

	public final String getRemark() {
		return remark;
	}

	public final void setFlag(int flag) {
		this.flag = flag;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final String getSortKey() {
		return sortKey;
	}
	
	public final void setDocType(int docType) {
		this.docType = docType;
	}

	public final void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}

	public final void setDocLevel(int docLevel) {
		this.docLevel = docLevel;
	}

	public final int getDocType() {
		return docType;
	}

	public final void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	
	public final String getSignature() {
		return signature;
	}

	public final void setSignature(String signature) {
		this.signature = signature;
	}

	public final void clearDirty() {
		dirty = false;
	}

	/**
	 * Two members are equal when their mobile strings are equal, whatever the other fields hold;
	 * for example, members with mobile "100" and different nicknames are equal.
	 */
	@Override
	public boolean equals(Object o) {
		if(o instanceof MemberBase) {
			return ((MemberBase)o).mobile.equals(this.mobile);
		} else return false;
	}

	@Override
	public int hashCode() {
		// Kept in step with equals: equal mobiles give equal hashes, and a null mobile hashes to
		// 0.
		return mobile == null ? 0 : mobile.hashCode();
	}

	public final int getAge() {
		return age;
	}

	public final void setAge(int age) {
		this.age = age;
	}

	public final String getAddress() {
		return address;
	}

	public final void setAddress(String address) {
		this.address = address;
	}

	public final int getEducation() {
		return education;
	}

	public final void setEducation(int education) {
		this.education = education;
	}

	/**
	 * Unlike most accessors here, the company, position and weight accessors are not final, so
	 * subclasses may override them.
	 */
	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public final String getHobby() {
		return hobby;
	}

	public final void setHobby(String hobby) {
		this.hobby = hobby;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public final int getVipLevel() {
		return vipLevel;
	}

	public final void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}
	

	// Members the callers read and write.
	public String userId;
	/**
	 * Public fields that callers read and write directly. userId has only a getter, ute has no
	 * accessor, and the others have setters only.
	 */
	public int auth;
	public String buyerIntent;
	public String groupName;
	public String id;
	public String livePlace;
	public int pav;
	public String payTime;
	public int piv;
	public String price;
	public String serviceName;
	public int sexId;
	public int state;
	public long uid;
	public int ute;

	public final String getUserId() {
		return userId;
	}

	public final void setAuth(int auth) {
		this.auth = auth;
	}

	public final void setBuyerIntent(String buyerIntent) {
		this.buyerIntent = buyerIntent;
	}

	public final void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final void setLivePlace(String livePlace) {
		this.livePlace = livePlace;
	}

	public final void setPav(int pav) {
		this.pav = pav;
	}

	public final void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public final void setPiv(int piv) {
		this.piv = piv;
	}

	public final void setPrice(String price) {
		this.price = price;
	}

	public final void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public final void setSexId(int sexId) {
		this.sexId = sexId;
	}

	public final void setState(int state) {
		this.state = state;
	}

	public final void setUid(long uid) {
		this.uid = uid;
	}
}
