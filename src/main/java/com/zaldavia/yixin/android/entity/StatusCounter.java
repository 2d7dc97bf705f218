/*
 * Pairs a status and a label with its kind, a total and an offset, plus a public id. status, total
 * and offset go through accessors, while label, kind and id are plain fields.
 */
package com.zaldavia.yixin.android.entity;

public final class StatusCounter {
	
	private int status;
	public String label;
	public int kind;
	private int total;
	private int offset;
	
	public final int getStatus() {
		return status;
	}
	
	public final void setStatus(int status) {
		this.status = status;
	}
	
	public final int getTotal() {
		return total;
	}
	
	public final void setTotal(int total) {
		this.total = total;
	}
	
	public final int getOffset() {
		return offset;
	}
	
	public final void setOffset(int offset) {
		this.offset = offset;
	}
	

	// Members the callers read and write.
	public int id;
}
