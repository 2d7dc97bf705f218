/*
 * Declares one callback, onRefresh, with no arguments or result.
 */
package com.zaldavia.yixin.android.ui.widget;

public interface ListLoadListener
{
	public void onRefresh();
}
