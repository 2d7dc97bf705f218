/*
 * Turns gestures on a HorizontalListView into list actions. Down and fling go to the list's own
 * handlers. A scroll adds the horizontal distance to the list's nextX offset and requests a
 * layout. A single tap or long press finds the child under the finger and reports its adapter
 * position and id to the matching listeners. Hit testing compares the child's screen rectangle
 * with the event's raw screen coordinates.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 我封装的简化触屏操作
 */
final class GestureListener extends GestureDetector.SimpleOnGestureListener {
	final HorizontalListView listView;
	GestureListener(HorizontalListView listView) {
		this.listView = listView;
	}
	/**
	 * 我重写SimpleOnGestureListener的onDown回调方法
	 */
	@Override
    public final boolean onDown(MotionEvent event) {
        return listView.handleDown();
    }

	/**
	 * 我重写SimpleOnGestureListener的onFling回调方法
	 */
	@Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float f, float f1) {
        // Only the horizontal velocity is passed on; the vertical velocity and both events are
        // ignored.
        return listView.handleFling(f);
    }

	/**
	 * 我重写SimpleOnGestureListener的onScroll回调方法
	 */
    @Override
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float f, float f1) {
        // distanceX is the previous X minus the current X, so dragging left gives a positive value
        // and raises nextX.
        synchronized (listView) {
        	// 改变子控件的坐标
            listView.nextX += (int) f;
        }
        // 要求重新布局
        listView.requestLayout();
        return true;
    }

    /**
     * 我重写SimpleOnGestureListener的onSingleTapConfirmed回调方法
     */
    @Override
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
    	// 循环遍历所有子控件
        for (int i = 0; i < listView.getChildCount(); i++) {
            // Child i is reported at adapter position leftViewIndex + 1 + i; with leftViewIndex 4,
            // the third child (i = 2) is position 7.
            View view = listView.getChildAt(i);
            // 判断是否包含此坐标
            if (isPointInView(motionEvent, view)) {
            	// 判断监听对象是否为空
            	if(listView.onItemClickListener != null) {
            		// 触发监听对象的onItemClick回调方法
	            	listView.onItemClickListener.onItemClick(listView, view, listView.leftViewIndex + 1 + i
	                        , listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
            	}
            	// 判断监听对象是否为空
            	if (listView.onItemSelectedListener != null) {
            		// 触发监听对象的onItemSelected回调方法
            		listView.onItemSelectedListener.onItemSelected(listView, view, listView.leftViewIndex + 1 + i
                            , listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
            	}
                // Only the first child that contains the point is reported.
                break;
            }
        }
        // The tap counts as consumed even when no child was hit.
        return true;
    }

    /**
     * 我重写SimpleOnGestureListener的onLongPress回调方法
     */
    @Override
    public final void onLongPress(MotionEvent motionEvent) {
    	// 循环遍历所有子控件
        int childCount = listView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = listView.getChildAt(i);
            // 判断是否包含此坐标
            if (isPointInView(motionEvent, view)) {
            	// 判断监听对象是否为空
            	if (listView.onItemLongClickListener != null) {
            		// 触发监听对象的onItemLongClick回调方法
            		listView.onItemLongClickListener.onItemLongClick(listView, view, listView.leftViewIndex + 1 + i, listView.adapter
                                    .getItemId((listView.leftViewIndex + 1 + i)));
                }
                break;
            }
        }
    }

    /**
     * 判断某点坐标是否包含在某控件中
     * @param motionEvent 触点
     * @param view 控件
     * @return 是否包含
     */
    private static boolean isPointInView(MotionEvent motionEvent, View view) {
        // Rect.contains counts left and top as inside and right and bottom as outside, so a point
        // on a shared edge belongs to the next child.
        Rect rect = new Rect();
        int[] arrLocation = new int[2];
        // 获取控件左上角到屏幕的距离
        view.getLocationOnScreen(arrLocation);
        // 设置有效范围
        rect.set(arrLocation[0], arrLocation[1], arrLocation[0] + view.getWidth(), arrLocation[1] + view.getHeight());
        return rect.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY());
    }
}
