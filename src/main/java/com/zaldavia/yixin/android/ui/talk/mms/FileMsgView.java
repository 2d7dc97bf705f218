/*
 * Binds a file message to a recycled chat row: file name with size, stored path, and an overlay
 * chosen by status, a retry icon for 8 and 13 or a percent progress for 12. FileClickListener and
 * FileLongClickListener, attached once in the constructor, read the package-private context,
 * message, retryIcon, progressLayout and busy fields, so bindMessage must run before any tap.
 * Progress and avatar-chunk updates are applied only when they match the bound message.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.BaseTalkMsg;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.ui.widget.ResizeTextView;
import com.zaldavia.yixin.android.utility.FileUtil;

public class FileMsgView implements TalkMsgItemView {
	private static final String TAG = FileMsgView.class.getSimpleName();

	Context context;
	BaseTalkMsg message;

	private View root;

	private View bubble;
	private HeaderPhotoImageView avatar;
	private ResizeTextView nameText;
	private TextView statusText;
	private ImageView typeIcon;
	private ResizeTextView contentText;
	private ResizeTextView timeText;
	private ResizeTextView fileNameText;
	ImageView retryIcon;

	View progressLayout;
	private TextView progressText;

	/**
	 * Guard for FileClickListener's open branch; bindMessage clears it because the row may now
	 * show a different message.
	 */
	boolean busy = false;

	public FileMsgView(Context context, View itemView) {
		this.context = context;
		root = itemView;

		bubble = itemView.findViewById(R.id.talk_msg_bubble);
		nameText = (ResizeTextView) itemView
				.findViewById(R.id.talk_msg_name_text);
		avatar = (HeaderPhotoImageView) itemView
				.findViewById(R.id.talk_msg_head_photo_image);
		statusText = (TextView) itemView
				.findViewById(R.id.talk_msg_head_status_text);
		retryIcon = (ImageView) itemView
				.findViewById(R.id.talk_msg_retry_image);

		typeIcon = (ImageView) itemView
				.findViewById(R.id.talk_msg_file_type_image);
		contentText = (ResizeTextView) itemView
				.findViewById(R.id.talk_msg_file_name_text);
		timeText = (ResizeTextView) itemView
				.findViewById(R.id.talk_msg_file_time_text);
		fileNameText = (ResizeTextView) itemView
				.findViewById(R.id.talk_msg_file_path_text);
		progressLayout = itemView.findViewById(R.id.layout_mms_content_load);
		progressText = (TextView) itemView
				.findViewById(2131101798);
		progressLayout.setBackgroundResource(2130837756);

		bubble.setOnLongClickListener(new FileLongClickListener(this));
		bubble.setOnClickListener(new FileClickListener(this));
	}

	@Override
	public void bindMessage(BaseTalkMsg msg, final boolean showSimpleTime) {
		busy = false;

		message = msg;

		String fileSize = FileUtil.formatFileSize(message.fileSize);

		// Converts 14 to pixels for the size attribute, e.g. density 1.5 gives 21 and density 2.75
		// gives 38.5, rounded to 39.
		int textSize14 = Math.round(14.0f
				* context.getResources().getDisplayMetrics().density);
		// The file name is followed by the formatted size in grey; the same size string also goes
		// into timeText below.
		Spanned name = Html
				.fromHtml(String
						.format("%s <font size='%dpx' color='#787878'>%s</font>",
								message.fileName, textSize14, fileSize));
		contentText.setText(name);

		timeText.setText(fileSize);
		fileNameText.setText(message.filePath);

		bubble.setBackgroundResource(2130837758);
		// Both overlays start hidden so a recycled row drops the previous message's state before
		// the switch turns one on.
		retryIcon.setVisibility(View.GONE);
		progressLayout.setVisibility(View.GONE);

		// the message status decides which overlay is shown
		switch (message.status) {
		case 8:
		case 13:
			// sendFlag is the number shown as a percent in case 12; it is zeroed here and in cases
			// 14 and 15.
			message.sendFlag = 0;
			retryIcon.setVisibility(View.VISIBLE);
			break;

		case 12:
			progressLayout.setVisibility(View.VISIBLE);
			// For example, sendFlag 42 shows 42%.
			progressText.setText(message.sendFlag + "%");
			break;

		case 14:
		case 15:
			message.sendFlag = 0;
			break;
		}

		progressLayout.setBackgroundResource(2130837756);
	}

	@Override
	public void updateProgress(String msgSerialNum) {
		// Calls for other serial numbers, or with nothing bound, are ignored so a recycled row
		// shows only its own message's progress; the number comes from the bound message, not from
		// the call.
		if ((message != null) && (message.msgSerialNum != null)
				&& (message.msgSerialNum.equals(msgSerialNum))) {
			progressText.setText(message.sendFlag + "%");
		}
	}

	@Override
	public void setThumbnail(String messageId, Bitmap bitmap) {
		// nothing to do
	}

	@Override
	public void updateImageChunk(long fromUserId, int currentIndex,
			int maxIndex, Bitmap chunk, int mark) {
		// The chunk goes to the avatar only for the bound sender; null chunks are skipped.
		if ((message != null) && (message.senderUid == fromUserId)
				&& (chunk != null)) {
			avatar.setBitmapBadge(chunk, currentIndex, maxIndex, mark);
		}
	}
}
