/*
 * Binds a file message to one chat row. The constructor looks up the row's child views once and
 * attaches the long-click, click and retry listeners, each holding this object as owner.
 * bindMessage stores the message and fromSelf in package-visible fields that those listeners read
 * at tap time, then redraws text, bubble, progress and retry views from the message status.
 * Because the listeners dereference msg, bindMessage must run before the first tap.
 */
package com.zaldavia.yixin.android.ui.skyhos.talkex;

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
import com.zaldavia.yixin.android.ui.widget.SameSizeFrameLayout;
import com.zaldavia.yixin.android.utility.FileUtil;

public class TalkFileView implements TalkItemCallback {
    private static final String TAG = TalkFileView.class.getSimpleName();
    private View rootView;
    private HeaderPhotoImageView avatarView;
    private ResizeTextView textView;
    private TextView progressView; //进度提示
    private TextView statusText; //文字表示的文件状态
    private ImageView imageView;
    private ResizeTextView senderText; //文件名
    private ResizeTextView pathText; //文件路径
    private ResizeTextView sizeText; //文件大小
    private View backgroundView; //时间戳背景
    private TextView dateText; //时间戳
    private View bubbleView; //泡泡背景
    private SameSizeFrameLayout frameLayout;

    /**
     * Package-private so the listener classes in this package can read the context, retry button,
     * message and sender flag.
     */
    Context context;
    View retryButton; //文件重发按钮
    boolean fromSelf; //是否发送方
    BaseTalkMsg msg;
    /**
     * Re-entry guard for the open-file branch of TalkFileViewClickListener; reset to false on
     * every bind.
     */
    boolean fileOpening = false;

    public TalkFileView(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;

        bubbleView = rootView.findViewById(R.id.ll_message);
        textView = (ResizeTextView) rootView.findViewById(R.id.msg_date_in);
        avatarView = (com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView) rootView.findViewById(R.id.msg_incoming_head);
        progressView = (TextView) rootView.findViewById(R.id.fl_progress_incoming);
        statusText = (TextView) rootView.findViewById(R.id.tv_progress_incoming);
        retryButton = rootView.findViewById(R.id.btn_retry);
        imageView = (ImageView) rootView.findViewById(R.id.media_iv_in);
        senderText = (ResizeTextView) rootView.findViewById(R.id.media_name_in);
        sizeText = (ResizeTextView) rootView.findViewById(R.id.media_size_in);
        pathText = (ResizeTextView) rootView.findViewById(R.id.media_path_in);
        backgroundView = rootView.findViewById(R.id.group_talk_date_bk_d);
        dateText = (TextView) rootView.findViewById(R.id.group_talk_date_d);
        frameLayout = (SameSizeFrameLayout) rootView.findViewById(R.id.fl_msg_media_incoming);

        // 时间戳样式
        backgroundView.setBackgroundResource(R.drawable.bg_message_date);

        // 长按事件
        bubbleView.setOnLongClickListener(new TalkFileViewLongClickListener(this));
        // 单击事件
        bubbleView.setOnClickListener(new TalkFileViewClickListener(this));
        // 重发事件
        retryButton.setOnClickListener(new FileRetryListener(this));
    }

    @Override
    public void onTalkIdChanged(String talkId) {
    }

    @Override
    public void onBitmapReady(String requester, Bitmap bitmap) {
    }

    @Override
    public void onPhotoLoaded(long uid, int preferedWidth, int preferedHeight, Bitmap bmp, int type) {
        // Only applies the photo when it belongs to the sender of the currently bound message, so
        // a late photo for an earlier message is ignored.
        if (msg != null && msg.senderUid == uid) {
            if (bmp != null) {
                avatarView.setBitmapBadge(bmp, preferedWidth, preferedHeight, type);
            }
        }
    }

    @Override
    public void bindMessage(BaseTalkMsg msg, boolean fromSelf) {
        // Clears the open guard so a flag left over from an earlier message cannot block taps on
        // this one.
        fileOpening = false;

        this.msg = msg;
        this.fromSelf = fromSelf;

        String size = FileUtil.formatFileSize(this.msg.fileSize);
        // 14 scaled by screen density and rounded, e.g. density 1.5 gives 21 and density 3 gives
        // 42; this is the px value written into the font tag.
        int textSize = Math.round(14 * context.getResources().getDisplayMetrics().density);
        // 正文
        Spanned content = Html.fromHtml(String.format("%s <font size='%dpx' color='#787878'>%s</font>", this.msg.fileName, textSize, size));
        // The file name is followed by the formatted size in grey, parsed from HTML into styled
        // text.
        senderText.setText(content);

        // 大小
        sizeText.setText(size);

        // 路径
        pathText.setText(this.msg.filePath);

        // 消息气泡样式
        bubbleView.setBackgroundResource(R.drawable.fg_msg_in_normal);
        // Resets every status-dependent view to its default first, so the switch below only has to
        // change what differs for the current status.
        progressView.setVisibility(View.VISIBLE);

        // 状态文本设置
        statusText.setTextColor(context.getResources().getColor(R.color.content_text));
        statusText.setVisibility(View.GONE);

        retryButton.setVisibility(View.GONE);
        backgroundView.setVisibility(View.GONE);

        // Statuses 1, 3, 4 and 5 only set the status string; statusText stays GONE from the reset
        // above. Status 2 swaps the bubble background, hides the progress view and shows the retry
        // button.
        switch (this.msg.status) {
            case 1: {
                statusText.setText(R.string.msg_status_presend);
                break;
            }
            case 2: {
                // 失败
                bubbleView.setBackgroundResource(R.drawable.fg_msg_out_normal);
                progressView.setVisibility(View.GONE);
                retryButton.setVisibility(View.VISIBLE);
                break;
            }
            case 3:
                statusText.setText(R.string.msg_status_failed_no_network);
                break;
            case 4:
                statusText.setText(R.string.msg_status_failed_too_long);
                break;
            // Case 5 runs on into default, which only breaks, so it ends the same way as the other
            // cases.
            case 5:
                statusText.setText(R.string.msg_status_failed_no_connection);
            default:
                break;
        }
    }
}
