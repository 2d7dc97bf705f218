/*
 * Mutable holder for a title, a count, a note and a code. The strings start null and count starts
 * at 0 until their setters run.
 */
package com.zaldavia.yixin.android.entity;

public final class ItemDetail {

	private String title = null;
	private int count = 0;
	private String note = null;
	private String code = null;

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	public final String getNote() {
		return note;
	}

	public final void setNote(String note) {
		this.note = note;
	}

	public final String getCode() {
		return code;
	}

	public final void setCode(String code) {
		this.code = code;
	}

}
