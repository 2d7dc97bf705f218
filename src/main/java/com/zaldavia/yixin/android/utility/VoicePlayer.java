/*
 * Plays voice-message files through a single lazily created MediaPlayer and restores the audio
 * routing it changes. play validates the message, replaces the player, chooses the earpiece or
 * music stream, prepares synchronously and starts. PlaybackErrorListener and
 * ResetCompletionListener work on the same package-private fields and call restoreAudioMode. stop
 * undoes what play may have turned on, and the audioModeChanged flag ensures that only a mode this
 * class set gets reset.
 */
package com.zaldavia.yixin.android.utility;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.zaldavia.yixin.android.entity.BaseTalkMsg;
import com.zaldavia.yixin.android.system.AppContext;

import java.io.File;
import java.io.IOException;

/**
 * 语音播放
 * 
 */
public class VoicePlayer {
	private final static String TAG = VoicePlayer.class.getSimpleName();
	/**
	 * Vibrator pattern in milliseconds: wait 200, vibrate 200, pause 200, vibrate 200.
	 */
	public final static long[] VIBRATE_PATTERN = { 200, 200, 200, 200 };// 震动
	private static VoicePlayer instance;
	private Vibrator vibrator = null;
	MediaPlayer mediaPlayer = null;

	/**
	 * 回调
	 */
	PlaybackCallback listener = null;

	/**
	 * 播放类型
	 */
	private volatile MediaType playType = null;

	/**
	 * 媒体文件的名字。
	 */
	String currentTitle;
	boolean isPrepared = false;

	/**
	 * 听筒播放时，通过修改音频模式解决声音小的问题
	 */
	private boolean audioModeChanged = false;

	private AudioManager audioManager;

	private VoicePlayer() {
		Context context = AppContext.context;
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

		mediaPlayer = new MediaPlayer();
		mediaPlayer.setScreenOnWhilePlaying(true);
		audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
	}

	public static VoicePlayer getInstance() {
		if (instance == null) {
			instance = new VoicePlayer();
		}

		return instance;
	}

	public final void stop() {
		playType = null;

		if (vibrator != null) {
			vibrator.cancel();
		}

		AudioManager audioManager = (AudioManager) AppContext.context
				.getSystemService(Context.AUDIO_SERVICE);
		if (audioManager.isSpeakerphoneOn()) {
			// 关闭扬声器
			audioManager.setSpeakerphoneOn(false);
		}

		// Playback is stopped and the title cleared only while playing; exceptions from stop are
		// ignored, and the audio mode is restored in every case.
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			try {
				mediaPlayer.stop();
				currentTitle = null;
			} catch (Exception e) {
				// ignore
			}
		}
		restoreAudioMode();
	}

	/**
	 * 获得通知音的Uri
	 */
	public static Uri getNotificationUri() {
		String path = AppContext.helper.getString(
				"key.mms.notification.uri", null);// 获取存放的路径
		Uri uri = null;
		// No saved path gives the default notification sound; a path under external audio media is
		// used only while external storage is mounted, read-only included, and any other path is
		// parsed as it is.
		if (TextUtils.isEmpty(path)) {// 系统默认的通知铃声
			uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		} else {
			if (path.startsWith(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
					.toString())) {// 外部存储的铃声和自定义的铃声
				String storageMounted = Environment.getExternalStorageState();
				if (storageMounted.equals(Environment.MEDIA_MOUNTED)
						|| storageMounted
								.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {// 外部存储可用，则直接用path构造uri
					uri = Uri.parse(path);
				} else {// 使用系统默认的通知铃声
					uri = RingtoneManager
							.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				}
			} else {
				uri = Uri.parse(path);
			}
		}

		return uri;

	}

	/**
	 * 获得当前播放位置
	 */
	public final int getCurrentPosition() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			return mediaPlayer.getCurrentPosition();
		}
		return 0;
	}

	/**
	 * 获得当前播放的标题
	 */
	public final String getCurrentTitle() {
		return currentTitle;
	}

	/**
	 * 获得当前播放的时长
	 */
	public final long getDuration() {
		long time = 0;
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			time = mediaPlayer.getDuration();
		}
		return time;
	}

	public final boolean isPlaying() {
		return mediaPlayer.isPlaying();
	}

	public final void stopVoiceMessage() {
		if (playType == MediaType.TYPE_VOICE_MSG) {
			stop();
		}
	}

	public final void play(BaseTalkMsg msg) {
		if (TextUtils.isEmpty(msg.filePath)
				|| TextUtils.isEmpty(msg.msgSerialNum)
				|| TextUtils.isEmpty(msg.fileName)
				|| !(new File(msg.filePath)).exists()) {
			DebugLog.info(TAG, "file is null or file not exist.");
			return;
		}

		// A request that arrives during playback is dropped, so callers must stop first to switch
		// messages.
		if (mediaPlayer.isPlaying()) {//目前正在播放，不处理
			return;
		}

		playType = MediaType.TYPE_VOICE_MSG;
		currentTitle = msg.msgSerialNum;

		String path = msg.filePath;// 语音文件的路径
		try {
			// A fresh player for each message means listeners and state from the last message do
			// not carry over.
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setScreenOnWhilePlaying(true);
			if (path.startsWith("content://")) {
				mediaPlayer.setDataSource(AppContext.context, Uri.parse(path));
			} else {
				mediaPlayer.setDataSource(path);
			}

			if (AppContext.helper.getBoolean(
					"key.play.voice.mms.in.earphone", false)) {
				mediaPlayer.setAudioStreamType(android.media.AudioManager.STREAM_VOICE_CALL);

				// With the earpiece preference on, the call mode is set only when no earphone is
				// connected and the phone is not already in a call; audioModeChanged records that
				// restoreAudioMode must reset it.
				if (!DeviceUtils.isEarphoneConnected()
						&& (AudioManager.MODE_IN_CALL != audioManager.getMode())) {// 有耳机不模拟通话状态
					audioModeChanged = true;
					audioManager.setMode(AudioManager.MODE_IN_CALL);// 播放模式
				}
			} else {
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			}

			mediaPlayer.prepare();

		} catch (IOException ex) {
			isPrepared = false;
			onPlaybackFailed();
			return;
		} catch (IllegalArgumentException ex) {
			onPlaybackFailed();
			isPrepared = false;
			return;
		}

		mediaPlayer.setOnCompletionListener(new NotifyCompletionListener(this));
		mediaPlayer.setOnErrorListener(new PlaybackErrorListener(this));
		isPrepared = true;

		mediaPlayer.start();
		// This replaces the NotifyCompletionListener set before start, so on completion only
		// ResetCompletionListener runs.
		mediaPlayer.setOnCompletionListener(new ResetCompletionListener(this));
	}

	private void onPlaybackFailed() {
		restoreAudioMode();
		if (listener != null) {
			// 回调接口暂无方法
		}
	}

	/**
	 * Clearing the flag makes repeated calls from stop, the error listener and the completion
	 * listener do nothing after the first.
	 */
	final void restoreAudioMode() {
		if (audioModeChanged) {
			audioModeChanged = false;
			audioManager.setMode(AudioManager.MODE_NORMAL);
		}
	}
}
