/*
 * A member entry in a favorites list, identified by favoriteId instead of the mobile number that
 * MemberBase uses.
 */
package com.zaldavia.yixin.android.entity;

public final class FavoriteItem extends MemberBase {
	
	private long favoriteId;

	/**
	 * Equal only to another FavoriteItem with the same favoriteId. hashCode matches this by
	 * XOR-ing the id's high and low 32 bits; for example, id 1 hashes to 1.
	 */
	@Override
	public final boolean equals(Object o) {
		if(o instanceof FavoriteItem) {
			FavoriteItem item = (FavoriteItem) o;
			return item.favoriteId == this.favoriteId;
		} else return false;
	}

	@Override
	public final int hashCode() {
		return (int) (favoriteId ^ (favoriteId >>> 32));
	}

	public final long getFavoriteId() {
		return favoriteId;
	}

	public final void setFavoriteId(long favoriteId) {
		this.favoriteId = favoriteId;
	}
	

	// Members the callers read and write.

	public final int getAuth() {
		// Reads the public field inherited from MemberBase.
		return auth;
	}

	public final String getPrice() {
		return price;
	}
}
