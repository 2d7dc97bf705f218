/*
 * Binds a voice message row and coordinates its playback with the VoicePlayer singleton, which
 * every holder shares. The player's current title is compared with msgSerialNum to tell which
 * message is playing. togglePlayback starts or stops this row, and updatePlayState applies a play
 * or stop notice addressed by serial number. bindMessage resyncs the icon and progress of a
 * recycled row from the player's current title, while progressTicker, posted on handler, moves the
 * progress bar and resets the row when playback ends or moves elsewhere.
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
import com.zaldavia.yixin.android.utility.VoicePlayer;

import java.io.File;

/**
 * 语音消息容器
 */
public class VoiceMsgViewHolder implements TalkItemCallback {
	public static final String TAG = VoiceMsgViewHolder.class.getSimpleName();
	// ===================时钟==========================//
	Handler handler = new Handler();
	/**
	 * handler, created just above with the no-argument Handler constructor, binds to the Looper of
	 * the thread that builds the holder, so that thread must have one. This ticker is the task the
	 * row posts on it.
	 */
	Runnable progressTicker = new VoiceMsgProgressTask(this);
	// 
	private View root;
	private View contentView;
	private ResizeTextView contentText;
	private HeaderPhotoImageView headerPhoto;
	private TextView nameText;
	ImageView retryIcon;
	ProgressLayout progressBar;
	private ImageView statusIcon;
	private Drawable statusDrawable;
	// 时长
	private TextView durationText;
	// 蒙灰层
	View voiceLayer;
	// 百分进度
	private TextView playTimeText;
	// 播放图标
	ImageView playIcon;
	// ========================//
	// 是否正在播放
	boolean playing = false;
	// 时长
	int duration;
	// 播放位置
	int playPosition;
	// ========================//
	// ========================//
	Context context;
	VoicePlayer player;// 播放器
	BaseTalkMsg msg;
	private Drawable playingDrawable;
	Drawable idleDrawable;

	
	/**
	 * 构造函数
	 */
	public VoiceMsgViewHolder(Context context, View root) {
		this.context = context;
		this.player = VoicePlayer.getInstance();
		this.root = root;
		contentView = this.root.findViewById(R.id.content_view);
		contentText = (ResizeTextView) this.root.findViewById(R.id.content_text);
		headerPhoto = (HeaderPhotoImageView) this.root.findViewById(R.id.header_photo);
		nameText = (TextView) root.findViewById(R.id.name_text);
		retryIcon = (ImageView) this.root.findViewById(R.id.retry_icon);
		progressBar = (ProgressLayout) this.root.findViewById(R.id.progress_bar);
		statusIcon = (ImageView) this.root.findViewById(R.id.status_icon);
		// Keeps the layout's original status drawable so bindMessage can restore it after a row
		// has shown the deleted-file icon.
		statusDrawable = statusIcon.getDrawable();
		durationText = (TextView) this.root.findViewById(R.id.duration_text);
		voiceLayer = this.root.findViewById(R.id.progress_layer);
		playTimeText = (TextView) this.root.findViewById(R.id.percent_text);
		playIcon = (ImageView) this.root.findViewById(R.id.voice_play_icon);
		playingDrawable = this.context.getResources().getDrawable(R.drawable.playing_voice_icon);
		idleDrawable = this.context.getResources().getDrawable(R.drawable.idle_voice_icon);
		voiceLayer.setBackgroundResource(R.drawable.download_progress_translucent_bg);

		contentView.setOnLongClickListener(new VoiceLongClickListener(this));
		contentView.setOnClickListener(new VoiceClickListener(this));
	}

	final void togglePlayback(String requester) {
		if (msg != null) {
			// Ignores requests for other messages. It also returns without touching the icon when
			// the audio path is empty or the file is missing.
			if (!msg.msgSerialNum.equals(requester)) {
				return;
			}
			if (TextUtils.isEmpty(msg.filePath)) {
				return;
			}
			File file = new File(msg.filePath);
			if (!file.exists()) {
				return;
			}
			// If already playing, the icon switches to idle first. The player is stopped and the
			// ticker removed only when the player's current title is this message; otherwise only
			// the icon changes.
			if (playing) {               //已经在播放，是否要停止播放
				playIcon.setImageDrawable(idleDrawable);
				if (player.getCurrentTitle() == null)
					return;
				if (player.getCurrentTitle().equals(msg.msgSerialNum)) {
					player.stopVoiceMessage();
					handler.removeCallbacks(progressTicker);
					progressBar.sendProgressMessage(0);
					playPosition = 0;
					playing = false;
				}
			} else {                     // 尚未播放
				playIcon.setImageDrawable(playingDrawable);
				// If the player currently holds a different message, that message is passed to
				// clearTalkHistory before play starts this one.
				if(!TextUtils.isEmpty(player.getCurrentTitle())){
					TalkExManager.getInstance().clearTalkHistory(player.getCurrentTitle());
				}
				player.play(msg);
				playing = true;
				// The first tick runs at once and keeps rescheduling itself while the player stays
				// on this message.
				handler.post(progressTicker);
			}
		}
	}

	public final void updatePlayState(String requester, boolean playing) {
		if (msg != null) {
			if (msg.msgSerialNum == null) {
				playIcon.setImageDrawable(idleDrawable);
				progressBar.sendProgressMessage(0);
				this.playing = false;
			} else if (msg.msgSerialNum.equals(requester)) {
				// A start notice goes through togglePlayback, so the result depends on this row's
				// playing flag: false starts playback and true stops it.
				if (playing) {
					togglePlayback(requester);
				} else {
					playIcon.setImageDrawable(idleDrawable);
					handler.removeCallbacks(progressTicker);
					progressBar.sendProgressMessage(0);
					playPosition = 0;
					this.playing = false;
				}
			} else {
				playIcon.setImageDrawable(idleDrawable);
				progressBar.sendProgressMessage(0);
				this.playing = false;
			}
		} else {
			playIcon.setImageDrawable(idleDrawable);
			progressBar.sendProgressMessage(0);
			this.playing = false;
		}
	}

	/**
	 * @param msg
	 *            参数绑定消息
	 */
	@Override
	public final void bindMessage(BaseTalkMsg msg,boolean isSkyDrive) {
		this.msg = msg;
		// 重置为隐藏
		retryIcon.setVisibility(View.GONE);
		voiceLayer.setVisibility(View.GONE);
		// Restores the original status drawable before the switch, because the 14/15 branch may
		// replace it.
		statusIcon.setImageDrawable(statusDrawable);
		// Status 8 and 13 show the retry icon, and 12 shows the overlay with sendFlag as a
		// percent. Status 14 and 15 show the deleted-file icon when the path is empty or the file
		// is gone.
		switch (this.msg.status) {
		case 8:
		case 13:
			this.msg.sendFlag = 0;
			// 显示重试按钮
			retryIcon.setVisibility(View.VISIBLE);
			break;
		case 12:
			voiceLayer.setVisibility(View.VISIBLE);
			playTimeText.setText(this.msg.sendFlag + "%");
			break;
		case 14:
		case 15:
			this.msg.sendFlag = 0;
			// 文件不存在时显示已删除图标
			if (TextUtils.isEmpty(this.msg.filePath) || !new File(this.msg.filePath).exists()) {
				statusIcon.setImageResource(R.drawable.icon_file_delete);
			}
			break;
		default:
			break;
		}
		// 设置为默认
		voiceLayer.setBackgroundResource(R.drawable.download_progress_translucent_bg);
		// 时长
		durationText.setText(String.format("%d“", this.msg.duration));
		// 播放器当前播放的
		String currentTitle = player.getCurrentTitle();
		// A row rebound to the message the player is on shows the playing icon again, takes the
		// current position and restarts the ticker. Any other row shows idle with an empty bar.
		if (!TextUtils.isEmpty(currentTitle) && currentTitle.equals(this.msg.msgSerialNum)) {
			playIcon.setImageDrawable(playingDrawable);
			playing = true;
			playPosition = player.getCurrentPosition();
			handler.post(progressTicker);
		} else {
			playIcon.setImageDrawable(idleDrawable);
			playing = false;
			progressBar.sendProgressMessage(0);
		}
	}

	/**
	 * @param talkId
	 *            消息序列号，与本消息相同时刷新发送进度
	 */
	@Override
	public final void onTalkIdChanged(String talkId) {
		// Shows sendFlag as a download percent only for the message whose serial number matches.
		if (msg != null) {
			if (msg.msgSerialNum != null) {
				if (msg.msgSerialNum.equals(talkId)) {
					playTimeText.setText(msg.sendFlag + "%");
				}
			}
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

	/**
	 * @param uid
	 *            参数
	 * @param flag
	 *            参数
	 * @param size
	 *            参数
	 * @param photo
	 *            参数
	 *            头像加载好后
	 */
	@Override
	public final void onPhotoLoaded(long uid, int flag, int size, Bitmap photo, int state) {
		// 如果本条消息发送者的uid等于参数传过来的uid并且bitmap不为null
		if (msg != null && msg.senderUid == uid && photo != null) {
			headerPhoto.setBitmapBadge(photo, flag, size, state);
		}
	}

}
