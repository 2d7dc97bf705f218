/*
 * Holds one search hit: the queried object's name, a count, and the nickname and remark names.
 */
package com.zaldavia.yixin.android.entity;

public final class SearchResult {
	
	/**
	 * 查询的对象
	 */
	private String name;
	
	/**
	 * 总数
	 */
	private int count;
	
	/**
	 * 昵称
	 */
	private String nickname;
	
	/**
	 * 备注名
	 */
	private String remark;

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	/**
	 * count can be set but has no getter in this class.
	 */
	public final void setCount(int count) {
		this.count = count;
	}

	public final String getNickname() {
		return nickname;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public final String getRemark() {
		return remark;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

}
