/*
 * Binds one text chat message to a row's views. The constructor looks up the child views, applies
 * the stored font size and attaches the tap, long-press and resend listeners, which read message,
 * isSelf, resendView and context. bindMessage renders the content through EmojiParser at the
 * current text size, resets the status-dependent views and then applies the status. updateProgress
 * and setThumbnail do nothing, and updateImageChunk updates the head badge for a matching sender.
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
import com.zaldavia.yixin.android.ui.widget.SameSizeFrameLayout;
import com.zaldavia.yixin.android.utility.FileUtil;
import com.zaldavia.yixin.android.utility.EmojiParser;

public class TextTalkMsgView implements TalkMsgItemView {
    private static final String TAG = TextTalkMsgView.class.getSimpleName();
    /**
     * The long-press listener casts this to MsgListActivity.
     */
    Context context;
    private View rootView;
    private ResizeTextView contentView;
    private HeaderPhotoImageView headPhoto;
    private TextView timeText;
    private TextView statusText;
    private TextView footerText;
    /**
     * Package-private so the listeners can hide it; shown only for status 2.
     */
    View resendView;
    private ResizeTextView messageText;
    private View shadowView;
    BaseTalkMsg message;
    /**
     * Passed on to TalkManager.resendMsg by both resend paths.
     */
    boolean isSelf;
    private SameSizeFrameLayout frameLayout;

    public TextTalkMsgView(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        contentView = (ResizeTextView) rootView.findViewById(R.id.tv_content);
        headPhoto = (HeaderPhotoImageView) rootView.findViewById(R.id.iv_head);
        timeText = (TextView) rootView.findViewById(R.id.tv_time);
        messageText = (ResizeTextView) rootView.findViewById(R.id.tv_message);
        statusText = (TextView) rootView.findViewById(R.id.tv_status);
        resendView = rootView.findViewById(R.id.iv_resend);
        shadowView = rootView.findViewById(R.id.view_shadow);
        footerText = (TextView) rootView.findViewById(R.id.tv_footer);
        frameLayout = (SameSizeFrameLayout) rootView.findViewById(R.id.fl_same_size);
        // Falls back to 17 when no "msg.font.size" value is stored; it is read once per view, so
        // later changes apply only to newly constructed views.
        messageText.setTextSize(AppContext.helper.getInt("msg.font.size", 17));
        shadowView.setBackgroundResource(R.drawable.msg_shadow_bg);
        messageText.setOnLongClickListener(new TextMsgLongClickListener(this));
        messageText.setOnClickListener(new TextMsgClickListener(this));
        resendView.setOnClickListener(new TextMsgResendListener(this));
    }

    @Override
    public final void bindMessage(BaseTalkMsg message, boolean isSelf) {
        this.message = message;
        this.isSelf = isSelf;
        // getTextSize returns the current size in pixels, which is handed to EmojiParser with the
        // content.
        float size = messageText.getTextSize();
        messageText.setText(EmojiParser.parse(context, this.message.content, 0, size));
        // Defaults are reapplied on every bind so state from a previous message does not remain,
        // for example the right bubble after status 2.
        messageText.setBackgroundResource(R.drawable.bubble_bg_left_normal);
        timeText.setVisibility(View.VISIBLE);
        statusText.setTextColor(context.getResources().getColor(R.color.text));
        statusText.setVisibility(View.GONE);
        resendView.setVisibility(View.GONE);
        shadowView.setVisibility(View.GONE);
        switch (message.status) {
            case 1:
                statusText.setText(R.string.status_sending);
                statusText.setVisibility(View.VISIBLE);
                break;
            case 2:
                // Status 2 uses the right bubble, hides the time and shows the resend icon; a tap
                // on the text then also resends.
                messageText.setBackgroundResource(R.drawable.bubble_bg_right_normal);
                timeText.setVisibility(View.GONE);
                resendView.setVisibility(View.VISIBLE);
                break;
            case 3:
                statusText.setText(R.string.status_unread);
                statusText.setVisibility(View.VISIBLE);
                break;
            case 4:
                statusText.setText(R.string.status_receving);
                statusText.setVisibility(View.VISIBLE);
                break;
            case 5:
                statusText.setText(R.string.status_received);
                statusText.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public final void updateProgress(String msgSerialNum) {
    }

    /**
     * Text rows have no picture, so thumbnails are ignored.
     */
    @Override
    public final void setThumbnail(String msgSerialNum, Bitmap bitmap) {
    }

    @Override
    public final void updateImageChunk(long senderUid, int offset, int size, Bitmap bitmap, int chunkSize) {
        // Matched on sender uid and a non-null bitmap; the chunk arguments go to the head photo
        // unchanged.
        if ((message != null) && (message.senderUid == senderUid) && (bitmap != null)) {
            headPhoto.setBitmapBadge(bitmap, offset, size, chunkSize);
        }
    }
}
