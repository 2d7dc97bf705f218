/*
 * Renders a chat event row as one line of text that TalkMsgOfEvent.formatEventText builds from the
 * message content; it implements TalkMsgItemView but ignores the progress, thumbnail and
 * avatar-chunk callbacks and the showSimpleTime flag.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.BaseTalkMsg;
import com.zaldavia.yixin.android.entity.TalkMsgOfEvent;

public final class EventMsgView implements TalkMsgItemView {
	private Context context;
	private View root;
	private TextView eventText;
	private BaseTalkMsg message;

	public EventMsgView(Context context, View itemView) {
		this.context = context;
		root = itemView;
		// Looked up once here; bindMessage only swaps the text, so a recycled row reuses this
		// view.
		eventText = (TextView) itemView.findViewById(R.id.event_text);
	}

	@Override
	public void bindMessage(BaseTalkMsg msg, final boolean showSimpleTime) {
		message = msg;

		String content = TalkMsgOfEvent.formatEventText(message.content);
		eventText.setText(content);
	}

	@Override
	public void updateProgress(String msgSerialNum) {
		// do nothing
	}

	@Override
	public void setThumbnail(String messageId, Bitmap bitmap) {
		// do nothing
	}

	@Override
	public void updateImageChunk(long fromUserId, int currentIndex,
			int maxIndex, Bitmap chunk, int mark) {
		// do nothing
	}
}
