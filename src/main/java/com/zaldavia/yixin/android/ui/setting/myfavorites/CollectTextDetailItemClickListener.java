/*
 * Handles the text favorite detail menu: the first row copies the shown content and the second
 * deletes the favorite.
 */
package com.zaldavia.yixin.android.ui.setting.myfavorites;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.CommonUtils;

/**
 * 输入性收藏菜单项选中监听器。
 */
final class CollectTextDetailItemClickListener implements AdapterView.OnItemClickListener {

	final CollectTextDetailActivity activity;
	
	/**
	 * 构造实例。
	 * @param activity 视图容器引用。
	 */
	CollectTextDetailItemClickListener(final CollectTextDetailActivity activity) { super(); this.activity = activity; }

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		switch (position) {
			// 复制
			case 0: activity.copy(activity.tvCollectContent); break;
			// 删除
			case 1: if (CommonUtils.checkNetworkAvailable()) {
				try {
					if (activity.mMyFavorites != null && activity.mMyFavorites.favId > 0) {
						AppContext.engine.deleteFavorite(activity.mMyFavorites.favId);
						activity.showProgressDialog(activity.getString(R.string.dialog_title_default), activity.getString(R.string.dialog_progress_delete_favorite));
					}
				} catch (final Exception e) {
					CommonUtils.showGlobalToast(activity.getString(R.string.toast_delete_favorite_fail));
				}
			}
			break;
			default: break;
		}
	}
	
}
