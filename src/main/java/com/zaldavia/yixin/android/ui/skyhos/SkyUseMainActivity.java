/*
 * Builds a home screen of seven tappable panels laid out as a honeycomb, with a square one in the
 * middle and six around it, plus unread badges, the latest treatment title and a two-digit health
 * score drawn from digit images. calPos turns mRl's measured size into a hexagon size, a
 * density-scaled gap and seven centres, and setPos applies those as margins. Both read a laid-out
 * size, so they give useful values only after a layout pass. onResume hands mHandler or the
 * inherited mUiHandler to four shared manager instances, reloads counts and score from stored
 * preferences and queues delayed messages on mHandler. onPause and onDestroy remove the pending
 * ones, and processResult reacts to three result codes.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.DimTreatmentMessage;
import com.zaldavia.yixin.android.manager.DoctorDataManager;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.manager.LifeClockManager;
import com.zaldavia.yixin.android.manager.TalkExManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.homedoc.ServiceRecordTabActivity;
import com.zaldavia.yixin.android.ui.lifeclock.reminder.RemindListActivity;
import com.zaldavia.yixin.android.ui.lifeclock.yixinnews.LifeNewsListActivity;
import com.zaldavia.yixin.android.ui.skyhos.bsearch.BSearchResultMainActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.popup.MenuMode;
import com.zaldavia.yixin.android.ui.widget.popup.MenuPopupWindow;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.util.ArrayList;

@Deprecated
public class SkyUseMainActivity extends BaseActivity implements View.OnClickListener {
	private final static String TAG = SkyUseMainActivity.class.getSimpleName();

	private LifeClockManager mLifeClockManager;
	private TalkExManager mTalkeExManager;
	DoctorDataManager mSkyHosManager;
	FavoriteResponseHandler mSettingManager;
	private Button mBtnSearch;

	private RelativeLayout mBtnTreatment;
	private RelativeLayout mBtnWeather;
	private Button mBtnRemind;
	private TextView mTvTreatment;
	private TextView mTvTreatmentNo;
	private ImageView mJKBBtn;// 我的健康币

	/**
	 * Gap between panels in pixels. It is static, so every instance shares it, and calPos resets
	 * it to 6 and scales it by display density on each call.
	 */
	private static int SDIS = 6;
	/**
	 * Panel size set by calPos: the width is a third of mRl's shorter side and the height is that
	 * of a hexagon with that width.
	 */
	private int childWidth;
	private int childHeight;
	/**
	 * Seven panel containers in slot order: index 0 is the centre, and 1 to 6 go clockwise from
	 * the top, matching the order of centers.
	 */
	private ArrayList mBtnRlist = new ArrayList();
	/**
	 * These three six-element lists serve only the outer panels; element k belongs to panel k+1 in
	 * mBtnRlist.
	 */
	private ArrayList mIviclist = new ArrayList();
	private ArrayList mBTvlist = new ArrayList();
	private ArrayList mTvMsglist = new ArrayList();
	/**
	 * Digit images indexed by the digit they show, 0 to 9.
	 */
	private int[] numImg = { R.drawable.jk_0, R.drawable.jk_1, R.drawable.jk_2, R.drawable.jk_3, R.drawable.jk_4, R.drawable.jk_5,
			R.drawable.jk_6, R.drawable.jk_7, R.drawable.jk_8, R.drawable.jk_9 };

	private TextView mTvMsgTreat;
	private ImageView mImageViewShi;
	private ImageView mImageViewGe;
	int partentWidth = 0;
	int partentHeight = 0;

	RelativeLayout mRl;
	ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ParentLayoutListener(this);

	/**
	 * Filled by computerPoint in the same order as mBtnRlist; setPos pairs the two lists by index,
	 * so the orders must stay aligned.
	 */
	private ArrayList centers = new ArrayList();

	/**
	 * The what codes posted to mHandler; onPause and onDestroy remove pending messages by these
	 * values.
	 */
	private static final int MSG_GET_TREATMENT = 1;
	private static final int MSG_REFREASH_REMIND = 3;
	private static final int MSG_REFREASH_TREATMENT = 4;
	private static final int MSG_GET_NORMAL_SUB_TYPE = 7;

	View.OnClickListener mBtnRlListener = new SkyUseMainClickListener(this);

	Handler mHandler = new SkyUseMainHandler(this);

	/** 闪动动画 */
	private Animation flickerAnimation = null;

	/*
	 * (non-Javadoc)
	 * @see com.zaldavia.yixin.android.ui.base.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.skyuse_main_activity);
		mLifeClockManager = LifeClockManager.getInstance();
		mTalkeExManager = TalkExManager.getInstance();
		mSkyHosManager = DoctorDataManager.getInstance();
		mSettingManager = FavoriteResponseHandler.getInstance();

		initUI();
		// Global layout callbacks come after a layout pass, when mRl has a real size; code that
		// reads that size, such as calPos, gets zeros before then.
		mRl.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
		// The first treatment fetch is queued on mHandler one second after creation.
		mHandler.sendEmptyMessageDelayed(MSG_GET_TREATMENT, 1 * 1000);
	}

	/*
	 * (non-Javadoc)
	 * @see com.zaldavia.yixin.android.ui.base.BaseActivity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The handlers are set again on each resume, so the managers hold this instance's handlers
		// while it is in front.
		mLifeClockManager.setUiHandler(mUiHandler);
		mTalkeExManager.setOwnerHandler(mHandler);
		mSkyHosManager.setMainHandler(mUiHandler);
		mSettingManager.setHandler(mUiHandler);

		// Shows the stored count at once, before the queued refresh message is handled.
		updateIViewsTreatment();
		// 刷新治疗方案
		mHandler.sendEmptyMessageDelayed(MSG_REFREASH_TREATMENT, 0 * 1000);

		// Posted on every resume and removed in onPause, so it can only be handled while the
		// activity is resumed.
		mHandler.sendEmptyMessageDelayed(35160, 10);
		
		/** 请求普通用户类型的时间间隔为5分钟 */
		if ((System.currentTimeMillis() - AppContext.helper.getLong("key.get.nu.sub.type.time")) >= 5 * 60 * 1000) {
			mHandler.sendEmptyMessageDelayed(MSG_GET_NORMAL_SUB_TYPE, 50);
		}

		// 更新健康币
		updateIViewsHealthState();
	}

	/*
	 * (non-Javadoc)
	 * @see com.zaldavia.yixin.android.ui.base.BaseActivity#onPause()
	 */
	@Override
	protected void onPause() {
		// Only the resume-time messages are dropped here; MSG_GET_TREATMENT and
		// MSG_REFREASH_TREATMENT stay queued until onDestroy.
		if (mHandler.hasMessages(35160)) {
			mHandler.removeMessages(35160);
		}

		// 取消获取普通用户类型消息
		if (mHandler.hasMessages(MSG_GET_NORMAL_SUB_TYPE)) {
			mHandler.removeMessages(MSG_GET_NORMAL_SUB_TYPE);
		}

		super.onPause();
	}

	/*
	 * (non-Javadoc)
	 * @see com.zaldavia.yixin.android.ui.base.BaseActivity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		// Drops queued treatment messages so they are not delivered after the activity is
		// destroyed.
		if (mHandler.hasMessages(MSG_GET_TREATMENT)) {
			mHandler.removeMessages(MSG_GET_TREATMENT);
		}
		if (mHandler.hasMessages(MSG_REFREASH_TREATMENT)) {
			mHandler.removeMessages(MSG_REFREASH_TREATMENT);
		}
		super.onDestroy();
	}

	/**
	 * 初始化UI
	 */
	private void initUI() {
		CommentTitleLayout titleLayout = (CommentTitleLayout) findViewById(R.id.llt_skyuse_main_title);

		titleLayout.getLeftLayout().setVisibility(View.VISIBLE);
		titleLayout.getLeftLayout().setPadding(20, 0, 0, 0);
		titleLayout.getTitleText().setText(R.string.life_healthy);
		titleLayout.getLeftIcon().setBackgroundResource(R.drawable.navigation_release);
		titleLayout.getLeftLayout().setEnabled(false);

		Button btnDialog = titleLayout.getActionButton();
		btnDialog.setVisibility(View.VISIBLE);
		// The popup is created once here and owned by the listener that shows it.
		MenuPopupWindow menu = new MenuPopupWindow(this, MenuMode.normal);
		btnDialog.setOnClickListener(new SkyUseMainDialogClickListener(this, menu));

		// Needs the title layout found above; it also runs again when result 80029 arrives.
		refreashNuserSubType();

		mTvTreatment = (TextView) findViewById(R.id.lilt_treatment_tv);
		mTvTreatmentNo = (TextView) findViewById(R.id.lilt_treatment_tv_no);

		mBtnSearch = (Button) findViewById(R.id.lilt_search_btn);// 搜索按钮
		mBtnTreatment = (RelativeLayout) findViewById(R.id.lilt_treatment_btn);// 治疗方案按钮
		mBtnWeather = (RelativeLayout) findViewById(R.id.lilt_weather_btn);// 天气按钮
		mBtnRemind = (Button) findViewById(R.id.lilt_remind_btn);// 今日提醒按钮

		mBtnSearch.setOnClickListener(this);
		mBtnTreatment.setOnClickListener(this);
		mBtnWeather.setOnClickListener(this);
		mBtnRemind.setOnClickListener(this);

		mRl = (RelativeLayout) findViewById(R.id.llt_mian_folat_btn_parent);

		// 支撑LinearLayout
		LinearLayout btnR_1 = (LinearLayout) findViewById(R.id.llt_btnR_1);// 支撑LinearLayout1
		mBtnRlist.add(btnR_1);
		LinearLayout btnR_2 = (LinearLayout) findViewById(R.id.llt_btnR_2);// 支撑LinearLayout2
		mBtnRlist.add(btnR_2);
		LinearLayout btnR_3 = (LinearLayout) findViewById(R.id.llt_btnR_3);// 支撑LinearLayout3
		mBtnRlist.add(btnR_3);
		LinearLayout btnR_4 = (LinearLayout) findViewById(R.id.llt_btnR_4);// 支撑LinearLayout4
		mBtnRlist.add(btnR_4);
		LinearLayout btnR_5 = (LinearLayout) findViewById(R.id.llt_btnR_5);// 支撑LinearLayout5
		mBtnRlist.add(btnR_5);
		LinearLayout btnR_6 = (LinearLayout) findViewById(R.id.llt_btnR_6);// 支撑LinearLayout6
		mBtnRlist.add(btnR_6);
		LinearLayout btnR_7 = (LinearLayout) findViewById(R.id.llt_btnR_7);// 支撑LinearLayout7
		mBtnRlist.add(btnR_7);
		// One listener instance serves all seven panels.
		for (Object lbtn : mBtnRlist) {
			((LinearLayout) lbtn).setOnClickListener(mBtnRlListener);
		}

		// Icons, labels and badges come in sixes because the centre panel has none, so setPos maps
		// outer slot i to index i-1.
		ImageView btnIvic_1 = (ImageView) findViewById(R.id.iv_btnIvic_1);
		mIviclist.add(btnIvic_1);
		ImageView btnIvic_2 = (ImageView) findViewById(R.id.iv_btnIvic_2);
		mIviclist.add(btnIvic_2);
		ImageView btnIvic_3 = (ImageView) findViewById(R.id.iv_btnIvic_3);
		mIviclist.add(btnIvic_3);
		ImageView btnIvic_4 = (ImageView) findViewById(R.id.iv_btnIvic_4);
		mIviclist.add(btnIvic_4);
		ImageView btnIvic_5 = (ImageView) findViewById(R.id.iv_btnIvic_5);
		mIviclist.add(btnIvic_5);
		ImageView btnIvic_6 = (ImageView) findViewById(R.id.iv_btnIvic_6);
		mIviclist.add(btnIvic_6);

		TextView btnBTv_1 = (TextView) findViewById(R.id.tv_skyBTv_1);
		mBTvlist.add(btnBTv_1);
		TextView btnBTv_2 = (TextView) findViewById(R.id.tv_skyBTv_2);
		mBTvlist.add(btnBTv_2);
		TextView btnBTv_3 = (TextView) findViewById(R.id.tv_skyBTv_3);
		mBTvlist.add(btnBTv_3);
		TextView btnBTv_4 = (TextView) findViewById(R.id.tv_skyBTv_4);
		mBTvlist.add(btnBTv_4);
		TextView btnBTv_5 = (TextView) findViewById(R.id.tv_skyBTv_5);
		mBTvlist.add(btnBTv_5);
		TextView btnBTv_6 = (TextView) findViewById(R.id.tv_skyBTv_6);
		mBTvlist.add(btnBTv_6);

		TextView btnTvMsg_1 = (TextView) findViewById(R.id.tvmsg_skyBTv_1);
		mTvMsglist.add(btnTvMsg_1);
		TextView btnTvMsg_2 = (TextView) findViewById(R.id.tvmsg_skyBTv_2);
		mTvMsglist.add(btnTvMsg_2);
		TextView btnTvMsg_3 = (TextView) findViewById(R.id.tvmsg_skyBTv_3);
		mTvMsglist.add(btnTvMsg_3);
		TextView btnTvMsg_4 = (TextView) findViewById(R.id.tvmsg_skyBTv_4);
		mTvMsglist.add(btnTvMsg_4);
		TextView btnTvMsg_5 = (TextView) findViewById(R.id.tvmsg_skyBTv_5);
		mTvMsglist.add(btnTvMsg_5);
		TextView btnTvMsg_6 = (TextView) findViewById(R.id.tvmsg_skyBTv_6);
		mTvMsglist.add(btnTvMsg_6);

		mTvMsgTreat = (TextView) findViewById(R.id.tv_msg_issue);

		// 十位和个位的数字图片
		mImageViewShi = (ImageView) findViewById(R.id.tv_number_shi);
		mImageViewGe = (ImageView) findViewById(R.id.tv_number_ge);

		// 健康币
		mJKBBtn = (ImageView) findViewById(R.id.iv_btn_jkb);
		((AnimationDrawable) mJKBBtn.getDrawable()).start();

		// 点击健康币
		mJKBBtn.setOnClickListener(new SkyUseMainInfoClickListener(this));

		// Assigned before initScreenXYParam, which uses this view's size instead of the display
		// metrics whenever the field is non-null.
		mMainRL = (RelativeLayout) findViewById(R.id.llt_skyuse_main);

		// 初始化屏幕宽高
		initScreenXYParam();

		// 健康币触摸监听
		mJKBBtn.setOnTouchListener(mJKBTouchListener);
	}

	/**
	 * Worked example: mRl at 720 by 1000 and density 3 gives len 720, length 120, childWidth 240,
	 * childHeight 206, SDIS 18 and a centre at (360, 500).
	 */
	final void calPos() {
		int widthS = mRl.getWidth();
		int heightS = mRl.getHeight();

		// Integer division happens before the float conversion, so an odd width of 721 gives 360,
		// not 360.5.
		float centerX = widthS / 2;
		float centerY = heightS / 2;

		int len = Math.min(widthS, heightS);
		// SDIS*0 keeps the gap out of the size, so length is simply a sixth of the shorter side.
		int length = (len - (SDIS * 0)) / 6;

		childWidth = length * 2;
		// Truncating before doubling keeps the height even: length 120 gives 103.92, which
		// truncates to 103 and doubles to 206.
		childHeight = (int) (length * Math.sqrt(3) / 2) * 2;

		// SDIS is static and scaled in place, so without this reset each call would multiply the
		// previous result by the density again.
		SDIS = 6;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		SDIS = (SDIS = (int) (SDIS * dm.density));
		// Rounded up to an even value so that SDIS/2 in computerPoint divides exactly; density 1.5
		// gives 9, which becomes 10.
		if ((SDIS % 2) == 1)
			SDIS++;
		computerPoint(centerX, centerY, childHeight);
	}

	/**
	 * The length argument is the panel height. Vertical neighbours sit length+SDIS apart, and
	 * diagonal ones shift sqrt3*length/2 + 2*SDIS/sqrt3 sideways and length/2 + SDIS/2 up or down.
	 * With length 206 and SDIS 18, up lands at centreY-224 and upper right at centreX+199.2,
	 * centreY-112.
	 */
	private void computerPoint(double centerX, double centerY, double length) {
		double sqrt3 = Math.sqrt(3);
		SkyUseMainPosition center = new SkyUseMainPosition(this, centerX, centerY);
		SkyUseMainPosition up = new SkyUseMainPosition(this, centerX, centerY - length - SDIS);
		SkyUseMainPosition uR = new SkyUseMainPosition(this, centerX + (sqrt3 * length / 2) + ((SDIS * 2) / sqrt3), centerY - length / 2
				- (SDIS / 2));
		SkyUseMainPosition dR = new SkyUseMainPosition(this, centerX + (sqrt3 * length / 2) + ((SDIS * 2) / sqrt3), centerY + length / 2
				+ (SDIS / 2));
		SkyUseMainPosition down = new SkyUseMainPosition(this, centerX, centerY + length + SDIS);
		SkyUseMainPosition dL = new SkyUseMainPosition(this, centerX - (sqrt3 * length / 2) - ((SDIS * 2) / sqrt3), centerY + length / 2
				+ (SDIS / 2));
		SkyUseMainPosition uL = new SkyUseMainPosition(this, centerX - (sqrt3 * length / 2) - ((SDIS * 2) / sqrt3), centerY - length / 2
				- (SDIS / 2));
		// Cleared first so that repeated calls replace the seven entries instead of appending.
		centers.clear();
		centers.add(center);
		centers.add(up);
		centers.add(uR);
		centers.add(dR);
		centers.add(down);
		centers.add(dL);
		centers.add(uL);
	}

	/**
	 * 初始位置
	 */
	final void setPos() {
		int topmargin = 0;
		// The badge drawable's intrinsic size is used to position every badge.
		Drawable mb = getResources().getDrawable(R.drawable.jk_wh);
		int tvmsg_div_wh = mb.getIntrinsicWidth();
		int tvmsg_div_ht = mb.getIntrinsicHeight();

		// Bounded by both lists, so a call before computerPoint has filled centers positions no
		// panel.
		int size = Math.min(mBtnRlist.size(), centers.size());
		for (int i = 0; i < size; i++) {
			// The centre panel is a childWidth square and has no badge or icon.
			if (i == 0) {
				LinearLayout lbtn = ((LinearLayout) mBtnRlist.get(0));
				RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) lbtn.getLayoutParams();
				param.width = childWidth;
				param.height = childWidth;
				SkyUseMainPosition po = (SkyUseMainPosition) centers.get(i);
				// Margins put the view's middle on its centre point: posX 360 with width 240 gives
				// leftMargin 240.
				param.leftMargin = (int) (po.posX - (param.width / 2));
				param.topMargin = (int) (po.posY - (param.height / 2));
				lbtn.setLayoutParams(param);
			} else {
				LinearLayout lbtn = ((LinearLayout) mBtnRlist.get(i));
				RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) lbtn.getLayoutParams();
				param.width = childWidth;
				param.height = childHeight;
				SkyUseMainPosition po = (SkyUseMainPosition) centers.get(i);
				param.leftMargin = (int) (po.posX - (param.width / 2));
				param.topMargin = (int) (po.posY - (param.height / 2));
				lbtn.setLayoutParams(param);

				// Slot 1 is the top panel; its top margin is added to the outer container's height
				// at the end.
				if (i == 1) {
					topmargin = param.topMargin;
				}

				// The badge is centred on three quarters of the panel width and raised a third of
				// its height above the panel top. For leftMargin 240, width 240 and a 30-pixel
				// badge, it gets 240+180-15 = 405.
				TextView tvmgs = (TextView) mTvMsglist.get(i - 1);
				RelativeLayout.LayoutParams paramTv = (RelativeLayout.LayoutParams) tvmgs.getLayoutParams();
				int lef = param.width * 3 / 4;
				paramTv.leftMargin = (param.leftMargin + lef) - (tvmsg_div_wh / 2);
				paramTv.topMargin = param.topMargin - (tvmsg_div_ht / 3);

				ImageView btnIvic = (ImageView) mIviclist.get(i - 1);
				LinearLayout.LayoutParams paramIvic = (LinearLayout.LayoutParams) btnIvic.getLayoutParams();
				// The icon is a square a third of the panel width, for example 80 for childWidth
				// 240.
				paramIvic.width = childWidth / 3;
				paramIvic.height = childWidth / 3;
				btnIvic.setLayoutParams(paramIvic);
			}
		}

		RelativeLayout llt_lilf_out = (RelativeLayout) findViewById(R.id.llt_lilf_out);
		View llt_lilf = findViewById(R.id.llt_lilf);
		Rect r = new Rect();
		llt_lilf.getLocalVisibleRect(r);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llt_lilf_out.getLayoutParams();

		// The outer container's height is the visible height of llt_lilf plus the top panel's
		// margin.
		params.height = r.height() + topmargin;

		llt_lilf_out.setLayoutParams(params);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.lilt_treatment_btn:// 治疗方案资讯
			intent = new Intent(this, LifeNewsListActivity.class);
			startActivity(intent);
			break;
		case R.id.lilt_search_btn:// 精准搜索
			// The static field is set before the start, so the search screen finds it when it
			// opens.
			BSearchResultMainActivity.mCurBn = 4;
			intent = new Intent(this, BSearchResultMainActivity.class);
			startActivity(intent);
			break;
		case R.id.lilt_weather_btn:// 气象资讯
			intent = new Intent(this, HealthTestActivity.class);
			startActivity(intent);
			break;
		case R.id.lilt_remind_btn:// 提醒
			intent = new Intent(this, RemindListActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	/**
	 * 未读新消息提示界面
	 */
	final void initSkyNewMsgTv(int inboxUnread, int todayEssential, int myServices, int myServicesApply, int appActInfo, int untreated) {
		// A positive count shows its badge and zero or less hides it. Badge k sits on outer panel
		// k+1, so inboxUnread marks the top panel and untreated (index 5) marks the upper left
		// one.
		if (inboxUnread > 0) {
			((TextView) mTvMsglist.get(0)).setVisibility(View.VISIBLE);
		} else {
			((TextView) mTvMsglist.get(0)).setVisibility(View.GONE);
		}
		if (todayEssential > 0) {
			((TextView) mTvMsglist.get(1)).setVisibility(View.VISIBLE);
		} else {
			((TextView) mTvMsglist.get(1)).setVisibility(View.GONE);
		}
		if (myServices > 0) {
			((TextView) mTvMsglist.get(2)).setVisibility(View.VISIBLE);
		} else {
			((TextView) mTvMsglist.get(2)).setVisibility(View.GONE);
		}
		if (myServicesApply > 0) {
			((TextView) mTvMsglist.get(3)).setVisibility(View.VISIBLE);
		} else {
			((TextView) mTvMsglist.get(3)).setVisibility(View.GONE);
		}
		if (untreated > 0) {
			((TextView) mTvMsglist.get(5)).setVisibility(View.VISIBLE);
		} else {
			((TextView) mTvMsglist.get(5)).setVisibility(View.GONE);
		}
		DebugLog.debug(TAG, "initSkyNewMsgIv-->" + inboxUnread + "," + todayEssential);
	}

	/**
	 * 设置当前治疗方案条目
	 */
	private void updateIViewsTreatment() {
		// The count comes from stored preferences and defaults to 0, so no badge shows until a
		// count has been saved.
		int tmCount = AppContext.helper.getInt("key.get.treatment.msg.count", 0);
		if (tmCount <= 0) {
			mTvMsgTreat.setVisibility(View.GONE);
		} else {
			mTvMsgTreat.setText(String.valueOf(tmCount));
			mTvMsgTreat.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 查询治疗方案并刷新界面
	 */
	final void queryTreatmentUpdateUi() {
		String mediaSeq = mLifeClockManager.getMediaStore().queryMaxPublishDate();
		// An empty latest publish date means nothing is stored, so the no-treatment text replaces
		// the title.
		if (TextUtils.isEmpty(mediaSeq)) {
			mTvTreatment.setText("");
			mTvTreatment.setVisibility(View.GONE);
			mTvTreatmentNo.setVisibility(View.VISIBLE);
		} else {
			DimTreatmentMessage msg = mLifeClockManager.getMediaStore().queryLatestMsg();
			if (msg != null) {
				String content;
				if (msg.title == null) {
					content = "";
				} else {
					content = msg.title;
				}
				// Titles are cut to 30 characters: a 45-character title keeps only its first 30.
				if (content.length() >= 30) {
					content = content.substring(0, 30);
				}
				mTvTreatment.setText(content);
				if (mTvTreatment.getVisibility() != View.VISIBLE) {
					mTvTreatment.setVisibility(View.VISIBLE);
				}
				if (View.GONE != mTvTreatmentNo.getVisibility()) {
					mTvTreatmentNo.setVisibility(View.GONE);
				}
			} else if (TextUtils.isEmpty(mTvTreatment.getText())) {
				mTvTreatment.setVisibility(View.GONE);
				mTvTreatmentNo.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 更新健康币值
	 */
	private void updateIViewsHealthState() {
		int score = AppContext.helper.getInt("key.health.index.total.score", 0);
		// Splits score into units and tens, so 47 gives ge 7 and shi 4; any digits above the tens
		// are dropped.
		int ge = score % 10;
		int shi = (score / 10) % 10;

		// The background follows the band: up to 30, 31 to 50, 51 to 80, and 81 to 100. A score
		// above 100 matches no branch and leaves the images as they were.
		if (score <= 0) {
			mImageViewShi.setBackgroundResource(R.drawable.health_lv_4);
			mImageViewGe.setBackgroundResource(R.drawable.health_lv_4);
			mImageViewShi.setImageResource(numImg[0]);
			mImageViewGe.setImageResource(numImg[0]);
		} else if (score > 0 && score <= 30) {
			mImageViewShi.setBackgroundResource(R.drawable.health_lv_4);
			mImageViewGe.setBackgroundResource(R.drawable.health_lv_4);
			if (score <= 9) {
				mImageViewShi.setImageResource(numImg[0]);
				mImageViewGe.setImageResource(numImg[ge]);
			} else {
				mImageViewShi.setImageResource(numImg[shi]);
				mImageViewGe.setImageResource(numImg[ge]);
			}
		} else if (score > 30 && score <= 50) {
			mImageViewShi.setBackgroundResource(R.drawable.health_lv_2);
			mImageViewGe.setBackgroundResource(R.drawable.health_lv_2);
			mImageViewShi.setImageResource(numImg[shi]);
			mImageViewGe.setImageResource(numImg[ge]);
		} else if (score > 50 && score <= 80) {
			mImageViewShi.setBackgroundResource(R.drawable.health_lv_5);
			mImageViewGe.setBackgroundResource(R.drawable.health_lv_5);
			mImageViewShi.setImageResource(numImg[shi]);
			mImageViewGe.setImageResource(numImg[ge]);
		} else if (score > 80 && score <= 100) {
			mImageViewShi.setBackgroundResource(R.drawable.health_lv_6);
			mImageViewGe.setBackgroundResource(R.drawable.health_lv_6);
			mImageViewShi.setImageResource(numImg[shi]);
			mImageViewGe.setImageResource(numImg[ge]);
		}
	}

	/**
	 * 开始图标闪烁效果
	 */
	private void startFlickerAnimation(ImageView iv) {
		if (null == iv) {
			return;
		}

		// Built once and shared by every icon: alpha goes from 1 to 0 in 500 ms, repeating forever
		// and reversing, so each fade out and back in takes one second.
		if (null == flickerAnimation) {
			flickerAnimation = new AlphaAnimation(1.0f, 0.0f);
			flickerAnimation.setDuration(500);

			flickerAnimation.setInterpolator(new LinearInterpolator());
			// 设置动画播放次数无限循环
			flickerAnimation.setRepeatCount(Animation.INFINITE);
			// 反向重复
			flickerAnimation.setRepeatMode(Animation.REVERSE);
		}

		iv.setAnimation(flickerAnimation);
	}

	/**
	 * 停止图标闪烁效果
	 */
	private void stopFlickerAnimation(ImageView iv) {
		if (null == iv) {
			return;
		}

		// No animation has ever been built, so none could have been set from here.
		if (null == flickerAnimation) {
			return;
		}

		iv.clearAnimation();
	}

	/**
	 * 更新普通用户子类型
	 */
	private void refreashNuserSubType() {
		CommentTitleLayout titleLayout = (CommentTitleLayout) findViewById(R.id.llt_skyuse_main_title);
		Button btnSubType = titleLayout.getSecondActionButton();

		int subType = AppContext.helper.getInt("key.normal.user.sub.type", 0);
		// Only sub type 11 shows the second button; any other value leaves its visibility as the
		// layout or an earlier call set it.
		switch (subType) {
		case 11:
			btnSubType.setVisibility(View.VISIBLE);
			btnSubType.setBackgroundResource(R.drawable.add_no);
			break;
		default:
			break;
		}

		MenuPopupWindow menu = new MenuPopupWindow(this, MenuMode.role);
		// A new role-mode menu is created on each call, but a listener is attached only while the
		// button is visible.
		if (btnSubType.getVisibility() == View.VISIBLE) {
			btnSubType.setOnClickListener(new SkyUseMainDialogAltClickListener(this, menu));
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.zaldavia.yixin.android.ui.base.BaseActivity#processResult(android.os.Message)
	 */
	@Override
	public void processResult(Message msg) {
		switch (msg.what) {
		case 50010:
		{
			updateIViewsTreatment();
			// Refreshes the stored count now and queues a treatment refresh on mHandler.
			mHandler.sendEmptyMessageDelayed(MSG_REFREASH_TREATMENT, 0 * 1000);
		}
			break;
		case 80029:
			refreashNuserSubType();
			break;
		case 20100:
			
			// An arg1 of 0 or 6010 opens the service record screen; any other value shows the
			// error toast.
			if((msg.arg1 != 0) &&
			(msg.arg1 != 6010)){
				CommonUtils.showToast(this, getString(R.string.homedoc_error));
			} else {
				Intent intent = new Intent(this, ServiceRecordTabActivity.class);
				startActivity(intent);
			}
			
			break;
		default:
			break;
		}

		return;
	}

	int mScreenWidth = 0;
	int mScreenHeigth = 0;
	private RelativeLayout mMainRL;// 最外的整个区域

	final void initScreenXYParam() {
		// The display size is the fallback; the main layout's own size replaces it whenever
		// mMainRL is set.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		mScreenWidth = dm.widthPixels;
		mScreenHeigth = dm.heightPixels;

		if (mMainRL != null) {
			mScreenWidth = mMainRL.getWidth();
			mScreenHeigth = mMainRL.getHeight();
		}

		// 健康币btn布局
		int left = AppContext.helper.getInt("key.jkb.btn.pos.l", 0);
		int right = AppContext.helper.getInt("key.jkb.btn.pos.r", 0);
		int top = AppContext.helper.getInt("key.jkb.btn.pos.t", 0);
		int bottom = AppContext.helper.getInt("key.jkb.btn.pos.b", 0);
		// 宽或高为0时不使用保存的位置
		if ((right - left) != 0 && (bottom - top) != 0) {
			mJKBBtn.layout(left, top, right, bottom);
		}
	}

	/**
	 * As a field initializer it exists from construction, before initUI attaches it to the health
	 * coin image.
	 */
	private View.OnTouchListener mJKBTouchListener = new SkyUseMainDragTouchListener(this);

}
