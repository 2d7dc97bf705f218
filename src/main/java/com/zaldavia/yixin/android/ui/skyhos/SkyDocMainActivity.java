/*
 * Builds a doctor's home screen: a ring of seven hexagon-style buttons around a circular profile
 * photo, a header with name, identity label and office state, a news preview strip, and a
 * draggable animated button. onCreate binds views in initUI and registers a global layout
 * listener, which lets calPos and setPos position the buttons from the measured size of the main
 * layout. onResume hands this screen's handlers to the shared managers, refreshes the header and
 * counters from cached personal info, and asks for fresh data when the cache is missing or stale.
 * Replies arrive in processResult keyed by message code, and timed UI work runs through mHandler.
 * Pending handler messages are removed in onPause and onDestroy.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.DimTreatmentMessage;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.DoctorDataManager;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.manager.HomeDocManager;
import com.zaldavia.yixin.android.manager.LifeClockManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.manager.TalkExManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.homedoc.KserRecordOfDocActivity;
import com.zaldavia.yixin.android.ui.lifeclock.yixinnews.LifeNewsListActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.popup.MenuMode;
import com.zaldavia.yixin.android.ui.widget.popup.MenuPopupWindow;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

@Deprecated
public class SkyDocMainActivity extends BaseActivity implements
		View.OnClickListener {
	private static final String TAG = SkyDocMainActivity.class.getSimpleName();
	private TalkExManager mTalkeExManager;

	private HomeDocManager mHomeDocManager;
	private DoctorDataManager mSkyHosManager;
	private LifeClockManager mLifeClockManager;
	FavoriteResponseHandler mSettingManager;
	// 六边形功能按钮的容器
	private ArrayList mBtnRlist = new ArrayList();
	// 功能按钮中图标控件的容器
	private ArrayList mIviclist = new ArrayList();
	// 功能按钮中文本控件的容器
	private ArrayList mBTvlist = new ArrayList();
	// 消息角标控件的容器
	private ArrayList mTvMsglist = new ArrayList();
	// 显示照片的ImageView
	private ImageView mIvPhoto = null;
	/**
	 * Set to true in setPos once the photo view has been sized, which happens just before the
	 * delayed photo message is posted.
	 */
	boolean mCanDrawPhoto = false;
	// 主题背景
	private ImageView mIvStyleBg = null;
	private View mVStyleBg = null;
	// 状态颜色值
	private final static int COLORGREEN = Color.argb(255, 0, 180, 145);
	/**
	 * Title text turns white when a background style image is shown and green (COLORGREEN) when it
	 * is hidden; see setUiData.
	 */
	private final static int COLORGWHITE = Color.argb(255, 255, 255, 255);

	// 左下按钮
	private Button mBtnBLeft;
	// 标题文本
	private TextView mTitle;
	private ImageView mTitlePrompIv;// 图片标签
	private ImageView mTitlePrompKnIv;// 认证图片标签
	private TextView mTitlePrompt;// 文本标签
	// 右下按钮
	private Button mBtnBRight;
	/**
	 * Cached profile of the signed-in account, reloaded on each setUiData call; it stays null when
	 * no detail is cached, and then the header is left unchanged.
	 */
	PersonalInfo mPersonalInfo = null;
	// 认证级别
	int mTmpKnLevel = 0;
	// 上次查询时间
	private long mTmpLastQueKnTime = 0;
	// 问诊的功能按钮
	private RelativeLayout mBtnTreatment;
	private TextView mTvTreatment;// 最新消息
	private TextView mTvTreatmentNo;// 无消息提示
	private TextView mTvMsgTreat;// 未读消息数
	private ImageView mJKBBtn;// 健康宝

	private TextView mHosTitle;
	private ImageView mHosState;

	// 主界面的父节点
	RelativeLayout mRl;
	// 底图的大小
	int partentWidth = 0;
	int partentHeight = 0;
	// 布局监听器
	ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new DocMainLayoutListener(
			this);
	// 按钮中心点容器
	private ArrayList centers = new ArrayList();
	// 按钮的宽度
	private int childWidth;
	/**
	 * childWidth is twice the unit size and childHeight is the hexagon height derived from it;
	 * both stay 0 until calPos runs, and setMyPhotoImage does nothing while they are 0.
	 */
	private int childHeight;
	// 按钮之间的间隔
	private static int SDIS = 6;
	// 常量
	private static final int MSG_SET_MY_PHOTO_IMG = 1;
	// 请求刷新的问诊信息
	private static final int MSG_GET_TREATMENT = 2;
	/**
	 * Refresh and photo messages are posted from onResume and setPos and removed in onPause, so
	 * they never fire while the screen is paused.
	 */
	private static final int MSG_REFREASH_TREATMENT = 3;
	/**
	 * Request code passed when the office settings screen is opened from the hospital title.
	 */
	private static final int DOC_OFFICE_SETTING = 10;
	// 六边形按钮的点击事件
	View.OnClickListener mBtnRlListener = new DocMainClickListener(this);
	// 消息处理器
	Handler mHandler = new SkyDocMainMessageHandler(this);
	// 闪烁动画
	private Animation flickerAnimation = null;
	/**
	 * Bounds used for dragging the floating button; initScreenXYParam fills them from the display,
	 * or from mMainRL's size when that layout exists.
	 */
	int mScreenWidth = 0;
	int mScreenHeigth = 0;
	private RelativeLayout mMainRL;

	// --------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initUI must run before the layout listener is registered, because it is the step that
		// assigns mRl.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.skyhos_doc_main);
		mHomeDocManager = HomeDocManager.getInstance();
		mSkyHosManager = DoctorDataManager.getInstance();

		mLifeClockManager = LifeClockManager.getInstance();
		mTalkeExManager = TalkExManager.getInstance();
		mSettingManager = FavoriteResponseHandler.getInstance();
		initUI();
		mRl.getViewTreeObserver().addOnGlobalLayoutListener(
				globalLayoutListener);
		// The first news query waits one second; this message is only removed in onDestroy, so it
		// can still fire after a pause.
		mHandler.sendEmptyMessageDelayed(MSG_GET_TREATMENT, 1000);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each manager is given this screen's handler on every resume, so replies reach the
		// visible instance again after another screen has taken over the managers.
		mHomeDocManager.setHandler(mUiHandler);
		mSkyHosManager.setMainHandler(mUiHandler);
		mLifeClockManager.setUiHandler(mUiHandler);
		mTalkeExManager.setOwnerHandler(mHandler);
		mSettingManager.setHandler(mUiHandler);
		// Shows cached values straight away; server replies then update the same views through
		// processResult.
		updateIViewsTreatment();
		setUiData();
		// A photo request is posted here as well as from setPos; setMyPhotoImage ignores it until
		// the button sizes are known.
		mHandler.sendEmptyMessage(MSG_SET_MY_PHOTO_IMG);
		mHandler.sendEmptyMessageDelayed(MSG_REFREASH_TREATMENT, 0);
		// Message code 35160 is posted after 10 ms and is removed again in onPause along with the
		// other timed messages.
		mHandler.sendEmptyMessageDelayed(35160, 10);
		// Both requests limit themselves: the counters are refetched only when the cache is
		// missing or older than five minutes, and the verification level at most once per five
		// minutes.
		tryGetSkyNumFromServer();
		tryQueryKnLevel();
	}

	@Override
	protected void onPause() {
		// Removing pending messages keeps photo and refresh work from running on a hidden screen;
		// onResume posts them again.
		if (mHandler.hasMessages(MSG_SET_MY_PHOTO_IMG)) {
			mHandler.removeMessages(MSG_SET_MY_PHOTO_IMG);
		}
		if (mHandler.hasMessages(MSG_REFREASH_TREATMENT)) {
			mHandler.removeMessages(MSG_REFREASH_TREATMENT);
		}
		if (mHandler.hasMessages(35160)) {
			mHandler.removeMessages(35160);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The delayed news query from onCreate is cancelled here, since it may still be pending
		// when the activity ends.
		if (mHandler.hasMessages(MSG_GET_TREATMENT)) {
			mHandler.removeMessages(MSG_GET_TREATMENT);
		}
		super.onDestroy();
	}

	/**
	 * 注册控件所发生事件的监听器
	 */
	private void initUI() {
		// 标题栏
		CommentTitleLayout mTl = (CommentTitleLayout) findViewById(R.id.title_common_ll);
		// The left title area is shown with padding but disabled, so it does not react to taps.
		mTl.getLeftLayout().setVisibility(View.VISIBLE);
		mTl.getLeftLayout().setPadding(20, 0, 0, 0);
		mTitle = mTl.getCenterText();
		mTitle.setText(R.string.skd_btn_register_info);
		mTitlePrompt = mTl.getPromptView();
		mTitlePrompIv = mTl.getPromptIcon();
		mTitlePrompKnIv = mTl.getKnIcon();
		mTl.getCloseButton().setBackgroundResource(R.drawable.selector_button_home_45);
		mTl.getLeftLayout().setEnabled(false);
		Button btnSetting = mTl.getActionButton();
		btnSetting.setVisibility(View.VISIBLE);
		btnSetting.setOnClickListener(new OpenSettingClickListener(this));

		MenuPopupWindow menuPopupWindow = new MenuPopupWindow(this,
				MenuMode.normal);
		// The second listener replaces the OpenSettingClickListener set just above, so taps on the
		// action button go to the delegating listener that holds the popup menu.
		btnSetting.setOnClickListener(new DelegatingClickListener(this,
				menuPopupWindow));

		// 问诊的功能按钮
		mTvTreatment = (TextView) findViewById(R.id.tvTreatment);
		mTvTreatmentNo = (TextView) findViewById(R.id.tvTreatmentNo);
		// 地区主题背景色
		mIvStyleBg = (ImageView) findViewById(R.id.ivStyleBg);
		mVStyleBg = findViewById(R.id.vStyleBg);
		mHosTitle = (TextView) findViewById(R.id.hos_title);
		mHosState = (ImageView) findViewById(R.id.iv_state);
		// ------------
		mBtnTreatment = (RelativeLayout) findViewById(R.id.btnTreatment);
		// 左下按钮
		mBtnBLeft = (Button) findViewById(R.id.btnBLeft);
		// 右下按钮
		mBtnBRight = (Button) findViewById(R.id.btnBRight);
		// 注册点击按钮的事件
		mHosTitle.setOnClickListener(this);
		mBtnTreatment.setOnClickListener(this);
		mBtnBLeft.setOnClickListener(this);
		mBtnBRight.setOnClickListener(this);
		// main layout
		mRl = (RelativeLayout) findViewById(R.id.rlMain);
		// Buttons are added in the order R1 to R7, which must match the order of points in
		// computerPoint: index 0 is the round centre button, then top, upper right, lower right,
		// bottom, lower left and upper left.
		RelativeLayout mBtnR1 = (RelativeLayout) findViewById(R.id.btnR1);
		mBtnRlist.add(mBtnR1);
		RelativeLayout mBtnR2 = (RelativeLayout) findViewById(R.id.btnR2);
		mBtnRlist.add(mBtnR2);
		RelativeLayout mBtnR3 = (RelativeLayout) findViewById(R.id.btnR3);
		mBtnRlist.add(mBtnR3);
		RelativeLayout mBtnR4 = (RelativeLayout) findViewById(R.id.btnR4);
		mBtnRlist.add(mBtnR4);
		RelativeLayout mBtnR5 = (RelativeLayout) findViewById(R.id.btnR5);
		mBtnRlist.add(mBtnR5);
		RelativeLayout mBtnR6 = (RelativeLayout) findViewById(R.id.btnR6);
		mBtnRlist.add(mBtnR6);
		RelativeLayout mBtnR7 = (RelativeLayout) findViewById(R.id.btnR7);
		mBtnRlist.add(mBtnR7);
		// 注册事件
		for (RelativeLayout view : (ArrayList<RelativeLayout>) mBtnRlist) {
			// Every ring button shares a single listener, which tells the buttons apart by the
			// view it receives.
			view.setOnClickListener(mBtnRlListener);
		}

		// 功能按钮中图片控件集合
		ImageView iv1 = (ImageView) findViewById(R.id.ivicon_1);
		// Icons, labels and badges hold six entries each; hexagon i in mBtnRlist uses entry i - 1
		// in these lists, because the centre button has none.
		mIviclist.add(iv1);
		ImageView iv2 = (ImageView) findViewById(R.id.ivicon_2);
		mIviclist.add(iv2);
		ImageView iv3 = (ImageView) findViewById(R.id.ivicon_3);
		mIviclist.add(iv3);
		ImageView iv4 = (ImageView) findViewById(R.id.ivicon_4);
		mIviclist.add(iv4);
		ImageView iv5 = (ImageView) findViewById(R.id.ivicon_5);
		mIviclist.add(iv5);
		ImageView iv6 = (ImageView) findViewById(R.id.ivicon_6);
		mIviclist.add(iv6);
		mIvPhoto = (ImageView) findViewById(R.id.iv_photo);
		// 按钮中的文本区域控件集合
		TextView btn1 = (TextView) findViewById(R.id.btn_1);
		mBTvlist.add(btn1);
		TextView btn2 = (TextView) findViewById(R.id.btn_2);
		mBTvlist.add(btn2);
		TextView btn3 = (TextView) findViewById(R.id.btn_3);
		mBTvlist.add(btn3);
		TextView btn4 = (TextView) findViewById(R.id.btn_4);
		mBTvlist.add(btn4);
		TextView btn5 = (TextView) findViewById(R.id.btn_5);
		mBTvlist.add(btn5);
		TextView btn6 = (TextView) findViewById(R.id.btn_6);
		mBTvlist.add(btn6);
		// 消息角标
		TextView btn1msg = (TextView) findViewById(R.id.tv_msg_one);
		mTvMsglist.add(btn1msg);
		TextView btn2msg = (TextView) findViewById(R.id.tv_msg_two);
		mTvMsglist.add(btn2msg);
		TextView btn3msg = (TextView) findViewById(R.id.tv_msg_three);
		mTvMsglist.add(btn3msg);
		TextView btn4msg = (TextView) findViewById(R.id.tv_msg_four);
		mTvMsglist.add(btn4msg);
		TextView btn5msg = (TextView) findViewById(R.id.tv_msg_five);
		mTvMsglist.add(btn5msg);
		TextView btn6msg = (TextView) findViewById(R.id.tv_msg_six);
		mTvMsglist.add(btn6msg);
		// 问诊未读消息条数控件
		mTvMsgTreat = (TextView) findViewById(R.id.tv_newmsg);
		// -----------------------------------------------------------健康宝位置
		mJKBBtn = (ImageView) findViewById(R.id.btn_jkb);
		((AnimationDrawable) mJKBBtn.getDrawable()).start();
		// The cast needs the button's drawable to be an AnimationDrawable; any other drawable type
		// throws ClassCastException before the listener is attached.
		mJKBBtn.setOnClickListener(new OpenDocUseInfoClickListener(this));
		mMainRL = (RelativeLayout) findViewById(R.id.rl_main_dragger_center);
		// The saved position is restored before the touch listener that lets the user drag the
		// button is attached.
		initScreenXYParam();
		mJKBBtn.setOnTouchListener(mJKBTouchListener);
	}

	/**
	 * calPos must run before setPos, because setPos reads the centers, childWidth and childHeight
	 * filled in here; with centers empty the cell count is 0 and no button moves.
	 */
	final void calPos() {
		int w = mRl.getWidth();
		int h = mRl.getHeight();
		// w / 2 is integer division, so an odd width drops half a pixel, e.g. 721 gives 360.
		float centerX = w / 2;
		float centerY = h / 2;
		// 计算单位六边形的宽度和高度
		int unitH = (Math.min(w, h) - SDIS * 0) / 6;
		childWidth = unitH * 2;
		childHeight = (int) (unitH * Math.sqrt(3) / 2) * 2;
		// SDIS is static and scaled in place, so it is reset to 6 first; without the reset every
		// layout pass would multiply the gap by the density again.
		SDIS = 6;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The compound assignment truncates to int: density 3.0 gives 18, density 1.5 gives 9,
		// which the next step rounds up to 10.
		SDIS *= dm.density;
		// An even gap keeps SDIS / 2 exact in computerPoint, where it is integer division.
		if (SDIS % 2 == 1) {
			SDIS += 1;
		}
		// The hexagon height is passed as r, so neighbours are spaced by height rather than width.
		computerPoint(centerX, centerY, childHeight);
	}

	/**
	 * 计算7个按钮的中心点并存入centers
	 * 
	 * @param centerX
	 * @param centerY
	 * @param r
	 */
	private void computerPoint(double centerX, double centerY, double r) {
		// r 按照高度取
		double sqrt3 = Math.sqrt(3);

		// Neighbours are one hexagon height plus the gap away from the centre. Example: r = 206,
		// SDIS = 18 puts the top button at centerY - 224, and each side column about 178.4 + 20.8
		// = 199.2 px from centerX, raised or lowered by 103 + 9 = 112.
		CoordinatePair p1 = new CoordinatePair(this, (centerX), (centerY));// 中
		CoordinatePair p2 = new CoordinatePair(this, (centerX),
				(centerY - r - SDIS));// 上
		// The SDIS * 2 / sqrt3 term widens the side columns so the diagonal gap matches the
		// vertical gap between the flat edges.
		CoordinatePair p3 = new CoordinatePair(this, (centerX + r * sqrt3 / 2
				+ SDIS * 2 / sqrt3), (centerY - r / 2 - SDIS / 2));// 上右
		CoordinatePair p4 = new CoordinatePair(this, (centerX + r * sqrt3 / 2
				+ SDIS * 2 / sqrt3), (centerY + r / 2 + SDIS / 2));// 下右
		CoordinatePair p5 = new CoordinatePair(this, (centerX),
				(centerY + r + SDIS));// 下
		CoordinatePair p6 = new CoordinatePair(this,
				(centerX - r * sqrt3 / 2 - SDIS * 2 / sqrt3), (centerY + r / 2 + SDIS / 2));// 下左
		CoordinatePair p7 = new CoordinatePair(this,
				(centerX - r * sqrt3 / 2 - SDIS * 2 / sqrt3), (centerY - r / 2 - SDIS / 2));// 上左

		// Clearing first lets repeated layout passes replace the seven points instead of appending
		// to them.
		centers.clear();
		centers.add(p1);
		centers.add(p2);
		centers.add(p3);
		centers.add(p4);
		centers.add(p5);
		centers.add(p6);
		centers.add(p7);
	}

	/**
	 * 根据集合中的坐标点设置按钮的位置
	 */
	final void setPos() {

		// 读取小圆点资源ID
		Drawable dot = getResources().getDrawable(R.drawable.ksp_server_dot);
		// The dot's intrinsic size is used only to offset each badge so it sits over the button's
		// upper right edge.
		int dotWidth = dot.getIntrinsicWidth();
		int dotHeight = dot.getIntrinsicHeight();

		// Taking the smaller size means a partly filled centers list moves only as many buttons as
		// it has points.
		int cellCount = Math.min(mBtnRlist.size(), centers.size());
		// 上方按钮的上边距
		int topCellMargin = 0;
		for (int i = 0; i < cellCount; i++) {
			// The round centre button is sized from childWidth less the gap, minus 8 more; with
			// childWidth 240 and SDIS 18 it becomes 214 px, and the photo inside it 212 px.
			if (i == 0) {
				// 设置圆形按钮-------------------------------------------
				RelativeLayout circleRl = (RelativeLayout) mBtnRlist.get(i);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) circleRl
						.getLayoutParams();
				int size = childWidth - SDIS;
				params.width = (size - 8);
				params.height = (size - 8);
				CoordinatePair ccp1 = (CoordinatePair) centers.get(i);
				// Margins are the centre point minus half the size, because RelativeLayout places
				// children by their top-left corner.
				params.leftMargin = (int) (ccp1.coordX - params.width / 2);
				params.topMargin = (int) (ccp1.coordY - params.height / 2);
				circleRl.setLayoutParams(params);
				// 照片----------------------------------------------------------------------
				RelativeLayout.LayoutParams ps = (RelativeLayout.LayoutParams) mIvPhoto.getLayoutParams();
				ps.width = size - 10;
				ps.height = (size - 10);
				mIvPhoto.setLayoutParams(ps);
				mCanDrawPhoto = true;
				// The 300 ms delay lets the new photo size be applied before the image is drawn
				// into it.
				mHandler.sendEmptyMessageDelayed(MSG_SET_MY_PHOTO_IMG, 300);
			} else {
				// 设置六方按钮-------------------------------------------
				RelativeLayout rl = (RelativeLayout) mBtnRlist.get(i);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl
						.getLayoutParams();
				// Ring buttons all share the size computed in calPos.
				params.width = childWidth;
				params.height = childHeight;
				CoordinatePair cp = (CoordinatePair) centers.get(i);
				params.leftMargin = (int) (cp.coordX - params.width / 2);
				params.topMargin = (int) (cp.coordY - params.height / 2);
				rl.setLayoutParams(params);
				// The top hexagon's top margin is kept to size the bottom area after the loop.
				if (i == 1) {
					topCellMargin = params.topMargin;
				}
				// 设置消息提示角标-----------------------------------
				TextView tv = (TextView) mTvMsglist.get(i - 1);
				RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) tv
						.getLayoutParams();
				// Badge margins: three quarters across the button less half a dot, and a third of
				// a dot above its top edge.
				params2.leftMargin = params.leftMargin
						+ params.width * 3 / 4 - dotWidth / 2;
				params2.topMargin = params.topMargin - dotHeight / 3;
				// 设置中央图标-------------------------------------------
				ImageView iv = (ImageView) mIviclist.get(i - 1);
				RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) iv
						.getLayoutParams();
				// Icons are a third of the hexagon width; their top margin is half the height
				// minus the icon size, e.g. 206 / 2 - 80 = 23 px.
				params3.width = (childWidth / 3);
				params3.height = (childWidth / 3);
				params3.topMargin = (int) (1.0f * params.height / 2 - params3.width);
				iv.setLayoutParams(params3);
				// 文本显示位置不需要改变，不需要设置参数
			}
		}
		// 根据可见区域高度和上方按钮的上边距调整布局高度
		RelativeLayout rlMain = (RelativeLayout) findViewById(R.id.rlBLeft);
		// The bottom area's height becomes the visible height of the bottom button row plus the
		// space above the top hexagon.
		View mView = findViewById(R.id.llBottomBtns);
		Rect rect = new Rect();
		mView.getLocalVisibleRect(rect);
		RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) rlMain
				.getLayoutParams();
		rlParams.height = rect.height() + topCellMargin;
		rlMain.setLayoutParams(rlParams);
	}

	/**
	 * 在圆形头像按钮的中央绘制图片
	 * 
	 * @param bm0
	 *            绘制的图片
	 */
	final void setMyPhotoImage(Bitmap bm0) {
		// A null bitmap, or a call made before calPos has set the sizes, leaves the current photo
		// in place.
		if (bm0 != null && childWidth > 0 && childHeight > 0) {
			// The photo is scaled to a childWidth square, then masked to the shape of the base
			// image.
			Bitmap bm = getWHBitmap(bm0, (float) childWidth,
					(float) childWidth);
			Bitmap outBitmap = getRoundedCornerBitmap(bm, childWidth,
					childWidth, this);
			if (outBitmap != null && mIvPhoto != null) {
				mIvPhoto.setImageBitmap(outBitmap);
			}
		}
	}

	/**
	 * 将原图片按给定的宽高生成新图片
	 * 
	 * @param bitmap
	 *            原图片
	 * @param newWidth
	 *            新图片的宽
	 * @param newHeight
	 *            新图片的高
	 */
	private static Bitmap getWHBitmap(Bitmap bitmap, float newWidth,
			float newHeight) {
		// If scaling throws, the input bitmap is returned unchanged, so callers always get a
		// non-null result for a non-null input.
		Bitmap newbmp = bitmap;
		try {
			Matrix matrix = new Matrix();
			// Each axis is scaled on its own, so the aspect ratio is not kept; 480 x 360 scaled to
			// 240 x 240 uses factors 0.5 and about 0.667.
			matrix.postScale(newWidth / bitmap.getWidth(),
					newHeight / bitmap.getHeight());
			newbmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
		} catch (Exception e) {
		}
		// On success the result is a new bitmap at the requested size.
		return newbmp;
	}

	/**
	 * 以底图为形状创建指定宽高的圆形头像图片，通过XFermode绘制
	 * 
	 * @param bitmap
	 *            原图片
	 * @param newWidth
	 *            新图片的宽
	 * @param newHeight
	 *            新图片的高
	 */
	private static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int newWidth,
			int newHeight, Context context) {
		Bitmap outbm = bitmap;
		try {
			// An ARGB_8888 target is needed so the areas outside the mask stay transparent.
			Bitmap target = Bitmap.createBitmap(newWidth, newHeight,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(target);
			final Paint paint = new Paint();
			// The canvas is cleared to fully transparent so the alpha mask starts from zero.
			canvas.drawARGB(0, 0, 0, 0);
			Bitmap bottomImg = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.mydoc_myphoto);
			// The base image is scaled to the target size so its shape covers the whole output.
			bottomImg = getWHBitmap(bottomImg, newWidth, newHeight);
			canvas.drawBitmap(bottomImg, 0, 0, paint);
			// With SRC_IN, the photo's pixels are kept only where the base image already drew,
			// taking the base image's alpha; this is what gives the photo its shape.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			// The photo is drawn at the origin without scaling, so the caller must pass a bitmap
			// already at the target size.
			canvas.drawBitmap(bitmap, 0, 0, paint);
			outbm = target;
		} catch (Exception e) {
		}
		// On any failure the input bitmap is returned instead of the masked one.
		return outbm;
	}

	@Override
	public void onClick(View v) {
		// Only the hospital title, the news strip and the two bottom buttons reach this method;
		// the ring buttons have their own listener.
		switch (v.getId()) {
		// 同科室医生
		case R.id.btnBLeft:
			// Both list screens are given the signed-in account id under doctor_uid.
			Intent sameDepartIntent = new Intent(this, DocSameDepartListActivity.class);
			sameDepartIntent.putExtra("doctor_uid",
					AppContext.helper.getLong("key.account.uid"));
			startActivity(sameDepartIntent);
			break;
		case R.id.btnTreatment:// 资讯列表
			startActivity(new Intent(this, LifeNewsListActivity.class));
			break;
		case R.id.hos_title:// 医院信息
			Intent doSettingIntent = new Intent(this, DocOfficeSetActivity.class);
			// Opened for a result under DOC_OFFICE_SETTING.
			startActivityForResult(doSettingIntent, DOC_OFFICE_SETTING);
			break;
		case R.id.btnBRight:// 推荐医生列表
			Intent recommendListIntent = new Intent(this, DocRecommendListActivity.class);
			recommendListIntent.putExtra("doctor_uid",
					AppContext.helper.getLong("key.account.uid"));
			startActivity(recommendListIntent);
			break;
		default:
			break;
		}
	}

	/**
	 * When the office settings screen closes, onResume still runs and calls setUiData, so the
	 * header shows any changes even though no result is read here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	private void setUiData() {
		// Reads the cached profile for the signed-in account; when none is cached, the header
		// keeps whatever it showed before.
		mPersonalInfo = PersonalInfoManager.getInstance().getUserDetail(
				AppContext.helper.getLong("key.account.uid"));
		if (mPersonalInfo == null) {
			return;
		}
		String name = mPersonalInfo.getDisplayName();
		String FName = getResources().getString(R.string.dcm_v_dr);
		// The display name with the title suffix is used only when no custom title is set.
		name += FName;
		// 设置标题
		if (!TextUtils.isEmpty(mPersonalInfo.customTitle)) {
			mTitle.setText(mPersonalInfo.customTitle);
		} else {
			mTitle.setText(name);
		}
		// 设置身份标签
		String[] doctorPromps = getResources().getStringArray(
				R.array.doc_doctor_is_friends_filter);
		// The label array is read only for an identityType inside its range; types 1 and 11 show
		// the icon instead of a bracketed label.
		if (doctorPromps != null && doctorPromps.length > mPersonalInfo.identityType
				&& mPersonalInfo.identityType >= 0) {
			if (1 == mPersonalInfo.identityType || 11 == mPersonalInfo.identityType) {
				mTitlePrompt.setVisibility(View.GONE);
				mTitlePrompIv.setVisibility(View.VISIBLE);
			} else {
				// Other in-range types show their label in brackets, e.g. "(" + label + ")".
				mTitlePrompt.setText("(" + doctorPromps[mPersonalInfo.identityType]
						+ ")");
				mTitlePrompt.setVisibility(View.VISIBLE);
				mTitlePrompIv.setVisibility(View.GONE);
			}
		}
		// Type 11 shows the icon even when the array is too short to pass the range check above.
		if (11 == mPersonalInfo.identityType) {
			mTitlePrompt.setVisibility(View.GONE);
			mTitlePrompIv.setVisibility(View.VISIBLE);
		}
		
		// 医馆名称
		if (!TextUtils.isEmpty(mPersonalInfo.officeName)) {
			mHosTitle.setText(mPersonalInfo.officeName);
		} else {
			mHosTitle.setText(getResources()
					.getString(R.string.docdetail_office_not));
		}
		// 状态
		int[] stateList = DocOfficeSetActivity.imgStateList;
		// officeState indexes the state icon list; values outside it leave any previous icon in
		// place.
		if (mPersonalInfo.officeState >= 0 && mPersonalInfo.officeState < stateList.length) {
			Drawable stateDr = getResources().getDrawable(
					stateList[mPersonalInfo.officeState]);
			// The icon is 20 dp square, e.g. 60 px at density 3.
			int widthAndHeight = (int) (20 * getResources().getDisplayMetrics().density);
			stateDr.setBounds(0, 0, widthAndHeight, widthAndHeight);
			mHosTitle.setCompoundDrawables(stateDr, null, null, null);
			mHosTitle.setCompoundDrawablePadding(5);
		}
		// 颜色
		int[] bgList = DocOfficeSetActivity.imgBackgroundList;
		// Index 0 counts as no background: it hides the image and overlay and sets the green
		// title, just as an out-of-range value does.
		if (mPersonalInfo.docBgStyle > 0 && mPersonalInfo.docBgStyle < bgList.length) {// 背景,删除颜色
			try {
				mIvStyleBg.setVisibility(View.VISIBLE);
				mIvStyleBg.setImageResource(bgList[mPersonalInfo.docBgStyle]);
				mVStyleBg.setVisibility(View.VISIBLE);
				mHosTitle.setTextColor(COLORGWHITE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {// 恢复颜色
			mIvStyleBg.setVisibility(View.GONE);
			mIvStyleBg.setImageDrawable(null);
			mVStyleBg.setVisibility(View.GONE);
			mHosTitle.setTextColor(COLORGREEN);
		}
	}

	/**
	 * 根据未读问诊消息数配置角标
	 */
	private void updateIViewsTreatment() {
		// The unread count comes from the shared preferences helper, with 0 when it is not stored.
		int msgNum = AppContext.helper.getInt("key.get.treatment.msg.count", 0);
		// Zero or negative counts hide the badge instead of showing a number.
		if (msgNum <= 0) {
			mTvMsgTreat.setVisibility(View.GONE);
		} else {
			mTvMsgTreat.setText(String.valueOf(msgNum));
			mTvMsgTreat.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 向服务器提交请求
	 */
	private void tryGetSkyNumFromServer() {
		// Cached counts are shown at once; a server request is started only when needed.
		long currUid = AppContext.helper.getLong("key.account.uid");
		PersonalInfo pInfo = PersonalInfoManager.getInstance().getUserDetail(currUid);
		// Without a cached profile, a request is made and the counters are left unset until a
		// reply arrives.
		if (pInfo == null) {
			mSkyHosManager.saveOrderId(currUid);
			return;
		}
		// Five minutes is 300000 ms; a cache younger than that is shown without a new request.
		if (System.currentTimeMillis() - pInfo.skyInfoTime > 5 * 60 * 1000) {
			mSkyHosManager.saveOrderId(currUid);
		}
		// Counters are filled from the cache even when a refresh was just requested, so the screen
		// is never blank while waiting.
		initSkyNums(pInfo.appointOrderCount, pInfo.docNumHomeDoc,
				pInfo.docNumConsulting, pInfo.treatmentCount, pInfo.docCntComment,
				pInfo.prescriptionCount);
	}

	/**
	 * 查询 k_server_verify_state 。有效时间5min
	 */
	private void tryQueryKnLevel() {
		// mTmpLastQueKnTime starts at 0 and is set only by a successful 90220 reply, so failed or
		// missing replies let the next resume query again.
		if (System.currentTimeMillis() - mTmpLastQueKnTime < 5 * 60 * 1000) {
			return;
		}
		// With no network, the query is skipped without updating the timestamp.
		if (!CommonUtils.checkNetworkAvailable()) {
			return;
		}
		long uid = AppContext.helper.getLong("key.account.uid");
		// The reply is handled by the 90220 case in processResult.
		mHomeDocManager.logUid(uid);
	}

	/**
	 * 为六边形按钮初始化数字提示
	 */
	private void initSkyNums(int num1, int num2, int num3, int num4, int num5,
			int num6) {
		// Each label shows its title and its count on a second line, e.g. title + "\n" + 3; label
		// 4 shows its title only.
		String hoName = getResources().getString(
				R.string.docdetail_appointorder);
		((TextView) mBTvlist.get(0)).setText(hoName + "\n" + num1);

		hoName = getResources().getString(R.string.docdetail_familybook);
		((TextView) mBTvlist.get(1)).setText(hoName + "\n" + num2);
		hoName = getResources().getString(R.string.docdetail_consult);
		((TextView) mBTvlist.get(2)).setText(hoName + "\n" + num3);
		hoName = getResources().getString(R.string.docdetail_treatment);
		((TextView) mBTvlist.get(3)).setText(hoName + "\n" + num4);
		hoName = getResources().getString(R.string.dtl_title_doctors_comment);
		((TextView) mBTvlist.get(4)).setText(hoName);
		hoName = getResources().getString(R.string.docdetail_prescription);
		((TextView) mBTvlist.get(5)).setText(hoName + "\n" + num6);
		DebugLog.debug(TAG, "initSkyNums-->" + num1 + "," + num2);
	}

	/**
	 * 根据角标需要初始化无新消息
	 */
	final void initSkyNewMsgTv(int newD, int newT, int newC, int newM, int newX,
			int newS) {
		// Each badge is shown for a count above 0 and hidden otherwise; badge index 4 is not
		// changed here.
		if (newD > 0) {
			((TextView) mTvMsglist.get(0)).setVisibility(View.VISIBLE);
		} else {
			((TextView) mTvMsglist.get(0)).setVisibility(View.GONE);
		}
		if (newT > 0) {
			((TextView) mTvMsglist.get(1)).setVisibility(View.VISIBLE);
		} else {
			((TextView) mTvMsglist.get(1)).setVisibility(View.GONE);
		}
		if (newC > 0) {
			((TextView) mTvMsglist.get(2)).setVisibility(View.VISIBLE);
		} else {
			((TextView) mTvMsglist.get(2)).setVisibility(View.GONE);
		}
		if (newM > 0) {
			((TextView) mTvMsglist.get(3)).setVisibility(View.VISIBLE);
		} else {
			((TextView) mTvMsglist.get(3)).setVisibility(View.GONE);
		}
		if (newS > 0) {
			((TextView) mTvMsglist.get(5)).setVisibility(View.VISIBLE);
		} else {
			((TextView) mTvMsglist.get(5)).setVisibility(View.GONE);
		}
		DebugLog.debug(TAG, "initSkyNewMsgIv-->" + newD + "," + newT);
	}

	// 查询近期得问诊
	final void queryTreatmentUpdateUi() {
		// An empty latest publish date means there is nothing stored, so the no-message hint
		// replaces the preview.
		if (TextUtils.isEmpty(mLifeClockManager.getMediaStore().queryMaxPublishDate())) {
			mTvTreatment.setText("");
			mTvTreatment.setVisibility(View.GONE);
			mTvTreatmentNo.setVisibility(View.VISIBLE);
		} else {
			DimTreatmentMessage mTMsg = mLifeClockManager.getMediaStore()
					.queryLatestMsg();
			// With no latest message, an existing preview is kept; the hint appears only when the
			// preview is empty.
			if (mTMsg == null) {
				if (TextUtils.isEmpty(mTvTreatment.getText())) {
					mTvTreatment.setVisibility(View.GONE);
					mTvTreatmentNo.setVisibility(View.VISIBLE);
				}
			} else {
				String strLatstDes = "";
				if (mTMsg.description == null) {
					strLatstDes = "";
				} else {
					strLatstDes = mTMsg.description;
				}
				// Previews are cut to 30 characters, so a 45-character description shows its first
				// 30.
				if (strLatstDes.length() >= 30) {
					strLatstDes = strLatstDes.substring(0, 30);
				}
				mTvTreatment.setText(strLatstDes);
				if (View.VISIBLE != mTvTreatment.getVisibility()) {
					mTvTreatment.setVisibility(View.VISIBLE);
				}
				// 8 is the value of View.GONE, so the hint is hidden only if it is not already
				// hidden.
				if (8 != mTvTreatmentNo.getVisibility()) {
					mTvTreatmentNo.setVisibility(View.GONE);
				}
			}
		}
	}

	/** 开始闪动问诊小红点 */
	private void startFlickerAnimation(ImageView v) {
		if (null != v) {
			if (null == flickerAnimation) {
				// Fades from opaque to clear over 500 ms, then reverses without end, giving one
				// full blink per second; the single instance is built once and shared.
				flickerAnimation = new AlphaAnimation(1, 0);
				flickerAnimation.setDuration(500);
				flickerAnimation.setInterpolator(new LinearInterpolator());
				flickerAnimation.setRepeatCount(Animation.INFINITE);
				flickerAnimation.setRepeatMode(Animation.REVERSE);
			}
			// setAnimation only attaches the animation to the view, with no explicit start call
			// here.
			v.setAnimation(flickerAnimation);
		}
	}

	/** 停止闪动问诊小红点 */
	private void stopFlickerAnimation(ImageView v) {
		if (null != v) {
			// Clearing is skipped if the animation was never created, since nothing can be
			// attached then.
			if (null != flickerAnimation) {
				v.clearAnimation();
			}
		}
	}

	@Override
	public void processResult(Message msg) {
		// Message codes come from the managers that were given mUiHandler in onResume.
		switch (msg.what) {
		case 80001:// 获取诊所信息-------------------------------------------
		{
			// 为六边形按钮初始化数字提示
			long currUid = AppContext.helper.getLong("key.account.uid");
			// arg1 == 0 means success for this reply; any other value is only logged.
			boolean ok = (msg.arg1 == 0);
			if (ok) {
				if (msg.obj != null) {
					PersonalInfo info = (PersonalInfo) msg.obj;
					// Counters are updated only for the signed-in account's own info, so a reply
					// for another uid is ignored.
					if (info.uid == currUid) {
						initSkyNums(info.appointOrderCount, info.docNumHomeDoc,
								info.docNumConsulting, info.treatmentCount,
								info.docCntComment, info.prescriptionCount);
					}
				}
				DebugLog.debug(
						TAG,
						String.format(
								"GET_SKYCLINIQUE_INFO OK info CurrUid=%s",
								currUid));
			} else {
				DebugLog.debug(
						TAG,
						String.format("GET_SKYCLINIQUE_INFO Fail info currUid=%s", currUid));
			}
		}
			break;
		case 50010: {
			// The badge is refreshed from the stored count, then an immediate news refresh is
			// posted.
			updateIViewsTreatment();
			// 刷新问诊角标和问诊信息
			mHandler.sendEmptyMessageDelayed(MSG_REFREASH_TREATMENT, 0);
		}
			break;
		// 打开K服务记录
		case 20100:
			// arg1 values 0 and 6010 both count as success here; anything else shows an error
			// toast.
			boolean bSucc = (msg.arg1 == 0 || msg.arg1 == 6010);
			if (bSucc) {
				Intent intent = new Intent(SkyDocMainActivity.this,
						KserRecordOfDocActivity.class);
				// The last known verification level is passed on; it is 0 until a 90220 reply has
				// set it.
				intent.putExtra("k_server_verify_state", mTmpKnLevel);
				startActivity(intent);
			} else {
				CommonUtils.showToast(this,
						getString(R.string.request_msg_happen_error));
			}
			break;
		case 90220: {
			if (msg.arg1 == 0) {
				int mSt = 0;
				// The level is read from key "k" of the reply map; a missing or non-numeric value
				// leaves it at 0.
				try {
					mSt = Integer
							.parseInt(((HashMap<String, String>) msg.obj)
									.get("k"));
				} catch (Exception e) {
				}
				// The query time is recorded even when parsing failed, which starts the
				// five-minute wait in tryQueryKnLevel.
				mTmpLastQueKnTime = System.currentTimeMillis();
				mTmpKnLevel = mSt;
				// Level 5 and above shows the verification icon next to the title; lower levels
				// hide it.
				if (mTmpKnLevel >= 5) {
					mTitlePrompKnIv.setVisibility(View.VISIBLE);
				} else {
					mTitlePrompKnIv.setVisibility(View.GONE);
				}
			} else {
				// A failed query shows a retry toast and keeps the previous level and time.
				CommonUtils.showToast(this, getResources().getString(
						R.string.request_timeout_try_again));
			}
		}
			break;
		default:
			break;
		}
	}

	// ==============可拖动更改位置的处理==============

	/**
	 * 初始化屏幕X,Y方向的总宽度，读取上次健康宝位置，并且显示位置
	 */
	final void initScreenXYParam() {
		// Display pixels are the fallback bounds; when mMainRL exists, its current size replaces
		// them.
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		mScreenWidth = dm.widthPixels;
		mScreenHeigth = dm.heightPixels;
		// initUI calls this, so mMainRL's width and height are whatever it has measured at that
		// point.
		if (mMainRL != null) {
			mScreenWidth = mMainRL.getWidth();
			mScreenHeigth = mMainRL.getHeight();
		}
		// The saved bounds are stored under four separate keys and each defaults to 0.
		int btnPosL = AppContext.helper.getInt("key.jkb.btn.pos.l", 0);
		int btnPosR = AppContext.helper.getInt("key.jkb.btn.pos.r", 0);
		int btnPosT = AppContext.helper.getInt("key.jkb.btn.pos.t", 0);
		int btnPosB = AppContext.helper.getInt("key.jkb.btn.pos.b", 0);
		// The saved position is applied only when both its width and height are non-zero, so an
		// unsaved position keeps the layout's default place.
		if ((btnPosR - btnPosL) != 0 && (btnPosB - btnPosT) != 0) {
			mJKBBtn.layout(btnPosL, btnPosT, btnPosR, btnPosB);
		}
	}

	/**
	 * Attached to the floating button in initUI; it receives this activity so that it can use the
	 * screen bounds set above.
	 */
	private View.OnTouchListener mJKBTouchListener = new DraggableTouchListener(this);
}
