/*
 * Binds an image message to a recycled chat row. It sets placeholder images first. When there is
 * no thumbnail path it asks TalkManager to download the image; otherwise it loads the stored
 * thumbnail through BitmapLoader, passing the constructor's handler. A status overlay follows.
 * setThumbnail separately applies a bitmap for the matching serial number. ImageClickListener and
 * ImageLongClickListener read the package-private fields, so bindMessage must run before a tap.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.BaseTalkMsg;
import com.zaldavia.yixin.android.manager.TalkManager;
import com.zaldavia.yixin.android.ui.image.BitmapLoader;
import com.zaldavia.yixin.android.ui.image.ImageRequest;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.ui.widget.ResizeTextView;

public class ImageMsgView implements TalkMsgItemView {
	private static final String TAG = ImageMsgView.class.getSimpleName();

	Context context;
	BaseTalkMsg message;

	private View root;
	private Handler handler;

	private View bubble;
	private HeaderPhotoImageView avatar;
	private ResizeTextView nameText;
	private TextView statusText;
	private ImageView thumbnail;
	private ImageView largeThumbnail;
	ImageView retryIcon;

	View progressLayout;
	private TextView progressText;

	/**
	 * Guard for ImageClickListener's open branch; bindMessage clears it for the newly bound
	 * message.
	 */
	boolean busy = false;

	public ImageMsgView(Context context, Handler handler, View itemView) {
		this.context = context;
		this.handler = handler;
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
		thumbnail = (ImageView) itemView
				.findViewById(R.id.talk_msg_image_thumbnail_image);
		largeThumbnail = (ImageView) itemView
				.findViewById(R.id.talk_msg_image_large_thumbnail_image);
		progressLayout = itemView.findViewById(R.id.layout_mms_content_load);
		progressText = (TextView) itemView
				.findViewById(2131101798);
		// The same placeholder resource is restored on each bind and when setThumbnail gets null.
		thumbnail.setImageResource(2130838366);
		largeThumbnail.setImageResource(2130838366);
		progressLayout.setBackgroundResource(2130837756);

		bubble.setOnLongClickListener(new ImageLongClickListener(this));
		bubble.setOnClickListener(new ImageClickListener(this));
	}

	@Override
	public void bindMessage(BaseTalkMsg msg, final boolean showSimpleTime) {
		busy = false;

		message = msg;

		bubble.setBackgroundResource(2130837758);
		// Reset before loading so a recycled row does not keep the previous message's picture when
		// nothing new is set.
		thumbnail.setImageResource(2130838366);
		largeThumbnail.setImageResource(2130838366);

		if (TextUtils.isEmpty(message.thumbnailPath)) {
			// A download under way (status 9) is not asked for again: two would write the same file.
			if (message.status != 9) {
				TalkManager.getInstance().downloadImageFile(message);
			}
		} else {
			Bitmap thumbnailBm = null;
			// The full decode only checks that the file reads as an image; that bitmap is recycled
			// at once and the displayed copy comes from BitmapLoader.
			thumbnailBm = BitmapFactory.decodeFile(message.thumbnailPath);
			if (thumbnailBm != null) {
				thumbnailBm.recycle();

				// The request is keyed by thumbnail path and names the message serial number as
				// requester.
				ImageRequest request = new ImageRequest();
				request.type = 103;
				request.requester = message.msgSerialNum;
				request.key = message.thumbnailPath;
				thumbnailBm = BitmapLoader.loadBitmap(handler, request);
				// A null result leaves both image views on the placeholder.
				if (thumbnailBm != null) {
					thumbnail.setImageBitmap(thumbnailBm);
					largeThumbnail.setImageBitmap(thumbnailBm);
				}
			}
		}

		// Hidden first, so only the status switch below can make an overlay visible.
		retryIcon.setVisibility(View.GONE);
		progressLayout.setVisibility(View.GONE);

		// the message status decides which overlay is shown
		switch (message.status) {
		case 8:
		case 9:
		case 10:
		case 11:
		case 13:
			// sendFlag is shown as a percent for status 12 and zeroed for the other listed states.
			message.sendFlag = 0;
			retryIcon.setVisibility(View.VISIBLE);
			break;

		case 12:
			progressLayout.setVisibility(View.VISIBLE);
			// For example, sendFlag 7 shows 7%.
			progressText.setText(message.sendFlag + "%");
			break;

		case 14:
		case 15:
			message.sendFlag = 0;
			break;
		}
	}

	@Override
	public void updateProgress(String msgSerialNum) {
		// Only the bound message's serial number updates the text; the percent is read from
		// message.sendFlag.
		if ((message != null) && (message.msgSerialNum != null)
				&& (message.msgSerialNum.equals(msgSerialNum))) {
			progressText.setText(message.sendFlag + "%");
		}
	}

	@Override
	public void setThumbnail(String messageId, Bitmap bitmap) {
		if ((message != null) && (message.msgSerialNum != null)
				&& (message.msgSerialNum.equals(messageId))) {
			// A null bitmap restores the placeholder on the small thumbnail only; largeThumbnail
			// keeps what it showed.
			if (bitmap == null) {
				thumbnail.setImageResource(2130838366);
			} else {
				thumbnail.setImageBitmap(bitmap);
				largeThumbnail.setImageBitmap(bitmap);
			}
		}
	}

	@Override
	public void updateImageChunk(long fromUserId, int currentIndex,
			int maxIndex, Bitmap chunk, int mark) {
		// The badge chunk goes to the avatar only for the bound sender and a non-null chunk.
		if ((message != null) && (message.senderUid == fromUserId)
				&& (chunk != null)) {
			avatar.setBitmapBadge(chunk, currentIndex, maxIndex, mark);
		}
	}
}
