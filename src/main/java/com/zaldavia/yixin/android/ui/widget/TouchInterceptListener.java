/*
 * A touch listener that, on every event, asks the touched view's parent chain not to intercept the
 * gesture. It returns false, so the view's own touch handling still runs.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * 我实现触摸状态监听器
 */
final class TouchInterceptListener implements android.view.View.OnTouchListener {
	final HorizontalListView listView;
	/**
	 * 构造函数
	 */
	TouchInterceptListener(HorizontalListView listView) {
		this.listView = listView;
	}

	/**
	 * 我重写OnTouchListener的onTouch回调方法
	 */
	@Override
    public final boolean onTouch(View view, MotionEvent event) {
    	view.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
