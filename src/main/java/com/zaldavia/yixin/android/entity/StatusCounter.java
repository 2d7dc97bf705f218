package com.zaldavia.yixin.android.entity;

/**
 * status, total and offset are reached through accessors, while label and kind are public. All
 * numbers start at zero.
 */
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
	public int day;
	public int month;
	public int year;
	public String date;
	public int id;

	public final int getDay() {
		return day;
	}

	public final int getMonth() {
		return month;
	}

	public final int getYear() {
		return year;
	}

	public final void setDay(int day) {
		this.day = day;
	}

	public final void setMonth(int month) {
		this.month = month;
	}

	public final void setYear(int year) {
		this.year = year;
	}
}
