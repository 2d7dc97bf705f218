/*
 * Binds a text message to a chat row by parsing its content with EmojiParser at the row's current
 * text size. That size is read once, at construction, from the msg.font.size setting. A long press
 * on the text opens the message menu through TextLongClickListener. Avatar chunks for the bound
 * sender are drawn as a badge.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.BaseTalkMsg;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.ui.widget.ResizeTextView;
import com.zaldavia.yixin.android.utility.FileUtil;
import com.zaldavia.yixin.android.utility.EmojiParser;

public class TextMsgView implements TalkMsgItemView {
	private static final String TAG = TextMsgView.class.getSimpleName();

	Context context;
	BaseTalkMsg message;

	private View root;

	private HeaderPhotoImageView avatar;
	private ResizeTextView nameText;
	private TextView statusText;
	private ResizeTextView contentText;

	public TextMsgView(Context context, View itemView) {
		this.context = context;
		root = itemView;

		nameText = (ResizeTextView) itemView
				.findViewById(R.id.talk_msg_name_text);
		avatar = (HeaderPhotoImageView) itemView
				.findViewById(R.id.talk_msg_head_photo_image);
		statusText = (TextView) itemView
				.findViewById(R.id.talk_msg_head_status_text);
		contentText = (ResizeTextView) itemView
				.findViewById(R.id.talk_msg_text_text);
		
		// Defaults to 17 when unset; TextView.setTextSize takes the value in sp, and a changed
		// setting reaches only rows built afterwards.
		int fontSize = AppContext.helper.getInt("msg.font.size", 17);
		contentText.setTextSize(fontSize);

		contentText.setOnLongClickListener(new TextLongClickListener(this));
	}

	@Override
	public void bindMessage(BaseTalkMsg msg, final boolean showSimpleTime) {
		message = msg;

		// getTextSize returns pixels, e.g. 17 sp at a scale of 2 gives 34, which is what
		// EmojiParser receives.
		float fontSize = contentText.getTextSize();

		contentText.setText(EmojiParser.parse(context, message.content,
				0, fontSize));

		contentText.setBackgroundResource(2130837758);
	}

	@Override
	public void updateProgress(String msgSerialNum) {
		// nothing to do
	}

	@Override
	public void setThumbnail(String messageId, Bitmap bitmap) {
		// nothing to do
	}

	@Override
	public void updateImageChunk(long fromUserId, int currentIndex,
			int maxIndex, Bitmap chunk, int mark) {
		// Only non-null chunks for the bound sender reach the avatar.
		if ((message != null) && (message.senderUid == fromUserId)
				&& (chunk != null)) {
			avatar.setBitmapBadge(chunk, currentIndex, maxIndex, mark);
		}
	}
}
