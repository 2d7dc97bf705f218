package com.zaldavia.yixin.android.ui.skyhos.talkex;

import android.view.View;

final class MsgLongClickListener implements View.OnLongClickListener {
		
		final TalkVoiceHolder holder;
		
		MsgLongClickListener(TalkVoiceHolder holder) {
			this.holder = holder;
		}

		@Override
		public final boolean onLongClick(View v) {
			((MsgListExActivity) this.holder.context).showContextMenu(this.holder.message);
			// Returning true consumes the long press, so the click listener does not fire.
			return true;
		}
	}
