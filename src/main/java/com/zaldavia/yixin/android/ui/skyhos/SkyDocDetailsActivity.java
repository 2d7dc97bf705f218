/*
 * Shows a doctor's profile page. onCreate reads the doctor uid from the intent, finds the views
 * and attaches listeners, and asks AppContext.engine for profile, avatar and group data. It then
 * binds the credentials adapter and configures the video view. Replies arrive in processResult
 * through the UI handler that onResume registers with four managers; a profile reply fills the
 * text fields, requests credentials and loads the intro video URL. The playback fields isPlaying,
 * isPause, process and processMs let onPause and onResume stop and resume the clip, and the seek
 * bar and touch listener convert between milliseconds and bar units.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.AllianceResponseHandler;
import com.zaldavia.yixin.android.manager.HomeDocManager;
import com.zaldavia.yixin.android.manager.LoginManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.homedoc.util.StringProcessor;
import com.zaldavia.yixin.android.ui.skyhos.adapter.PracticeImageAdapter;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.ui.widget.HorizontalListView;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.JsonParser;
import com.zaldavia.yixin.android.utility.TextFormatter;

import java.util.HashMap;
import java.util.List;

/**
 * 专家详情
 */
@Deprecated
public class SkyDocDetailsActivity extends BaseActivity implements MediaPlayer.OnPreparedListener, View.OnClickListener {
	/**
	 * Stays 0 when the intent has no uid; getData4Intent finishes the screen for 0, for negative
	 * values or for the signed-in account's own uid.
	 */
	private long docUid = 0;
	private PersonalInfo mPersonalInfo;
	/**
	 * Passed to PracticeImageAdapter when it is built; credential data that arrives later reaches
	 * the adapter through updateData instead.
	 */
	private HashMap docCredentials = new HashMap();
	/**
	 * Set by the first tap on play and cleared by completion or error; play() uses it to choose
	 * between starting from zero and toggling pause.
	 */
	boolean isPlaying;
	/**
	 * Seek bar progress saved in onPause and put back in onResume.
	 */
	private int process;
	/**
	 * Playback position in milliseconds, saved in onPause and used as the seek target in onResume.
	 */
	private int processMs;
	private String videoPath;
	private boolean isPause;
	/**
	 * Read from the intent with -1 when the extra is missing; no logic in this class branches on
	 * it.
	 */
	private int checkPerson = -1;

	private View videoLayout;
	private CommentTitleLayout titleLL;
	private TextView name_tv;
	private TextView department_tv;
	private TextView jobTitle_tv;
	private TextView hosAddress_tv;
	private TextView egNum_tv;
	private TextView serverNum_tv;
	private TextView helpNum_tv;
	private TextView praise_tv;
	private TextView provide_tv;
	private TextView docAdept_tv, docHonour_tv, docDetails_tv;
	VideoView video_vv;
	ImageButton play_btn;
	SeekBar paly_pb;
	private HeaderPhotoImageView doc_icon;
	private View cgfns_layout;
	private HorizontalListView listView;
	private PracticeImageAdapter credentialsAdapter;
	private Button docOffice_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.skyhos_docdetails_layout);
		getData4Intent();
		initView();
		addListener();
		getData4Net();
		setAdapter();
		setVideoView();
	}

	private void setVideoView() {
		video_vv.setZOrderMediaOverlay(false);
		// Keeps the display awake while the video view is shown.
		video_vv.setKeepScreenOn(true);
	}

	@Override
	protected void onResume() {
		super.onResume();

		bindHandler();
		// Resumes only a video that was playing when onPause ran. It seeks to the playback position
		// saved there and clears the pause flag so the next resume does not repeat this.
		if (isPause && isPlaying && play_btn.getVisibility() != View.VISIBLE) {
			video_vv.seekTo(processMs);
			paly_pb.setProgress(process);
			video_vv.start();
			isPause = false;
		}
	}

	/**
	 * 绑定Handler
	 */
	private void bindHandler() {
		PersonalInfoManager.getInstance().setHandler(mUiHandler);
		HomeDocManager.getInstance().setHandler(mUiHandler);
		LoginManager.getInstance().setHandler(mUiHandler);
		AllianceResponseHandler.getInstance().setUiHandler(mUiHandler);
	}

	/**
	 * 获取Intent传来的值
	 */
	private void getData4Intent() {
		docUid = getIntent().getLongExtra("doctorUid", 0);
		checkPerson = getIntent().getIntExtra("check_person", -1);
		if (docUid <= 0 || docUid == AppContext.helper.getLong("key.account.uid")) {
			finish();
		}
	}

	/**
	 * 获取View
	 */
	private void initView() {
		titleLL = (CommentTitleLayout) findViewById(R.id.title_ll);
		videoLayout = findViewById(R.id.skyhos_docdetails_videoPlayer_ll);
		video_vv = (VideoView) findViewById(R.id.skyhos_docdetails_head_vv);
		play_btn = (ImageButton) findViewById(R.id.skyhos_docdetails_head_play_btn);
		paly_pb = (SeekBar) findViewById(R.id.skyhos_docdetails_head_play_pb);
		doc_icon = (HeaderPhotoImageView) findViewById(R.id.skyhos_docdetails_head_photo_iv);
		name_tv = (TextView) findViewById(R.id.skyhos_docdetails_name_tv);
		department_tv = (TextView) findViewById(R.id.skyhos_docdetails_department_tv);
		jobTitle_tv = (TextView) findViewById(R.id.skyhos_docdetails_title_tv);
		hosAddress_tv = (TextView) findViewById(R.id.skyhos_docdetails_address_tv);
		egNum_tv = (TextView) findViewById(R.id.skyhos_docdetails_eg_tv);
		serverNum_tv = (TextView) findViewById(R.id.skyhos_docdetails_server_tv);
		helpNum_tv = (TextView) findViewById(R.id.skyhos_docdetails_help_tv);
		praise_tv = (TextView) findViewById(R.id.skyhos_docdetails_praise_tv);
		provide_tv = (TextView) findViewById(R.id.skyhos_docdetails_provide_tv);
		cgfns_layout = findViewById(R.id.skyhos_docdetails_practiceCredentials_ll);
		listView = (HorizontalListView) findViewById(R.id.skyhos_docdetails_practiceCredentials_lv);
		docHonour_tv = (TextView) findViewById(R.id.skyhos_docdetails_docusl_honour_tv);
		docAdept_tv = (TextView) findViewById(R.id.skyhos_docdetails_docusl_adept_tv);
		docDetails_tv = (TextView) findViewById(R.id.skyhos_docdetails_docusl_details_tv);
		docOffice_btn = (Button) findViewById(R.id.skyhos_docdetails_server_btn);
	}

	/**
	 * 添加监听事件
	 */
	private void addListener() {
		docOffice_btn.setOnClickListener(this);
		play_btn.setOnClickListener(this);
		video_vv.setOnPreparedListener(this);
		paly_pb.setOnSeekBarChangeListener(seekBarChange);
		video_vv.setOnTouchListener(touchListener);
	}

	/**
	 * 获取网络数据
	 */
	private void getData4Net() {
		// Uses the manager's cached detail; if none is cached, or it belongs to the signed-in
		// account, the screen closes. Otherwise it requests the full profile, the avatar thumbnail
		// (written to the image cache file for this uid) and the group data.
		mPersonalInfo = PersonalInfoManager.getInstance().getUserDetail(docUid);
		if (mPersonalInfo != null && mPersonalInfo.uid != AppContext.helper.getLong("key.account.uid")) {
			AppContext.engine.getFriendPersonalInfo(docUid);
			AppContext.engine.getAvatarThumb(docUid, CommonUtils.getImageCacheFile(docUid, true).getAbsolutePath());
			AppContext.engine.getDocEgGroupDocs(1, docUid, 0);
		} else {
			finish();
		}
	}

	/**
	 * 设置adapter
	 */
	private void setAdapter() {
		credentialsAdapter = new PracticeImageAdapter(this, docCredentials, docUid);
		listView.bindAdapter(credentialsAdapter);
	}

	/**
	 * 设置网络数据
	 */
	private void setData() {

		// Runs when the profile reply arrives. It draws the avatar, puts the name into the title
		// with the 医生详情 suffix, and maps department and title codes through DepartmentNames. It
		// then sets the service text, loads the video, requests credentials and fills the profile
		// paragraphs.
		if (mPersonalInfo != null) {
			setHeaderImg();
			String docName = mPersonalInfo.getDisplayName();
			titleLL.getCenterText().setText(docName + "医生详情");
			name_tv.setText(docName);
			department_tv.setText(DepartmentNames.getDepartmentName(mPersonalInfo.office));
			jobTitle_tv.setText(DepartmentNames.getJobTitleName(mPersonalInfo.title));
			setDocKServer();
			setVideo();
			getDocCredentials();
			setCapacityLayout();
		}
	}

	/**
	 * 设置个人职能简介
	 */
	private void setCapacityLayout() {
		String honour = mPersonalInfo.docHonor;
		String address = mPersonalInfo.hospital;
		String adept = mPersonalInfo.speciality;
		String details = mPersonalInfo.docIntroduce;

		// Honour, speciality and introduction fall back to 未填写 when empty. The hospital address
		// has no fallback and keeps its layout text.
		if (!TextUtils.isEmpty(honour)) {
			docHonour_tv.setText(honour);
		} else {
			docHonour_tv.setText("未填写");
		}

		if (!TextUtils.isEmpty(address)) {
			hosAddress_tv.setText(CommonUtils.getHospitalName(address));
		}

		if (!TextUtils.isEmpty(adept)) {
			docAdept_tv.setText(adept);
		} else {
			docAdept_tv.setText("未填写");
		}

		if (!TextUtils.isEmpty(details)) {
			docDetails_tv.setText(details);
		} else {
			docDetails_tv.setText("未填写");
		}

	}

	/**
	 * 设置视频
	 */
	private void setVideo() {

		videoPath = mPersonalInfo.docVideoUrl;
		// Only an http URL ending in .mp4 shows the player. For example, an https URL fails
		// startsWith, so the layout keeps the visibility set in XML. setVideoURI starts
		// preparation, which later triggers onPrepared.
		if (!TextUtils.isEmpty(videoPath) && videoPath.startsWith("http://") && videoPath.endsWith(".mp4")) {
			videoLayout.setVisibility(View.VISIBLE);
			video_vv.setVideoURI(Uri.parse(videoPath));
		}
	}

	/**
	 * 获取当前专家的行业从业资质图片
	 */
	private void getDocCredentials() {
		// The reply is handled by the 70083 branch of processResult.
		AppContext.engine.getDoctorCredentials(docUid);
	}

	/**
	 * 获取医生所提供的K服务
	 */
	private void setDocKServer() {

		// The cut-off is 10: a kPrice of 10 is formatted into the
		// skyhos_docdetails_provide_textgration string, while 9 shows the not-opened text.
		if (mPersonalInfo.kPrice >= 10) {
			String kIntegrationShow = StringProcessor.formatKCoin(mPersonalInfo.kPrice, this);
			String docTextgration = getResources().getString(R.string.skyhos_docdetails_provide_textgration);
			new TextFormatter();
			provide_tv.setText(String.format(docTextgration, kIntegrationShow));
		} else {
			provide_tv.setText("目前未开通K服务");
		}
	}

	/**
	 * 设置头像
	 */
	private void setHeaderImg() {
		byte[] data = PersonalInfoManager.getInstance().getAvatarBytes(docUid);
		// Only non-empty cached bytes change the icon. decodeByteArray returns null for bytes it
		// cannot decode, and that null is passed on to setBitmapBadge.
		if (data != null && data.length > 0) {
			doc_icon.setBadge(mPersonalInfo.userType, mPersonalInfo.gender, mPersonalInfo.userType);
			Bitmap logoBitmap = null;
			logoBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			doc_icon.setBitmapBadge(logoBitmap, mPersonalInfo.userType, mPersonalInfo.gender, mPersonalInfo.authLevel);
		}

	}

	@Override
	public void processResult(Message msg) {
		// The dialog is closed for every message, including unhandled ones. arg1 equal to 0 means
		// success.
		closeProgressDialog();
		boolean isSuccess = msg.arg1 == 0;
		switch (msg.what) {
		case 70062:
			// On success the avatar is redrawn from the freshly cached bytes.
			if (isSuccess) {
				setHeaderImg();
			}
			break;

		case 70064:// 拉取服务器数据
			if (isSuccess) {
				// The cached detail is re-read before filling the views, replacing the copy taken
				// in getData4Net.
				mPersonalInfo = PersonalInfoManager.getInstance().getUserDetail(docUid);
				setData();
			}
			break;
		case 70083:
			if (isSuccess) {
				// The same JSON is parsed twice: as a list to check that it is non-empty, and as a
				// map for the adapter. The credentials section becomes visible only when the list
				// has entries.
				List constructContentList = JsonParser.toList(msg.obj.toString());
				if (constructContentList != null && constructContentList.size() > 0) {
					cgfns_layout.setVisibility(View.VISIBLE);
					HashMap docCapacity = JsonParser.toMap(msg.obj.toString());
					credentialsAdapter.updateData(docCapacity);
				}
			}
			break;
		case 306070:
			if (isSuccess) {
				// The reply text is inserted into the skyhos_docdetails_eg_num format string.
				String dataString = msg.obj.toString();
				String docEg = getResources().getString(R.string.skyhos_docdetails_eg_num);
				new TextFormatter();
				egNum_tv.setText(String.format(docEg, dataString));
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.skyhos_docdetails_head_play_btn:
			play();
			break;

		default:
			break;
		}
	}

	/**
	 * Decides by the view's own isPlaying: the overlay play button is hidden while playing and
	 * shown while paused.
	 */
	final void pauseOrPlaying() {
		if (video_vv != null && !video_vv.isPlaying()) {
			play_btn.setVisibility(View.GONE);
			video_vv.start();
		} else if (video_vv != null && video_vv.isPlaying()) {
			play_btn.setVisibility(View.VISIBLE);
			video_vv.pause();
		}
	}

	/**
	 * The first tap starts playback, rewinds to 0 and attaches the completion and error listeners.
	 * Later taps only toggle pause.
	 */
	final void play() {
		if (!isPlaying) {
			video_vv.start();
			isPlaying = true;
			play_btn.setVisibility(View.GONE);
			video_vv.seekTo(0);
			video_vv.setOnCompletionListener(completionListener);
			video_vv.setOnErrorListener(errorListener);

		} else if (isPlaying) {
			pauseOrPlaying();
		}
	}

	/**
	 * Resets the button, the progress and isPlaying, so the next tap starts again from zero.
	 */
	private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {

		@Override
		public void onCompletion(MediaPlayer mp) {
			play_btn.setVisibility(View.VISIBLE);
			paly_pb.setProgress(0);
			isPlaying = false;

		}
	};
	/**
	 * Returning true marks the error as handled, so VideoView neither shows its own error dialog
	 * nor calls the completion listener.
	 */
	private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			play_btn.setVisibility(View.VISIBLE);
			isPlaying = false;
			return true;
		}
	};

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

			@Override
			public void onBufferingUpdate(MediaPlayer player, int percent) {
				// Scales the buffered percent to the bar; for example, 40 percent with a max of
				// 1000 gives a secondary progress of 400.
				float length = percent / (float) 100;
				paly_pb.setSecondaryProgress((int) (length * paly_pb.getMax()));
			}
		});
	}

	/**
	 * On touch down, moves the bar to the current position. For example, 30000 ms of 120000 with a
	 * max of 100 gives progress 25. Returning false lets the touch continue to the view's own
	 * handling.
	 */
	private View.OnTouchListener touchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				int position = video_vv.getCurrentPosition();
				int all = video_vv.getDuration();
				int progress = position * paly_pb.getMax() / all;
				if (!video_vv.isPlaying())
					video_vv.seekTo(position);
				paly_pb.setProgress(progress);

				break;

			default:
				break;
			}
			return false;
		}
	};

	private SeekBar.OnSeekBarChangeListener seekBarChange = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Only user drags act. Bar units are scaled back to milliseconds, so 50 of 100 on a
			// 120000 ms clip gives 60000. The seek happens only while the video is not playing.
			if (fromUser) {
				int all = video_vv.getDuration();
				progress = progress * all / seekBar.getMax();
				if (!video_vv.isPlaying())
					video_vv.seekTo(progress);
			}
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		isPause = true;
		process = paly_pb.getProgress();
		processMs = video_vv.getCurrentPosition();
		video_vv.pause();
	}

}
