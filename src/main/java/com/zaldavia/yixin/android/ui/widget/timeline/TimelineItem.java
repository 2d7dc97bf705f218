package com.zaldavia.yixin.android.ui.widget.timeline;

/**
 * One event of an order's timeline: when it happened, what happened, and up to two lines more
 * (a detail, e.g. a price or a link, and a remark). Missing lines are null.
 */
public class TimelineItem {

	public final CharSequence date;

	public final CharSequence title;

	public final CharSequence detail;

	public final CharSequence remark;

	public TimelineItem(CharSequence date, CharSequence title) {
		this(date, title, null, null);
	}

	public TimelineItem(CharSequence date, CharSequence title, CharSequence detail) {
		this(date, title, detail, null);
	}

	public TimelineItem(CharSequence date, CharSequence title, CharSequence detail, CharSequence remark) {
		this.date = date;
		this.title = title;
		this.detail = detail;
		this.remark = remark;
	}
}
