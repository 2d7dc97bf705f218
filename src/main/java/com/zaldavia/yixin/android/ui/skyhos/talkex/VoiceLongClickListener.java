/*
 * On a long press, opens the activity's context menu for the voice message. It casts the holder's
 * context to MsgListExActivity and consumes the event by returning true.
 */
package com.zaldavia.yixin.android.ui.skyhos.talkex;

import android.view.View;

final class VoiceLongClickListener implements View.OnLongClickListener {
			final VoiceMsgViewHolder owner;

			VoiceLongClickListener(VoiceMsgViewHolder owner) {
				this.owner = owner;
			}

			@Override
			public final boolean onLongClick(View v) {
				// 显示上下文菜单
				MsgListExActivity activity = (MsgListExActivity) owner.context;
				activity.showContextMenu(owner.msg);
				return true;
			}
		}
