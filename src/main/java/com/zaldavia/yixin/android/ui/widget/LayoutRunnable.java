/*
 * A layout request wrapped as a Runnable: when run, it calls requestLayout on the held
 * HorizontalListView.
 */
package com.zaldavia.yixin.android.ui.widget;

/**
 * 实现要求重新布局
 */
final class LayoutRunnable implements Runnable {
	final HorizontalListView listView;

	/**
	 * 构造函数
	 */
    LayoutRunnable(HorizontalListView listView) {
    	this.listView = listView;
	}
    @Override
    public final void run() {
    	// 要求重新布局
    	listView.requestLayout();
    }
}
