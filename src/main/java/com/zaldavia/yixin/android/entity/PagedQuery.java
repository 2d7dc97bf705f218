package com.zaldavia.yixin.android.entity;

/**
 * Query condition for paged content returning from server.
 */
public final class PagedQuery extends MemberBase {
	private int pageSize;
	private int page;

	public void setPage(int page) {
		this.page = page;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
