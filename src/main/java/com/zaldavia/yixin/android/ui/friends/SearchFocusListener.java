/*
 * Click handler for the search box that makes mSearchEditText's cursor visible on every click.
 * Nothing here hides the cursor again.
 */
package com.zaldavia.yixin.android.ui.friends;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 搜索栏获取焦点
 */
final class SearchFocusListener implements OnClickListener{

	/**
	 * 声明Activity
	 */
	final FriendskMainActivity activity;

	SearchFocusListener(FriendskMainActivity activity) {
		super();
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		// 显示光标
		activity.mSearchEditText.setCursorVisible(true);
	}
}
