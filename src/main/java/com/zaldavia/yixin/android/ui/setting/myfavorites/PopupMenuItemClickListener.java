/*
 * Handles a choice from the favorites popup menu. The first row starts the text-collect screen for
 * a result with request code 1, and any choice then closes the popup if it is still showing.
 */
package com.zaldavia.yixin.android.ui.setting.myfavorites;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

/**
 * 收藏列表菜单项目点击监听器声明。
 */
final class PopupMenuItemClickListener implements AdapterView.OnItemClickListener {
	
	final MyFavoriteListActivity activity;
	private final PopupWindow popupWindow;
	
	/**
	 * 构造实例。
	 * @param activity 视图容器的引用。
	 * @param popupWindow 弹出视图的引用。
	 */
	PopupMenuItemClickListener(final MyFavoriteListActivity activity, final PopupWindow popupWindow) {
		super();
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		switch (position) {
			// 跳转至输入性收藏Activity
			case 0: final Intent inputIntent = new Intent(activity, CollectTextActivity.class);
					activity.startActivityForResult(inputIntent, 1);
					break;
			default: break;
		}
		// Runs after the switch so the popup closes for every row, including rows with no action.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

}
