package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

/**
 * 用户信息
 */
public final class ExpertGroupProfile implements Serializable
{

	/**
	 * userId starts at 0 and every string field starts null until set.
	 */
	private long userId = 0;

	private String nickname = null;

	private String avatar = null;

	private String signature = null;

	private String city = null;

	private String province = null;
	
	/**
	 * region and remark can only be written. This class has no getter for either.
	 */
	private String region = null;
	
	private String remark = null;

	/**
	 * Nothing is done here. The field initializers supply all the defaults.
	 */
	public ExpertGroupProfile()
	{

	}

	/**
	 * @return the userId
	 */
	public final long getUserId()
	{
		return userId;
	}

	/**
	 * @param userId
	 *            the userId to set
	 */
	public final void setUserId(long userId)
	{
		// Any long is stored as given, including 0 and negative values.
		this.userId = userId;
	}

	/**
	 * @return the nickname
	 */
	public final String getNickname()
	{
		return nickname;
	}

	/**
	 * @param nickname
	 *            the nickname to set
	 */
	public final void setNickname(String nickname)
	{
		this.nickname = nickname;
	}

	
	/**
	 * @return the avatar
	 */
	public final String getAvatar()
	{
		return avatar;
	}

	/**
	 * @param avatar the avatar to set
	 */
	public final void setAvatar(String avatar)
	{
		this.avatar = avatar;
	}

	/**
	 * @return the signature
	 */
	public final String getSignature()
	{
		return signature;
	}

	/**
	 * @param signature
	 *            the signature to set
	 */
	public final void setSignature(String signature)
	{
		this.signature = signature;
	}

	/**
	 * @return the city
	 */
	public final String getCity()
	{
		return city;
	}

	/**
	 * @param city
	 *            the city to set
	 */
	public final void setCity(String city)
	{
		this.city = city;
	}

	/**
	 * @return the province
	 */
	public final String getProvince()
	{
		return province;
	}

	/**
	 * @param province
	 *            the province to set
	 */
	public final void setProvince(String province)
	{
		this.province = province;
	}
	
	
	
	/**
	 * @param region the region to set
	 */
	public final void setRegion(String region)
	{
		this.region = region;
	}

	/**
	 * @param remark the remark to set
	 */
	public final void setRemark(String remark)
	{
		this.remark = remark;
	}

	// Members the callers read and write. A group's name, id, member count and deals are read back as
	// nickname, userId, avatar and signature (ExpertGroupAdapter, DocJoinExpertGroupDialogActivity).
	public String createDate;
	public String egDesc;
	public String egName;
	public String egNum;
	public long gid;
	public String praiseCount;
	public String serveCount;
	public String serviceNum;

	public final void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public final void setEgDesc(String egDesc) {
		this.egDesc = egDesc;
	}

	public final void setEgName(String egName) {
		this.nickname = egName;
	}

	public final void setEgNum(String egNum) {
		this.avatar = egNum;
	}

	public final void setGid(long gid) {
		this.userId = gid;
	}

	public final void setPraiseCount(String praiseCount) {
		this.praiseCount = praiseCount;
	}

	public final void setServeCount(String serveCount) {
		this.signature = serveCount;
	}

	public final void setServiceNum(String serviceNum) {
		this.serviceNum = serviceNum;
	}
}
