/*
 * Shows a doctor's detail page to another user. It reads the doctor uid and viewer type from the
 * launching intent, fills the page from the cached profile, and requests fresh profile, avatar,
 * credentials and alliance data through AppContext.engine. Results arrive as Messages in
 * processResult once bindHanlder has registered mUiHandler with the managers, and each result code
 * refreshes one part of the page. An optional intro video plays in a VideoView whose play flags,
 * seek-bar progress and saved position are shared by play, pauseOrPlaying, onPause, onResume and
 * the Doc* listener objects. onCreate's order matters: docUid must be read and views found before
 * the adapter, listeners and requests use them.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.AllianceResponseHandler;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.manager.HomeDocManager;
import com.zaldavia.yixin.android.manager.LoginManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.ui.alliance.user.UserLookExpertGroupDeatilsActivity;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.homedoc.KserServiceDetailForUserActivity;
import com.zaldavia.yixin.android.ui.homedoc.util.DisplayNameUtil;
import com.zaldavia.yixin.android.ui.skyhos.adapter.PracticeImageAdapter;
import com.zaldavia.yixin.android.ui.widget.CollapsibleTextViewTest;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.ui.widget.HorizontalListView;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;
import com.zaldavia.yixin.android.utility.JsonParser;
import com.zaldavia.yixin.android.utility.ScreenHelper;
import com.zaldavia.yixin.android.utility.SpannableBuilder;

import java.util.HashMap;
import java.util.List;

/**
 * Serves as its own click listener for the play button, K-service button and alliance count, and
 * as the VideoView's prepared listener so a buffering listener is attached whenever a video source
 * finishes preparing.
 */
public class SkyDocDepartNewBaseActivity extends BaseActivity implements android.media.MediaPlayer.OnPreparedListener, View.OnClickListener {
	private static final String TAG = "SkyDocDepartNewBaseActivity";
	/** 标题栏 */
	private CommentTitleLayout titleLL;
	/** 播放器部分 */
	private FrameLayout video_layout;
	/**
	 * Package-private player views; play and pauseOrPlaying keep play_btn visible only while the
	 * video is paused or not yet started.
	 */
	VideoView video_vv;
	ImageButton play_btn;
	SeekBar paly_pb;
	/** 医生jbxx部分 */
	private HeaderPhotoImageView doctor_icon_iv;
	private TextView doctor_name_tv;
	private TextView doctor_level_tv;
	private TextView doctor_departments;
	/** 医生jbxx部分的第二部分 */
	private View qualification_layout;
	private HorizontalListView credentials_hLv;
	/** 个人基本信息部分 */
	private LinearLayout doctor_intro_ll;
	private TextView docAuth_tv;
	private TextView docHonor_tv;
	private TextView docHospital_tv;
	private TextView docSpeciality_tv;
	private CollapsibleTextViewTest doc_explicate_tv;
	/** 服务管家部分 */
	private LinearLayout healthManager_layout;
	/** 所在医馆 */
	private TextView docOffice_btn;
	/** 服务管家资格 */
	private TextView Kser_name_tv;
	private LinearLayout addFriendLayout;
	private LinearLayout sky_doc_detail_of_user_bottom_ll;
	/** 判断是否为医生，个人 */
	int checkPerson = -1;
	/** 资质适配器 */
	private PracticeImageAdapter credentialsAdapter;
	/** 资质信息 */
	private HashMap<String, String> docCredentials = new HashMap<String, String>();
	/** 个人信息实体对象 */
	PersonalInfo mPersonalInfo = null;
	/** 拖拽进度 */
	private int process;
	/**
	 * processMs is the millisecond playback position and process the seek-bar progress; onPause
	 * writes both and onResume reads them back so the bar and the video resume together.
	 */
	private int processMs;
	/** 播放状态 */
	boolean isPlaying;
	/** 是否暂停 */
	private boolean isPause;
	/** 医生联盟数量 */
	private TextView egNum_tv;
	/** 用户id */
	long docUid = 0;
	/** 滚动部分，整体 */
	private View scrollView;
	/** 视频地址 */
	private String videoPath;
	/**
	 * Each listener is built once per activity with a reference back to this instance.
	 */
	private View.OnTouchListener touchListener = new DocPlayerTouchListener(this);
	private SeekBar.OnSeekBarChangeListener seekBarChange = new DocSeekBarListener(this);

	/**
	 * The progress dialog opened here stays up until the first result reaches processResult, which
	 * closes it for any message code.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sky_doc_detail_of_user);
		showProgressDialog("加载提示", "正在加载...");
		getValueForIntent();
		findView();
		findViewByInflafter();
		sethealthManagerOrUser();
		setAdapter();
		setListener();
		setOtherListener();
		getData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registers mUiHandler with every manager on each resume, so responses to the requests
		// sent from onCreate reach processResult.
		bindHanlder();
		// Playback resumes only if it was playing before the pause. It seeks to the playback
		// position saved in onPause.
		if (isPause && isPlaying && play_btn.getVisibility() != View.VISIBLE) {
			video_vv.seekTo(processMs);
			paly_pb.setProgress(process);
			video_vv.start();
			isPause = false;
		}
	}

	/**
	 * 设置adapter
	 */
	protected void setAdapter() {
		// Needs docUid from getValueForIntent. The docCredentials map is still empty here;
		// credentials reach the adapter later through updateData in processResult.
		credentialsAdapter = new PracticeImageAdapter(SkyDocDepartNewBaseActivity.this, docCredentials, docUid);
		credentials_hLv.bindAdapter(credentialsAdapter);
	}

	/**
	 * 设置是服务管家还是普通人
	 */
	private void sethealthManagerOrUser() {
		// Only a check_person extra of 0 reveals the add-friend and bottom blocks; the default -1
		// and any other value leave them as the layout defines them.
		if (checkPerson != -1 && checkPerson == 0) {
			addFriendLayout.setVisibility(View.VISIBLE);
			sky_doc_detail_of_user_bottom_ll.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 获取上个页面传递过来的值
	 */
	private void getValueForIntent() {
		// Missing extras give 0 and -1. A uid of 0 or less, or the signed-in account's own uid,
		// closes the page; finish() only schedules the close, so the remaining onCreate steps
		// still run.
		docUid = getIntent().getLongExtra("doctorUid", 0);
		checkPerson = getIntent().getIntExtra("check_person", -1);
		if (docUid <= 0 || docUid == AppContext.helper.getLong("key.account.uid")) {
			DebugLog.error(TAG, "finish beacause docUid = " + docUid);
			finish();
		}

	}

	/**
	 * find 非inflate掉的view
	 */
	protected void findView() {
		titleLL = (CommentTitleLayout) findViewById(R.id.common_title_layout);
		// 视频部分
		video_layout = (FrameLayout) findViewById(R.id.video_layout);
		video_vv = (VideoView) findViewById(R.id.main_vv);
		play_btn = (ImageButton) findViewById(R.id.play_btn);
		paly_pb = (SeekBar) findViewById(R.id.paly_pb);
		// 医生基本信息部分
		doctor_icon_iv = (HeaderPhotoImageView) findViewById(R.id.doctor_icon_iv);
		doctor_name_tv = (TextView) findViewById(R.id.doctor_name_tv);
		doctor_level_tv = (TextView) findViewById(R.id.doctor_level_tv);
		doctor_departments = (TextView) findViewById(R.id.departments_tv);
		qualification_layout = findViewById(R.id.qualification_layout);
		credentials_hLv = (HorizontalListView) findViewById(R.id.credentials_hLv);
		// 个人资质信息部分
		doctor_intro_ll = (LinearLayout) findViewById(R.id.doctor_intro_ll);
		doc_explicate_tv = (CollapsibleTextViewTest) findViewById(R.id.doc_explicate_tv);
		/** 服务管家服务信息部分 */
		healthManager_layout = (LinearLayout) findViewById(R.id.hm_layout);
		docOffice_btn = (TextView) findViewById(R.id.doc_office_btn);
		Kser_name_tv = (TextView) findViewById(R.id.Kser_name_tv);
		addFriendLayout = (LinearLayout) findViewById(R.id.add_friend_layout);
		sky_doc_detail_of_user_bottom_ll = (LinearLayout) findViewById(R.id.ll_docdepart_pic);
		scrollView = findViewById(R.id.scrollView);
		egNum_tv = (TextView) findViewById(R.id.sky_pinterest_view_textview_lyys);
		titleLL.getCenterText().setText("医生详情");
	}

	/**
	 * 在xml文件中inflate的view，在这里findView
	 */
	private void findViewByInflafter() {
		// 认证类型
		View v1 = doctor_intro_ll.getChildAt(0);
		// doctor_intro_ll must hold at least five child rows, each with doc_intro_tv and
		// explicate_tv. Rows 0 to 3 become labelled fields here, and row 4 holds the introduction,
		// hidden until setCapacityLayout finds text for it.
		TextView title1 = (TextView) v1.findViewById(R.id.doc_intro_tv);
		title1.setText("认证类型:");
		calculateDrawer(getResources().getDrawable(2130838176), title1);
		docAuth_tv = (TextView) v1.findViewById(R.id.explicate_tv);
		// 荣誉称号
		View v2 = doctor_intro_ll.getChildAt(1);
		TextView title2 = (TextView) v2.findViewById(R.id.doc_intro_tv);
		title2.setText("荣誉称号:");
		calculateDrawer(getResources().getDrawable(2130838177), title2);
		docHonor_tv = (TextView) v2.findViewById(R.id.explicate_tv);
		// 任职医院
		View v3 = doctor_intro_ll.getChildAt(2);
		TextView title3 = (TextView) v3.findViewById(R.id.doc_intro_tv);
		title3.setText("任职医院:");
		calculateDrawer(getResources().getDrawable(2130838173), title3);
		docHospital_tv = (TextView) v3.findViewById(R.id.explicate_tv);
		// 擅长领域
		View v4 = doctor_intro_ll.getChildAt(3);
		TextView title4 = (TextView) v4.findViewById(R.id.doc_intro_tv);
		title4.setText("擅长领域:");
		calculateDrawer(getResources().getDrawable(2130838170), title4);
		docSpeciality_tv = (TextView) v4.findViewById(R.id.explicate_tv);
		doctor_intro_ll.getChildAt(4).setVisibility(View.GONE);
	}

	/**
	 * 设置所有点击事件
	 */
	private void setListener() {
		play_btn.setOnClickListener(this);
		docOffice_btn.setOnClickListener(this);
		egNum_tv.setOnClickListener(this);
		// The listener is attached now, but the count text stays unclickable until processResult
		// enables it for a nonzero alliance count seen by a non-doctor viewer.
		egNum_tv.setClickable(false);
	}

	/***
	 * 设置其他的一些点击事件
	 */
	private void setOtherListener() {
		video_vv.setOnPreparedListener(this);
		paly_pb.setOnSeekBarChangeListener(seekBarChange);
		video_vv.setOnTouchListener(touchListener);
	}

	/**
	 * 绑定hanlder
	 */
	private void bindHanlder() {
		PersonalInfoManager.getInstance().setHandler(mUiHandler);
		HomeDocManager.getInstance().setHandler(mUiHandler);
		LoginManager.getInstance().setHandler(mUiHandler);
		AllianceResponseHandler.getInstance().setUiHandler(mUiHandler);
		FavoriteResponseHandler.getInstance().setHandler(mUiHandler);
	}

	private void getData() {
		// 判断本地个人信息是否存在
		mPersonalInfo = PersonalInfoManager.getInstance().getUserDetail(docUid);
		// Without a cached profile for docUid, or when that profile is the viewer's own, the page
		// closes before any request is sent. Otherwise three requests go out whose answers arrive
		// in processResult.
		if (mPersonalInfo == null || mPersonalInfo.uid == AppContext.helper.getLong("key.account.uid")) {
			finish();
		} else {
			AppContext.engine.getFriendPersonalInfo(docUid);
			AppContext.engine.getAvatarThumb(docUid, CommonUtils.getImageCacheFile(docUid, true).getAbsolutePath());
			AppContext.engine.getDocEgGroupDocs(1, docUid, 0);
			// K 服务信息超过5分钟则重新请求，服务管家部分与服务页读它
			if (System.currentTimeMillis() - AppContext.helper.getLong("key.kservice.info.ver.time") > 300000L) {
				// 300000 ms is five minutes. Once that much time has passed since the stored
				// version time, the cached entry keyed by the stored version string (default "0")
				// is dropped.
				FavoriteResponseHandler.removeEntry(AppContext.helper.getString("key.kservice.info.version", "0"));
			}
		}
	}

	/**
	 * 设置数据
	 */
	private void setData() {
		// Runs after the profile request returns, whether it succeeded or failed. On failure it
		// renders the profile cached in getData.
		DebugLog.info(TAG, "PersonalInfo>>>>>" + mPersonalInfo);
		if (mPersonalInfo != null) {
			getDocIcon();
			doctor_name_tv.setText(mPersonalInfo.getDisplayName());// 设置名字
			doctor_level_tv.setText(DepartmentNames.getTitleName(mPersonalInfo.title));// 设置头衔
			doctor_departments.setText(DepartmentNames.getDepartmentName(mPersonalInfo.office));// 设置科室
			setDocKServer();// 服务管家资格
			setVideo();// 视频
			getDocCredentials();// 设置资质
			setCapacityLayout();// 个人基本信息
		}
	}

	/**
	 * 判断是否显示服务管家部分 如果服务管家等级大于等于10，则显示服务管家部分
	 * 
	 */
	private void setDocKServer() {
		// A qualification of 12 shows the section with its level name; 9 hides it.
		if (mPersonalInfo.docKServerQualification >= 10) {
			healthManager_layout.setVisibility(View.VISIBLE);
			String kServerLevelName = DisplayNameUtil.getDisplayName(mPersonalInfo.docKServerQualification, this);
			Kser_name_tv.setText("具备" + kServerLevelName + "服务资格");
		} else {
			healthManager_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置荣誉称号等部分(医生的在信息，本人登陆的话是自我介绍，否则是医生信息)
	 */
	private void setCapacityLayout() {
		long myId = AppContext.helper.getLong("key.account.uid");
		// When the viewer looks at their own profile, every status has its own label: 1, 11, 2 and
		// 3. For anyone else only 1 and 11 are named, so a status of 2 or 3 appears as 未认证.
		if (mPersonalInfo.uid == myId) {
			// 认证
			if (1 == mPersonalInfo.authDoctor) {
				docAuth_tv.setText("权威认证");
			} else if (11 == mPersonalInfo.authDoctor) {
				docAuth_tv.setText("工号认证");
			} else if (2 == mPersonalInfo.authDoctor) {
				docAuth_tv.setText("验证中");
			} else if (3 == mPersonalInfo.authDoctor) {
				docAuth_tv.setText("未通过验证");
			} else {
				docAuth_tv.setText("未认证");
			}
		} else {
			// 认证
			if (1 == mPersonalInfo.authDoctor) {
				docAuth_tv.setText("权威认证");
			} else if (11 == mPersonalInfo.authDoctor) {
				docAuth_tv.setText("工号认证");
			} else {
				docAuth_tv.setText("未认证");
			}
		}
		String docHonor = mPersonalInfo.docHonor;
		String docHospital = mPersonalInfo.hospital;
		String docSpeciality = mPersonalInfo.speciality;
		String docExplicate = mPersonalInfo.docIntroduce;
		// A null or empty field falls back to 未填写, so no row is ever left blank.
		if (!TextUtils.isEmpty(docHonor)) {
			docHonor_tv.setText(docHonor);
		} else {
			docHonor_tv.setText("未填写");
		}

		if (!TextUtils.isEmpty(docHospital)) {
			docHospital_tv.setText(CommonUtils.getHospitalName(docHospital));
		} else {
			docHospital_tv.setText("未填写");
		}

		if (!TextUtils.isEmpty(docSpeciality)) {
			docSpeciality_tv.setText(docSpeciality);
		} else {
			docSpeciality_tv.setText("未填写");
		}

		// Row 4 is shown only when there is introduction text, which also undoes the hiding done
		// in findViewByInflafter.
		if (!TextUtils.isEmpty(docExplicate)) {
			doc_explicate_tv.setContent(mPersonalInfo.docIntroduce, TextView.BufferType.NORMAL);
			doctor_intro_ll.getChildAt(4).setVisibility(View.VISIBLE);
		} else {
			doctor_intro_ll.getChildAt(4).setVisibility(View.GONE);
		}

	}

	/**
	 * 获取资质信息
	 */
	private void getDocCredentials() {
		// Sends the request only; the JSON reply is handled in the credentials case of
		// processResult.
		AppContext.engine.getDoctorCredentials(docUid);

	}

	/**
	 * 视频部分
	 */
	private void setVideo() {
		videoPath = mPersonalInfo.docVideoUrl;
		if (!TextUtils.isEmpty(videoPath)) {
			if (videoPath.startsWith("http://")) {
				if (videoPath.endsWith(".mp4")) {
					video_layout.setVisibility(View.VISIBLE);
					video_vv.setVideoURI(Uri.parse(videoPath));
				}
			}
		}
	}

	/**
	 * 设置医生头像
	 */
	private void getDocIcon() {
		// Reads avatar bytes from the manager's cache and sets the badge every time. With no bytes
		// the current image is kept, which is why the avatar result case calls this again after
		// the download.
		byte[] bytes = PersonalInfoManager.getInstance().getAvatarBytes(docUid);
		doctor_icon_iv.setBadge(mPersonalInfo.role, mPersonalInfo.authDoctor, mPersonalInfo.subRole);
		if (bytes != null && bytes.length > 0) {
			Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
			doctor_icon_iv.setRoundedDrawable(bitmapDrawable, mPersonalInfo.role, mPersonalInfo.authDoctor, true);
		}
	}

	/**
	 * 播放暂停内部方法
	 */
	final void pauseOrPlaying() {
		// Toggles playback by the VideoView's actual state and keeps the play button shown only
		// while paused. It leaves the isPlaying flag unchanged.
		if (null != video_vv && !video_vv.isPlaying()) {
			play_btn.setVisibility(View.GONE);
			video_vv.start();
		} else if (null != video_vv && video_vv.isPlaying()) {
			play_btn.setVisibility(View.VISIBLE);
			video_vv.pause();
		}

	}

	/**
	 * @Description 计算并设置左侧图标
	 */
	private void calculateDrawer(Drawable drawable, TextView tv) {
		// setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
		// minimum dimensions first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tv.setCompoundDrawables(drawable, null, null, null);
	}

	@Override
	public void processResult(Message msg) {
		// arg1 of 0 means success. Every message, whatever its code, closes the dialog and reveals
		// the scroll content.
		boolean ret = (msg.arg1 == 0);
		closeProgressDialog();// 隐藏加载
		scrollView.setVisibility(View.VISIBLE);
		switch (msg.what) {
		case 70062: {
			if (ret && mPersonalInfo != null) {
				getDocIcon();
			} else {
				DebugLog.debug(TAG, String.format("GET thumb_avatar Fail info uid=%s", docUid));
			}
			break;
		}
		// 获取个人信息
		case 70064: {
			// 获取本地个人信息
			if (ret) {
				mPersonalInfo = PersonalInfoManager.getInstance().getUserDetail(docUid);
			} else {
				DebugLog.debug(TAG, String.format("GET profile fail info uid=%s", docUid));
			}
			setData();
			break;
		}
		// 获取资质信息
		case 70083:
			if (ret) {
				// The reply is a JSON object; only when it has at least one key is the credentials
				// strip shown and the adapter given the parsed map.
				List<String> jsonKeyList = JsonParser.getKeys(msg.obj.toString());
				if (jsonKeyList != null && jsonKeyList.size() > 0) {
					qualification_layout.setVisibility(View.VISIBLE);
					HashMap credentialsData = JsonParser.toMap(msg.obj.toString());
					credentialsAdapter.updateData(credentialsData);
				}
			}
			break;
		case 20100:
			if (mPersonalInfo != null) {
				setDocKServer();
			}
			break;
		// 成功时显示服务管家部分
		case 90224:
			if (ret) {
				healthManager_layout.setVisibility(View.VISIBLE);
			}
			break;
		// 获取医生联盟个数
		case 306070:
			if (ret) {
				int num = (Integer) msg.obj;
				// Doctor viewers, and intents with check_person 2, see plain count text and lose
				// the bottom block. Other viewers with a count of 3 see "共拥有医生联盟3个 点击查看详情>>" with
				// the suffix coloured and the text clickable; a count of 0 stays unclickable.
				if (isDoctor()||checkPerson==2) {
					sky_doc_detail_of_user_bottom_ll.setVisibility(View.GONE);
					egNum_tv.setText("共拥有医生联盟" + num + "个");
					egNum_tv.setClickable(false);
				} else {
					if (num == 0) {
						egNum_tv.setClickable(false);
						egNum_tv.setText("共拥有医生联盟0个");
					} else {
						String str = "共拥有医生联盟" + num + "个 点击查看详情>>";
						egNum_tv.setClickable(true);
						SpannableString spannableStr = new SpannableBuilder().setText(str).setColor("点击查看详情>>", getResources().getColor(2131165213)).build();
						egNum_tv.setText(spannableStr);
					}
				}
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 查看视频
		case 2131102226: {
			startActivity(new Intent(this, SkyDocVideoActivity.class).putExtra("video", videoPath));
		}
			break;
		case R.id.play_btn: {
			play();
		}
			break;
		// 服务管家: the doctor's K service, as the doctor detail's K button opens it
		case R.id.doc_office_btn: {
			// Uses the same threshold of 10 as setDocKServer, so the button opens the K-service
			// page only when that section is visible. The last argument is true when the viewer is
			// not a doctor.
			if (mPersonalInfo != null && mPersonalInfo.docKServerQualification >= 10) {
				KserServiceDetailForUserActivity.enterDocsKServiceDetailPage(this, docUid, mPersonalInfo.docKServerQualification, 1, !isDoctor());
			}
		}
			break;
		// 查看医生联盟
		case R.id.sky_pinterest_view_textview_lyys: {
			startActivity(new Intent(this, UserLookExpertGroupDeatilsActivity.class).putExtra("uid", docUid));
		}
			break;
		default:
			break;
		}

	}

	/**
	 * 播放事件 setOnCompletionListener播放完后的回调事件
	 * setOnErrorListener播放器异常事件
	 */
	final void play() {

		// The first press starts from position 0 and installs the completion and error listeners.
		// Later presses, while isPlaying is true, hand over to pauseOrPlaying to toggle.
		if (!isPlaying) {
			video_vv.start();
			isPlaying = true;
			play_btn.setVisibility(View.GONE);
			video_vv.seekTo(0);
			video_vv.setOnCompletionListener(new DocPlayerCompletionListener(this));
			video_vv.setOnErrorListener(new DocPlayerErrorListener(this));
		} else if (isPlaying) {
			pauseOrPlaying();
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Attached on every prepare, so a newly set source also gets buffering updates.
		mp.setOnBufferingUpdateListener(new DocPlayerBufferingListener(this));
	}
	/**
	 * 判断是医生还是患者
	 */
	public boolean isDoctor() {
		long uid = AppContext.helper.getLong("key.account.uid");
		PersonalInfoManager manager = PersonalInfoManager.getInstance();
		PersonalInfo info = manager.getUserDetail(uid);
		// Decides from the signed-in account's cached profile: any role other than 1 counts as a
		// doctor, and a missing profile returns false.
		if (info != null && info.role != 1) {
			return true;
		}
		return false;
	}

	/**
	 * 监听暂停事件
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// Saves progress and position before pausing. onResume restarts the video only if it had
		// been started and the play button is hidden, so a video the user paused stays paused.
		isPause = true;
		process = paly_pb.getProgress();
		processMs = video_vv.getCurrentPosition();
		video_vv.pause();
	}

	/**
	 * 按屏幕宽度设置视频区域为16:9
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Sizes the video area from the screen width with integer division; a width of 1080 gives
		// a height of 607.
		if (hasFocus) {
			int[] screenSize = ScreenHelper.getScreenSize(this);
			ViewGroup.LayoutParams vvLayoutParams = video_layout.getLayoutParams();
			vvLayoutParams.width = screenSize[0];
			vvLayoutParams.height = screenSize[0] * 9 / 16;
		}
	}
}
