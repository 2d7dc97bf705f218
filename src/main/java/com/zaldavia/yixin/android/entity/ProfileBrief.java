package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

/**
 * Fields as the callers read and write them.
 */
public class ProfileBrief implements Serializable {

	public String detail;
	public String summary;
	public String title;
	public int kind;

	public final String getDetail() {
		return detail;
	}

	public final String getSummary() {
		return summary;
	}

	public final String getTitle() {
		return title;
	}

	public final void setDetail(String detail) {
		this.detail = detail;
	}

	public final void setKind(int kind) {
		this.kind = kind;
	}

	public final void setSummary(String summary) {
		this.summary = summary;
	}

	public final void setTitle(String title) {
		this.title = title;
	}
}
