/*
 * Binds a text message to its body view, renders emoji through EmojiParser, and updates the
 * sender's avatar when it loads. The constructor reads the body font size once from the app
 * settings and attaches TextLongClickListener to the body to open the context menu. The bitmap and
 * talk id callbacks do nothing.
 */
package com.zaldavia.yixin.android.ui.skyhos.talkex;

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

/**
 * 文本消息容器
 */
public class TextMsgViewHolder implements TalkItemCallback {
	private static final String TAG = TextMsgViewHolder.class.getSimpleName();
	// ==============================//
	Context context;
	// ==============================//
	private View root;
	/** 内容描述ResizeTextView */
	private ResizeTextView contentText;
	/** 头像视图 */
	private HeaderPhotoImageView headerPhoto;
	/** 名称视图 */
	private TextView nameText;
	/** 主要文字视图 */
	private ResizeTextView bodyText;
	// 消息
	BaseTalkMsg msg;

	
	/**
	 * 构造函数
	 */
	public TextMsgViewHolder(Context context, View root) {
		this.context = context;
		this.root = root;
		contentText = (ResizeTextView) this.root.findViewById(R.id.content_text);
		headerPhoto = (HeaderPhotoImageView) this.root.findViewById(R.id.header_photo);
		nameText = (TextView) root.findViewById(R.id.name_text);
		bodyText = (ResizeTextView) this.root.findViewById(R.id.body_text);


		// Uses the stored msg.font.size setting, falling back to 17 when none is saved.
		// bindMessage later reads the resulting size back from the view.
		bodyText.setTextSize(AppContext.helper.getInt(
				"msg.font.size", 17));
		bodyText.setOnLongClickListener(new TextLongClickListener(this));
	}

	/**
	 * @param msg
	 *            参数绑定消息
	 */
	@Override
	public final void bindMessage(BaseTalkMsg msg,boolean isSkyDrive) {
		this.msg = msg;

		// getTextSize returns pixels, so EmojiParser receives the size already converted from the
		// setting applied in the constructor.
		float fontSize = bodyText.getTextSize();
		bodyText.setText(EmojiParser.parse(context, this.msg.content, 0, fontSize));
		bodyText.setBackgroundResource(R.drawable.chat_file_bg);
	}

	/**
	 * @param talkId
	 *            参数
	 */
	@Override
	public final void onTalkIdChanged(String talkId) {
	}

	/**
	 * @param uid
	 *            参数
	 * @param flag
	 *            参数
	 * @param size
	 *            参数
	 * @param photo
	 *            参数
	 *            照片加载完成后
	 */
	@Override
	public final void onPhotoLoaded(long uid, int flag, int size, Bitmap photo, int state) {
		if (msg == null) {
			return;
		}
		// Only the avatar of this message's sender is applied, and null bitmaps are ignored.
		if (msg.senderUid == uid && photo != null) {
			headerPhoto.setBitmapBadge(photo, flag, size, state);
		}
	}

	/**
	 * @param talkId
	 *            参数
	 * @param bmp
	 *            参数
	 */
	@Override
	public final void onBitmapReady(String talkId, Bitmap bmp) {
	}
}
