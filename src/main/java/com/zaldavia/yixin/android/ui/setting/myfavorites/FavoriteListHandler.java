/*
 * Refreshes the favorites list on the handler's thread when it receives message 2; other message
 * codes are ignored.
 */
package com.zaldavia.yixin.android.ui.setting.myfavorites;

import android.os.Handler;
import android.os.Message;

/**
 * 收藏列表UI更新Handler声明。
 */
final class FavoriteListHandler extends Handler {
	
	final MyFavoriteListActivity activity;
	
	/**
	 * 构造实例。
	 * @param activity 视图容器的引用。
	 */
	FavoriteListHandler(final MyFavoriteListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
			// Removing pending copies of message 2 collapses a burst of refresh requests into one
			// redraw; nothing happens while mfAdapter is null.
			case 2: removeMessages(2); if (activity.mfAdapter != null) activity.mfAdapter.notifyDataSetChanged(); break;
		}
	}
	
}
