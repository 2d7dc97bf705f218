/*
 * Binds one picture chat message to a row's views. The constructor looks up the child views once,
 * sets default images and attaches the tap, long-press and resend listeners. Those listeners read
 * the package-private fields context, message, fromSelf, resendView and isViewing. bindMessage can
 * be called again with another message: it asks BitmapLoader for the picture keyed by file path,
 * resets every status-dependent view to its default, then applies the status. setThumbnail and
 * updateImageChunk take later bitmaps and apply them only when they match the bound message.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.BaseTalkMsg;
import com.zaldavia.yixin.android.ui.image.BitmapLoader;
import com.zaldavia.yixin.android.ui.image.ImageRequest;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.ui.widget.ResizeTextView;

public class PicTalkMsgView implements TalkMsgItemView {
    private static final String TAG = PicTalkMsgView.class.getSimpleName();
    Context context;

    private View rootView;
    private View bubbleView;
    private ResizeTextView contentView;
    private HeaderPhotoImageView headPhoto;
    private TextView timeText;
    private TextView statusText;
    private TextView footerText;

    /**
     * Package-private so the listeners can hide it; shown only for status 2.
     */
    View resendView;
    // 对话图片显示ImageView
    private ImageView imageView;
    private ImageView thumbImageView;
    private View shadowView;
    /**
     * Null until the first bindMessage; replaced on each later bind.
     */
    BaseTalkMsg message;
    boolean fromSelf;
    /**
     * Passed to BitmapLoader with every image request.
     */
    private Handler handler;

    /**
     * Set by PicMsgClickListener while opening the viewer.
     */
    boolean isViewing = false;

    public PicTalkMsgView(Context context, Handler handler, View rootView) {
        this.context = context;
        this.handler = handler;
        this.rootView = rootView;

        bubbleView = rootView.findViewById(R.id.view_bubble);
        contentView = (ResizeTextView) rootView.findViewById(R.id.tv_content);
        headPhoto = (HeaderPhotoImageView) rootView.findViewById(R.id.iv_head);
        timeText = (TextView) rootView.findViewById(R.id.tv_time);
        statusText = (TextView) rootView.findViewById(R.id.tv_status);
        resendView = rootView.findViewById(R.id.iv_resend);
        imageView = (ImageView) rootView.findViewById(R.id.imageview);
        thumbImageView = (ImageView) rootView.findViewById(R.id.small_imageview);
        shadowView = rootView.findViewById(R.id.view_shadow);
        footerText = (TextView) rootView.findViewById(R.id.tv_footer);

        // 初始化显示图片未下载好的时候的默认图片
        imageView.setImageResource(R.drawable.img_default_pic);
        thumbImageView.setImageResource(R.drawable.img_default_pic);
        shadowView.setBackgroundResource(R.drawable.msg_shadow_bg);
        // The listeners keep a reference to this object and read its fields on each event, so they
        // stay valid across rebinding.
        bubbleView.setOnLongClickListener(new PicMsgLongClickListener(this));
        bubbleView.setOnClickListener(new PicMsgClickListener(this));
        resendView.setOnClickListener(new PicMsgResendListener(this));
    }

    @Override
    public final void bindMessage(BaseTalkMsg message, boolean fromSelf) {
        // Cleared so a flag left over from the previous message cannot block taps on this one.
        isViewing = false;
        this.message = message;
        this.fromSelf = fromSelf;
        // The request carries the serial number so a later setThumbnail can be matched to this
        // message. When no bitmap comes back, both image views show the default picture until it loads.
        ImageRequest request = new ImageRequest();
        request.type = 104;
        request.requester = this.message.msgSerialNum;
        request.key = this.message.filePath;
        // Returns the bitmap immediately or null.
        Bitmap preview = BitmapLoader.loadBitmap(handler, request);
        if (preview != null) {
            imageView.setImageBitmap(preview);
            thumbImageView.setImageBitmap(preview);
        } else {
            imageView.setImageResource(R.drawable.img_default_pic);
            thumbImageView.setImageResource(R.drawable.img_default_pic);
        }
        // Defaults are reapplied on every bind because a previous status may have changed them.
        // For example, status 2 leaves the right bubble, hidden time and visible resend icon in
        // place otherwise.
        bubbleView.setBackgroundResource(R.drawable.bubble_bg_left_normal);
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
                // Status 2 uses the right bubble, hides the time and shows the resend icon; both
                // the bubble tap and the resend icon then resend.
                bubbleView.setBackgroundResource(R.drawable.bubble_bg_right_normal);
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

    /**
     * Picture rows show no progress, so this ignores every update.
     */
    @Override
    public final void updateProgress(String msgSerialNum) {
    }

    @Override
    public final void setThumbnail(String msgSerialNum, Bitmap bitmap) {
        // A bitmap for another serial number or a null bitmap is dropped; if the bound message has
        // a null serial number, nothing matches.
        if (message != null && message.msgSerialNum != null && message.msgSerialNum.equals(msgSerialNum) && bitmap != null) {
            imageView.setImageBitmap(bitmap);
            thumbImageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public final void updateImageChunk(long senderUid, int offset, int size, Bitmap bitmap, int chunkSize) {
        // The match is on sender uid, not serial number, so an update for that sender applies to
        // any of that sender's messages bound here.
        if ((message != null) && (message.senderUid == senderUid) && (bitmap != null)) {
            headPhoto.setBitmapBadge(bitmap, offset, size, chunkSize);
        }
    }
}
