package com.zaldavia.yixin.android.ui.widget.timeline;

import java.util.Comparator;

/**
 * Orders events by their time text ("yyyy-MM-dd HH:mm:ss" sorts as text), earliest first; events
 * without a time come last.
 */
public class TimelineComparator implements Comparator<TimelineItem> {

	@Override
	public int compare(TimelineItem lhs, TimelineItem rhs) {
		String left = lhs.date == null ? null : lhs.date.toString();
		String right = rhs.date == null ? null : rhs.date.toString();
		if (left == null) {
			return right == null ? 0 : 1;
		}
		if (right == null) {
			return -1;
		}
		return left.compareTo(right);
	}
}
