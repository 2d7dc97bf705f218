/*
 * Shows an office page for the doctor whose uid arrives in the launching intent: a title with
 * clinic name and level, hospital and department, a round photo at the centre of seven node
 * containers, and six count labels. onCreate reads the cached PersonalInfo, fills the views, may
 * ask the engine for fresher profile, avatar or count data, and registers a global layout listener
 * on the node container. calPos and setPos turn the container's measured size into node centres,
 * sizes and margins. Server replies come back through processResult as messages keyed by their
 * what code. Those replies refresh the views, the buttons and the cached level mTmpKnLevel. The
 * photo is drawn through setMyPhotoImage, which does nothing until calPos has set childWidth and
 * childHeight.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.DoctorDataManager;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.manager.HomeDocManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.manager.TalkManager;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.homedoc.KserServiceDetailForUserActivity;
import com.zaldavia.yixin.android.ui.setting.personalinformation.DocCertificationExActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 医生中心入口
 */
@Deprecated
public class SkyDocDetailMainActivity extends BaseActivity implements
		View.OnClickListener {
	private static final String TAG = SkyDocDetailMainActivity.class
			.getSimpleName();
	/**
	 * Intent extra holding the doctor's uid as a long. A missing, zero or negative value, or the
	 * signed-in account's own uid, makes onCreate call finish.
	 */
	public static final String INTENT_KEY_DOC_UID = "intent.key.doc.uid";
	private static final int DOC_OFFICE_SETTING = 10; // 我的医生办公室

	/**
	 * The seven node containers in layout order. Index 0 is the centre node holding the photo, and
	 * indices 1 to 6 are the satellites whose centres come from centers at the same index.
	 */
	private ArrayList mBtnRlist = new ArrayList();
	/**
	 * Six satellite icons. setPos sizes the icon at index i-1 for container i, so this list must
	 * stay one shorter than mBtnRlist and in the same order.
	 */
	private ArrayList mIviclist = new ArrayList();
	/**
	 * Six count labels that initSkyNums fills by fixed index, so the order of adds in initUI
	 * decides which caption lands on which label.
	 */
	private ArrayList mBTvlist = new ArrayList();

	private TextView mTitle, mTitlePrompt, mTvDocName, mTvDocHos, mTvDocDep;
	private ImageView mTitlePrompIv, mTitlePrompKnIv, mIvDocSex, mHosState;
	private ImageView mIvPhoto = null;
	/**
	 * Set to true by setPos once the centre node and photo view have been sized.
	 */
	boolean mCanDrawPhoto = false;

	private ImageView mIvStyleBg = null;
	private View mVStyleBg = null;

	private Button mBtnAddSend, mBtnAttention, mBtnBLeft, mBtnBRight;
	private TextView mHosOfficeTitle;
	private static final int COLORGREEN = Color.argb(255, 0, 180, 145);
	private static final int COLORGWHITE = Color.argb(255, 255, 255, 255);

	private RelativeLayout mRlBtnInfo;

	FavoriteResponseHandler mSettingManager = null;
	private HomeDocManager mHomeDocManager = null;

	private DoctorDataManager mSkyHosManager = null;
	private static final int MSG_SET_MY_PHOTO_IMG = 1;
	private PersonalInfoManager mPersonalMananger = null;

	/**
	 * Uid of the doctor shown, read in onCreate. Every engine request, manager lookup and reply
	 * filter below uses it.
	 */
	long docUid = 0;

	PersonalInfo mPersonalInfo = null;
	/**
	 * Level from the last 90220 reply. A value of 5 or more shows the crown icon, and 10 or more
	 * lets optKSerBtn open the service detail page instead of the intro dialog. It stays 0 until a
	 * reply arrives.
	 */
	private int mTmpKnLevel = 0;
	/**
	 * Time of the last level reply. tryQueryKnLevel skips a new query within five minutes of it,
	 * and the starting value of 0 lets the first query through.
	 */
	private long mTmpLastQueKnTime = 0;

	// 卫星布局的一些设置， 需要重新测量的
	RelativeLayout mRl;
	int partentWidth = 0;
	int partentHeight = 0;
	// 需要重新测量，手机旋转的时候
	ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new DocDetailLayoutListener(
			this);
	/**
	 * Filled by computerPoint with seven GeoPoint centres in the same order as mBtnRlist. setPos
	 * reads latitude as the x centre and longitude as the y centre.
	 */
	private ArrayList centers = new ArrayList(); // 各个节点子控件的圆心坐标
	/**
	 * Satellite node size in pixels, set by calPos. childWidth is also the side of the scaled
	 * photo bitmap, and zero means layout has not been measured yet.
	 */
	private int childWidth, childHeight;
	/**
	 * Gap between nodes in pixels. It is static and rewritten by every calPos call, which resets
	 * it to 6 before scaling by density.
	 */
	private static int SDIS = 6; // 子结点之间的间距

	View.OnClickListener mBtnRlListener = new DocDetailClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sky_doc_detail_main);

		mSettingManager = FavoriteResponseHandler.getInstance();
		mHomeDocManager = HomeDocManager.getInstance();

		mSkyHosManager = DoctorDataManager.getInstance();

		mPersonalMananger = PersonalInfoManager.getInstance();
		docUid = this.getIntent().getLongExtra(INTENT_KEY_DOC_UID, 0);
		// A non-positive uid or the user's own uid ends the page, because this view is only for
		// other accounts.
		if (docUid <= 0 || docUid == AppContext.helper.getLong("key.account.uid")) {
			DebugLog.error(TAG, "finish beacause docUid = " + docUid);
			finish();
		}

		// 本地没有好友信息，直接退出
		if (mPersonalMananger.getUserDetail(docUid) == null) {
			finish();
		} else {
			// The order here matters: initUI binds the views that refreashUiData writes to, and
			// refreashUiData sets mPersonalInfo, which the initSkyNums call reads right after.
			initUI();
			initData();
			refreashUiData();
			initSkyNums(mPersonalInfo.docCntKservice,
					mPersonalInfo.docCntFamily, mPersonalInfo.docCntConsult,
					mPersonalInfo.docCntProduct, mPersonalInfo.docCntComment,
					mPersonalInfo.docCntAppoit);

			// 监听布局
			mRl.getViewTreeObserver().addOnGlobalLayoutListener(
					globalLayoutListener);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Posts the photo message each time the page comes to the front. onPause removes it if it
		// is still pending.
		mHandler.sendEmptyMessage(MSG_SET_MY_PHOTO_IMG); // 设置图片
		// Points each manager at this activity's mUiHandler so that their replies reach this page
		// while it is in front.
		mSettingManager.setHandler(mUiHandler);
		mHomeDocManager.setHandler(mUiHandler);
		mPersonalMananger.setHandler(mUiHandler);
		mSkyHosManager.setMainHandler(mUiHandler);

		// Redraws from the cache in case the profile, friend state or follow state changed while
		// the page was paused.
		refreashUiData();
		// 去后台线程请求数据
		tryQueryKnLevel();
	}

	@Override
	protected void onPause() {
		// Drops a pending photo message so it does not run while the page is paused.
		if (mHandler.hasMessages(MSG_SET_MY_PHOTO_IMG)) {
			mHandler.removeMessages(MSG_SET_MY_PHOTO_IMG);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initUI() {
		// Binds the header, buttons and node views. The header, the info row and the four buttons
		// report to onClick, and the seven node containers report to mBtnRlListener. The order of
		// the list adds below is the index contract that setPos and initSkyNums rely on.
		CommentTitleLayout titleLayout = (CommentTitleLayout) this
				.findViewById(R.id.head_layout);
		titleLayout.getCenterText().setText(R.string.sky_docdetail_doc_office_title);
		mTitle = titleLayout.getCenterText();
		mTitlePrompt = titleLayout.getPromptView();
		mTitlePrompIv = titleLayout.getPromptIcon();
		mTitlePrompKnIv = titleLayout.getKnIcon();

		mIvStyleBg = (ImageView) findViewById(R.id.doc_detai_iv_style_bg);
		mVStyleBg = findViewById(R.id.doc_detai_v_style_bg);

		mHosOfficeTitle = (TextView) findViewById(R.id.home_doc_tv_hospitaloffice);
		mHosState = (ImageView) findViewById(R.id.home_doc_iv_hospitalstate);
		mRlBtnInfo = (RelativeLayout) findViewById(R.id.doc_detail_rl_info);
		mBtnBLeft = (Button) findViewById(R.id.doc_detail_one_btn);
		mBtnBRight = (Button) findViewById(R.id.doc_detail_two_btn);
		mBtnAddSend = (Button) findViewById(R.id.doc_detail_btn_one);
		mBtnAttention = (Button) findViewById(R.id.doc_detail_btn_two);

		mHosOfficeTitle.setOnClickListener(this);
		mRlBtnInfo.setOnClickListener(this);
		mBtnBLeft.setOnClickListener(this);
		mBtnBRight.setOnClickListener(this);
		mBtnAddSend.setOnClickListener(this);
		mBtnAttention.setOnClickListener(this);

		mTvDocName = (TextView) findViewById(R.id.doc_detail_main_nickname);
		mTvDocHos = (TextView) findViewById(R.id.home_doc_tv_hospital);
		mTvDocDep = (TextView) findViewById(R.id.home_doc_tv_office);
		mIvDocSex = (ImageView) findViewById(R.id.doc_detail_main_sex);

		// Part Info 部分
		mRl = (RelativeLayout) findViewById(R.id.doc_detail_info_content);
		RelativeLayout rl1 = (RelativeLayout) findViewById(R.id.doc_rl_one);
		mBtnRlist.add(rl1);
		RelativeLayout rl2 = (RelativeLayout) findViewById(R.id.doc_rl_two);
		mBtnRlist.add(rl2);
		RelativeLayout rl3 = (RelativeLayout) findViewById(R.id.doc_rl_three);
		mBtnRlist.add(rl3);
		RelativeLayout rl4 = (RelativeLayout) findViewById(R.id.doc_rl_four);
		mBtnRlist.add(rl4);
		RelativeLayout rl5 = (RelativeLayout) findViewById(R.id.doc_rl_five);
		mBtnRlist.add(rl5);
		RelativeLayout rl6 = (RelativeLayout) findViewById(R.id.doc_rl_six);
		mBtnRlist.add(rl6);
		RelativeLayout rl7 = (RelativeLayout) findViewById(R.id.doc_rl_seven);
		mBtnRlist.add(rl7);

		// The raw list is cast so its items can be iterated as RelativeLayout. Every entry was
		// added above as one.
		for (RelativeLayout rl : (ArrayList<RelativeLayout>) mBtnRlist) {
			rl.setOnClickListener(mBtnRlListener);
		}

		ImageView iv1 = (ImageView) findViewById(R.id.iv_one);
		mIviclist.add(iv1);
		ImageView iv2 = (ImageView) findViewById(R.id.iv_two);
		mIviclist.add(iv2);
		ImageView iv3 = (ImageView) findViewById(R.id.iv_three);
		mIviclist.add(iv3);
		ImageView iv4 = (ImageView) findViewById(R.id.iv_four);
		mIviclist.add(iv4);
		ImageView iv5 = (ImageView) findViewById(R.id.iv_five);
		mIviclist.add(iv5);
		ImageView iv6 = (ImageView) findViewById(R.id.iv_six);
		mIviclist.add(iv6);

		mIvPhoto = (ImageView) findViewById(R.id.my_photo); // 与ImageView尺寸一致

		TextView tv1 = (TextView) findViewById(R.id.tv_one);
		mBTvlist.add(tv1);
		TextView tv2 = (TextView) findViewById(R.id.tv_two);
		mBTvlist.add(tv2);
		TextView tv3 = (TextView) findViewById(R.id.tv_three);
		mBTvlist.add(tv3);
		TextView tv4 = (TextView) findViewById(R.id.tv_four);
		mBTvlist.add(tv4);
		TextView tv5 = (TextView) findViewById(R.id.tv_five);
		mBTvlist.add(tv5);
		TextView tv6 = (TextView) findViewById(R.id.tv_six);
		mBTvlist.add(tv6);

	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// onCreate only calls this method after checking that the cache holds this uid. Nothing is
		// requested when the uid is the signed-in account.
		PersonalInfo pi = mPersonalMananger.getUserDetail(docUid);
		if (pi.uid != AppContext.helper.getLong("key.account.uid")) {
			// 头像5分钟向服务器请求一次用户信息
			if (System.currentTimeMillis() - pi.versionObj.lastSycTime > 5 * 60 * 1000) {
				// If more than 300000 ms have passed since the last sync, the full base info is
				// requested and the version checks are skipped. For example, a sync 6 minutes ago
				// triggers this request, while one 2 minutes ago falls through to the version
				// comparisons.
				AppContext.engine.getUserBaseInfo(docUid + "");
				DebugLog.debug(TAG, String.format(
						"need to update profile info uid=%s", docUid));
			} else {
				DebugLog.debug(TAG, String.format(
						"serverProfileVersion = %s clientPrifileVersion = %s",
						pi.versionObj.serverProfileVersion,
						pi.versionObj.clientProfileVersion));
				// 用户信息版本不同，向服务器请求信息
				if (pi.versionObj.serverProfileVersion != pi.versionObj.clientProfileVersion) {
					// Personal info is fetched only when the server and client profile versions
					// differ.
					AppContext.engine.getFriendPersonalInfo(docUid);
				}
				DebugLog.debug(
						TAG,
						String.format(
								"serverAvatarVersion = %s clientThumbAvatarVersion = %s",
								pi.versionObj.serverAvatarVersion,
								pi.versionObj.clientThumbAvatarVersion));
				// 缩略图版本不同，向服务器请求缩略图，并将版本更新，
				if (pi.versionObj.clientThumbAvatarVersion != pi.versionObj.serverAvatarVersion) {
					// Downloads the thumbnail into the per-uid image cache file when its version
					// differs from the server's avatar version.
					AppContext.engine.getAvatarThumb(
							docUid,
							CommonUtils.getImageCacheFile(docUid, true)
									.getAbsolutePath());
				}
			}

			// 天字号情况也5分钟更新一次
			if (System.currentTimeMillis() - pi.docLastCntSyncTime > 5 * 60
					* 1000) {
				// Counts older than five minutes are refreshed through the doctor data manager,
				// keyed by docUid.
				mSkyHosManager.saveOrderId(docUid);

			}
		}
	}

	/**
	 * 更新UI数据
	 */
	private void refreashUiData() {
		// Re-reads the cache on every call so that later replies see the newest data. If the uid
		// has no cached entry, all views keep their current contents.
		mPersonalInfo = PersonalInfoManager.getInstance().getUserDetail(docUid);

		if (mPersonalInfo != null) {
			String name = mPersonalInfo.getDisplayName();
			String docTitle = this.getResources().getString(R.string.sky_doc_hos_title_hex);
			String title = name + docTitle;
			// A non-empty clinic name replaces the title. Otherwise the title is the display name
			// followed by the suffix string.
			if (!TextUtils.isEmpty(mPersonalInfo.docClinicName)) {
				mTitle.setText(mPersonalInfo.docClinicName);
			} else {
				mTitle.setText(title);
			}

			// --- Titile 显示级别 start
			String[] docLevlees = this.getResources().getStringArray(
					2131361844);
			// The level text shows only when authDoctor is a valid index into the array, and
			// values 1 and 11 show the icon instead. For example, authDoctor 3 shows "(" + item 3
			// + ")". A negative or too-large value leaves both views as they were.
			if (docLevlees != null
					&& (docLevlees.length > mPersonalInfo.authDoctor && mPersonalInfo.authDoctor >= 0)) {
				if (1 != mPersonalInfo.authDoctor
						&& 11 != mPersonalInfo.authDoctor) {
					mTitlePrompt.setText("("
							+ docLevlees[mPersonalInfo.authDoctor] + ")");
					mTitlePrompt.setVisibility(View.VISIBLE);
					mTitlePrompIv.setVisibility(View.GONE);
				} else { // 主任医生或主任级别专家
					mTitlePrompt.setVisibility(View.GONE);
					mTitlePrompIv.setVisibility(View.VISIBLE);
				}
			}
			// 主任级别专家
			if (11 == mPersonalInfo.authDoctor) {
				// Repeats the icon choice for 11 outside the range check, so it also applies when
				// the level array has 11 or fewer items.
				mTitlePrompt.setVisibility(View.GONE);
				mTitlePrompIv.setVisibility(View.VISIBLE);
			}
			// ---Title显示级别 end

			if (!TextUtils.isEmpty(mPersonalInfo.docDescState)) {
				mHosOfficeTitle.setText(mPersonalInfo.docDescState);
			} else {
				mHosOfficeTitle.setText(this.getResources().getString(
						R.string.sky_doc_office_state_notv));
			}

			// docWorkState is an index into DocOfficeSetActivity.imgStateList. An out-of-range
			// value leaves the office title's drawable unchanged.
			int[] imgStateList = DocOfficeSetActivity.imgStateList;
			if (mPersonalInfo.docWorkState >= 0
					&& mPersonalInfo.docWorkState < imgStateList.length) {
				Drawable dble = this.getResources().getDrawable(
						imgStateList[mPersonalInfo.docWorkState]);
				int dpwidth = 20;
				// Converts 20 dp to pixels, so a density of 2.0 gives a 40 by 40 icon. setBounds
				// is needed because setCompoundDrawables uses the bounds already set on the
				// drawable.
				int dpi = (int) (this.getResources().getDisplayMetrics().density * dpwidth);
				dble.setBounds(0, 0, dpi, dpi);
				mHosOfficeTitle.setCompoundDrawables(dble, null, null, null);
				mHosOfficeTitle.setCompoundDrawablePadding(5);
			}

			mTvDocName.setText(mPersonalInfo.nickName);
			String unknow = this.getResources().getString(R.string.set_personalinformation_is_empity);
			// An empty hospital name from the lookup shows the shared "empty" string. The
			// department line below uses the same fallback.
			String hos = TextUtils.isEmpty(CommonUtils
					.getHospitalName(mPersonalInfo.hospital)) ? unknow
					: CommonUtils.getHospitalName(mPersonalInfo.hospital);
			mTvDocHos.setText(hos);
			String skyDepartString = DepartmentNames
					.getDepartmentName(mPersonalInfo.office);
			if (!TextUtils.isEmpty(skyDepartString)) {
				mTvDocDep.setText(skyDepartString);
			} else {
				mTvDocDep.setText(unknow);
			}
			// Gender values 1 and 2 pick two different background resources. Any other value
			// clears the background.
			if (mPersonalInfo.gender == 1) {
				mIvDocSex.setBackgroundResource(2130838438);
			} else if (mPersonalInfo.gender == 2) {
				mIvDocSex.setBackgroundResource(2130838437);
			} else {
				mIvDocSex.setBackgroundDrawable(null);
			}

			int[] imgBackgroundList = DocOfficeSetActivity.imgBackgroundList;
			// A style index of 0 or an out-of-range value means no style: the image and overlay
			// are hidden and the office title turns green. A valid index shows both and makes the
			// title white so it stays readable on the image.
			if (mPersonalInfo.docBgStyle > 0
					&& mPersonalInfo.docBgStyle < imgBackgroundList.length) {
				try {
					mIvStyleBg.setVisibility(View.VISIBLE);
					mIvStyleBg
							.setImageResource(imgBackgroundList[mPersonalInfo.docBgStyle]);

					mVStyleBg.setVisibility(View.VISIBLE);
					mHosOfficeTitle.setTextColor(COLORGWHITE);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				mIvStyleBg.setVisibility(View.GONE);
				mIvStyleBg.setImageDrawable(null);

				mVStyleBg.setVisibility(View.GONE);
				mHosOfficeTitle.setTextColor(COLORGREEN);
			}
			// --- 如果是好友 按钮为 发消息，如果是陌生人，为添加好友
			if (PersonalInfoManager.getInstance().getProfileState(docUid) >= 0) {
				// A profile state of 0 or more is treated as already a friend, so the button
				// offers to send a message. A negative state offers add-friend. onClick and the
				// 70003 reply use the same test.
				mBtnAddSend
						.setText(R.string.personal_detail_send_message);
			}
			else {
				mBtnAddSend
						.setText(R.string.personal_detail_add_friend_btn_text);
			}

			// ---begin 如果是医生角色 不显示关注按钮
			if (this.isDoctor()) {
				// For doctor users, which includes the case where the user's own profile is
				// missing, the follow button is hidden. The send button's right margin is also
				// removed so that it takes the freed space.
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mBtnAddSend.getLayoutParams();
				lp.rightMargin = 0;
				mBtnAddSend.setLayoutParams(lp);
				mBtnAttention.setVisibility(View.GONE);
			} else {
				// 关注的按钮字体
				if (PersonalInfoManager.getInstance().getContactInfo(docUid) == null) {
					// No contact entry for the doctor means the user does not follow them yet, so
					// the button offers to follow. onClick uses the same test to send "1" or "0".
					mBtnAttention
							.setText(R.string.personal_detail_attention);
				} else {
					mBtnAttention
							.setText(R.string.personal_detail_un_attention);
				}
			}
			// 如果是医生角色 不显示关注按钮 ---end

		}
	}

	/**
	 * 尝试查询关注程度，5分钟内不重复查询
	 */
	private void tryQueryKnLevel() {
		// Skips the query within five minutes of the last level reply.
		if (System.currentTimeMillis() - mTmpLastQueKnTime < 5 * 60 * 1000) {
			return;
		}
		// Without a network connection nothing is sent and no error is shown. The next onResume
		// tries again.
		if (CommonUtils.checkNetworkAvailable()) {
			mHomeDocManager.logUid(docUid);
		}
	}

	/**
	 * 初始化天字号信息
	 */
	private void initSkyNums(int docCntKservice, int docCntFamily,
			int docCntConsult, int docCntProduct, int docCntComment,
			int docCntAppoit) {

		// Each label is a caption, a line break, then the count. For example, a count of 3 renders
		// as the caption over "3".
		String docCntkSer = this.getResources().getString(
				R.string.sky_docdetail_kservice)
				+ "\n" + docCntKservice;
		TextView textKserNums = (TextView) mBTvlist.get(0);
		textKserNums.setText(docCntkSer);

		String docCnkFamily = this.getResources().getString(
				R.string.sky_docdetail_home_doc)
				+ "\n" + docCntFamily;
		TextView textFamilys = (TextView) mBTvlist.get(1);
		textFamilys.setText(docCnkFamily);

		String docCntAdvice = this.getResources().getString(
				R.string.sky_doc_duty_consult) + "\n" + docCntConsult;
		TextView textAdvice = (TextView) mBTvlist.get(2);
		textAdvice.setText(docCntAdvice);

		String docCntProdu = this.getResources().getString(
				R.string.sky_docdetail_mail) + "\n" + docCntProduct;
		TextView textProdu = (TextView) mBTvlist.get(3);
		textProdu.setText(docCntProdu);

		String docCntScore = this.getResources().getString(
				R.string.sky_docdetail_comment) + "\n" + docCntComment;
		TextView textScore = (TextView) mBTvlist.get(4);
		textScore.setText(docCntScore);

		String docCntAppont = this.getResources().getString(
				R.string.sky_doc_new_appointment_process) + "\n" + docCntAppoit;
		TextView textAppont = (TextView) mBTvlist.get(5);
		textAppont.setText(docCntAppont);

	}

	/**
	 * 是否是医生角色（本地无自己的资料时也按医生处理）
	 * 
	 * @return
	 */
	final boolean isDoctor() {
		// Role 1 is the only role treated as non-doctor. A missing profile for the user's own
		// account counts as a doctor, which hides follow and makes onClick ignore the follow and
		// both recommendation buttons.
		long myUID = AppContext.helper.getLong("key.account.uid");
		PersonalInfo pi = mPersonalMananger.getUserDetail(myUID);
		if (pi == null) {
			return true;
		} else {
			if (pi.role == 1)
				return false;
			else
				return true;
		}
	}

	/**
	 * 显示签名
	 */
	private void showDoctorSign() {
		// Shows nothing when there is no profile or the signature is empty. In that case the
		// header already shows the placeholder string.
		if (mPersonalInfo == null
				|| TextUtils.isEmpty(mPersonalInfo.docDescState))
			return;
		DialogBuilder builder = new DialogBuilder(this);
		builder.setTitle("签名");
		builder.setMessage(mPersonalInfo.docDescState);
		builder.setNegativeButton(R.string.str_bnt_confirm, null);
		builder.create().show();
	}

	/**
	 * 咨询服务
	 */
	final void optKSerBtn(boolean isQuery) {
		// Both branches share the same gate: a level below 10 shows the intro dialog, and 10 or
		// more opens the service detail page. isQuery only changes the last argument passed.
		// processResult calls this with isDoctor().
		if (isQuery) {
			if (mTmpKnLevel < 10) {
				showInfoDialog();
			} else if (mTmpKnLevel >= 10) {
				KserServiceDetailForUserActivity.enterDocsKServiceDetailPage(
						this, docUid, mTmpKnLevel, 1, false);
			}
		} else {
			if (mTmpKnLevel < 10) {
				showInfoDialog();
			} else if (mTmpKnLevel >= 10) {
				KserServiceDetailForUserActivity.enterDocsKServiceDetailPage(
						this, docUid, mTmpKnLevel, 1, true);
			}
		}
	}

	private void showInfoDialog() {
		DialogBuilder builder = new DialogBuilder(this);
		builder.setTitle(getString(R.string.str_tip));
		builder.setMessage(this.getResources().getString(
				R.string.kser_introduction_info_for_use));
		builder.setNegativeButton(R.string.str_bnt_confirm, null);
		builder.create().show();
	}

	/*************** 卫星布局attr start ***************/
	/**
	 * 计算各个子节点的圆心坐标，需要知道 RelativeLayout 的宽和高，
	 * 根节点的中心就是 RelativeLayout 的中心坐标
	 */
	final void calPos() {

		// calPos must run after layout. Before that, the width and height are 0, which gives a
		// radius of 0 and zero-size nodes.
		final int width = mRl.getWidth();
		final int height = mRl.getHeight();

		// 中心坐标为主控件的中心
		final double cx = width / 2;
		final double cy = height / 2;

		// 总计算方法得到的大小
		int radius = (Math.min(width, height) - SDIS * 0) / 6;

		// With a 720 by 600 container, radius is 600/6 = 100, so childWidth is 200. childHeight is
		// (int)(100·√3/2) = 86 times 2 = 172, which is √3/2 of the width. The gap term is
		// multiplied by 0, so SDIS has no effect on node size.
		childWidth = radius * 2; // 为根节点的两倍
		childHeight = (int) ((radius * Math.sqrt(3d) / 2d)) * 2; // 为圆心到四个点距离的两倍

		// Resetting to 6 first means each call scales 6 dp rather than the pixel value from the
		// last call.
		SDIS = 6; // 6dp
		final DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		final float dimension = dm.density;
		// A density of 1.5 gives 9, which is made even as 10. A density of 2 gives 12, which stays
		// unchanged. An even value lets SDIS / 2 in computerPoint divide without dropping a pixel.
		SDIS = (int) (SDIS * dimension);
		// 奇数加1 取偶数
		SDIS += SDIS % 2;

		// 把各个子节点的中心坐标存到ArrayList里
		computerPoint(cx, cy, childHeight);
	}

	/**
	 * 根据中心点的X坐标和Y坐标，计算其余点的圆心坐标
	 * 
	 * @param cx
	 * @param cy
	 */
	private void computerPoint(double cx, double cy, double r) {
		// Places six centres around the middle in index order: straight up, upper right, lower
		// right, straight down, lower left, upper left. With cx 360, cy 300, r 172 and SDIS 12,
		// point 1 is (360, 116). Point 2 has x = 360 + 148.96 + 24/√3 ≈ 522.8 and y = 300 − 86 − 6
		// = 208.
		double dm = Math.sqrt(3d);
		final GeoPoint gp = new GeoPoint(this, cx, cy); // 点0
		final GeoPoint gp1 = new GeoPoint(this, cx, cy - r - SDIS); // 点1
		final GeoPoint gp2 = new GeoPoint(this, cx + dm * r / 2 + SDIS * 2 / dm, cy - r
				/ 2 - SDIS / 2); // 点2
		final GeoPoint gp3 = new GeoPoint(this, cx + dm * r / 2 + SDIS * 2 / dm, cy + r
				/ 2 + SDIS / 2); // 点3
		final GeoPoint gp4 = new GeoPoint(this, cx, cy + r + SDIS); // 点4
		final GeoPoint gp5 = new GeoPoint(this, cx - dm * r / 2 - SDIS * 2 / dm, cy + r
				/ 2 + SDIS / 2); // 点5
		final GeoPoint gp6 = new GeoPoint(this, cx - dm * r / 2 - SDIS * 2 / dm, cy - r
				/ 2 - SDIS / 2); // 点6
		// Clearing first keeps repeated layouts from appending a second set of centres.
		centers.clear();
		centers.add(gp);
		centers.add(gp1);
		centers.add(gp2);
		centers.add(gp3);
		centers.add(gp4);
		centers.add(gp5);
		centers.add(gp6);
	}

	/**
	 * 设置子节点的位置和大小
	 */
	final void setPos() {
		int idx = 0;

		// Stops at the shorter of the two lists, so calPos must have filled centers before this
		// runs. An empty centers list leaves every node untouched.
		int count = Math.min(mBtnRlist.size(), centers.size());

		int rl_top = 0; // rl_one的topMargin

		// 设置每个子结点的位置和大小
		for (int i = 0; i < count; i++) {
			idx = i;
			// 如果是第一个根节点， 一圆占一个子结点的大小
			if (idx == 0) {
				// rl container view
				RelativeLayout childRl = (RelativeLayout) mBtnRlist.get(idx);
				RelativeLayout.LayoutParams lpR = (RelativeLayout.LayoutParams) childRl.getLayoutParams();
				// The centre node is a square of side childWidth − SDIS − 8, for example 200 − 12
				// − 8 = 180. It is placed so its middle sits on the container centre, giving a
				// leftMargin of 360 − 90 = 270.
				lpR.width = childWidth - SDIS - 8;
				lpR.height = childWidth - SDIS - 8;

				GeoPoint gpt = (GeoPoint) centers.get(idx); // 根节点的中心就是总主控件的中心
				lpR.leftMargin = (int) (gpt.latitude - lpR.width / 2);
				lpR.topMargin = (int) (gpt.longitude - lpR.height / 2);
				childRl.setLayoutParams(lpR);

				// imageview
				RelativeLayout.LayoutParams mImg1Lp = (RelativeLayout.LayoutParams) mIvPhoto
						.getLayoutParams();
				// The photo view is 2 pixels smaller than its container on each side, for example
				// 178.
				mImg1Lp.width = childWidth - SDIS - 10;
				mImg1Lp.height = childWidth - SDIS - 10;
				mIvPhoto.setLayoutParams(mImg1Lp);

				// The flag and the 50 ms delay let the new layout params apply before the photo is
				// redrawn at the new size.
				mCanDrawPhoto = true;
				mHandler.sendEmptyMessageDelayed(MSG_SET_MY_PHOTO_IMG, 50);

			} else {
				// rl container view
				RelativeLayout childRl = (RelativeLayout) mBtnRlist.get(idx);
				RelativeLayout.LayoutParams lpR = (RelativeLayout.LayoutParams) childRl.getLayoutParams();

				// Each satellite is childWidth by childHeight and centred on its point. For point
				// 1 in the example, the topMargin is 116 − 86 = 30.
				lpR.width = childWidth;
				lpR.height = childHeight;

				GeoPoint gpt = (GeoPoint) centers.get(idx);
				lpR.leftMargin = (int) (gpt.latitude - lpR.width / 2);
				lpR.topMargin = (int) (gpt.longitude - lpR.height / 2);
				childRl.setLayoutParams(lpR);

				// rl_top keeps the top margin of node 1, the topmost node, for the bottom-area
				// height below.
				if (idx == 1)
					rl_top = lpR.topMargin;

				// imageview
				ImageView iv = (ImageView) mIviclist.get(idx - 1);
				RelativeLayout.LayoutParams iv_lp = (RelativeLayout.LayoutParams) iv.getLayoutParams();
				// The icon is a third of childWidth, for example 66. Its top margin is half the
				// node height minus that size, 172/2 − 66 = 20, which puts the icon in the upper
				// half of the node.
				iv_lp.width = childWidth / 3;
				iv_lp.height = childWidth / 3;
				iv_lp.topMargin = (int) ((lpR.height / 2.0f * 1.0f - iv_lp.width));
				iv.setLayoutParams(iv_lp);
			}
		}

		// The button area's height is the visible height of top_container plus rl_top, so it grows
		// with the space above the topmost node.
		RelativeLayout infoBtnsRl = (RelativeLayout) findViewById(R.id.sk_myik_info_btns);
		View infoView = (View) findViewById(R.id.top_container);
		Rect r = new Rect();
		infoView.getLocalVisibleRect(r);
		// 调整 底部高度 2. 需要在圆形layout高亮显示之后 再调整
		RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) infoBtnsRl
				.getLayoutParams();
		ll.height = r.height() + rl_top;
		infoBtnsRl.setLayoutParams(ll);
	}
	/**
	 * 更新图片
	 * 
	 * @param bm
	 */
	final void setMyPhotoImage(Bitmap bm) {
		// This method does nothing until calPos has set the sizes. The bitmap is scaled to a
		// childWidth square and then masked, so its size matches the canvas in
		// getRoundedCornerBitmap.
		if (null != bm && childWidth > 0 && childHeight > 0) {
			bm = getWHBitmap(bm, childWidth, childWidth);
			bm = getRoundedCornerBitmap(bm, childWidth, childWidth, this);
			if (null != bm && mIvPhoto != null) {
				mIvPhoto.setImageBitmap(bm);
			}
		}
	}

	/**
	 * 按指定宽高缩放图片，失败时返回原图
	 * 
	 * @return
	 */
	private static Bitmap getWHBitmap(Bitmap bitmap, float newWidth,
			float newHeight) {
		try {
			Matrix matrix = new Matrix();
			// x and y are scaled independently, so aspect ratio is not kept. For example, 100 by
			// 50 scaled to 200 by 200 uses factors 2.0 and 4.0. Any exception returns the input
			// bitmap unchanged.
			float scaleWidht = (newWidth / bitmap.getWidth());
			float scaleHeight = (newHeight / bitmap.getHeight());
			matrix.postScale(scaleWidht, scaleHeight);
			return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
		} catch (Exception e) {
		}
		return bitmap;
	}

	/**
	 * 以背景图为遮罩(SRC_IN)将图片裁成其形状，失败时返回原图
	 * 
	 * @param bitmap
	 * @param width
	 * @param height
	 * @return
	 */
	private static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int width,
			int height, Context ctx) {
		try {
			Bitmap output = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);

			Paint paint = new Paint();

			// Starts fully transparent so that pixels outside the mask stay clear.
			canvas.drawARGB(0, 0, 0, 0);

			int redId = 2130838435;
			// The mask is decoded from a drawable resource and scaled to the output size before
			// drawing.
			Bitmap bgbm = BitmapFactory.decodeResource(ctx.getResources(),
					redId);
			bgbm = getWHBitmap(bgbm, width, height);
			canvas.drawBitmap(bgbm, 0, 0, paint);

			// SRC_IN keeps photo pixels only where the mask has alpha, so the photo takes the
			// mask's shape. The photo is drawn at (0, 0) without scaling, so it must already be
			// the output size.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

			canvas.drawBitmap(bitmap, 0, 0, paint);
			return output;
		} catch (Exception e) {

		}
		return bitmap;
	}

	/*************** 卫星布局attr end ***************/

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.doc_detail_btn_one: // add send btn
			// A friend gets the chat dialog. A stranger gets a progress dialog and a friend
			// request, which processResult's 70003 case answers.
			if (PersonalInfoManager.getInstance().getProfileState(docUid) >= 0) {
				TalkManager.getInstance().showDialog(this, docUid + "");
			} else {
				showProgressDialog("", getString(R.string.mms_img_compress_wait));
				AppContext.engine.wishAddFriend(mPersonalInfo.uid, mPersonalInfo.role, null);
			}
			break;
		// 关注按钮
		case R.id.doc_detail_btn_two:
			// Follow sends "1" and unfollow sends "0". The 70072 reply updates the button text.
			if (!isDoctor()) {
				if (PersonalInfoManager.getInstance().getContactInfo(docUid) == null) {
					// 关注
					showProgressDialog("", getString(R.string.mms_img_compress_wait));
					AppContext.engine.operateAttentionDoctor(docUid, "1");
				} else {
					// 取消关注
					showProgressDialog("", getString(R.string.mms_img_compress_wait));
					AppContext.engine.operateAttentionDoctor(docUid, "0");
				}
			}
			break;
		// 同科室医生推荐
		case R.id.doc_detail_one_btn:
			// Both recommendation lists open only for non-doctor users, and each passes docUid as
			// doctor_uid.
			if (!isDoctor()) {
				Intent i = new Intent(this, DocSameDepartListActivity.class);
				i.putExtra("doctor_uid", docUid);
				startActivity(i);
			}
			break;
		// 名片
		case R.id.doc_detail_rl_info:
			mPersonalMananger.openPersonDetail(this, docUid);
			break;
		// 同事推荐查看
		case R.id.doc_detail_two_btn:
			if (!isDoctor()) {
				Intent i = new Intent(this, DocRecommendListActivity.class);
				i.putExtra("just_show_info", true);
				i.putExtra("doctor_uid", docUid);
				this.startActivity(i);
			}
			break;
		case R.id.home_doc_tv_hospitaloffice: // 点击事件
			showDoctorSign();
			break;
		}

	}

	/**
	 * Built as a field initializer with this activity, so it exists before onCreate. onResume,
	 * onPause, setPos and the 70062 reply all use it for MSG_SET_MY_PHOTO_IMG.
	 */
	private Handler mHandler = new DocDetailPhotoHandler(this);

	@Override
	public void processResult(Message msg) {
		switch (msg.what) {
		case 20100:
			// Result codes 0 and 6010 both count as success here and lead to optKSerBtn. Any other
			// code shows a failure toast.
			if (msg.arg1 == 0 || msg.arg1 == 6010) {
				optKSerBtn(isDoctor());
			} else {
				CommonUtils.showToast(this,
						this.getString(R.string.get_static_kservice_info_failed));
			}
			break;
		case 70061: // 获取资料结果，更新头像昵称
			// On success, the views are refreshed first, and then the same version checks as
			// initData run against the fresh data.
			boolean isGetProfileSuc = msg.arg1 == 0;
			if (isGetProfileSuc) {
				DebugLog.debug(TAG,
						String.format("GET profile OK info uid=%s", docUid));
				refreashUiData(); // 更新用户信息
				DebugLog.debug(TAG, String.format(
						"process serverProfileVersion = %s clientPrifileVersion = %s",
						mPersonalInfo.versionObj.serverProfileVersion,
						mPersonalInfo.versionObj.clientProfileVersion));
				// 用户信息版本不同，向服务器请求信息
				if (mPersonalInfo.versionObj.serverProfileVersion != mPersonalInfo.versionObj.clientProfileVersion) {
					// 删除专家认证存储的图片
					if (mPersonalInfo.role == 2) {
						// For role 2, the stored certification files are deleted before the
						// profile is fetched again when the versions differ.
						DocCertificationExActivity
								.DeleteDocCertificationFiles(mPersonalInfo.uid);
					}
					AppContext.engine.getFriendPersonalInfo(docUid);
				}
				DebugLog.debug(
						TAG,
						String.format(
								"process serverAvatarVersion = %s clientThumbAvatarVersion = %s",
								mPersonalInfo.versionObj.serverAvatarVersion,
								mPersonalInfo.versionObj.clientThumbAvatarVersion));
				// 缩略图版本不同，向服务器请求缩略图，并将版本更新，
				if (mPersonalInfo.versionObj.clientThumbAvatarVersion != mPersonalInfo.versionObj.serverAvatarVersion) {
					AppContext.engine.getAvatarThumb(
							docUid,
							CommonUtils.getImageCacheFile(docUid, true)
									.getAbsolutePath());
				}
			} else {
				DebugLog.debug(TAG,
						String.format("GET profile fail info uid=%s", docUid));
			}
			break;
		case 70062: // 获取缩略头像结果
			boolean isGetAvatarSuc = msg.arg1 == 0;
			if (isGetAvatarSuc) {
				DebugLog.debug(TAG,
						String.format("GET thumb_avatar OK info uid=%s", docUid));
				// Skips queueing a second redraw when one is already pending.
				if (!mHandler.hasMessages(MSG_SET_MY_PHOTO_IMG)) {
					mHandler.sendEmptyMessage(MSG_SET_MY_PHOTO_IMG); // 设置图片
				}
			} else {
				DebugLog.debug(TAG, String.format(
						"GET thumb_avatar Fail info uid=%s", docUid));
			}
			break;
		case 70064:
			// Unlike 70061, this reply only refreshes the views and runs no version checks.
			boolean isFinished = msg.arg1 == 0;
			if (isFinished) {
				DebugLog.debug(TAG,
						String.format("GET profile OK info uid=%s", docUid));
				refreashUiData(); // 更新用户信息
			} else {
				DebugLog.debug(TAG,
						String.format("GET profile fail info uid=%s", docUid));
			}
			break;
		case 70003: // 添加好友结果
			boolean isSuc = msg.arg1 == 0;

			if (isSuc) {
				CommonUtils.showToast(this,
						getString(R.string.personal_detail_add_friend_ok));
				if (PersonalInfoManager.getInstance().getProfileState(docUid) >= 0) {
					mBtnAddSend
							.setText(R.string.personal_detail_send_message);
				}
				else {
					mBtnAddSend
							.setText(R.string.personal_detail_add_friend_btn_text);
				}
			} else if (msg.arg1 == 1031) {
				// 弹出编辑备注界面
				final EditText tvCommitment = new EditText(this);
				// Code 1031 opens a dialog asking for a note. The note field is a single-line edit
				// box limited to 20 characters.
				tvCommitment
						.setBackgroundResource(2130837624);
				ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				tvCommitment.setLayoutParams(lp);
				tvCommitment.setSingleLine();
				tvCommitment
						.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
								20) });

				DialogBuilder builderSubmit = new DialogBuilder(
						this);
				builderSubmit.setTitle(R.string.personal_detail_add_friend_title);
				builderSubmit
						.setMessage(R.string.personal_detail_add_friend_text);
				// The positive slot carries the cancel label and does nothing. The negative slot
				// carries the confirm label and hands the edit box to
				// DocDetailRemarkDialogListener.
				builderSubmit.setPositiveButton(
						R.string.str_bnt_cancel, null);
				builderSubmit.setNegativeButton(
						R.string.str_bnt_confirm,
						new DocDetailRemarkDialogListener(this, tvCommitment));

				// 将编辑框加入到Dialog
				builderSubmit.setBottomView(tvCommitment);
				builderSubmit.create().show();

			} else if (msg.arg1 == 1033) {
				CommonUtils.showToast(this,
						getString(R.string.personal_detail_add_friend_text_send_ok));
			} else {
				CommonUtils.showToast(this, getString(R.string.personal_detail_add_friend_text_send_fail));
			}
			break;
		case 70072: // 关注/取消关注结果
			boolean isSucR = msg.arg1 == 0;
			// The reply's obj is read as text, and "true" (ignoring case) means a follow action
			// while anything else means unfollow. This flag picks both the label and the toast.
			boolean isCR = Boolean.parseBoolean(msg.obj.toString());
			if (isSucR) {
				if (isCR) {
					mBtnAttention
							.setText(R.string.personal_detail_un_attention);
					CommonUtils
							.showToast(this, getString(R.string.personal_detail_attention_doctor_ok));
				} else {
					mBtnAttention
							.setText(R.string.personal_detail_attention);
					CommonUtils
							.showToast(this, getString(R.string.personal_detail_un_attention_doctor_ok));
				}
			} else {
				if (isCR) {
					CommonUtils.showToast(this, getString(R.string.personal_detail_attention_doctor_fail));
				} else {
					CommonUtils.showToast(this, getString(R.string.personal_detail_un_attention_doctor_fail));
				}
			}
			break;

		case 80001: // 天字号数量
			boolean isSucs = msg.arg1 == 0;
			if (isSucs) {
				// Counts are applied only when the reply's uid equals docUid, so replies about
				// other doctors are ignored.
				if (msg.obj != null) {
					PersonalInfo pi = (PersonalInfo) msg.obj;
					if (pi.uid == docUid) {
						initSkyNums(pi.docCntKservice, pi.docCntFamily,
								pi.docCntConsult, pi.docCntProduct,
								pi.docCntComment, pi.docCntAppoit);
					}
				}

				DebugLog.debug(TAG, String.format(
						"GET_SKYCLINIQUE_INFO OK info uid=%s", docUid));

			} else {
				DebugLog.debug(TAG, String.format(
						"GET_SKYCLINIQUE_INFO Fail info uid=%s", docUid));
			}
			break;
		case 90220: // 关注度返回
			if (msg.arg1 == 0) {
				int k = 0;
				try {
					// The level is read from key "k" of the map. A missing or non-numeric value
					// leaves it at 0.
					k = Integer.parseInt((String) ((HashMap) msg.obj).get("k"));
				} catch (Exception e) {
				}
				// The timestamp is set even when parsing failed, so tryQueryKnLevel waits five
				// minutes in either case.
				mTmpLastQueKnTime = System.currentTimeMillis();
				mTmpKnLevel= k;
				if (mTmpKnLevel >= 5) {
					// 显示专家 皇冠图标
					mTitlePrompKnIv.setVisibility(View.VISIBLE);
				} else {
					mTitlePrompKnIv.setVisibility(View.GONE);
				}
				return;
			} else {
				CommonUtils.showToast(this,
						this.getResources().getString(R.string.kser_manager_get_state_failed));
			}
			break;
		}
	}

}
