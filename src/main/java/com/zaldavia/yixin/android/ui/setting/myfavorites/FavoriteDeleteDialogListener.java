/*
 * Acts on the option chosen in the delete dialog opened by a long press on the favorites list. It
 * deletes the pressed favorite through the app engine and shows a progress dialog.
 */
package com.zaldavia.yixin.android.ui.setting.myfavorites;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.MyFavorites;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.CommonUtils;

/**
 * 收藏删除选择对话框点击事件监听声明类
 */
final class FavoriteDeleteDialogListener implements AdapterView.OnItemClickListener {
	
	final FavoriteItemLongClickListener parent;
	/**
	 * Row of the favorites list that was long-pressed; the onItemClick parameter with the same
	 * name is the dialog option instead.
	 */
	private final int position;
	
	/**
	 * 构造实例。
	 * @param parent 长按事件监听器的引用。
	 * @param position 被长按的列表项位置。
	 */
	FavoriteDeleteDialogListener(final FavoriteItemLongClickListener parent, final int position) {
		super();
		this.parent = parent;
		this.position = position;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		switch (position) {
			// Only option 0 acts. Without a network nothing happens, and a failure, such as an
			// index no longer in favoList, shows the failure toast.
			case 0: if (CommonUtils.checkNetworkAvailable()) {
				try {
					final MyFavorites item = (MyFavorites) this.parent.activity.favoList.get(this.position);
					if (item != null && item.favId > 0) {
						AppContext.engine.deleteFavorite(item.favId);
						this.parent.activity.showProgressDialog(this.parent.activity.getString(R.string.dialog_title_default), this.parent.activity.getString(R.string.dialog_progress_delete_favorite));
					}
				} catch (final Exception e) {
					CommonUtils.showGlobalToast(this.parent.activity.getString(R.string.toast_delete_favorite_fail));
				}
			}
			default: break;
		}
	}

}
