/*
 * Holds the views of one voice message row and ties them to the player from
 * VoicePlayer.getInstance(). bindMessage shows the fail, loading or missing-file state for the
 * message's status. If the player's current title equals this message's serial number, it also
 * resumes the playing look and posts VoiceProgressTask. togglePlay starts or stops playback for
 * this row, VoiceProgressTask keeps the progress bar moving, and updatePlayState lets callers
 * toggle or reset a row by serial number. Rows are matched to playback only through that serial
 * number.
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
import com.zaldavia.yixin.android.utility.VoicePlayer;

import java.io.File;

/**
 * <ul>
 * <li>消息内容, 录音消息界面显示</li>
 * </ul>
 */
public class VoiceTalkViewHolder implements TalkMsgItemView {
	public static final String TAG = VoiceTalkViewHolder.class.getSimpleName();
	ImageView playIcon;
	
	ProgressLayout progressLayout;
	
	Drawable playingDrawable;
	Drawable idleDrawable;
	
	private View itemView;
	Context context;
	/**
	 * The player's current title is what this row compares with its message's serial number to
	 * decide whether it is the one playing.
	 */
	VoicePlayer voicePlayer;
	
	private View contentLayout;
	// 头像
	private HeaderPhotoImageView headPhoto;
	private TextView nameText;
	// 内容
	private ResizeTextView contentText;
	
	private ImageView stateIcon;
	
	// 语音长度
	private TextView durationText;
	
	View loadingView;
	private TextView percentText;

	ImageView failIcon;
	
	public VoiceTalkViewHolder(Context context, View itemView) {
		this.context = context;
		this.voicePlayer = VoicePlayer.getInstance();
		this.itemView = itemView;
		this.contentLayout = itemView.findViewById(R.id.layout_mms_content);
		this.contentText = (ResizeTextView) itemView.findViewById(2131101802);
		headPhoto = (HeaderPhotoImageView) itemView.findViewById(2131101801);
		this.nameText = (TextView) itemView.findViewById(R.id.msgtime);
		failIcon = (ImageView) itemView.findViewById(R.id.newmsgtip);
		progressLayout = (ProgressLayout) itemView.findViewById(2131101806);
		
		stateIcon = (ImageView) itemView.findViewById(2131101792);
		durationText = (TextView) itemView.findViewById(2131101917);
		
		this.loadingView = itemView.findViewById(R.id.layout_mms_content_load);
		this.percentText = (TextView) itemView.findViewById(2131101798);
		this.playIcon = (ImageView) itemView.findViewById(2131101916);

		playingDrawable = context.getResources().getDrawable(2130838360);
		idleDrawable = context.getResources().getDrawable(2130838357);

		loadingView.setBackgroundResource(2130837756);
		// 监听事件
		contentLayout.setOnLongClickListener(new VoiceTalkLongClickListener(this));
		contentLayout.setOnClickListener(new VoiceTalkClickListener(this));
	}
	
	/**
	 * The no-argument Handler binds to the constructing thread's looper, so progressTask and its
	 * view updates run on that thread.
	 */
	Handler handler = new Handler();

	int position;
	int duration;
	/**
	 * togglePlay reads this flag to decide between stopping and starting playback.
	 */
	boolean playing = false;
	
	/**
	 * Created once per holder, so removeCallbacks in togglePlay, updatePlayState and the task
	 * itself cancels the exact runnable that was posted.
	 */
	Runnable progressTask = new VoiceProgressTask(this);
	
	final void togglePlay(String serialNum) {
		if(message != null && message.msgSerialNum.equals(serialNum)) {
			// Without an existing local file the call returns before touching any state.
			if(TextUtils.isEmpty(message.filePath) || !new File(message.filePath).exists()) return;
			if(playing) {
				playIcon.setImageDrawable(idleDrawable);
		        // The player is stopped and the row's progress reset only when the player's
		        // current title is this message.
		        if(voicePlayer.getCurrentTitle() != null && voicePlayer.getCurrentTitle().equals(message.msgSerialNum)) {
		        	voicePlayer.stopVoiceMessage();
					handler.removeCallbacks(progressTask);
					progressLayout.sendProgressMessage(0);
					position = 0;
					playing = false;
				}
			} else {
				playIcon.setImageDrawable(playingDrawable);
				// Before playing, the message the player currently holds is marked viewed through
				// TalkManager. This is skipped when the title is null or empty.
				if(!TextUtils.isEmpty(voicePlayer.getCurrentTitle())) {
					TalkManager.getInstance().markTalkViewed(voicePlayer.getCurrentTitle());
				}
				voicePlayer.play(message);
				playing = true;
				// The first progress update runs on the handler's next turn, and after that the
				// task reposts itself.
				handler.post(progressTask);
			}
		}
	}
	
	/**
	 * With toggle true, a matching row is handed to togglePlay. With toggle false, the row is
	 * reset to idle and its polling cancelled. A row that does not match is only set to idle, and
	 * its callbacks are not removed.
	 */
	public final void updatePlayState(String serialNum, boolean toggle) {
		if(message != null && message.msgSerialNum != null && message.msgSerialNum.equals(serialNum)) {
			if(toggle) {
				togglePlay(serialNum);
			} else {
				playIcon.setImageDrawable(idleDrawable);
				handler.removeCallbacks(progressTask);
				progressLayout.sendProgressMessage(0);
				position = 0;
				playing = false;
			}
		} else {
			playIcon.setImageDrawable(idleDrawable);
			progressLayout.sendProgressMessage(0);
			playing = false;
		}
	}
	
	// 本项的数据对象
	BaseTalkMsg message;

	@Override
	public final void bindMessage(BaseTalkMsg item, boolean fromSelf) {

		this.message = item;

		failIcon.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		stateIcon.setImageDrawable(null);
		// Statuses 8 and 13 show the fail icon, 12 shows the loading view with sendFlag as a
		// percentage, and 14 and 15 show a state icon when the local file is missing. Cases 8, 13,
		// 14 and 15 also set sendFlag to 0 on the message object itself.
		switch (this.message.status) {
		case 8:
		case 13:
			this.message.sendFlag = 0;
			failIcon.setVisibility(View.VISIBLE);
			break;
		case 12:
			loadingView.setVisibility(View.VISIBLE);
			// Here sendFlag holds the percentage, so 37 is shown as "37%". updateProgress rewrites
			// this text in the same form.
			this.percentText.setText(new StringBuilder().append(this.message.sendFlag).append("%").toString());
			break;
		case 14:
		case 15:
			this.message.sendFlag = 0;
			if (TextUtils.isEmpty(this.message.filePath) || !new File(this.message.filePath).exists()) {
				stateIcon.setImageResource(2130838368);
			}
			break;
		default:
			break;
		}
		
		loadingView.setBackgroundResource(2130837756);
		
		// The duration is followed by a “ character, so a duration of 12 shows as 12“.
		durationText.setText(String.format("%d\u201c", this.message.duration));
		String currentTitle = voicePlayer.getCurrentTitle();
		// Rebinding a row to the message the player is on restores the playing icon and flag,
		// copies the player's position and restarts polling.
		if(!TextUtils.isEmpty(currentTitle) && currentTitle.equals(this.message.msgSerialNum)) {
			playIcon.setImageDrawable(playingDrawable);
			playing = true;
			position = voicePlayer.getCurrentPosition();
			handler.post(progressTask);
		} else {
			playIcon.setImageDrawable(idleDrawable);
			playing = false;
			progressLayout.sendProgressMessage(0);
		}
	}

	@Override
	public final void updateProgress(String messageSerialNum) {
		// Only a matching row updates, and only its percent text changes. The loading view's
		// visibility stays as bindMessage set it from the status.
		if(message != null && message.msgSerialNum != null && message.msgSerialNum.equals(messageSerialNum)) {
			percentText.setText(new StringBuilder().append(message.sendFlag).append("%").toString());
		}
	}

	@Override
	public final void setThumbnail(String messageSerialNum, Bitmap thumbnail) {
		// do nothing
	}

	@Override
	public final void updateImageChunk(long senderUid, int width, int height, Bitmap chunk, int percent) {
		// Uses the same avatar-badge rule as the file row: a bitmap must be given and the bound
		// message's sender must match.
		if(message != null && message.senderUid == senderUid && chunk != null) {
			headPhoto.setBitmapBadge(chunk, width, height, percent);
		}
	}
}
