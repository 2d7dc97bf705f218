package com.zaldavia.yixin.android.ui.widget.pullrefreshlib;

/**
 * Which pulls a PullToRefreshBase accepts. MANUAL_REFRESH is the mode reported while a refresh was
 * started from code (setRefreshing) rather than by a pull.
 */
public enum PullMode {
	DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH;

	boolean showHeaderLoadingLayout() {
		return this == PULL_FROM_START || this == BOTH;
	}

	boolean showFooterLoadingLayout() {
		return this == PULL_FROM_END || this == BOTH;
	}
}
