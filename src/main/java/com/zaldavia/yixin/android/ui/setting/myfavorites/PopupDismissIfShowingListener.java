/*
 * Click handler that dismisses the favorites popup only while it is showing, so a click after the
 * popup has closed does nothing.
 */
package com.zaldavia.yixin.android.ui.setting.myfavorites;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 收藏列表菜单项目点击隐藏菜单监听器声明。
 */
final class PopupDismissIfShowingListener implements View.OnClickListener {
	
	final MyFavoriteListActivity activity;
	private final PopupWindow popupWindow;
	
	/**
	 * 构造实例。
	 * @param activity 视图容器的引用。
	 * @param popupWindow 弹出视图的引用。
	 */
	PopupDismissIfShowingListener(final MyFavoriteListActivity activity, final PopupWindow popupWindow) {
		super();
		this.activity = activity;
		this.popupWindow = popupWindow;
	}
	
	@Override
	public final void onClick(final View button) {
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

}
