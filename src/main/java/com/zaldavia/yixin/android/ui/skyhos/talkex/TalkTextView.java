/*
 * Binds a text message to one chat row. The constructor finds the child views, sets the message
 * font size from the stored preference and attaches long-click, click and retry listeners to the
 * content and retry views. Those listeners read msg, fromSelf and retryButton from this object at
 * tap time, so bindMessage must run before the first tap. bindMessage renders the content with
 * emoji and redraws background, status icon and retry button from the message status.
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
import com.zaldavia.yixin.android.ui.widget.SameSizeFrameLayout;
import com.zaldavia.yixin.android.utility.FileUtil;
import com.zaldavia.yixin.android.utility.EmojiParser;

public class TalkTextView implements TalkItemCallback {
	private static final String TAG = TalkTextView.class.getSimpleName();
	private View rootView;
	private HeaderPhotoImageView photoView;
	private ResizeTextView avatarView;
	private TextView statusIcon;
	private ResizeTextView contentText; //消息内容
	private TextView statusText;	//状态
    private View backgroundView; //时间戳背景
    private TextView dateText; //时间戳
    private SameSizeFrameLayout frameLayout;

	/**
	 * Package-private so the listener classes in this package can read them.
	 */
	Context context;
	View retryButton;
	BaseTalkMsg msg;
	boolean fromSelf; //true为从自己处发出

	public TalkTextView(Context context, View rootView) {
		this.context = context;
		this.rootView = rootView;

		avatarView = (ResizeTextView) rootView.findViewById(R.id.msg_date_in);
		photoView = (HeaderPhotoImageView) rootView.findViewById(R.id.msg_incoming_head);
		statusIcon = (TextView) rootView.findViewById(R.id.fl_progress_incoming);
		contentText = (ResizeTextView) rootView.findViewById(R.id.tv_msg_incoming);
		statusText = (TextView) rootView.findViewById(R.id.tv_progress_incoming);
		retryButton = rootView.findViewById(R.id.btn_retry);
		backgroundView = rootView.findViewById(R.id.group_talk_date_bk_d);
		dateText = (TextView) rootView.findViewById(R.id.group_talk_date_d);
		frameLayout = (SameSizeFrameLayout) rootView.findViewById(R.id.fl_msg_media_incoming);
		
		//根据设定大小设定字号
		int textSize = AppContext.helper.getInt("msg.font.size", 17);
        contentText.setTextSize(textSize);

        // 时间戳样式
        backgroundView.setBackgroundResource(R.drawable.bg_message_date);

        // 长按事件
        contentText.setOnLongClickListener(new TalkTextViewLongClickListener(this));
        // 单击事件
        contentText.setOnClickListener(new TextClickListener(this));
        // 重发事件
        retryButton.setOnClickListener(new TextRetryListener(this));
    }

	@Override
	public void onTalkIdChanged(String talkId) {
	}

	@Override
	public void onBitmapReady(String path, Bitmap bitmap) {
	}

	@Override
	public void onPhotoLoaded(long uid, int type, int preferedWidth, Bitmap bmp, int index) {
		// Applies the avatar only for the bound message's sender and a non-null bitmap.
		if (msg != null && msg.senderUid == uid) {
			if (bmp != null) {
				photoView.setBitmapBadge(bmp, type, preferedWidth, index);
			}
		}
	}

	/**
	 * 绑定数据、展示
	 * @param msg 消息
	 * @param fromSelf 是否自己的消息
     */
	@Override
	public void bindMessage(BaseTalkMsg msg, boolean fromSelf) {
		this.msg = msg;
		this.fromSelf = fromSelf;

		//设置文字
		// 正文
		float size = contentText.getTextSize();
		contentText .setText(EmojiParser.parse(
				context, this.msg.content, 0, size));

		// 默认背景样式
		contentText.setBackgroundResource(R.drawable.fg_msg_in_normal);
		// Restores defaults before the switch, which changes only what differs for the status.
		statusIcon.setVisibility(View.VISIBLE);

		// 状态文本设置
		statusText.setTextColor(context.getResources().getColor(R.color.content_text));
		statusText.setVisibility(View.GONE);

		retryButton.setVisibility(View.GONE);
		backgroundView.setVisibility(View.GONE);

		// Statuses 1, 3, 4 and 5 set only the status string, with statusText still GONE; status 2
		// swaps the background and replaces the status icon with the retry button.
		switch (this.msg.status) {
		case 1:
			statusText.setText(R.string.msg_status_presend);
			break;
		case 2: { //失败
            // 失败背景
            contentText.setBackgroundResource(R.drawable.fg_msg_out_normal);
            // status replace to retry button
            statusIcon.setVisibility(View.GONE);
            retryButton.setVisibility(View.VISIBLE);
        }
			break;
		case 3:
			statusText.setText(R.string.msg_status_failed_no_network);
			break;
		case 4:
			statusText.setText(R.string.msg_status_failed_too_long);
			break;
		case 5:
			statusText.setText(R.string.msg_status_failed_no_connection);
			break;
		default:
			break;
		}
	}
}
