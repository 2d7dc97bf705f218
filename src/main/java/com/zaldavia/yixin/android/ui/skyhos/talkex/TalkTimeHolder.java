/*
 * Row holder for a time-separator entry in the chat list: it finds the time text once in the
 * constructor and, on each bind, shows the message's creation time; the other callbacks do nothing
 * and the sent flag is not read.
 */
package com.zaldavia.yixin.android.ui.skyhos.talkex;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.BaseTalkMsg;
import com.zaldavia.yixin.android.utility.DateFormatUtils;

public final class TalkTimeHolder implements TalkItemCallback {
	
	private BaseTalkMsg talkMsg;

	private TextView timeText;
	
	private View itemView;
	
	private Context context;
	
	
	public TalkTimeHolder(Context context, View itemView) {
		super();
		this.context = context;
		this.itemView = itemView;
		this.timeText = (TextView) itemView.findViewById(R.id.talk_time_text);
	}

	@Override
	public final void bindMessage(BaseTalkMsg talkMsg, boolean isSent) {
		this.talkMsg = talkMsg;
		// The label joins DateFormatUtils.formatDate and the DateUtils weekday, separated by one
		// space, both derived from createTime in milliseconds.
		String contentTitle = String.format("%s %s", DateFormatUtils.formatDate(this.talkMsg.createTime), DateUtils.formatDateTime(context, this.talkMsg.createTime, DateUtils.FORMAT_SHOW_WEEKDAY));
		this.timeText.setText(contentTitle);
	}

	@Override
	public final void onTalkIdChanged(String voiceTalkId) {
	}

	@Override
	public final void onBitmapReady(String msgSerialNum, Bitmap bitmap) {
	}
	
	@Override
	public final void onPhotoLoaded(long uid, int defaultResId, int modifyFlag, Bitmap photo, int sex) {
	}
}
