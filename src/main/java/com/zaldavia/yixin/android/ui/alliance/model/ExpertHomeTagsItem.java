/*
 * Pairs a tag id with its text for the expert home page. Only the text has a getter, so id is read
 * back solely in toString.
 */
package com.zaldavia.yixin.android.ui.alliance.model;

public final class ExpertHomeTagsItem {

	private String id = null;
	private String tag = null;

	public void setId(String id) {
		this.id = id;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	@Override
	public String toString() {
		return "UserExpertHomeTagsItem [id=" + id + ", tag=" + tag + "]";
	}
}
