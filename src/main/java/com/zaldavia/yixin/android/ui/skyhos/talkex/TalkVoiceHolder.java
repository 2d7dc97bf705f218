/*
 * Row holder for a voice message in the chat list. The constructor finds every view once and wires
 * long-press, click and error-icon listeners that call back into this holder. bindMessage fills
 * the row for one message and resumes progress display if the shared VoicePlayer is already on it.
 * toggleVoice starts or stops playback, while VoiceProgressTask, posted on the holder's handler,
 * polls the player every 200 ms to move the progress bar and resets the row at the end. The
 * playing flag, playPosition and progressTask are the state these pieces share.
 */
package com.zaldavia.yixin.android.ui.skyhos.talkex;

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
import com.zaldavia.yixin.android.manager.TalkExManager;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.ui.widget.ProgressLayout;
import com.zaldavia.yixin.android.ui.widget.ResizeTextView;
import com.zaldavia.yixin.android.ui.widget.SameSizeFrameLayout;
import com.zaldavia.yixin.android.utility.VoicePlayer;

import java.io.File;

public class TalkVoiceHolder implements TalkItemCallback {
	
	public static final String TAG = TalkVoiceHolder.class.getSimpleName();

	/**
	 * Must be a MsgListExActivity, because the long-press listener casts it to one to open the
	 * menu.
	 */
	Context context;
	
	/**
	 * Message bound to this row; null until the first bindMessage and replaced on each later bind.
	 */
	BaseTalkMsg message;
	
	/**
	 * Shared player; comparing its current title with msgSerialNum tells whether this row's
	 * message is the one playing.
	 */
	VoicePlayer voicePlayer;
	
	/**
	 * Passed to resendMsg by the error and retry click handlers.
	 */
	boolean fromSelf;
	
	/**
	 * Whether this row shows the playing state; toggleVoice uses it to choose between stop and
	 * play.
	 */
	boolean playing = false;
	
	/**
	 * Created with the holder, so it runs progressTask on the thread that built the holder, where
	 * the views may be touched.
	 */
	Handler handler = new Handler();
	
	int playPosition;
	
	int duration;
	
	/**
	 * A single instance, so removeCallbacks cancels every pending post of the progress loop.
	 */
	Runnable progressTask = new VoiceProgressTask(this);
		
	private View itemView;
	
	private View bubbleView;
	
	private ResizeTextView contentText;
	
	private HeaderPhotoImageView headerPhoto;
	
	private TextView timeText;
	
	View errorView;
	
	private TextView statusText;
	
	private ImageView errorIcon;
	
	/**
	 * Kept from the layout so bindMessage can restore it after a reused row showed the voice error
	 * icon.
	 */
	private Drawable errorDrawable;
	
	ImageView playIcon;
	
	private TextView durationText;
	
	private View voiceBackground;
	
	private TextView subText;
	
	ProgressLayout progressLayout;
	
	Drawable idleIcon;
	
	private Drawable playingIcon;
	
	private SameSizeFrameLayout frameLayout;
	
	
	public TalkVoiceHolder(final Context context, View itemView) {
		super();
		this.context = context;
		this.voicePlayer = VoicePlayer.getInstance();
		this.itemView = itemView;
		this.bubbleView = itemView.findViewById(R.id.message_bubble);
		
		this.contentText = (ResizeTextView) itemView.findViewById(R.id.content_text);
		this.headerPhoto = (HeaderPhotoImageView) itemView.findViewById(R.id.header_photo);
		this.timeText = (TextView) itemView.findViewById(R.id.date_text);
		this.statusText = (TextView) itemView.findViewById(R.id.status_text);
		this.errorView = itemView.findViewById(R.id.status_holder);
		this.progressLayout = (ProgressLayout) itemView.findViewById(R.id.progress_layout);
		this.errorIcon = (ImageView) itemView.findViewById(R.id.status_icon);
		this.errorDrawable = this.errorIcon.getDrawable();
		this.durationText = (TextView) itemView.findViewById(R.id.duration_text);
		this.voiceBackground = itemView.findViewById(R.id.bubble_drawable);
		this.subText = (TextView) itemView.findViewById(R.id.tagging_text);
		this.playIcon = (ImageView) itemView.findViewById(R.id.play_icon);
		this.playingIcon = this.context.getResources().getDrawable(R.drawable.yx_voice_top_left1);
		this.idleIcon = this.context.getResources().getDrawable(R.drawable.yx_voice_top_left3);
		this.frameLayout = (SameSizeFrameLayout) itemView.findViewById(R.id.photo_container);
		this.voiceBackground.setBackgroundResource(R.drawable.yx_talk_from_bg_selector);
		// The listeners read message at click time, so they act on whatever message was bound
		// last.
		this.bubbleView.setOnLongClickListener(new MsgLongClickListener(this));
		this.bubbleView.setOnClickListener(new VoiceItemClickListener(this));
		this.errorView.setOnClickListener(new ImageItemClickListener(this));
	}
	
	/**
	 * Acts only when voiceTalkId matches the bound message and its file exists on disk; otherwise
	 * nothing changes.
	 */
	final void toggleVoice(String voiceTalkId) {
		if (TalkVoiceHolder.this.message != null && TalkVoiceHolder.this.message.msgSerialNum.equals(voiceTalkId)) {
			if (!TextUtils.isEmpty(TalkVoiceHolder.this.message.filePath) && new File(TalkVoiceHolder.this.message.filePath).exists()) {
				// The icon goes idle at once, but the player is stopped and state reset only when
				// the player is on this same message.
				if (TalkVoiceHolder.this.playing) {
					TalkVoiceHolder.this.playIcon.setImageDrawable(TalkVoiceHolder.this.idleIcon);
					if (TalkVoiceHolder.this.voicePlayer.getCurrentTitle() != null && TalkVoiceHolder.this.voicePlayer.getCurrentTitle().equals(TalkVoiceHolder.this.message.msgSerialNum)) {
						TalkVoiceHolder.this.voicePlayer.stopVoiceMessage();
						TalkVoiceHolder.this.handler.removeCallbacks(TalkVoiceHolder.this.progressTask);
						TalkVoiceHolder.this.progressLayout.sendProgressMessage(0);
						TalkVoiceHolder.this.playPosition = 0;
						TalkVoiceHolder.this.playing = false;
					}
				} else {
					TalkVoiceHolder.this.playIcon.setImageDrawable(TalkVoiceHolder.this.playingIcon);
					// Before playing, the id the player currently holds is passed to
					// clearTalkHistory.
					if (!TextUtils.isEmpty(TalkVoiceHolder.this.voicePlayer.getCurrentTitle()))
						TalkExManager.getInstance().clearTalkHistory(TalkVoiceHolder.this.voicePlayer.getCurrentTitle());
					TalkVoiceHolder.this.voicePlayer.play(TalkVoiceHolder.this.message);
					TalkVoiceHolder.this.playing = true;
					// Posting the task starts the 200 ms polling loop in VoiceProgressTask.
					TalkVoiceHolder.this.handler.post(TalkVoiceHolder.this.progressTask);
				}
			}
		}
	}
	
	/**
	 * For a matching id, a click-driven update toggles playback and any other update resets the
	 * row to idle; a non-matching id resets icon, flag and progress but leaves playPosition and
	 * pending posts alone.
	 */
	public final void updateVoiceState(String voicaTalkId, boolean startedByClick) {
		if (TalkVoiceHolder.this.message != null && TalkVoiceHolder.this.message.msgSerialNum != null && TalkVoiceHolder.this.message.msgSerialNum.equals(voicaTalkId)) {
			if (startedByClick) {
				toggleVoice(voicaTalkId);
			} else {
				TalkVoiceHolder.this.playIcon.setImageDrawable(TalkVoiceHolder.this.idleIcon);
				TalkVoiceHolder.this.handler.removeCallbacks(TalkVoiceHolder.this.progressTask);
				TalkVoiceHolder.this.progressLayout.sendProgressMessage(0);
				TalkVoiceHolder.this.playPosition = 0;
				TalkVoiceHolder.this.playing = false;
			}
		} else {
			TalkVoiceHolder.this.playIcon.setImageDrawable(TalkVoiceHolder.this.idleIcon);
			TalkVoiceHolder.this.playing = false;
			TalkVoiceHolder.this.progressLayout.sendProgressMessage(0);
		}
	}

	@Override
	public final void bindMessage(BaseTalkMsg data, boolean isSent) {
		// Runs on every reuse, so each view state below is reset first and then adjusted by
		// status.
		this.message = data;
		this.fromSelf = isSent;
		// Restore the layout drawable first, then swap in the error icon only when the file is
		// missing.
		this.errorIcon.setImageDrawable(this.errorDrawable);
		if (TextUtils.isEmpty(this.message.filePath) || !new File(this.message.filePath).exists())
			this.errorIcon.setImageResource(R.drawable.yx_voice_error_icon);
		// The number is followed by a quote mark, so a duration of 7 shows as 7“.
		this.durationText.setText(String.format("%d“", this.message.duration));
		final String currentVoiceMsgId = voicePlayer.getCurrentTitle();
		// If the player is already on this message, the row picks up at the player's position and
		// restarts polling.
		if (!TextUtils.isEmpty(currentVoiceMsgId) && currentVoiceMsgId.equals(this.message.msgSerialNum)) {
			this.playIcon.setImageDrawable(this.playingIcon);
			this.playing = true;
			this.playPosition = this.voicePlayer.getCurrentPosition();
			handler.post(this.progressTask);
		} else {
			this.playIcon.setImageDrawable(this.idleIcon);
			this.playing = false;
			this.progressLayout.sendProgressMessage(0);
		}
		this.voiceBackground.setVisibility(View.GONE);
		this.timeText.setVisibility(View.VISIBLE);
		this.statusText.setTextColor(this.context.getResources().getColor(R.color.yx_status_text_color));
		this.statusText.setVisibility(View.GONE);
		this.errorView.setVisibility(View.GONE);
		// Success drawables are the default; status 2 replaces them with the error set.
		this.progressLayout.setDrawables(R.drawable.yx_voice_success, R.drawable.yx_voice_listened_success, R.drawable.yx_voice_reverse_success, R.drawable.yx_voice_success_press_bg);
		// Status 2 hides the time and shows the error holder; 1, 3, 4 and 5 set a status string
		// while statusText stays gone from above; other values keep the defaults.
		switch (this.message.status) {
			case 2:
				this.timeText.setVisibility(View.GONE);
				this.errorView.setVisibility(View.VISIBLE);
				this.progressLayout.setDrawables(R.drawable.yx_voice_error, R.drawable.yx_voice_listened_error, R.drawable.yx_voice_reverse_error, R.drawable.yx_voice_error_press_bg);
				break;
			case 1:
				this.statusText.setText(R.string.talk_status_send);
				break;
			case 3:
				this.statusText.setText(R.string.talk_status_sent);
				break;
			case 4:
				this.statusText.setText(R.string.talk_status_receive);
				break;
			case 5:
				this.statusText.setText(R.string.talk_status_read);
				break;
		}
	}

	@Override
	public final void onTalkIdChanged(String msgSerialNum) {
	}

	@Override
	public final void onBitmapReady(String sendMsgSerialNum, Bitmap bitmap) {
	}

	@Override
	public final void onPhotoLoaded(long sendMsgUid, int defaultResId, int modifyFlag, Bitmap photo, int sex) {
		// Photos for other senders, and null photos, leave the row unchanged, so one loaded photo
		// updates only rows showing that sender.
		if (message != null && message.senderUid == sendMsgUid && photo != null) {
			headerPhoto.setBitmapBadge(photo, defaultResId, modifyFlag, sex);
		}
	}
}
