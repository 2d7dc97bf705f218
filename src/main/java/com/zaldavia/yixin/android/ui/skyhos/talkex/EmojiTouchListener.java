/*
 * On a touch, asks the activity to show the soft keyboard and schedules ShowSoftInputTask 90 ms
 * later, which posts what 2 to hide the emoji and attachment panels.
 */
package com.zaldavia.yixin.android.ui.skyhos.talkex;

import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;

final class EmojiTouchListener implements View.OnTouchListener {
		
		final MsgListExActivity activity;
		
		EmojiTouchListener(MsgListExActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public final boolean onTouch(View view, MotionEvent event) {
			this.activity.showSoftInputMethod(this.activity.mSmiliesEditText);
			ShowSoftInputTask showSoftInputTask = new ShowSoftInputTask(this);
			new Timer().schedule(showSoftInputTask, 90);
			return false;
		}
	}
