/*
 * Declares no methods; PullToRefreshListView keeps one as its timeOutListener.
 */
package com.zaldavia.yixin.android.ui.widget;

public interface ListRefreshCallback {
}
