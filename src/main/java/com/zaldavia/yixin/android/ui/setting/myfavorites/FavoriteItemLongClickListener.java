/*
 * On a long press, opens a one-option list dialog. Its delete choice is handled by a
 * FavoriteDeleteDialogListener bound to the pressed row's position.
 */
package com.zaldavia.yixin.android.ui.setting.myfavorites;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.base.ListDialogBuilder;

/**
 * 收藏列表项长按事件监听器声明。
 */
final class FavoriteItemLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final MyFavoriteListActivity activity;

	/**
	 * 构造实例。
	 * @param activity 视图容器的引用。
	 */
	FavoriteItemLongClickListener(final MyFavoriteListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		final ListDialogBuilder builder = new ListDialogBuilder(activity);
		builder.setTitle(activity.getString(R.string.contacts_personal_info_item_message_option));
		builder.setItems(
			new String[]{
				activity.getString(R.string.favorite_item_long_click_delete)
			}, new FavoriteDeleteDialogListener(this, position));
		builder.create().show();
		// Returning true consumes the long press, so the list does not also deliver a click for
		// it.
		return true;
	}
	
}
