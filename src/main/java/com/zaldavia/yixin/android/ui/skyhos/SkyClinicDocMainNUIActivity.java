/*
 * Drives the specialist doctor's home screen: tiles for clinic permission, clinic flow, delegated
 * orders and member management, a header image scaled to the screen width, and a round progress
 * bar for the doctor's clinic application. onCreate builds the views and listeners. onResume
 * points FavoriteResponseHandler and HomeDocManager at mUiHandler, then calls tryQueryKnLevel and
 * getClinicApplySchedule. processResult acts on message ids: 20100 opens a K service screen chosen
 * by the type field that onClick sets, 90220 caches the K level with a timestamp, and 90240 fills
 * the progress bar and tip. Five-minute timestamps limit the K level step and decide whether the
 * permission tap opens its screen directly.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.manager.HomeDocManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.CommonWebViewActivtiy;
import com.zaldavia.yixin.android.ui.homedoc.KserManagerActivity;
import com.zaldavia.yixin.android.ui.homedoc.KserRecordOfDocActivity;
import com.zaldavia.yixin.android.ui.homedoc.investment.doc.HealthServiceMembersActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.RoundProgressBar;
import com.zaldavia.yixin.android.ui.widget.STextView;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.ScreenHelper;

import java.util.HashMap;
import java.util.Map;
import com.zaldavia.yixin.android.network.ServerConfig;

/**
 * 专科医生主页
 */
public class SkyClinicDocMainNUIActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * The first two tiles are filled by initContent; the last two keep their layout content and
	 * only get this activity as their click listener.
	 */
	private LinearLayout getKServiceLayout, kServiceFlowLayout,
			healthDelegateLayout, myUserLayout;

	/**
	 * Screen width in pixels, set in findViews and used there to size the header image.
	 */
	private int width = 0;

	/**
	 * Selects the screen a later 20100 result opens: 1 means KserManagerActivity and 2 means
	 * KserRecordOfDocActivity. The permission tap sets it to 1.
	 */
	private int type = 0;

	/**
	 * 申请进度条相关
	 */
	private int applyResult = 0;
	/**
	 * refuseReason and applyResult come from the refuse_reason and state keys of a 90240 result;
	 * state values 1 to 3 pick the tip text, and only 3 appends this reason.
	 */
	private String refuseReason = "";
	private STextView tvApplyScheduleTip;
	private RoundProgressBar mRoundProgressBar;
	private FavoriteResponseHandler mSettingManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_skyclinic_docmain_new);

		// Both managers are singletons kept in fields so that onResume can re-point their handler
		// each time the screen comes back.
		mHomeDocManager = HomeDocManager.getInstance();

		findViews();
		setlisteners();

		mSettingManager = FavoriteResponseHandler.getInstance();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-pointed on every resume so that responses from these shared singletons go to this
		// activity's mUiHandler.
		mSettingManager.setHandler(mUiHandler);
		mHomeDocManager.setHandler(mUiHandler);
		// 获取医生当前的k级别
		tryQueryKnLevel();
		// Unlike tryQueryKnLevel, this step has no time limit and runs on every resume while a
		// network is available.
		getClinicApplySchedule();

	}

	/**
	 * status holds a drawable resource id, with -1 meaning no image; a null name or detail means
	 * empty text, as initViewData applies.
	 */
	class ApplyInfo {
		int status;
		String name;
		String detail;
		private ApplyInfo() {
			status = -1;
			name = null;
			detail = null;
		}
	}

	/**
	 * 初始化界面布局
	 */
	private void findViews() {
		CommentTitleLayout layout = (CommentTitleLayout) findViewById(R.id.common_title);
		layout.getCenterText().setVisibility(View.VISIBLE); // 显示Title
		layout.getCenterText().setText(R.string.skyclinic_docmain);
		layout.getTitleBar().setPadding(0, 0, 0, 0);
		leftSlideMenu(layout);

		getKServiceLayout = (LinearLayout) findViewById(R.id.get_k_server);// 获取诊室权限
		kServiceFlowLayout = (LinearLayout) findViewById(R.id.k_server_flow);// 诊室流程
		healthDelegateLayout = (LinearLayout) findViewById(R.id.health_delegate_service);// 医嘱委托
		myUserLayout = (LinearLayout) findViewById(R.id.health_delegate_manage);// 服务会员管理

		ImageView imageView = (ImageView) findViewById(R.id.activity_skyclinic_doc_img);
		// 获取屏幕的信息
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		width = displayMetrics.widthPixels;
		int fatherWidth = this.getResources().getDrawable(
				R.drawable.activity_earn_doc_bg).getIntrinsicWidth();
		int fatherHeight = this.getResources().getDrawable(
				R.drawable.activity_earn_doc_bg).getIntrinsicHeight();
		int fatherNewvalue = width;
		// The header keeps the drawable's aspect ratio at full screen width, with integer
		// truncation: for example, a 1080 px screen and a 720x400 drawable give 1080*400/720 = 600
		// px.
		int newDocRadius = fatherNewvalue * fatherHeight / fatherWidth;
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView
				.getLayoutParams();
		params.height = newDocRadius;
		imageView.setLayoutParams(params);

		initContent();

		tvApplyScheduleTip = (STextView) findViewById(R.id.tv_schedule_tip);
		mRoundProgressBar = (RoundProgressBar) findViewById(R.id.apply_schedule);
		// Hidden until a successful 90240 result calls initScheduleTip.
		mRoundProgressBar.setVisibility(View.GONE);

		// The reference size is half of ScreenHelper's first screen dimension minus 30; for
		// example, 1080 gives 510.
		mRoundProgressBar.setReferenceSize((ScreenHelper.getScreenSize(this)[0]) / 2 - 30);
		mRoundProgressBar
				.setOnClickListener(new SkyClinicVerifyClickListener(this));

	}

	private void leftSlideMenu(CommentTitleLayout layout) {
		layout.getBackText().setVisibility(View.GONE);
		layout.getCloseButton().setVisibility(View.VISIBLE);
		layout.getCloseButton().setBackgroundResource(R.drawable.left_menu);
		layout.getCloseButton().setOnClickListener(new OpenLeftMenuClickListener(this));
	}

	private void initContent() {

		// 获取诊室权限
		ApplyInfo apply1 = new ApplyInfo();
		apply1.status = R.drawable.k_server_one;
		apply1.name = getString(R.string.get_k_sever_title_str);
		apply1.detail = getString(R.string.get_k_sever_title_detail_str);
		initViewData(getKServiceLayout, apply1, this);
		// Padding is set after initViewData, which does not touch padding.
		getKServiceLayout.setPadding(10, 15, 10, 15);

		// 诊室流程
		ApplyInfo apply2 = new ApplyInfo();
		apply2.status = R.drawable.k_server_two;
		apply2.name = getString(R.string.get_k_sever_flow_title_str);
		apply2.detail = getString(R.string.get_k_sever_flow_title_detail_str);
		initViewData(kServiceFlowLayout, apply2, this);
		kServiceFlowLayout.setPadding(10, 15, 10, 15);

	}

	/**
	 * The layout must contain server_image, server_name and server_name_des. A status of -1 or a
	 * null field clears the view instead of leaving earlier content, and the listener is attached
	 * only when it is non-null.
	 */
	private void initViewData(LinearLayout linearLayout2, ApplyInfo applyInfo,
			View.OnClickListener clickListener) {
		ImageView imgTip = (ImageView) linearLayout2
				.findViewById(R.id.server_image);
		if (applyInfo.status != -1) {
			imgTip.setImageResource(applyInfo.status);
		} else {
			imgTip.setImageBitmap(null);
		}

		STextView tvTile = (STextView) linearLayout2
				.findViewById(R.id.server_name);
		if (applyInfo.name != null) {
			tvTile.setText(applyInfo.name);
		} else {
			tvTile.setText("");
		}

		STextView tvContent = (STextView) linearLayout2
				.findViewById(R.id.server_name_des);
		if (applyInfo.detail != null) {
			tvContent.setText(applyInfo.detail);
		} else {
			tvContent.setText("");
		}

		if (clickListener != null) {
			linearLayout2.setOnClickListener(clickListener);
		}
	}

	private void initAvViewData(LinearLayout linearLayout2,
			ApplyInfo applyInfo, View.OnClickListener clickListener) {
		// Each call adds 20 px to the top and bottom padding and zeroes the left and right
		// padding, so repeated calls on one layout keep making it taller.
		linearLayout2.setPadding(0, linearLayout2.getPaddingTop() + 20, 0,
				linearLayout2.getPaddingBottom() + 20);
		LinearLayout linearLayout3 = (LinearLayout) linearLayout2
				.findViewById(R.id.av_ll);
		linearLayout3
				.setPadding(0, linearLayout3.getPaddingTop(), 0,
						linearLayout3.getPaddingBottom());

		ImageView imgTip = (ImageView) linearLayout2
				.findViewById(R.id.ivAvImageView);
		if (applyInfo.status != -1) {
			imgTip.setImageResource(applyInfo.status);
		} else {
			imgTip.setImageBitmap(null);
		}

		STextView tvTile = (STextView) linearLayout2
				.findViewById(R.id.tvAvTitle);
		if (applyInfo.name != null) {
			tvTile.setText(applyInfo.name);
		} else {
			tvTile.setText("");
		}
		if (clickListener != null) {
			linearLayout2.setOnClickListener(clickListener);
		}
	}

	private void setlisteners() {
		// The first two tiles already got this same listener from initViewData, so setting it
		// again does not change them.
		getKServiceLayout.setOnClickListener(this);
		kServiceFlowLayout.setOnClickListener(this);
		healthDelegateLayout.setOnClickListener(this);
		myUserLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 获取诊室权限
		case R.id.get_k_server:
			type = 1;
			// 判断当前版本是否有改变
			if (System.currentTimeMillis()
					- AppContext.helper.getLong("key.kservice.info.ver.time") > 300000L) {
				showProgressDialog(
						getString(R.string.common_alert_dialog_title),
						getString(R.string.progress_updata_kservice_ver));
				String currentVersion = AppContext.helper.getString("key.kservice.info.version", "0");
				FavoriteResponseHandler.removeEntry(currentVersion);
			} else {
				Intent intent = new Intent(this, KserManagerActivity.class);
				startActivity(intent);
			}
			break;

		// 诊室流程
		case R.id.k_server_flow:
			// The flow page and the earn page are both web pages under ServerConfig's base URL,
			// opened through the shared web view activity with the same flag set.
			String url = ServerConfig.getBaseUrl() + "/app/skyHospital/innerweb/k-flow/";
			CommonWebViewActivtiy.requsetCommonWebViewActivity(this, url, "",
					true, false, true, true, false, "", true);
			break;
		// 医嘱委托
		case R.id.health_delegate_service:
			Intent intent = new Intent(SkyClinicDocMainNUIActivity.this,
					SkyDocHealthDelegateActivity.class);
			// Type is passed as the string "0", not as an int.
			intent.putExtra("Type", "0");
			startActivity(intent);
			break;
		// 服务会员管理
		case R.id.health_delegate_manage:
			Intent intentHealthService = new Intent(this,
					HealthServiceMembersActivity.class);
			startActivity(intentHealthService);
			break;
		}

	}

	public void imgClick(View v) {
		String url = ServerConfig.getBaseUrl() + "/app/skyHospital/innerweb/k-earn/";
		CommonWebViewActivtiy.requsetCommonWebViewActivity(this, url, "", true,
				false, true, true, false, "", true);
	}

	@Override
	public void processResult(Message msg) {
		switch (msg.what) {
		case 20100: {
			// Codes 0 and 6010 both count as success. Any other code shows the verify error toast
			// and opens nothing. For type 2, the cached mTmpKnLevel is passed as
			// k_server_verify_state.
			if (msg.arg1 == 0 || msg.arg1 == 6010) {
				if (type == 1) {
					Intent intent = new Intent(this, KserManagerActivity.class);
					startActivity(intent);
				} else if (type == 2) {
					Intent intent = new Intent(this,
							KserRecordOfDocActivity.class);
					intent.putExtra("k_server_verify_state", mTmpKnLevel);
					startActivity(intent);
				}
			} else {
				CommonUtils.showGlobalToast(getString(R.string.kservice_verify_error_str));
			}
		}
			break;
		// 获取k级别
		case 90220: {
			if (msg.arg1 == 0) {

				int knLevel = 0;
				// A missing or non-numeric "k" value throws inside the try and leaves knLevel at
				// 0; for example, "3" gives 3 and null gives 0. The time and level are stored
				// either way, so the level step is skipped for the next five minutes.
				try {
					HashMap<String, String> res = ((HashMap<String, String>) msg.obj);
					String strLevel = res.get("k");
					knLevel = Integer.parseInt(strLevel);
				} catch (Exception e) {

				}
				mTmpLastQueKnTime = System.currentTimeMillis();
				mTmpKnLevel = knLevel;

			} else {
				CommonUtils.showGlobalToast(getResources().getString(R.string.clinic_online_error_get_info));
			}
		}

			break;
		case 90240:

			if (msg.arg1 == 0) {
				mTmpLastGetApplyTime = System.currentTimeMillis();
				// flag and state must be Integer values and refuse_reason a String; flag becomes
				// the progress value and state selects the tip.
				Map<String, Object> obj = (Map<String, Object>) msg.obj;
				int applySchedule = (Integer) obj.get("flag");
				applyResult = (Integer) obj.get("state");
				refuseReason = (String) obj.get("refuse_reason");
				// applyResult and refuseReason must be assigned before this call, because
				// initScheduleTip reads them.
				initScheduleTip(applySchedule);
			} else {
				CommonUtils.showGlobalToast(getResources().getString(R.string.clinic_online_error_get_info));

			}

			break;
		}

	}

	private long mTmpLastQueKnTime = 0;
	private int mTmpKnLevel = 0;
	private HomeDocManager mHomeDocManager;

	private void tryQueryKnLevel() {
		// Returns early if the last successful 90220 result is less than 300000 ms old or no
		// network is available; mTmpLastQueKnTime starts at 0, so the first resume always passes
		// the time check.
		if (System.currentTimeMillis() - mTmpLastQueKnTime < 300000L
				|| !CommonUtils.checkNetworkAvailable()) {
			return;
		}

		HomeDocManager.logUid(AppContext.helper.getLong("key.account.uid"));

	}

	long mTmpLastGetApplyTime = 0;
	int applySchedule = 0;

	private void getClinicApplySchedule() {
		if (CommonUtils.checkNetworkAvailable()) {
			AppContext.engine.getClinicApplySchedule();
		}

	}

	private void initScheduleTip(int applySchedule) {
		mRoundProgressBar.setVisibility(View.VISIBLE);
		this.applySchedule = applySchedule;

		mRoundProgressBar.setProgress(applySchedule);

		String strApplySchedule1 = getString(R.string.application_schedule_one);
		String strApplySchedule2 = getString(R.string.application_schedule_two);
		String strApplySchedule3 = getString(R.string.application_schedule_three);
		StringBuilder sb = new StringBuilder();
		// States 1 and 2 give fixed texts; state 3 gives its text, a full-width comma and
		// refuseReason. Any other state leaves the builder empty, which hides the tip below, while
		// the progress bar stays visible.
		if (applyResult == 1) {
			sb.append(strApplySchedule1);
		} else if (applyResult == 2) {
			sb.append(strApplySchedule2);
		} else if (applyResult == 3) {
			sb.append(strApplySchedule3).append("，").append(refuseReason);
		}

		if (TextUtils.isEmpty(sb.toString())) {
			tvApplyScheduleTip.setVisibility(View.GONE);
		} else {
			tvApplyScheduleTip.setVisibility(View.VISIBLE);
			tvApplyScheduleTip.setText(sb.toString());

		}
	}

}
