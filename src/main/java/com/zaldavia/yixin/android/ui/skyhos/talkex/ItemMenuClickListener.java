/*
 * Context-menu handler for one message: the clicked row is mapped through menuActions to an action
 * code, and each code runs one operation on the message.
 */
package com.zaldavia.yixin.android.ui.skyhos.talkex;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.BaseTalkMsg;

final class ItemMenuClickListener implements AdapterView.OnItemClickListener {
		
		private final BaseTalkMsg message;
		
		final MsgListExActivity activity;
		
		/**
		 * Runs parallel to the menu rows, so the array and the rows must stay in the same order.
		 */
		private final int[] menuActions;

		ItemMenuClickListener(MsgListExActivity activity, int[] menuActions, BaseTalkMsg message) {
			this.activity = activity;
			this.menuActions = menuActions;
			this.message = message;
		}
		
		@Override
		public final void onItemClick(AdapterView parent, View view, int position, long id) {
			// A position past the array end throws; codes outside 1 to 5 reach default and do
			// nothing.
			switch (this.menuActions[position]) {
				case 1: // 重新发送
					this.activity.mTalkExManager.resendMsg(message.msgSerialNum, activity.mIsGroup);
					break;
				case 2:
					this.activity.mClipboardManager.setText(message.content);
					break;
				case 3: // 删除消息
					activity.mTalkExManager.deleteMsgs(message.msgSerialNum);
					break;
				case 4:
					MsgListExActivity.sendMsgPersonInfos.get(message.senderUid);
					break;
				case 5: // 收藏
					// Types 0 and 8 are collected as text; type 1 uses the thumbnail of the
					// manager's stored message for this serial number, type 9 its own, and other
					// types nothing.
					if (message.type == 0 || message.type == 8) {
						activity.collectText(message.senderUid, message.createTime, message.content);
					} else if (message.type == 1) {
						BaseTalkMsg talkMsg = activity.mTalkExManager.getLastMessage(message.msgSerialNum);
						String thumbPath = talkMsg.thumbnailPath;
						activity.collectTalkImage(message.senderUid, message.createTime, thumbPath, message.filePath, message.msgSerialNum);
					} else if (message.type == 9) {
						activity.collectTalkImage(message.senderUid, message.createTime, message.thumbnailPath, message.filePath, message.msgSerialNum);
					}
					break;
				default:
					break;
			}
		}
	}
