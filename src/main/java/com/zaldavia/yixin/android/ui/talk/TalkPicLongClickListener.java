/*
 * Long-press handler on a picture page that opens the activity's option dialog; returning false
 * leaves the long press unconsumed.
 */
package com.zaldavia.yixin.android.ui.talk;

import android.view.View;

final class TalkPicLongClickListener implements View.OnLongClickListener {
	final TalkPicPagerAdapter outer;
	TalkPicLongClickListener(TalkPicPagerAdapter tp1) {
		outer = tp1;
	}
	@Override
	public final boolean onLongClick(View v1) {
		outer.activity.showSelectDiaog();
		return false;
	}
}
