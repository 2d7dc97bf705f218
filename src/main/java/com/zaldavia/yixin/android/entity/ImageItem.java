package com.zaldavia.yixin.android.entity;

import java.io.Serializable;
import android.graphics.Bitmap;

/**
 * Fields as the callers read and write them.
 */
public class ImageItem implements Serializable {

	public String footer;
	public String kind;
	public String label;
	public int position;
	public long size;
	public String subtitle;
	public Bitmap thumbnail;
	public String title;
	public int count;
	public String extra;
	public int index;

	public final String getFooter() {
		return footer;
	}

	public final String getKind() {
		return kind;
	}

	public final String getLabel() {
		return label;
	}

	public final int getPosition() {
		return position;
	}

	public final long getSize() {
		return size;
	}

	public final String getSubtitle() {
		return subtitle;
	}

	public final Bitmap getThumbnail() {
		return thumbnail;
	}

	public final String getTitle() {
		return title;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	public final void setExtra(String extra) {
		this.extra = extra;
	}

	public final void setFooter(String footer) {
		this.footer = footer;
	}

	public final void setIndex(int index) {
		this.index = index;
	}

	public final void setKind(String kind) {
		this.kind = kind;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final void setPosition(int position) {
		this.position = position;
	}

	public final void setSize(long size) {
		this.size = size;
	}

	public final void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public final void setThumbnail(Bitmap thumbnail) {
		this.thumbnail = thumbnail;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	// Members the callers read and write.
	public String hint;

	public final void setHint(String hint) {
		this.hint = hint;
	}
}
