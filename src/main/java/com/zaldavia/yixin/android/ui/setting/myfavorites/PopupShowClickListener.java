/*
 * Shows the activity's popWindow at the bottom centre of the favorites list body with no offset;
 * popWindow must already exist when the click arrives.
 */
package com.zaldavia.yixin.android.ui.setting.myfavorites;

import android.view.Gravity;
import android.view.View;

import com.zaldavia.yixin.android.R;

/**
 * 收藏列表弹出选择菜单点击监听器声明。
 */
final class PopupShowClickListener implements View.OnClickListener {
	
	final MyFavoriteListActivity activity;

	/**
	 * 构造实例。
	 * @param activity 视图容器的引用。
	 */
	PopupShowClickListener(final MyFavoriteListActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View button) {
		activity.popWindow.showAtLocation((View) activity.findViewById(R.id.myfav_list_body), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

}
