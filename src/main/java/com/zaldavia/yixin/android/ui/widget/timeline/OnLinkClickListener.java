package com.zaldavia.yixin.android.ui.widget.timeline;

/**
 * Told that the detail line (a link) of the event at position was tapped.
 */
public interface OnLinkClickListener {
	void onLinkClick(int position);
}
