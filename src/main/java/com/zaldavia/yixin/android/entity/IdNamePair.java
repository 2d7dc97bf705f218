package com.zaldavia.yixin.android.entity;

// id和name对应的对象
public final class IdNamePair {
	/**
	 * There is no equals or hashCode, so collections compare pairs by identity.
	 */
	public int id;
	public String name;
	public String code;

	// Members the callers read and write.
	public long createTime;
}
