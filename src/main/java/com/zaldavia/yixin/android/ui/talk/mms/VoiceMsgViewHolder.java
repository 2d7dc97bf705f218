/*
 * Holds the views of one voice message row and links them to the player from
 * VoicePlayer.getInstance. bindMessage fills the row and, when the player's current title equals
 * the message serial number, restores the playing icon and starts the ProgressUpdater loop on this
 * holder's handler. Clicks reach togglePlay through VoiceClickListener, and ProgressUpdater reads
 * and writes playing, playProgress, playDuration and the icons, so these fields are playback state
 * shared by the holder and its listeners. updatePlayState lets outside code start or reset
 * playback for a given serial number.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.BaseTalkMsg;
import com.zaldavia.yixin.android.manager.TalkManager;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.ui.widget.ProgressLayout;
import com.zaldavia.yixin.android.ui.widget.ResizeTextView;
import com.zaldavia.yixin.android.ui.widget.SameSizeFrameLayout;
import com.zaldavia.yixin.android.utility.VoicePlayer;

import java.io.File;

public class VoiceMsgViewHolder implements TalkMsgItemView {

    public static final String TAG = VoiceMsgViewHolder.class.getSimpleName();

    /**
     * The bound message; null until bindMessage runs, which togglePlay, updatePlayState and
     * updateImageChunk check first.
     */
    BaseTalkMsg msg;
    /**
     * Passed as the second argument of TalkManager.resendMsg by the click and download listeners.
     */
    boolean isSelf;
    /**
     * VoiceLongClickListener casts this to MsgListActivity, so the holder must be built with that
     * activity as its context.
     */
    Context context;

    private View itemView;
    private SameSizeFrameLayout frameLayout;
    private View contentLayout;

    private TextView statusText;
    private TextView loadingText;
    private TextView durationText;
    private TextView subtitleText;
    private ResizeTextView contentText;
    private View bubbleBackground;
    ProgressLayout progressLayout;
    private ImageView warningIcon;
    private HeaderPhotoImageView headPhoto;

    private Drawable playingIcon;
    Drawable stoppedIcon;
    ImageView voiceIcon;
    View downloadButton;
    /**
     * Last duration read from the player by ProgressUpdater and used as the bar's maximum.
     */
    int playDuration;
    /**
     * Last position read from the player; set back to 0 whenever this row stops.
     */
    int playProgress;
    /**
     * Created on the thread that builds the holder, so every ProgressUpdater tick runs on that
     * thread.
     */
    Handler handler = new Handler();

    /**
     * One runnable per holder, so removeCallbacks cancels exactly the ticks this holder posted.
     */
    Runnable progressUpdater = new ProgressUpdater(this);

    /**
     * Its current title is compared with msgSerialNum to decide whether this row is the one
     * playing.
     */
    VoicePlayer voicePlayer;
    /**
     * True while this row shows itself as playing; togglePlay reads it to choose between stop and
     * start.
     */
    boolean playing = false;


    public VoiceMsgViewHolder(Context context, View view) {
        this.context = context;
        voicePlayer = VoicePlayer.getInstance();
        this.itemView = view;
        this.contentLayout = this.itemView.findViewById(R.id.layout_item_content);
        contentText = (ResizeTextView) this.itemView.findViewById(R.id.content_text);
        headPhoto = (HeaderPhotoImageView) this.itemView.findViewById(R.id.imageview_head_photo);
        loadingText = (TextView) this.itemView.findViewById(R.id.loadingText);
        statusText = (TextView) this.itemView.findViewById(R.id.statusText);
        downloadButton = this.itemView.findViewById(R.id.downloadButton);
        progressLayout = (ProgressLayout) this.itemView.findViewById(R.id.imageProgressLayout);
        warningIcon = (ImageView) this.itemView.findViewById(R.id.icon_warn);
        durationText = (TextView) this.itemView.findViewById(R.id.voiceDuration);
        bubbleBackground = this.itemView.findViewById(R.id.view_bubble_bg);
        subtitleText = (TextView) this.itemView.findViewById(R.id.subtitleText);
        voiceIcon = (ImageView) this.itemView.findViewById(R.id.voiceIcon);

        // Both icons are loaded once per holder and swapped by togglePlay, updatePlayState,
        // bindMessage and ProgressUpdater.
        playingIcon = this.context.getResources().getDrawable(R.drawable.icon_talk_voice_play);
        stoppedIcon = this.context.getResources().getDrawable(R.drawable.icon_talk_player);

        frameLayout = (SameSizeFrameLayout) this.itemView.findViewById(R.id.sizedFrameLayout);

        bubbleBackground.setBackgroundResource(R.drawable.chat_to_bg);
        // Long press and click are attached to the content layout, while the download button gets
        // its own listener.
        contentLayout.setOnLongClickListener(new VoiceLongClickListener(this));
        contentLayout.setOnClickListener(new VoiceClickListener(this));
        downloadButton.setOnClickListener(new VoiceDownloadClickListener(this));
    }

    /**
     * Acts only when serialNum matches the bound message and its file exists; otherwise it does
     * nothing, leaving icon and state untouched.
     */
    final void togglePlay(String serialNum) {
        if (msg != null && msg.msgSerialNum.equals(serialNum)) {
            if (new File(msg.filePath).exists()) {
                if (playing) {
                    voiceIcon.setImageDrawable(stoppedIcon);
                    // The player is stopped and the loop cancelled only if the player is still on
                    // this message; otherwise just the icon changes here.
                    if (voicePlayer.getCurrentTitle() != null
                            && voicePlayer.getCurrentTitle().equals(msg.msgSerialNum)) {
                        voicePlayer.stopVoiceMessage();
                        handler.removeCallbacks(progressUpdater);
                        progressLayout.sendProgressMessage(0);
                        playProgress = 0;
                        this.playing = false;
                    }
                } else {
                    voiceIcon.setImageDrawable(playingIcon);
                    // Before playing, the player's current title is passed to
                    // TalkManager.markTalkViewed; with no title loaded this step is skipped.
                    if (!TextUtils.isEmpty(voicePlayer.getCurrentTitle())) {
                        TalkManager.getInstance().markTalkViewed(voicePlayer.getCurrentTitle());
                    }
                    voicePlayer.play(msg);
                    this.playing = true;
                    // Posting with no delay runs the first progress tick right away.
                    handler.post(progressUpdater);
                }
            }
        }
    }

    /**
     * Matching id with play true goes through togglePlay, so a row already marked playing is
     * stopped instead; matching id with play false cancels the loop and resets. Any other id only
     * resets icon, bar and flag, leaving posted ticks in place. Example: updatePlayState(id, true)
     * on a stopped row whose file exists starts playback.
     */
    public final void updatePlayState(String talkId, boolean play) {
        if (msg != null && msg.msgSerialNum != null && msg.msgSerialNum.equals(talkId)) {
            if (play) {
                this.togglePlay(talkId);
            } else {
                voiceIcon.setImageDrawable(stoppedIcon);
                handler.removeCallbacks(progressUpdater);
                progressLayout.sendProgressMessage(0);
                playProgress = 0;
                this.playing = false;
            }
        } else {
            voiceIcon.setImageDrawable(stoppedIcon);
            progressLayout.sendProgressMessage(0);
            this.playing = false;
        }
    }

    @Override
    public final void bindMessage(BaseTalkMsg msg, boolean isSelf) {
        this.msg = msg;
        this.isSelf = isSelf;

        // A missing local file only changes this badge; togglePlay does nothing for such a
        // message.
        if (TextUtils.isEmpty(this.msg.filePath) || !new File(this.msg.filePath).exists()) {
            warningIcon.setImageResource(R.drawable.bubble_play_warn);
        } else {
            warningIcon.setImageDrawable(null);
        }
        // The duration prints as a bare integer followed by a double quotation mark, so a duration
        // of 7 shows as 7 with the mark after it.
        durationText.setText(String.format("%d“", this.msg.duration));
        // Rebinding a reused row to the message the player is on restores the playing state and
        // restarts the loop; any other binding resets the row to stopped.
        final String currentId = voicePlayer.getCurrentTitle();
        if (!TextUtils.isEmpty(currentId) && currentId.equals(this.msg.msgSerialNum)) {
            voiceIcon.setImageDrawable(playingIcon);
            this.playing = true;
            playProgress = voicePlayer.getCurrentPosition();
            handler.post(progressUpdater);
        } else {
            voiceIcon.setImageDrawable(stoppedIcon);
            this.playing = false;
            progressLayout.sendProgressMessage(0);
        }

        /** 默认【上传、下载中】状态的可见性和字体颜色 */
        bubbleBackground.setVisibility(View.GONE);
        // These defaults are applied on every bind so a reused row never keeps the visibility,
        // colour or drawables of its previous message; the switch below overrides them per status.
        loadingText.setVisibility(View.VISIBLE);
        statusText.setTextColor(context.getResources().getColor(R.color.timetip_text_bg));
        statusText.setVisibility(View.GONE);
        downloadButton.setVisibility(View.GONE);

        /** 默认【上传、下载进度】 */
        progressLayout.setDrawables(R.drawable.group_image_progress_upload_empty,
                R.drawable.group_image_progress_upload_full,
                R.drawable.group_image_progress_upload_focus,
                R.drawable.icon_talk_player_loading);

        /** 判断消息的【上传、下载状态】，并设置改变UI */
        switch (this.msg.status) {
            case 1:
                statusText.setText(R.string.mms_media_status_unknown);
                break;
            // Status 2 swaps the loading text for the download button and uses the error
            // drawables; VoiceClickListener resends on a click in this status.
            case 2:
                loadingText.setVisibility(View.GONE);
                downloadButton.setVisibility(View.VISIBLE);
                progressLayout.setDrawables(R.drawable.group_image_progress_empty,
                        R.drawable.group_image_progress_full,
                        R.drawable.group_image_progress_focus,
                        R.drawable.icon_talk_player_error);
                break;
            // Statuses 3 to 5 are the ones VoiceClickListener treats as playable.
            case 3:
                statusText.setText(R.string.mms_media_status_download_failed);
                break;
            case 4:
                statusText.setText(R.string.mms_media_status_downloaded);
                break;
            case 5:
                statusText.setText(R.string.mms_media_status_sent);
                break;
            // Any other status keeps the defaults set above.
            default:
                break;
        }
    }

    /**
     * Voice rows take no progress or thumbnail updates; both calls are accepted and ignored.
     */
    @Override
    public final void updateProgress(String talkId) {
    }

    @Override
    public final void setThumbnail(String talkId, Bitmap bitmap) {
    }

    /**
     * Draws an image chunk on the head photo only when it belongs to the bound message's sender;
     * with no bound message or a null bitmap the call does nothing.
     */
    @Override
    public final void updateImageChunk(long uid, int x, int y, Bitmap bitmap,
                                       int numbOfPackage) {
        if (msg == null) {
            return;
        }
        if (msg.senderUid == uid && bitmap != null) {
            headPhoto.setBitmapBadge(bitmap, x, y, numbOfPackage);
        }
    }
}
