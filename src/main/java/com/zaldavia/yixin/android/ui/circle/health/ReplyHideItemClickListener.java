/*
 * Tapping any list item while the reply bar is shown closes it: the emoji panel and the reply bar
 * are hidden, the soft keyboard is dismissed and the comment field is cleared.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

final class ReplyHideItemClickListener implements AdapterView.OnItemClickListener {
	final HealthCircleActivity activity;

    ReplyHideItemClickListener(final HealthCircleActivity healthCircleActivity) {
        activity = healthCircleActivity;
    }

	public final void onItemClick(AdapterView adapterview, View view, int position, long id) {
		// 0 is View.VISIBLE and 8 is View.GONE; when the reply bar is already hidden, the tap does
		// nothing.
		if (activity.replayRL.getVisibility() == 0) {
			if (activity.bottomEmojiLayout.getVisibility() == 0)
				activity.bottomEmojiLayout.setVisibility(8);
			activity.replayRL.setVisibility(8);
			((InputMethodManager) activity.getSystemService("input_method"))
					.hideSoftInputFromWindow(activity.commentET.getWindowToken(), 0);
			activity.commentET.setHint("");
			activity.commentET.setText("");
		}
	}
}
