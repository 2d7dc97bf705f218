/*
 * Row holder that shows a message's content as plain text in the message_title view;
 * MsgListAdapter builds it for message types 16 and 17. The talk id, bitmap and photo callbacks
 * have nothing to update here and do nothing.
 */
package com.zaldavia.yixin.android.ui.skyhos.talkex;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.BaseTalkMsg;

public final class TextMsgHolder implements TalkItemCallback {
	private TextView titleView;

	private BaseTalkMsg msg;

	private Context context;

	private View itemView;

	/**消息项构造函数
	 * 
	 * @param c
	 *            环境对象
	 * @param v
	 *            绑定布局
	 */
	public TextMsgHolder(Context c, View v) {
		super();
		this.context = c;
		this.itemView = v;
		titleView = (TextView) v.findViewById(R.id.message_title);
	}

	@Override
	public final void onTalkIdChanged(String newTalkId) {
	}

	/**
	 * The edit-mode flag is ignored, and the content is shown as it is.
	 */
	@Override
	public final void bindMessage(BaseTalkMsg msg, boolean z) {
		this.msg = msg;

		String title = this.msg.content;

		titleView.setText(title);
	}

	@Override
	public final void onBitmapReady(String uid, Bitmap bitmap) {
	}

	@Override
	public final void onPhotoLoaded(long uid, int role, int authDoctor, Bitmap bitmap, int subRole) {
	}
}
