package com.zaldavia.yixin.android.entity;

public final class FavoriteItem extends MemberBase {
	
	private long favoriteId;

	/**
	 * Two favorites are equal exactly when their favoriteIds match. The inherited mobile is not
	 * compared.
	 */
	@Override
	public final boolean equals(Object o) {
		if(o instanceof FavoriteItem) {
			FavoriteItem item = (FavoriteItem) o;
			return item.favoriteId == this.favoriteId;
		} else return false;
	}

	public final long getFavoriteId() {
		return favoriteId;
	}

	public final void setFavoriteId(long favoriteId) {
		this.favoriteId = favoriteId;
	}
	

	// Members the callers read and write.
	public String allot;
	public String departmentId;
	public int dutyId;
	public String name;
	public long time;
	public String createDate;
	public String egDesc;
	public String egName;
	public String egNum;
	public long gid;
	public String praiseCount;
	public String serveCount;
	public String serviceNum;

	public final String getAllot() {
		return allot;
	}

	public final int getAuth() {
		return auth;
	}

	public final String getDepartmentId() {
		return departmentId;
	}

	public final int getDutyId() {
		return dutyId;
	}

	public final String getName() {
		return name;
	}

	public final String getPrice() {
		return price;
	}

	public final long getTime() {
		return time;
	}

	public final void setCreateDate(String createDate) {
		this.createDate = createDate;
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

	public final void setGid(long gid) {
		this.gid = gid;
	}

	public final void setPraiseCount(String praiseCount) {
		this.praiseCount = praiseCount;
	}

	public final void setServeCount(String serveCount) {
		this.serveCount = serveCount;
	}

	public final void setServiceNum(String serviceNum) {
		this.serviceNum = serviceNum;
	}
}
