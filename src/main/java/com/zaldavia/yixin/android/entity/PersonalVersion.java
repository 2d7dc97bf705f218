/*
 * Records a user's profile and avatar version numbers on the client and server sides, plus the
 * last sync time. PersonalBaseInfoCreator fills the five version ints from a Parcel and leaves uid
 * and lastSycTime at their starting values.
 */
package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

/**
 * 个人资料的版本信息
 */
public final class PersonalVersion implements Serializable {
	
	/**
	 * 用户Uid
	 */
	public long uid;
	
	/**
	 * 客户端个人资料版本号
	 */
	public int clientProfileVersion = -1;
	
	/**
	 * 服务器端个人资料版本号
	 */
	public int serverProfileVersion = -1;
	
	/**
	 * 客户端头像缩略图版本号
	 */
	public int clientThumbAvatarVersion = -1;
	
	/**
	 * 客户端头像版本号
	 */
	public int clientAvatarVersion = -1;
	
	/**
	 * 服务器端头像版本号
	 */
	public int serverAvatarVersion = -1;
	
	/**
	 * 客户端最后资料同步时间戳
	 */
	public long lastSycTime = -1;
	
	/**
	 * 重写toString
	 */
	@Override
	public final String toString() {
		// Prints uid, the five version numbers and lastSycTime. docInfoVersion, lastUpdateTime and
		// serverDocInfoVersion are not included.
		StringBuffer sb = new StringBuffer();
		sb.append("PersonalVersion[");
		sb.append("uid=").append(this.uid);
		sb.append(", clientProfileVersion=").append(this.clientProfileVersion);
		sb.append(", serverProfileVersion=").append(this.serverProfileVersion);
		sb.append(", clientThumbAvatarVersion=").append(this.clientThumbAvatarVersion);
		sb.append(", clientAvatarVersion=").append(this.clientAvatarVersion);
		sb.append(", serverAvatarVersion=").append(this.serverAvatarVersion);
		sb.append(", lastSycTime=").append(this.lastSycTime);
		sb.append("]");
		
		return sb.toString();
	}

	// Members the callers read and write.
	public String docInfoVersion;
	/**
	 * Unlike the versions above, these have no -1 start: the two strings start as null and
	 * lastUpdateTime as 0.
	 */
	public long lastUpdateTime;
	public String serverDocInfoVersion;
}
