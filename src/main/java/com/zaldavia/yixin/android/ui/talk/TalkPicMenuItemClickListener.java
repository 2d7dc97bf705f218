/*
 * Handles the picture viewer's menu for the message on the current page: row 0 collects the
 * picture, and row 1 saves it on a new background thread. Other rows do nothing.
 */
package com.zaldavia.yixin.android.ui.talk;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.BaseTalkMsg;

final class TalkPicMenuItemClickListener implements AdapterView.OnItemClickListener {
	final TalkPicViewActivity activity;

	TalkPicMenuItemClickListener(TalkPicViewActivity argTalkPicViewActivity) {
		activity = argTalkPicViewActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> argAdapterView1, View argView2, int argInt3, long argLong4) {
		// The message acted on is the one at the activity's current page index.
		BaseTalkMsg bm = (BaseTalkMsg) activity.chis.get(activity.currIndex);
		switch (argInt3) {
			case 0:// 收藏
				// Type 1 messages take the thumbnail path from the talk manager's copy of the
				// message, and type 9 messages take it from the message itself; other types are
				// not collected.
				if (bm.type == 1) {
					String thumb = activity.talkManager.getTalkMsg(bm.msgSerialNum).thumbnailPath;
					activity.collectTalkImage(bm.senderUid, bm.createTime, thumb, bm.filePath, bm.msgSerialNum);
				} else if (bm.type == 9) {
					activity.collectTalkImage(bm.senderUid, bm.createTime, bm.thumbnailPath, bm.filePath, bm.msgSerialNum);
				}
				break;
			case 1:// 保存图片
				// Saving runs off the UI thread through TalkPicSaveRunnable.
				Thread t = new Thread(new TalkPicSaveRunnable(this, bm));
				t.start();
				break;
			default:
				break;
		}
	}
}
