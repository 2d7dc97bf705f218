package com.zaldavia.yixin.android.ui.widget.pullrefreshlib;

/**
 * Told of a refresh, whichever way the list was pulled.
 */
public interface OnRefreshListener {
	void onRefresh();
}
