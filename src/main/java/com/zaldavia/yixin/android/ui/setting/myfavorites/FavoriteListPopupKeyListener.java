/*
 * Closes the favorites popup on the back key's down event only, so each press triggers it once.
 */
package com.zaldavia.yixin.android.ui.setting.myfavorites;

import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 收藏列表回退键点击监听器声明。
 */
final class FavoriteListPopupKeyListener implements View.OnKeyListener {

	final MyFavoriteListActivity activity;
	private final PopupWindow popupWindow;
	
	/**
	 * 构造实例。
	 * @param activity 视图容器的引用。
	 * @param popupWindow 弹出视图的引用。
	 */
	FavoriteListPopupKeyListener(final MyFavoriteListActivity activity, final PopupWindow popupWindow) {
		super();
		this.activity = activity;
		this.popupWindow = popupWindow;
	}
	
	@Override
	public final boolean onKey(final View view, final int keyCode, final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		}
		// Returning false leaves the key event unconsumed, so other handlers still receive it.
		return false;
	}
	
}
