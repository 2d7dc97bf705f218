/*
 * Finishes the member picker with its result: when the shared static set of selected uids is not
 * empty, it returns RESULT_OK with them joined into one string under "selected_uids"; otherwise it
 * returns RESULT_CANCELED with no data.
 */
package com.zaldavia.yixin.android.ui.talk.members;

import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.utility.FileUtil;

final class ConfirmSelectionClickListener implements View.OnClickListener {
	final SelectTalkMemberActivity activity;

	ConfirmSelectionClickListener(SelectTalkMemberActivity talkmemberactivity) {
		this.activity = talkmemberactivity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		if (SelectTalkMemberActivity.mSelectedUids.size() > 0) {
			intent.putExtra("selected_uids", FileUtil
					.joinToString(SelectTalkMemberActivity.mSelectedUids));
			activity.setResult(-1, intent);
		} else {
			activity.setResult(0);
		}
		activity.finish();
	}
}
