/*
 * Shows the discovery screen: a title bar whose center text opens a menu listener, a health-circle
 * entry badged with the user last stored under a preferences key, a fans entry whose caption and
 * target depend on the login role, and a vertical list of activity banners. On each resume it
 * registers mUiHandler with CircleManager and the QueryThread singleton and refreshes the badge.
 * Until a banner list has arrived, each resume also asks the engine for activity info when a
 * network is available. Replies come back through processResult: message 40020 can trigger a badge
 * refresh, and 60023 fills the banner list and stops further requests.
 */
package com.zaldavia.yixin.android.ui.health;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.http.HttpManager;
import com.android.volley.toolbox.ImageLoader;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.CircleManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.manager.QueryThread;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.entity.HospitalInfo;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.circle.health.HealthCircleActivity;
import com.zaldavia.yixin.android.ui.circle.health.HealthDoctorCircleListActivity;
import com.zaldavia.yixin.android.ui.skyhos.adapter.NetworkImageCache;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;

public class DocDiscoveryMainNUiActivity extends BaseActivity implements
		View.OnClickListener {

	private String TAG = "DocDiscoveryMainNUiActivity";

	private TextView activityInfoTv;

	private LinearLayout activitylistLayout;

	private View healthHub_v;

	private HeaderPhotoImageView healthHub_stateView;

	private TextView healthTips_view;

	private View fansHub_v;

	private TextView docFansTextView;

	/**
	 * QueryThread singleton; onResume points its handler at this activity each time.
	 */
	private QueryThread healthOtherManager;

	/**
	 * Login role read once in initView with fallback argument 1; the value 2 selects the doctor
	 * caption and the doctor path in onClick.
	 */
	private int type;

	private ImageLoader mImageLoader;
	
	/**
	 * Stays true until a 60023 reply is handled, and while true each onResume asks for activity
	 * info again. onCreate sets it back to true, so a new instance asks again on its first resume
	 * if a network is available.
	 */
	private boolean mIsNeedReloadAD = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mIsNeedReloadAD = true;
		setContentView(R.layout.doc_discove_main_n);
		initView();
	}

	private void initView() {
		healthOtherManager = QueryThread.getInstance();
		activitylistLayout = (LinearLayout) findViewById(R.id.activity_list);
		CommentTitleLayout commentTitleLayout = (CommentTitleLayout) findViewById(R.id.doc_discove_title_layout);
		commentTitleLayout.getBackText().setText(R.string.doc_discove_txt);
		commentTitleLayout.getBackText().setVisibility(View.VISIBLE);
		commentTitleLayout.getLeftIcon().setVisibility(View.GONE);
		commentTitleLayout.getCenterText().setVisibility(View.VISIBLE);
		commentTitleLayout.getCenterText().setBackgroundResource(R.drawable.btn_bkg_setting);
		commentTitleLayout.getLeftLayout().setPadding(0, 0, 0, 0);
		// The center text acts as a button, and taps go to DocDiscoveryMenuClickListener with this
		// activity.
		commentTitleLayout.getCenterText().setOnClickListener(
				new DocDiscoveryMenuClickListener(this));
		healthHub_v = findViewById(R.id.health_hub_l);
		healthHub_v.setOnClickListener(this);
		healthHub_stateView = (HeaderPhotoImageView) findViewById(R.id.health_hub_state_view);
		healthTips_view = (TextView) findViewById(R.id.health_hub_tips_tv);
		fansHub_v = findViewById(R.id.friend_hub_l);
		fansHub_v.setOnClickListener(this);
		docFansTextView = (TextView) findViewById(R.id.friend_hub_tips_tv);
		
		type = AppContext.helper.getInt("key.account.login.role", 1);
		// 角色 2 为医生
		if (type == 2) {
			docFansTextView.setText(R.string.doctor_fans_txt);
		} else {
			docFansTextView.setText(R.string.home_doc_new_fans_txt);
		}
		
	    HttpManager.getInstance().init(this);
		// The banner image loader is built on HttpManager's request queue, read after init(this)
		// has run; loadActivityInfo uses it for every banner picture.
		mImageLoader =  new ImageLoader(HttpManager.getInstance().getRequestQueue(),new NetworkImageCache());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Handlers are registered on every resume so results from both managers reach this
		// activity. The QueryThread handler is set before the request below, so the reply
		// has somewhere to go.
		CircleManager.getInstance().setHandler(mUiHandler);
		updateFriendFaceHealthCircle();
		// 设置消息处理
		healthOtherManager.setHandler(mUiHandler);
		// Skipped once banners have loaded, so returning to this screen keeps the existing list
		// instead of requesting it again.
		if (mIsNeedReloadAD) {
			activityManager();
		}
	}

	/**
	 * 后端Manager方法
	 */
	private void activityManager() {
		// 获取一下活动信息
		if (CommonUtils.checkNetworkAvailable()) {
			AppContext.engine.getSysActivityInfo(1);
		}
	}

	/**
	 * 更新首页健康圈和好友列表展示状态
	 */
	private void updateFriendFaceHealthCircle() {
		final long uid = AppContext.helper
		.getLong("health.circle.last.update.uid");
		// A zero uid hides both the badge view and the tips text; any other uid shows both,
		// whatever badge data is found.
		if (0L != uid) {
			PersonalInfo personalInfo = PersonalInfoManager.getInstance()
					.getUserDetail(uid);
			if (personalInfo != null) {
				// With avatar bytes, the decoded bitmap is drawn together with role, doctor-auth
				// value and score; without them only those badge values are set.
				byte[] avatarData = PersonalInfoManager.getInstance()
						.getAvatarBytes(uid);
				if (avatarData != null) {
					Bitmap bitmap = BitmapFactory.decodeByteArray(avatarData,
							0, avatarData.length);
					healthHub_stateView
							.setBitmapBadge(bitmap, personalInfo.role,
									personalInfo.authDoctor,
									personalInfo.docScore);
				} else {
					healthHub_stateView.setBadge(personalInfo.role,
							personalInfo.authDoctor, personalInfo.docScore);
				}
			} else {
				// No cached details for this uid, so fixed badge values 1, -1 and 0 are used.
				healthHub_stateView.setBadge(1, -1, 0);
			}
			healthHub_stateView.setVisibility(View.VISIBLE);
			healthTips_view.setVisibility(View.VISIBLE);
		} else {
			healthHub_stateView.setVisibility(View.GONE);
			healthTips_view.setVisibility(View.GONE);
		}
	}

	/**
	 * 个人信息更新
	 */
	private void getACCMsgUpdateUi(Object obj) {
		// Only a non-null payload equal to 1 triggers a refresh; any other value leaves the badge
		// as it is.
		if (obj != null && ((Integer) obj).intValue() == 1) {
			updateFriendFaceHealthCircle();
		}
	}

	private void loadActivityInfo(Object obj) {
		// Cleared before the empty check, so a null or empty list leaves the area blank rather
		// than showing the previous banners.
		activitylistLayout.removeAllViews();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		float density = dm.density;
		int padding = (int) (5 * density);
		int gravity = activitylistLayout.getPaddingLeft();
		// Banner width is the screen width minus the card padding and the container's left padding
		// on both sides; at density 2 with 20 px container padding on a 1080 px screen: padding
		// 10, width 1080 - 20 - 40 = 1020.
		int width = AppContext.screenWidth - padding
				* 2 - gravity
				* 2;
		Drawable drawableInit = getResources().getDrawable(
				R.drawable.activity_infoinit);
		int initWidth = drawableInit.getIntrinsicWidth();
		int initHeight = drawableInit.getIntrinsicHeight();
		// Height keeps the placeholder drawable's aspect ratio; a 600 x 200 placeholder at width
		// 1020 gives 200 * 1020 / 600 = 340.
		int height = initHeight * width / initWidth;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, 0, 0, (int) (10 * density));
		// The payload is cast unchecked to a list of HospitalInfo.
		ArrayList<HospitalInfo> infoList = (ArrayList<HospitalInfo>) obj;
		if (null == infoList || infoList.size() <= 0) {
			return;
		}
		for (HospitalInfo hospItem : infoList) {
			// The phone field supplies the image URL, description the caption and address the
			// value handed to the click listener.
			String photo = hospItem.phone;
			String title = hospItem.description;
			String urlTitle = hospItem.address;
			LinearLayout linearLayout = (LinearLayout) getLayoutInflater()
					.inflate(R.layout.doc_discove_activity_item, null);
			ImageView imageView = (ImageView) linearLayout
					.findViewById(R.id.activity_item);
			LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) imageView
					.getLayoutParams();
			layoutParams2.width = width;
			layoutParams2.height = height;
			imageView.setLayoutParams(layoutParams2);
			TextView textView = (TextView) linearLayout
					.findViewById(R.id.activity_item_desc);
			textView.setText(title);
			// The picture is fetched asynchronously through the Volley loader, and the listener is
			// handed the target ImageView for the result.
			mImageLoader.get(photo, new DocDiscoveryImageListener(this, imageView));
			linearLayout
					.setOnClickListener(new DocDiscoveryWebClickListener(this, urlTitle, title));
			linearLayout.setLayoutParams(layoutParams);
			linearLayout.setPadding(padding, padding, padding, padding);
			linearLayout.setBackgroundResource(R.drawable.testbox);
			linearLayout.setClickable(true);
			linearLayout.setFocusable(true);
			// The card, not the image, takes focus and clicks, so the whole padded box reacts as
			// one item.
			imageView.setFocusable(false);
			activitylistLayout.addView(linearLayout);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.health_hub_l:
			intent = new Intent(this, HealthCircleActivity.class);
			break;
		case R.id.friend_hub_l:
			// Doctors open HealthCircleActivity for their own uid with circle type 2; other roles
			// open the doctor circle list.
			if (type == 2) {
				intent = new Intent(this, HealthCircleActivity.class);
				// 传递uid和circle类型进入
				intent.putExtra("uid",
						AppContext.helper
								.getLong("key.account.uid"));
				intent.putExtra("type", 2);
			} else {
				intent = new Intent(this, HealthDoctorCircleListActivity.class);
			}
			break;
		default:
			break;
		}
		startActivity(intent);
	}

	@Override
	public void processResult(Message msg) {
		switch (msg.what) {
		// Personal info update; the payload decides whether the badge is redrawn.
		case 40020:
			getACCMsgUpdateUi(msg.obj);
			break;
		case 60023:
			// 当前广告一回来，就不在再获取
			mIsNeedReloadAD = false;
			loadActivityInfo(msg.obj);
			break;
		default:
			break;
		}

	}

}
