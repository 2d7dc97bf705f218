/*
 * Carries one page of a paged query: the requested page number and size, the total count and the
 * page's item list. Callers also set a second group of public counters and a list of ServiceItem
 * entries alongside these.
 */
package com.zaldavia.yixin.android.entity;

import java.util.List;

public final class PageResult extends BaseEntity {
	
	private int pageNo; //请求页数
	private int pageSize; //请求大小
	private int totalCount; //总大小
	private List items; //数据集合
	
	public final int getPageNo() {
		return pageNo;
	}
	
	public final void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}
	
	public final int getPageSize() {
		return pageSize;
	}
	
	public final void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public final int getTotalCount() {
		return totalCount;
	}

	public final void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public final List getItems() {
		return items;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show through getItems.
	 */
	public final void setItems(List items) {
		this.items = items;
	}
	

	// Members the callers read and write.
	public int closeNum;
	/**
	 * Public and written through setters, but with no getters here, so callers read them as
	 * fields.
	 */
	public int openNum;
	public List<ServiceItem> serviceList;
	public int totalNum;

	public final void setCloseNum(int closeNum) {
		this.closeNum = closeNum;
	}

	public final void setOpenNum(int openNum) {
		this.openNum = openNum;
	}

	public final void setServiceList(List<ServiceItem> serviceList) {
		this.serviceList = serviceList;
	}

	public final void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}
}
