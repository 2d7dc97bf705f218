/*
 * Closes the favorites popup when a touch lands outside it, reported as ACTION_OUTSIDE. It returns
 * false so the touch is not consumed and other handling still sees it.
 */
package com.zaldavia.yixin.android.ui.setting.myfavorites;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 收藏列表触屏事件监听器声明。
 */
final class PopupTouchListener implements View.OnTouchListener {
	
	final MyFavoriteListActivity activity;
	private final PopupWindow popupWindow;
	
	/**
	 * 构造实例。
	 * @param activity 视图容器的引用。
	 * @param popupWindow 弹出视图的引用。
	 */
	PopupTouchListener(final MyFavoriteListActivity activity, final PopupWindow popupWindow) {
		super();
		this.activity = activity;
		this.popupWindow = popupWindow;
	}
	
	@Override
	public final boolean onTouch(final View view, final MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		}
		return false;
	}

}
