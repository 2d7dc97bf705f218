/*
 * Tapping the member search box makes its text cursor visible; nothing here hides it again.
 */
package com.zaldavia.yixin.android.ui.talk.members;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {

	final SelectTalkMemberActivity activity;

	SearchClickListener(SelectTalkMemberActivity talkmemberactivity) {
		this.activity = talkmemberactivity;
	}

	@Override
	public final void onClick(View view) {
		activity.mSearchEditText.setCursorVisible(true);
	}
}
