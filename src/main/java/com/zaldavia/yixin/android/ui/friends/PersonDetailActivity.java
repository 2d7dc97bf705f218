/*
 * Shows one user's profile, chosen by the uid passed in the intent, and drives the friend, follow,
 * family-doctor and remark actions on it. onCreate binds the views first. initData then decides
 * which profile, avatar and job-place refreshes to request through AppContext.engine, and
 * initUiInfo renders the cached PersonalInfo. onResume reloads the cache and renders again, and
 * server replies arrive in processResult keyed by msg.what, where most successes call reInitData
 * to re-read the cache and redraw. The fields personInfo, group and uid are shared by all of these
 * steps, and personInfo is replaced on every reload.
 */
package com.zaldavia.yixin.android.ui.friends;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.db.RegionDatabase;
import com.zaldavia.yixin.android.entity.ResultInfo;
import com.zaldavia.yixin.android.entity.PersonalAvatarHolder;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.DataRequestManager;
import com.zaldavia.yixin.android.manager.HealthCacheManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.manager.TalkManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.health.archives.FriendHealthArchives;
import com.zaldavia.yixin.android.ui.setting.personalinformation.BigThumeShowActivity;
import com.zaldavia.yixin.android.ui.setting.personalinformation.DocCertificationExActivity;
import com.zaldavia.yixin.android.ui.setting.personalinformation.DocServerActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Clicks on the seven controls wired in initView all land in onClick; the service row,
 * certification row and archives button get their own listener objects instead.
 */
public class PersonDetailActivity extends BaseActivity implements OnClickListener {
	// /< Handler
	private PersonalInfoManager mPersonalManager;
	/**
	 * Only receives mUiHandler in onResume; this class makes no requests on it directly.
	 */
	private DataRequestManager mAppointmentManager;
	HealthCacheManager mHealthManager;

	// /< Controls
	private HeaderPhotoImageView avadar;
	private TextView userName;
	private LinearLayout remarkArea;
	private TextView remark;
	private Button remarkBtn;
	private Button archivesBtn;
	private TextView leaveSpace;
	private TextView mobile;

	private LinearLayout doctorArea;

	private TextView hospital;
	private TextView department;
	private TextView age;
	private TextView sex;
	private TextView job;
	private TextView goodAt;
	private TextView docServer;

	private TextView docCertification;// 医生认证
	private LinearLayout layDocServer;// 医生服务布局
	private LinearLayout layDocCertification;// 医生认证布局

	private LinearLayout jobPlaceLayout;
	private LinearLayout layoutPlace;

	private Button add_friend_btn;
	private Button send_message_btn;
	private Button attention_btn;
	private Button un_attention_btn;
	private Button set_family_doctor_btn;// 设为家庭医生
	/**
	 * Cached profile for uid. It is null when the manager has no entry, in which case initData
	 * requests nothing and initUiInfo closes the screen.
	 */
	PersonalInfo personInfo;
	/**
	 * Profile state of uid from PersonalInfoManager. A value of -1 hides the remark area and, on
	 * another user's profile, shows add-friend instead of send-message; any value of 0 or more
	 * shows send-message.
	 */
	private int group;
	/**
	 * Target user id read from INTENT_KEY_USER_UID; it defaults to 0 when the extra is absent.
	 */
	long uid;

	public static final String INTENT_KEY_USER_UID = "intent.key.user.uid";
	public static final String TAG = PersonDetailActivity.class
			.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_detail_activity);

		// /< Get Handler
		mPersonalManager = PersonalInfoManager.getInstance();
		mHealthManager = HealthCacheManager.getInstance();
		mAppointmentManager = DataRequestManager.getInstance();

		// Order matters here: uid must be read before initData and initUiInfo, and initView must
		// run before initData because initData already toggles jobPlaceLayout and layoutPlace.
		Intent intent = getIntent();
		uid = intent.getLongExtra(INTENT_KEY_USER_UID, 0);

		initView();
		initData();
		initUiInfo();
	}

	/**
	 * Loads the cached profile and decides which refreshes to request. It returns early with no
	 * requests when the cache has no profile for uid, leaving initUiInfo to close the activity.
	 */
	private void initData() {
		personInfo = mPersonalManager.getUserDetail(uid);
		group = PersonalInfoManager.getInstance().getProfileState(uid);
		if (null == personInfo) {
			return;
		}

		// The refresh checks are skipped for the logged-in account's own profile, whose uid is
		// stored under "key.account.uid".
		if (personInfo.uid != AppContext.helper.getLong("key.account.uid")) {
			long updateTime = System.currentTimeMillis();
			// 300000 ms is five minutes. An entry last updated more than five minutes ago triggers
			// a full base-info fetch; a fresher one only fetches what its version numbers show as
			// stale. For example, an entry updated 400000 ms ago takes the first branch.
			if (updateTime - personInfo.versionObj.lastUpdateTime > 300000) {
				AppContext.engine.getUserBaseInfo("" + uid);
				DebugLog.debug(TAG, String.format(
						"need to update profile info uid=%s", uid));
			} else {
				DebugLog.debug(TAG, String.format(
						"serverProfileVersion = %s clientPrifileVersion = %s",
						personInfo.versionObj.serverProfileVersion,
						personInfo.versionObj.clientProfileVersion));
				// When the server profile version differs from the client one, delDocCertiFiles
				// clears the stored certification files for this uid (for role 2 only) before the
				// personal info is requested again.
				if (personInfo.versionObj.serverProfileVersion != personInfo.versionObj.clientProfileVersion) {
					delDocCertiFiles();
					AppContext.engine.getFriendPersonalInfo(uid);
				}
				checkAvatar();
			}
		}

		// For another user with role 2, the job places are requested behind a progress dialog,
		// which processResult closes on any reply. With no network nothing is requested and the
		// section keeps its layout state.
		if (personInfo.role == 2) {
			if (personInfo.uid != AppContext.helper
					.getLong("key.account.uid")) {
				if (CommonUtils.checkNetworkAvailable()) {
					showProgressDialog(
							getString(R.string.waiting_title),
							getString(R.string.waiting_content_get_local_info));
					AppContext.engine.getSubscribePlace(uid);
				}
			}
		}

		// For one's own role-2 profile no request is made. initJobPlaceList with an empty list
		// yields at most the hospital entry, so the section shows only the hospital name, or is
		// hidden when there is none.
		if (personInfo.role == 2) {
			if (personInfo.uid == AppContext.helper
					.getLong("key.account.uid")) {
				jobPlaceLayout.setVisibility(View.VISIBLE);
				List jobPlaceList = new ArrayList();
				jobPlaceList = initJobPlaceList((ArrayList) (jobPlaceList));
				if (jobPlaceList == null || jobPlaceList.size() <= 0) {
					jobPlaceLayout.setVisibility(View.GONE);
				} else {
					jobPlaceLayout.setVisibility(View.VISIBLE);
					if (personInfo.role == 2) {
						jobPlaceLayout.setVisibility(View.VISIBLE);
						// Old rows are cleared before one 15sp TextView per place is added. This
						// loop matches the one in the 90101 branch of processResult, so a change
						// to one likely belongs in both.
						layoutPlace.removeAllViews();
						for (int i = 0; i < jobPlaceList.size(); i++) {
							ResultInfo resultInfo = (ResultInfo) jobPlaceList
									.get(i);
							TextView textView = new TextView(PersonDetailActivity.this);
							textView.setLayoutParams(new LayoutParams(
									LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT));
							textView.setText(resultInfo.placeName);
							textView.setTextSize(15);
							textView.setPadding(0, 5, 0, 5);
							layoutPlace.addView(textView);
						}

					}
				}
			} else {
				if (CommonUtils.checkNetworkAvailable()) {
					showProgressDialog(
							getString(R.string.waiting_title),
							getString(R.string.waiting_content_get_local_info));
					AppContext.engine.getSubscribePlace(uid);
				}
			}

		}

	}

	/**
	 * Requests a fresh avatar thumbnail when the cached thumbnail version differs from the server
	 * avatar version. The image is written to the uid's image cache file from
	 * CommonUtils.getImageCacheFile(uid, true); the 70062 branch of processResult redraws on
	 * success.
	 */
	private void checkAvatar() {
		DebugLog
				.debug(TAG,
						String.format(
								"serverAvatarVersion = %s clientThumbAvatarVersion = %s",
								personInfo.versionObj.serverAvatarVersion,
								personInfo.versionObj.clientThumbAvatarVersion));
		if (personInfo.versionObj.clientThumbAvatarVersion != personInfo.versionObj.serverAvatarVersion) {
			String avatarPath = CommonUtils.getImageCacheFile(uid, true)
					.getAbsolutePath();
			AppContext.engine.getAvatarThumb(uid, avatarPath);
			DebugLog.debug(TAG, String.format(
					"need to updateThumbAvatar info uid=%s", uid));
		}
	}

	/**
	 * 此方法内部用于刷新数据
	 */
	private void reInitData() {
		// Re-reads the profile and state after a server reply and redraws. Unlike initData it
		// requests nothing, so calling it from processResult cannot start another fetch cycle.
		personInfo = mPersonalManager.getUserDetail(uid);
		group = PersonalInfoManager.getInstance().getProfileState(uid);
		initUiInfo();
	}

	/**
	 * Binds views and wires clicks. The service row starts hidden here, and initUiInfo only
	 * changes its text and listener, not its visibility.
	 */
	private void initView() {
		avadar = (HeaderPhotoImageView) findViewById(R.id.personal_detail_avadar_piv);
		userName = (TextView) findViewById(R.id.personal_detail_username_tv);
		remarkArea = (LinearLayout) findViewById(R.id.personal_detail_remark_area_lay);
		archivesBtn = (Button) findViewById(R.id.personal_detail_archives_btn);
		remark = (TextView) findViewById(R.id.personal_detail_remark_tv);
		remarkBtn = (Button) findViewById(R.id.personal_detail_remark_btn);
		leaveSpace = (TextView) findViewById(R.id.personal_detail_area_tv);
		mobile = (TextView) findViewById(R.id.personal_detail_mobile_tv);

		doctorArea = (LinearLayout) findViewById(R.id.personal_detail_doctor_area_lay);

		hospital = (TextView) findViewById(R.id.personal_detail_hospital_tv);
		jobPlaceLayout = (LinearLayout) findViewById(R.id.personal_detail_jobplace_layout);
		layoutPlace = (LinearLayout) findViewById(R.id.personal_detail_jobplace_lay);
		department = (TextView) findViewById(R.id.personal_detail_department_tv);
		age = (TextView) findViewById(R.id.personal_detail_age_tv);
		sex = (TextView) findViewById(R.id.personal_detail_sex_tv);
		job = (TextView) findViewById(R.id.personal_detail_job_tv);
		goodAt = (TextView) findViewById(R.id.personal_detail_goodat_tv);

		// 设置服务类型
		docServer = (TextView) findViewById(R.id.personal_detail_docServer_tv);
		layDocServer = (LinearLayout) findViewById(R.id.personal_detail_docServer_layout);
		layDocServer.setVisibility(View.GONE);

		// 认证
		docCertification = (TextView) findViewById(R.id.personal_detail_docCertification_tv);
		layDocCertification = (LinearLayout) findViewById(R.id.personal_detail_docCertification_layout);

		add_friend_btn = (Button) findViewById(R.id.personal_detail_add_friend_btn);
		// Each of the five action buttons is sized to 40% of the screen width; on a 1080-pixel
		// screen that is 1080 / 2.5 = 432.
		add_friend_btn.setWidth((int) (AppContext.screenWidth / (2.5)));
		send_message_btn = (Button) findViewById(R.id.personal_detail_send_msg_btn);
		send_message_btn.setWidth((int) (AppContext.screenWidth / (2.5)));

		attention_btn = (Button) findViewById(R.id.personal_detail_attention_btn);
		attention_btn.setWidth((int) (AppContext.screenWidth / (2.5)));
		un_attention_btn = (Button) findViewById(R.id.personal_detail_un_attention_btn);
		un_attention_btn.setWidth((int) (AppContext.screenWidth / (2.5)));

		set_family_doctor_btn = (Button) findViewById(R.id.personal_detail_set_family_doctor);
		set_family_doctor_btn.setWidth((int) (AppContext.screenWidth / (2.5)));

		// 设置监听
		remarkBtn.setOnClickListener(this);
		add_friend_btn.setOnClickListener(this);
		send_message_btn.setOnClickListener(this);
		attention_btn.setOnClickListener(this);
		un_attention_btn.setOnClickListener(this);
		avadar.setOnClickListener(this);
		set_family_doctor_btn.setOnClickListener(this);

		((CommentTitleLayout) findViewById(R.id.personal_detail_title_lay))
				.getCenterText().setText(R.string.personal_details);
	}

	/**
	 * Renders personInfo into the views and finishes the activity if no profile is cached. It is
	 * called from onCreate, onResume and reInitData, so every step in it must be safe to repeat.
	 */
	private void initUiInfo() {
		if (null == personInfo) {
			finish();
			return;
		}

		// Cached avatar bytes are decoded when present; either way the badge reflects role,
		// authDoctor and subRole.
		byte[] avadarbf = mPersonalManager.getAvatarBytes(uid);
		if (null != avadarbf) {
			Bitmap avadarBm = BitmapFactory.decodeByteArray(avadarbf, 0,
					avadarbf.length);
			avadar.setBitmapBadge(avadarBm, personInfo.role, personInfo.authDoctor,
					personInfo.subRole);
		} else {
			avadar.setBadge(personInfo.role, personInfo.authDoctor,
					personInfo.subRole);
		}

		userName.setText(personInfo.getDisplayName());

		if (-1 == group) {
			remarkArea.setVisibility(View.GONE);
		} else {
			remarkArea.setVisibility(View.VISIBLE);
			remark.setText(personInfo.remark);
		}

		long mUid = AppContext.helper.getLong("key.account.uid");

		// Archive access is wired only when a role-2 account views another user of role 1 whose
		// profile state is not -1; otherwise this class gives archivesBtn no listener.
		if (mUid != uid && personInfo.role == 1) {
			PersonalInfo myInfo = mPersonalManager.getUserDetail(mUid);

			if (null != myInfo && myInfo.role == 2) {
				if (PersonalInfoManager.getInstance().getProfileState(uid) != -1) {
					archivesBtn
							.setOnClickListener(new ArchivesClickListener(this));
				}
			}

		}

		mobile.setText(personInfo.mobile);

		// Province and city resolve to a region name; an empty result shows the common_empty text
		// instead.
		String space = CommonUtils.getRegionName("" + personInfo.province,
				personInfo.city);
		if (!TextUtils.isEmpty(space)) {
			leaveSpace.setText(space);
		} else {
			leaveSpace.setText(R.string.common_empty);
		}

		if (personInfo.role == 2) {
			doctorArea.setVisibility(View.VISIBLE);

			String hospitalName = "";
			if (!TextUtils.isEmpty(personInfo.hospitalId)) {
				hospitalName = CommonUtils.getHospitalName(personInfo.hospitalId);
			}

			hospital.setText(TextUtils.isEmpty(hospitalName) ? "" : hospitalName);

			String departmentName = "";
			// A negative office code leaves the department blank.
			if (personInfo.office >= 0) {
				departmentName = DepartmentNames
						.getDepartmentName(personInfo.office);
			}

			department.setText(departmentName);

			int ageInt = -1;
			// Age is the current calendar year minus the first four characters of birthday. A
			// birthday of 4 characters or fewer, one starting with "0000", or one that is not
			// numeric keeps -1. For example, a birth year 30 below the current year shows "30",
			// while any result of 0 or less shows blank.
			if (!TextUtils.isEmpty(personInfo.birthday)) {
				if (personInfo.birthday.length() > 4) {
					String year = personInfo.birthday.substring(0, 4);
					if (!year.equals("0000")) {
						try {
							int bYear = Integer.parseInt(year);
							Calendar now = Calendar.getInstance();
							now.setTimeInMillis(System.currentTimeMillis());
							int nYear = now.get(Calendar.YEAR);
							ageInt = nYear - bYear;
						} catch (Exception e) {
							// 出生年份无效时不显示年龄
						}
					}
				}
			}

			age.setText(ageInt <= 0 ? "" : String.valueOf(ageInt));

			// A null sex name leaves the view's previous text in place rather than clearing it.
			String sexString = DepartmentNames.getSexName(personInfo.gender);

			if (null != sexString) {
				sex.setText(sexString);
			}

			String jobString = DepartmentNames.getJobTitleName(personInfo.title);
			jobString = TextUtils.isEmpty(jobString) ? "" : jobString;
			job.setText(jobString);

			String goodAtString = "";
			if (!TextUtils.isEmpty(personInfo.speciality)) {
				goodAtString = personInfo.speciality;
			}

			goodAt.setText(goodAtString);

			// 设置“服务设置”
			String serviceType = DocServerActivity.DocServerTypeToString(
					this.getResources(), personInfo.docServiceType);
			docServer.setText(serviceType);
			layDocServer.setClickable(true);
			layDocServer.setOnClickListener(new DocServerClickListener(
					PersonDetailActivity.this));

			// 设置“医生认证”
			if (personInfo.authDoctor == 1 || personInfo.authDoctor == 11) {
				docCertification.setText(R.string.doc_certification_succ);
				((ImageView) (findViewById(R.id.personal_detail_img_arrow_nextStep_doc_certification)))
						.setVisibility(View.GONE);
			} else {
				((ImageView) (findViewById(R.id.personal_detail_img_arrow_nextStep_doc_certification)))
						.setVisibility(View.VISIBLE);
				docCertification
						.setText(R.string.doc_certification_not_completed);
				layDocCertification.setClickable(true);
				layDocCertification
						.setOnClickListener(new DocCertClickListener(
								PersonDetailActivity.this));
			}

			// On someone else's role-2 profile, the follow button shows when there is no contact
			// entry for uid and the unfollow button shows when there is one. The next block then
			// hides both unless the account's own role is 1.
			long accountUid = AppContext.helper.getLong("key.account.uid");
			if (accountUid != uid) {
				PersonalAvatarHolder attentionDocInfo = PersonalInfoManager.getInstance().getContactInfo(uid);
				if (null == attentionDocInfo) {
					attention_btn.setVisibility(View.VISIBLE);
				} else {
					un_attention_btn.setVisibility(View.VISIBLE);
				}
			}

			// 只有普通用户才显示关注按钮
			long account = AppContext.helper.getLong("key.account.uid");
			PersonalInfo myInfo = mPersonalManager.getUserDetail(account);
			if (myInfo == null || myInfo.role != 1) {
				un_attention_btn.setVisibility(View.GONE);
				attention_btn.setVisibility(View.GONE);
			}
		}

		// A group of 0 or more offers messaging. Otherwise add-friend shows, except on one's own
		// profile, where neither button is changed.
		if (group >= 0) {
			send_message_btn.setVisibility(View.VISIBLE);
			add_friend_btn.setVisibility(View.GONE);
		} else {
			if (AppContext.helper.getLong("key.account.uid") != uid) {
				send_message_btn.setVisibility(View.GONE);
				add_friend_btn.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Handlers are registered on every resume so replies reach mUiHandler. The profile is then
		// reloaded and redrawn, which on first launch repeats the rendering already done in
		// onCreate.
		mPersonalManager.setHandler(mUiHandler);
		mHealthManager.setHandler(mUiHandler);

		mAppointmentManager.setHandler(mUiHandler);

		personInfo = mPersonalManager.getUserDetail(uid);
		group = PersonalInfoManager.getInstance().getProfileState(uid);

		initUiInfo();
	}

	/**
	 * 二次确认验证信息
	 */
	final void doSencondAddFriend(String friendTel) {
		// Repeats wishAddFriend with the given text as its third argument; onClick passes null
		// there.
		showProgressDialog("", getString(R.string.common_on_request));
		AppContext.engine.wishAddFriend(personInfo.uid,
				personInfo.role, friendTel);
	}

	final void doSencondAddDoctor(String docServiceType) {
		showProgressDialog("", getString(R.string.common_on_request));
		// Same pattern for addMyDoctor: onClick passes null as the second argument, while this
		// passes the given text.
		AppContext.engine.addMyDoctor(personInfo.uid, docServiceType);
	}

	@Override
	public void processResult(Message msg) {
		// Every reply closes the progress dialog first, so a reply with an unhandled what value
		// still clears the spinner.
		closeProgressDialog();
		switch (msg.what) {
		case 70013: {// 获取用户信息
			boolean isSuccess = msg.arg1 == 0 ? true
					: false;
			if (isSuccess) {
				reInitData();
			} else {
				CommonUtils.showGlobalToast(getString(R.string.health_modify_fail));
			}
		}
			break;
		case 60004: {// 查看好友健康档案
			int errCode = msg.arg1;
			if (errCode == 0) {
				Intent intent = new Intent(this, FriendHealthArchives.class);
				Bundle bundle = new Bundle();
				bundle.putLong("uid", uid);// 好友ID
				bundle.putInt("force", 0);
				intent.putExtras(bundle);
				startActivity(intent);
			} else if (1019 == errCode) {
				CommonUtils.showGlobalToast(getString(R.string.not_friend));
			}
		}
			break;
		case 70003: {// 添加好友
			int errCode = msg.arg1;
			// On success the add-friend button is swapped for send-message right away, without
			// waiting for a refreshed profile state.
			if (errCode == 0) {
				CommonUtils.showGlobalToast(getString(R.string.send_request_succ));
				add_friend_btn.setVisibility(View.GONE);
				send_message_btn.setVisibility(View.VISIBLE);
			} else if (errCode == 1031) {
				EditText editText = new EditText(this);
				editText.setBackgroundResource(R.drawable.edittext_background);
				LayoutParams editParams = new LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				editText.setLayoutParams(editParams);
				editText.setSingleLine();
				InputFilter[] filters = { new InputFilter.LengthFilter(20) };
				editText.setFilters(filters);
				DialogBuilder dialogBuilder = new DialogBuilder(this);
				dialogBuilder
						.setTitle(R.string.friend_confirm_reason);
				dialogBuilder
						.setMessage(R.string.friend_confirm_reason_desc);
				dialogBuilder.setNegativeButton(R.string.dialog_cancel_btn, null);
				dialogBuilder.setPositiveButton(R.string.dialog_confirm_btn,
						new AddDoctorConfirmListener(this, editText));
				dialogBuilder.setCustomView(editText);
				Dialog dialog = dialogBuilder.create();
				dialog.show();
			} else if (1033 == errCode) {
				CommonUtils.showGlobalToast(getString(R.string.add_doctor_need_select_service_no));
			} else {
				CommonUtils.showGlobalToast(getString(R.string.send_request_fail));
			}
		}
			break;
		case 70005: {// 设为家庭医生
			int errCode = msg.arg1;
			if (errCode == 0) {
				set_family_doctor_btn.setVisibility(View.GONE);
				CommonUtils.showGlobalToast(getString(R.string.send_doctor_request_success));
			} else if (errCode == 1031) {
				TextView title = new TextView(this);
				String titleString = getResources()
						.getString(R.string.add_doctor_zhifuxinxi);
				String docServiceType = DocServerActivity.DocServerTypeToString(
						this.getResources(), personInfo.docServiceType);
				if (docServiceType != null) {
					docServiceType = docServiceType.replace(
							"服务", "");
				}
				title.setText(titleString + docServiceType);
				LayoutParams titleParams = new LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				title.setLayoutParams(titleParams);
				title.setTextColor(getResources().getColor(
						R.color.common_text_color_base));

				TextView subTitle = new TextView(this);
				subTitle.setText(R.string.add_doctor_remarks_desc);
				LayoutParams subTitleParams = new LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				subTitle.setLayoutParams(subTitleParams);
				subTitle.setTextColor(getResources().getColor(
						R.color.common_text_color_base));
				subTitle.setPadding(0, 20, 0, 20);

				EditText editText = new EditText(this);
				editText.setBackgroundResource(R.drawable.edittext_background);
				LayoutParams editParams = new LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				editText.setLayoutParams(editParams);
				editText.setSingleLine();
				InputFilter[] filters = { new InputFilter.LengthFilter(20) };
				editText.setFilters(filters);

				LinearLayout linear = new LinearLayout(this);
				linear.setOrientation(LinearLayout.VERTICAL);
				linear.setBackgroundResource(2131165217);
				if (!TextUtils.isEmpty(docServiceType)) {
					linear.addView(title);
				}
				linear.addView(subTitle);
				linear.addView(editText);

				DialogBuilder dialogBuilder = new DialogBuilder(this);
				dialogBuilder.setTitle(R.string.friend_confirm_reason);
				dialogBuilder.setNegativeButton(R.string.dialog_cancel_btn,
						new AddDoctorCancelListener(this));
				dialogBuilder.setPositiveButton(R.string.dialog_confirm_btn,
						new AddDoctorRemarkListener(this, editText));
				dialogBuilder.setCustomView(linear);
				Dialog dialog = dialogBuilder.create();
				dialog.show();
			} else if (1033 == errCode) {
				CommonUtils.showGlobalToast(getString(R.string.add_doctor_need_select_service_no));
			} else {
				CommonUtils.showGlobalToast(getString(R.string.send_doctor_request_fail));
			}
			break;
		}
		// A successful changed-profile reply re-renders the screen, then repeats the version
		// checks from initData. A remaining profile-version mismatch clears the certification
		// files and requests personal info again, and checkAvatar may request a thumbnail.
		case 70061:// 获取变更的资料
			if (msg.arg1 == 0) {
				DebugLog.debug(TAG, String.format("GET profile OK info uid=%s",
						uid));
				reInitData();
				DebugLog.debug(TAG, String.format(
						"serverProfileVersion = %s clientPrifileVersion = %s",
						personInfo.versionObj.serverProfileVersion,
						personInfo.versionObj.clientProfileVersion));
				if (personInfo.versionObj.serverProfileVersion != personInfo.versionObj.clientProfileVersion) {
					delDocCertiFiles();
					AppContext.engine.getFriendPersonalInfo(uid);
				}

				checkAvatar();
			} else {
				DebugLog.debug(TAG, String.format(
						"GET profile fail info uid=%s", uid));
			}
			break;
		case 70062:// 获取好友头像缩略图
			if (msg.arg1 == 0) {
				DebugLog.debug(TAG, String.format(
						"GET thumb_avatar OK info uid=%s", uid));

				reInitData();
			} else {
				DebugLog.debug(TAG, String.format(
						"GET thumb_avatar Fail info uid=%s", uid));
			}
			break;
		case 70064: {// 仅获取资料
			if (msg.arg1 == 0) {
				DebugLog.debug(TAG, String.format(
						"GET profile OK info uid=%s", uid));
				reInitData();
			} else {
				DebugLog.debug(TAG, String.format(
						"GET profile fail info uid=%s", uid));
			}
			break;
		}
		case 70072:// 关注/取消关注医生
			// msg.obj is read as text, so only a case-insensitive "true" counts as a follow;
			// anything else is treated as an unfollow when picking the buttons and toast.
			boolean isAttention = Boolean.parseBoolean(msg.obj.toString());
			boolean isSuccess = msg.arg1 == 0 ? true
					: false;
			if (isSuccess) {
				if (isAttention) {
					un_attention_btn.setVisibility(View.VISIBLE);
					attention_btn.setVisibility(View.GONE);
					CommonUtils.showGlobalToast(getString(R.string.attention_success));
				} else {
					un_attention_btn.setVisibility(View.GONE);
					attention_btn.setVisibility(View.VISIBLE);
					CommonUtils.showGlobalToast(getString(R.string.un_attention_success));
				}
			} else {
				if (isAttention) {
					CommonUtils.showGlobalToast(getString(R.string.attention_fail));
				} else {
					CommonUtils.showGlobalToast(getString(R.string.un_attention_fail));
				}
			}
			break;
		// Renders job places the same way as initData, but the server list is merged in after the
		// hospital entry. On failure a toast is shown and the section is left as it was.
		case 90101: {// 获取执业地点
			closeProgressDialog();
			if (msg.arg1 == 0) {
				ArrayList jobPlaceArray = (ArrayList) msg.obj;
				List jobPlaceList = new ArrayList();
				jobPlaceList = initJobPlaceList(jobPlaceArray);
				if (jobPlaceList == null || jobPlaceList.size() <= 0) {
					jobPlaceLayout.setVisibility(View.GONE);
				} else {
					jobPlaceLayout.setVisibility(View.VISIBLE);
					if (personInfo.role == 2) {
						jobPlaceLayout.setVisibility(View.VISIBLE);
						layoutPlace.removeAllViews();
						for (int i = 0; i < jobPlaceList.size(); i++) {
							ResultInfo resultInfo = (ResultInfo) jobPlaceList
									.get(i);
							TextView textView = new TextView(PersonDetailActivity.this);
							textView.setLayoutParams(new LayoutParams(
									LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT));
							textView.setText(resultInfo.placeName);
							textView.setTextSize(15);
							textView.setPadding(0, 5, 0, 5);
							layoutPlace.addView(textView);
						}
					}
				}
			} else {
				CommonUtils.showGlobalToast(PersonDetailActivity.this.getString(R.string.get_jobplace_fail));
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.personal_detail_remark_btn: {
			showEditRemarkDialog();
			break;
		}
		case R.id.personal_detail_add_friend_btn: {
			// Add-friend starts with no extra text; a 1031 reply leads to the reason dialog in
			// processResult.
			showProgressDialog("", getString(R.string.common_on_request));
			AppContext.engine.wishAddFriend(personInfo.uid,
					personInfo.role, null);
			break;
		}
		case R.id.personal_detail_send_msg_btn: {
			TalkManager.getInstance();
			// showDialog is called statically, with the uid passed as a string.
			TalkManager.showDialog(PersonDetailActivity.this, uid + "");
			break;
		}
		case R.id.personal_detail_attention_btn:
			showProgressDialog("", getString(R.string.common_on_request));
			// "1" and "0" are the operation arguments sent for follow and unfollow; the 70072
			// branch of processResult updates the buttons from the reply.
			AppContext.engine.operateAttentionDoctor(uid, "1");
			break;
		case R.id.personal_detail_un_attention_btn:
			showProgressDialog("", getString(R.string.common_on_request));
			AppContext.engine.operateAttentionDoctor(uid, "0");
			break;
		case R.id.personal_detail_avadar_piv: {
			Intent intent = new Intent(this, BigThumeShowActivity.class);
			intent.putExtra("uid", uid);
			startActivity(intent);
			break;
		}
		case R.id.personal_detail_set_family_doctor: {
			showProgressDialog("", getString(R.string.common_on_request));
			// The family-doctor request starts with no service text; a 1031 reply opens the remark
			// dialog in processResult.
			AppContext.engine.addMyDoctor(uid, null);
			break;
		}
		}
	}

	/**
	 * Builds the job-place list. When personInfo exists and its hospital name is non-empty, that
	 * name comes first as a ResultInfo with an empty first field, followed by each server entry.
	 * Each server entry is modified in place: its title becomes the province, city and district
	 * names joined with no separator, looked up in a RegionDatabase that is opened once and closed
	 * after the loop. A null or empty input opens no database and returns just the hospital entry,
	 * or an empty list.
	 */
	private List initJobPlaceList(List jobPlaceArray) {
		List jobPlaceList = new ArrayList();
		ResultInfo insertInfo = null;
		if (personInfo != null) {
			String hospitalName = CommonUtils
					.getHospitalName(personInfo.hospitalId);
			if (!TextUtils.isEmpty(hospitalName)) {
				insertInfo = new ResultInfo("", hospitalName);
			}
			if (insertInfo != null) {
				jobPlaceList.add(insertInfo);
			}
		}
		if (jobPlaceArray != null && jobPlaceArray.size() > 0) {
			RegionDatabase regionDatabase = new RegionDatabase(
					this);
			ResultInfo resultInfo = null;
			for (int i = 0; i < jobPlaceArray.size(); i++) {
				resultInfo = (ResultInfo) jobPlaceArray.get(i);
				resultInfo.setTitle(regionDatabase.getPlaceName(resultInfo.provinceCode
						+ "")
						+ regionDatabase.getPlaceName(resultInfo.cityCode + "")
						+ regionDatabase.getPlaceName(resultInfo.districtCode
								+ ""));
				resultInfo.setContent(resultInfo.getContent());
				jobPlaceList.add(resultInfo);
			}
			regionDatabase.close();
		}
		return jobPlaceList;
	}

	/**
	 * 弹出编辑备注对话框
	 */
	private void showEditRemarkDialog() {
		// The remark editor is prefilled with the current remark, single-line and capped at 10
		// characters; RemarkConfirmListener receives the field for the confirm button.
		EditText editText = new EditText(this);
		editText.setBackgroundResource(R.drawable.edittext_background);
		LayoutParams editParams = new LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		editText.setLayoutParams(editParams);
		editText.setText(personInfo.remark);
		editText.setSingleLine();
		InputFilter[] filters = { new InputFilter.LengthFilter(10) };
		editText.setFilters(filters);
		DialogBuilder dialogBuilder = new DialogBuilder(this);
		dialogBuilder.setTitle(R.string.friend_remark_title);
		dialogBuilder.setNegativeButton(R.string.dialog_cancel_btn, null);
		dialogBuilder.setPositiveButton(R.string.dialog_confirm_btn,
				new RemarkConfirmListener(this, editText));
		dialogBuilder.setCustomView(editText);
		Dialog dialog = dialogBuilder.create();
		dialog.show();
	}

	/**
	 * Deletes stored certification files only for a role-2 profile with a positive uid; other
	 * profiles are left untouched.
	 */
	private void delDocCertiFiles() {
		if (personInfo != null && personInfo.role == 2
				&& personInfo.uid > 0) {
			DocCertificationExActivity.DeleteDocCertificationFiles(personInfo.uid);
		}
	}
}
