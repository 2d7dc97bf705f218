/*
 * Query parameters for paged server content: the page number and page size, plus filter fields
 * such as duty id, hospital, name, evaluation flag, payment amount and recollection id. Each has a
 * plain setter. Only pageSize has a getter. The filter fields are also public, so callers may set
 * them either way.
 */
package com.zaldavia.yixin.android.entity;

/**
 * Query condition for paged content returning from server.
 */
public final class PagedQuery extends MemberBase {
	/**
	 * pageSize and page both stay at 0 until their setters are called.
	 */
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

	// Members the callers read and write.
	public int dutyId;
	public String hospital;
	public int isEvaluation;
	public String name;
	public String payAmount;
	public int recollectionId;

	public final void setDutyId(int dutyId) {
		this.dutyId = dutyId;
	}

	public final void setHospital(String hospital) {
		this.hospital = hospital;
	}

	public final void setIsEvaluation(int isEvaluation) {
		this.isEvaluation = isEvaluation;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}

	public final void setRecollectionId(int recollectionId) {
		this.recollectionId = recollectionId;
	}
}
