/*
 * Mutable holder for one content entry: title, body text, image reference, link and date, all kept
 * as plain strings. Every field starts as null and changes only through its setter.
 */
package com.zaldavia.yixin.android.ui.health.healthpreserve.model;

public final class PreserveItem {
	private String title;
	private String content;
	private String image;
	private String url;
	/**
	 * Kept as given; no date format is parsed or checked here.
	 */
	private String date;

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getContent() {
		return content;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final String getImage() {
		return image;
	}

	public final void setImage(String image) {
		this.image = image;
	}

	public final String getUrl() {
		return url;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final String getDate() {
		return date;
	}

	public final void setDate(String date) {
		this.date = date;
	}

}
