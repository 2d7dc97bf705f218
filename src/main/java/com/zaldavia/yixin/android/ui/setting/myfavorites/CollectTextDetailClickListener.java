/*
 * Click handler that forwards every click, whatever the clicked view, to the text favorite detail
 * activity's showSelectImageDiaog.
 */
package com.zaldavia.yixin.android.ui.setting.myfavorites;

import android.view.View;

/**
 * 输入性收藏详情按钮事件监听器声明。
 */
final class CollectTextDetailClickListener implements View.OnClickListener {
	
	final CollectTextDetailActivity activity;
	
	/**
	 * 构造实例。
	 * @param activity 视图容器引用。
	 */
	CollectTextDetailClickListener(final CollectTextDetailActivity activity) { super(); this.activity = activity; }

	@Override
	public final void onClick(final View button) { activity.showSelectImageDiaog(); }

}
