/*
 * Binds a picture message to one chat row. The constructor finds the child views, shows a
 * placeholder in both thumbnail views and attaches the long-click, click and retry listeners,
 * which read msg, fromSelf, retryButton and fileOpening from this object at tap time. bindMessage
 * requests the thumbnail from BitmapLoader, keyed by file path, then redraws bubble, progress and
 * retry views from the message status. onBitmapReady and onPhotoLoaded apply thumbnail and avatar
 * bitmaps delivered as callbacks, each only when it matches the bound message.
 */
package com.zaldavia.yixin.android.ui.skyhos.talkex;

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

public class TalkPicView implements TalkItemCallback {
    private static final String TAG = TalkPicView.class.getSimpleName();
    private View rootView;
    private HeaderPhotoImageView avatarView;
    private ResizeTextView textView;
    private TextView progressView;
    private TextView statusText;
    /**
     * thumbView and thumbViewCopy always receive the same image, whether placeholder or thumbnail.
     */
    private ImageView thumbView;
    private ImageView thumbViewCopy;
    private View backgroundView;
    private TextView dateText;
    private View bubbleView;

    Context context;
    /**
     * Handler passed to BitmapLoader with each thumbnail request.
     */
    private Handler handler;
    View retryButton;
    BaseTalkMsg msg;
    boolean fromSelf;
    /**
     * Re-entry guard for the viewer branch of TalkPicViewClickListener; cleared on every bind.
     */
    boolean fileOpening = false;

    public TalkPicView(Context context, Handler handler, View rootView) {
        this.context = context;
        this.handler=handler;
        this.rootView = rootView;

        bubbleView = rootView.findViewById(R.id.ll_message);
        textView = (ResizeTextView) rootView.findViewById(R.id.msg_date_in);
        avatarView = (com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView) rootView.findViewById(R.id.msg_incoming_head);
        progressView = (TextView) rootView.findViewById(R.id.fl_progress_incoming);    //进度提示
        statusText = (TextView) rootView.findViewById(R.id.tv_progress_incoming);    //文字表示的文件状态
        retryButton = rootView.findViewById(R.id.btn_retry);
        thumbView = (ImageView) rootView.findViewById(R.id.chat_action_message_in);
        thumbViewCopy = (ImageView) rootView.findViewById(R.id.chat_action_message_in_bkd);
        backgroundView = rootView.findViewById(R.id.group_talk_date_bk_d);
        dateText = (TextView) rootView.findViewById(R.id.group_talk_date_d);

        // 默认的缩略图
        thumbView.setImageResource(R.drawable.andy_detailmsg_download_image);
        // The placeholder is also set again in bindMessage when no thumbnail is ready.
        thumbViewCopy.setImageResource(R.drawable.andy_detailmsg_download_image);

        // 时间戳样式
        backgroundView.setBackgroundResource(R.drawable.bg_message_date);
        // 长按事件
        bubbleView.setOnLongClickListener(new TalkPicViewLongClickListener(this));
        // 单击事件
        bubbleView.setOnClickListener(new TalkPicViewClickListener(this));
        // 重发事件
        retryButton.setOnClickListener(new PicRetryListener(this));
    }

    @Override
    public void onTalkIdChanged(String talkId) {
    }

    /**
     * 图片缩略图成功.
     */
    @Override
    public void onBitmapReady(String path, Bitmap bitmap) {
        // path is matched against msgSerialNum because bindMessage sends msgSerialNum as the
        // request's requester; a bitmap for another message, or any bitmap while nothing is bound,
        // is ignored.
        if (msg != null && msg.msgSerialNum != null
                && msg.msgSerialNum.equals(path) && bitmap != null) {
            // 显示缩略图
            thumbView.setImageBitmap(bitmap);
            thumbViewCopy.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onPhotoLoaded(long uid, int preferedWidth, int preferedHeight, Bitmap bmp, int type) {
        // Only the avatar of the bound message's sender is applied; null bitmaps are skipped.
        if (msg != null && msg.senderUid == uid) {
            if (bmp != null) {
                avatarView.setBitmapBadge(bmp, preferedWidth, preferedHeight, type);
            }
        }
    }

    @Override
    public void bindMessage(BaseTalkMsg msg, boolean fromSelf) {
        // Clears the open guard so a flag left from an earlier message cannot block taps on this
        // one.
        fileOpening = false;

        this.msg = msg;
        this.fromSelf = fromSelf;

        Bitmap bitmap;
        // key is the file path and requester is the serial number that onBitmapReady compares
        // against, which ties any callback to this message.
        final ImageRequest cmd = new ImageRequest();
        cmd.type = 104;
        cmd.requester = this.msg.msgSerialNum;
        cmd.key = this.msg.filePath;
        bitmap = BitmapLoader.loadBitmap(handler, cmd);
        // When the loader returns null, both views show the placeholder.
        if (bitmap!=null) {
            // A bitmap returned directly by the loader is shown at once in both views.
            thumbView.setImageBitmap(bitmap);
            thumbViewCopy.setImageBitmap(bitmap);
        } else {
            // Resetting the placeholder matters on rebinding: otherwise a bitmap from a previous
            // bindMessage on this instance would stay visible.
            thumbView.setImageResource(R.drawable.andy_detailmsg_download_image);
            thumbViewCopy.setImageResource(R.drawable.andy_detailmsg_download_image);
        }

        // 消息气泡样式
        bubbleView.setBackgroundResource(R.drawable.fg_msg_in_normal);
        // Resets status-dependent views to the defaults before the switch changes only what
        // differs.
        progressView.setVisibility(View.VISIBLE);

        // 状态文本设置
        statusText.setTextColor(context.getResources().getColor(R.color.content_text));
        statusText.setVisibility(View.GONE);

        retryButton.setVisibility(View.GONE);
        backgroundView.setVisibility(View.GONE);

        // Statuses 1, 3, 4 and 5 set the status string only, leaving statusText GONE; status 2
        // uses the other bubble background, hides the progress view and shows the retry button;
        // other values keep the defaults.
        switch (this.msg.status) {
            case 1:
                statusText.setText(R.string.msg_status_presend);
                break;
            case 2:
                // 失败
                bubbleView.setBackgroundResource(R.drawable.fg_msg_out_normal);
                progressView.setVisibility(View.GONE);
                retryButton.setVisibility(View.VISIBLE);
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
