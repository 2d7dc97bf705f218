/*
 * Click handler that forwards every click to the text-collect activity's doCollectText, whichever
 * view was clicked.
 */
package com.zaldavia.yixin.android.ui.setting.myfavorites;

import android.view.View;

/**
 * 输入性收藏事件监听器声明。
 */
final class CollectTextClickListener implements View.OnClickListener {
	
	final CollectTextActivity activity;
	
	/**
	 * 构造实例。
	 * @param activity 视图容器的引用。
	 */
	CollectTextClickListener(final CollectTextActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(final View button) { activity.doCollectText(); }

}
