/*
 * Builds the health home screen. onCreate looks up the views, wires the click and ripple
 * listeners, fills the six tiles' texts and icons, and shows the latest-update avatars of the
 * health circle and the doctor circle. onResume hands mUiHandler to CircleManager and
 * HomeDocManager, re-reads both avatars and runs the tile animations once per instance. Taps reach
 * onClick, ripple views reach onEndDraw, and processResult reacts to messages that refresh an
 * avatar or carry a JSON result that decides which service screen to open.
 */
package com.zaldavia.yixin.android.ui.health;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.network.ServerConfig;
import com.zaldavia.yixin.android.manager.CircleManager;
import com.zaldavia.yixin.android.manager.HomeDocManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.circle.health.HealthCircleActivity;
import com.zaldavia.yixin.android.ui.circle.health.HealthCircleInfoActivity;
import com.zaldavia.yixin.android.ui.circle.health.HealthDoctorCircleListActivity;
import com.zaldavia.yixin.android.ui.health.archives.PersonalArchivesMainActivity;
import com.zaldavia.yixin.android.ui.health.healthpreserve.HealthPreserveMainActivity;
import com.zaldavia.yixin.android.ui.health.healthtarget.HealthPhysicalTargetActivity;
import com.zaldavia.yixin.android.ui.homedoc.investment.user.UserHaveHealthServiceMainActivity;
import com.zaldavia.yixin.android.ui.lifeclock.LifeClockMainActivity;
import com.zaldavia.yixin.android.ui.skyhos.HealthTestActivity;
import com.zaldavia.yixin.android.ui.skyhos.SkyWebViewWithTitleActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.ui.widget.RippleView;
import com.zaldavia.yixin.android.ui.widget.RippleEndListener;
import com.zaldavia.yixin.android.utility.AnimationHelper;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 类描述：健康主页
 */
public class HealthMainNUiActivity extends BaseActivity implements View.OnClickListener, RippleEndListener{
	//健康圈
	private View healthHub_v;
	//健康圈最新动态的头像
	private HeaderPhotoImageView newState_iv;
	/**
	 * Shown and hidden together with newState_iv by setRes.
	 */
	private TextView msgTips_tv;
	//我的医生
	private View docFans_v;
	/**
	 * Doctor-circle counterparts of newState_iv and msgTips_tv, driven by setDocRes.
	 */
	private HeaderPhotoImageView docFansNewState_iv;
	private TextView docFansMsgTips_tv;
	
	/**
	 * Each tile declared here and below holds the child ids that setData fills (title, content and
	 * icon); addListener routes its taps to onClick, and onResume animates it.
	 */
	private View hinvest_v;
	private View hconsume_v;
	private View hward_v;
	private View hinsurance_v;
	
	private View lifeHub_v;
	private View elcrecord_v;
	
	/**
	 * These ripple views get setListener instead of a click listener, so their taps are handled in
	 * onEndDraw, not in onClick.
	 */
	private RippleView ERECORD_health_v;
	private RippleView lifeclock_v;
	private RippleView healthTest_v;
	private RippleView healthReport_v;
	private RippleView healthWay_v;
	
	//管理类
    private CircleManager mCircleManager = null;
    
    //动画是否已显示
    private boolean isShowAnimtion = false;
	
	/**
	 * The calls must stay in this order: initView fills the view fields that addListener, setData,
	 * setRes and setDocRes all use, so running any of them first would fail on null fields.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_health_nmain);
		
		mCircleManager = CircleManager.getInstance();
		initView();
		addListener();
		setData();
		setRes();
		setDocRes();
	}
	
	/**
	 * The title bar's close button doubles as the menu button: it gets the menu background and a
	 * listener that broadcasts the open-menu action, while the action button is hidden.
	 */
	private void initView() {
		CommentTitleLayout titleLayout = (CommentTitleLayout) findViewById(R.id.nmain_tt_tl);
		titleLayout.getCenterText().setText("健康");
		titleLayout.getCenterText().setVisibility(View.VISIBLE);
		titleLayout.getActionButton().setVisibility(View.GONE);
		titleLayout.getCloseButton().setVisibility(View.VISIBLE);
		titleLayout.getCloseButton().setBackgroundResource(R.drawable.menu_web_selector);
		titleLayout.getLeftLayout().setPadding(0, 0, 0, 0);
		titleLayout.getCloseButton().setOnClickListener(new HealthMainMenuClickListener(this));

		healthHub_v = findViewById(R.id.llHealthHub01);
		newState_iv = (HeaderPhotoImageView)findViewById(R.id.hi_headPhoto02);
		msgTips_tv = (TextView)findViewById(R.id.msgTips);
		
		docFans_v = findViewById(R.id.llMyDoctor);
		docFansNewState_iv = (HeaderPhotoImageView)findViewById(R.id.doc_fans_hi_headPhoto02);
		docFansMsgTips_tv = (TextView)findViewById(R.id.doc_fans_msgTips);
		
		hinvest_v = findViewById(R.id.llHealthInvest);
		hconsume_v = findViewById(R.id.llHealthConsume);
		hward_v = findViewById(R.id.llHealthWard);
		hinsurance_v = findViewById(R.id.llHealthInsurance);
		
		lifeHub_v = findViewById(R.id.llLiftHub);
		elcrecord_v = findViewById(R.id.llElcRecord);
		
		ERECORD_health_v = (RippleView)findViewById(R.id.RElcRecord_health);
		lifeclock_v = (RippleView)findViewById(R.id.RLifeClock_health);
		healthTest_v = (RippleView)findViewById(R.id.RHealthTest_health);
		healthReport_v = (RippleView)findViewById(R.id.RHealthReport_health);
		healthWay_v = (RippleView)findViewById(R.id.RHealthWay_health);
	}
	
	private void addListener() {
		healthHub_v.setOnClickListener(this);
		docFans_v.setOnClickListener(this);
		hinvest_v.setOnClickListener(this);
		hconsume_v.setOnClickListener(this);
		hward_v.setOnClickListener(this);
		hinsurance_v.setOnClickListener(this);
	
		lifeHub_v.setOnClickListener(this);
		elcrecord_v.setOnClickListener(this);
		
		ERECORD_health_v.setListener(this);
		lifeclock_v.setListener(this);
		healthTest_v.setListener(this);
		healthReport_v.setListener(this);
		healthWay_v.setListener(this);
	}
	
	/**
	 * Each lookup runs on the tile view, not the activity, so the shared child ids
	 * healthClockTitle, healthClockContent and img_app_icon resolve inside that tile only.
	 */
	private void setData() {
		((TextView)hconsume_v.findViewById(R.id.healthClockTitle)).setText("我的生命时钟");
		((TextView)hconsume_v.findViewById(R.id.healthClockContent)).setText("测试预期寿命，发现长寿因素");
		((ImageView)hconsume_v.findViewById(R.id.img_app_icon)).setImageResource(R.drawable.home_health_ic5);
	
		((TextView)hinvest_v.findViewById(R.id.healthClockTitle)).setText("投资健康");
		((TextView)hinvest_v.findViewById(R.id.healthClockContent)).setText("众筹私人诊所，免费拥有私人医生");
		((ImageView)hinvest_v.findViewById(R.id.img_app_icon)).setImageResource(R.drawable.home_health_ic4);
		
		((TextView)hconsume_v.findViewById(R.id.healthClockTitle)).setText("保健消费");
		((TextView)hconsume_v.findViewById(R.id.healthClockContent)).setText("用生态保健产品，健康长存");
		((ImageView)hconsume_v.findViewById(R.id.img_app_icon)).setImageResource(R.drawable.home_health_ic1);
		
		((TextView)hward_v.findViewById(R.id.healthClockTitle)).setText("健康指标监护");
		((TextView)hward_v.findViewById(R.id.healthClockContent)).setText("监护生命体征，保证生命安全");
		((ImageView)hward_v.findViewById(R.id.img_app_icon)).setImageResource(R.drawable.home_health_ic6);
		
		((TextView)hinsurance_v.findViewById(R.id.healthClockTitle)).setText("健康保险");
		((TextView)hinsurance_v.findViewById(R.id.healthClockContent)).setText("让保险公司为健康买单");
		((ImageView)hinsurance_v.findViewById(R.id.img_app_icon)).setImageResource(R.drawable.home_health_ic3);
		
		((TextView)lifeHub_v.findViewById(R.id.healthClockTitle)).setText("健康社群");
		((TextView)lifeHub_v.findViewById(R.id.healthClockContent)).setText("亲友、医生、爱好、慈善与信仰");
		((ImageView)lifeHub_v.findViewById(R.id.img_app_icon)).setImageResource(R.drawable.home_health_ic2);
		
		((TextView)elcrecord_v.findViewById(R.id.healthClockTitle)).setText("电子健康档案");
		((TextView)elcrecord_v.findViewById(R.id.healthClockContent)).setText("健康数据记录");
		((ImageView)elcrecord_v.findViewById(R.id.img_app_icon)).setImageResource(R.drawable.home_health_ic7);
	}
	
	/**
	 * A stored uid of 0 hides the avatar and the tip text. Otherwise the avatar is drawn from the
	 * cached image bytes when there are any, as a badge from the cached profile when the bytes are
	 * missing, and as a fixed default badge when no profile is cached.
	 */
	private void setRes() {
		long lastUid = AppContext.helper.getLong("health.circle.last.update.uid");
		
		if (0 != lastUid) {
			PersonalInfo personalInfo = PersonalInfoManager.getInstance()
					.getUserDetail(lastUid);

			// 加载头像
			if (null != personalInfo) {
				byte[] btyes = PersonalInfoManager.getInstance().getAvatarBytes(
						lastUid);

				if (null != btyes) {
					// decodeByteArray returns null for bytes that are not a decodable image, and
					// that result is passed on as is.
					Bitmap bitmap = BitmapFactory.decodeByteArray(btyes, 0,
							btyes.length);
					newState_iv.setBitmapBadge(bitmap, personalInfo.userType,
							personalInfo.gender,
							personalInfo.level);
				} else {
					newState_iv.setBadge(personalInfo.userType,
							personalInfo.gender,
							personalInfo.level);
				}
			} else {
				newState_iv.setBadge(
						1, -1, 0);
			}

			newState_iv.setVisibility(View.VISIBLE);
			msgTips_tv.setVisibility(View.VISIBLE);
		} else {
			newState_iv.setVisibility(View.GONE);
			msgTips_tv.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Mirrors setRes, using the key health.doc.circle.last.update.uid and the doctor-circle views;
	 * keep the two methods in step when changing either.
	 */
	private void setDocRes() {
		long lastUid = AppContext.helper.getLong("health.doc.circle.last.update.uid");
		
		if (0 != lastUid) {
			PersonalInfo personalInfo = PersonalInfoManager.getInstance()
					.getUserDetail(lastUid);

			// 加载头像
			if (null != personalInfo) {
				byte[] btyes = PersonalInfoManager.getInstance().getAvatarBytes(
						lastUid);

				if (null != btyes) {
					Bitmap bitmap = BitmapFactory.decodeByteArray(btyes, 0,
							btyes.length);
					docFansNewState_iv.setBitmapBadge(bitmap, personalInfo.userType,
							personalInfo.gender,
							personalInfo.level);
				} else {
					docFansNewState_iv.setBadge(personalInfo.userType,
							personalInfo.gender,
							personalInfo.level);
				}
			} else {
				docFansNewState_iv.setBadge(
						1, -1, 0);
			}

			docFansNewState_iv.setVisibility(View.VISIBLE);
			docFansMsgTips_tv.setVisibility(View.VISIBLE);
		} else {
			docFansNewState_iv.setVisibility(View.GONE);
			docFansMsgTips_tv.setVisibility(View.GONE);
		}
	}
    
    /**
     * Setting the handlers and re-reading both stored uids on every resume, not only in onCreate,
     * lets the screen reflect changes made while another screen was in front.
     */
    @Override
	protected void onResume() {
		super.onResume();
		
		mCircleManager.setHandler(this.mUiHandler);
		HomeDocManager.getInstance().setHandler(this.mUiHandler);
		setRes();
		setDocRes();
		
		//动画
		if(!isShowAnimtion){
			AnimationHelper.slideOutRight(this, hinvest_v);
			AnimationHelper.slideOutLeft(this, hconsume_v);
			AnimationHelper.slideOutRight(this, hward_v);
			AnimationHelper.slideOutLeft(this, hinsurance_v);
			AnimationHelper.slideOutRight(this, lifeHub_v);
			AnimationHelper.slideOutLeft(this, elcrecord_v);
			// The flag limits the tile animations to the first resume of this instance; a
			// recreated activity starts with false and runs them again.
			isShowAnimtion = true;
		}
	}
    
    /**
     * Message 40020 expects an Integer in obj; 90311 expects arg1 to be 0 on success and obj to be
     * a HashMap whose "result" entry is JSON text. Other codes are ignored.
     */
    @SuppressWarnings("unchecked")
	@Override
	public void processResult(Message msg) {
		switch (msg.what) {
		case 40020: {
			getACCMsgUpdateUi(msg.obj);
			break;
		}
		case 90311: {
			// Any non-zero arg1 shows the failure toast and returns without reading obj.
			if (msg.arg1 != 0) {
				CommonUtils.showGlobalToast("请求数据失败");
				return;
			}
			// A wrong obj type, a missing result entry or text that is not JSON throws into the
			// catch below, and nothing further happens.
			try {
				@SuppressWarnings("rawtypes")
				HashMap map = (HashMap) msg.obj;
				JSONObject jObj = new JSONObject((String) map.get("result"));
				// optInt yields 0 for a missing or non-numeric flag, so such a reply also opens
				// this offer dialog; its buttons hand off to the crowdfund and dismiss listeners.
				if (0 == jObj.optInt("flag")) {
					DialogBuilder dialogBuilder = new DialogBuilder(this);
					dialogBuilder.setTitle(R.string.string_notify);
					dialogBuilder.setMessage(R.string.string_gopen_service_tips);
					dialogBuilder.setPositiveButton(R.string.string_gopen_service, new HealthMainCrowdfundClickListener(this));
					dialogBuilder.setNegativeButton(R.string.string_cancel, new HealthMainDismissClickListener(this));
				    dialogBuilder.create().show();
					return;
				}
				// Here b wins over a: a non-zero b opens the service screen with no serviceType
				// extra; otherwise a non-zero a sends serviceType 0 and a zero a sends 2. For
				// example a=1, b=0 gives 0, and a=0, b=0 gives 2. Flags other than 0 and 1 do
				// nothing.
				if (1 == jObj.optInt("flag")) {
					int isA = jObj.optInt("a");
					int isB = jObj.optInt("b");
					if (0 != isB) {
						Intent intent = new Intent(this, UserHaveHealthServiceMainActivity.class);
						startActivity(intent);
						return;
					}
					if (0 != isA) {
						Intent intent = new Intent(this, UserHaveHealthServiceMainActivity.class);
						intent.putExtra("serviceType", 0);
						startActivity(intent);
					}
					else {
						Intent intent = new Intent(this, UserHaveHealthServiceMainActivity.class);
						intent.putExtra("serviceType", 2);
						startActivity(intent);
					}
				}
			} catch (Exception e) {
				// 解析失败时不做处理
			}
			break;
		}
		}
	}
    
    /**
     * Flag 1 refreshes the health-circle avatar and 2 the doctor-circle avatar; a null obj or any
     * other flag changes nothing, and a non-Integer obj throws ClassCastException.
     */
    private void getACCMsgUpdateUi(Object obj) {
		if (null != obj) {
			int flag = (Integer) obj;
			if (1 == flag) {
				setRes();
			}
			else if (2 == flag) {
				setDocRes();
			}
		}
	}
    
    /**
     * Each tile opens its screen directly, except the invest tile, which sends a request instead.
     */
    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llHealthHub01: {	
			Intent inth=new Intent(HealthMainNUiActivity.this,HealthCircleActivity.class);
			startActivity(inth);
			break;
		}
		case R.id.llMyDoctor: {	
			Intent inth=new Intent(HealthMainNUiActivity.this,HealthDoctorCircleListActivity.class);
			startActivity(inth);
			break;
		}
		//投资
		case R.id.llHealthInvest:{
			// With no network the tap does nothing further in this method; otherwise a progress
			// dialog with an empty title and message is shown before getUserHealthPlanNum is
			// called.
			if (CommonUtils.checkNetworkAvailable()) {
				showProgressDialog("", "");
				AppContext.engine.getUserHealthPlanNum();
			}
			break;
		}
		//保健消费
		case R.id.llHealthConsume:{
			Intent inth=new Intent(HealthMainNUiActivity.this,HealthConsumeMainActivity.class);
			startActivity(inth);
			break;
		}
		//健康指标监护
		case R.id.llHealthWard:{
			Intent inth=new Intent(HealthMainNUiActivity.this,HealthWardMainActivity.class);
			startActivity(inth);
			break;
		}
		//健康保险
		case R.id.llHealthInsurance:{
			ServerConfig server = new ServerConfig();
			StringBuilder url = new StringBuilder();
			if("203.0.113.1".equals("203.0.113.2")) {
				url.append(ServerConfig.getBaseUrl() + "/index.php/entity/index/cate/ss/");
			} else {
				url.append("http://news.health-portal.example/index.php/entity/index/cate/ss/");
			}
			String mUrl = url.toString();
			// The page title and address reach SkyWebViewWithTitleActivity through its TITLE and
			// WEB_URL extra keys.
			Intent inth=new Intent(this,SkyWebViewWithTitleActivity.class);
			inth.putExtra(SkyWebViewWithTitleActivity.TITLE, "健康保险");
			inth.putExtra(SkyWebViewWithTitleActivity.WEB_URL, mUrl);							
			startActivity(inth);	
			break;
		}
		case R.id.llLiftHub:{
			Intent inth = new Intent(HealthMainNUiActivity.this, HealthCircleInfoActivity.class);
			startActivity(inth);
			break;
		}
		// The electronic record tile opens the same archives screen as the RElcRecord_health
		// ripple view in onEndDraw.
		case R.id.llElcRecord:{
			Intent inth = new Intent(HealthMainNUiActivity.this, PersonalArchivesMainActivity.class);
			startActivity(inth);
			break;
		}
		}
	}
    
	/**
	 * The id is matched against the five ripple view ids registered in addListener; any other id
	 * is ignored.
	 */
	@Override
	public void onEndDraw(int id) {
		switch (id) {
		//生命时钟
		case R.id.RLifeClock_health:{
			Intent inth = new Intent(this, LifeClockMainActivity.class);
			startActivity(inth);
			break;
		}
		case R.id.RHealthTest_health:{
			Intent inth=new Intent(HealthMainNUiActivity.this,HealthTestActivity.class);
			startActivity(inth);
			break;
		}
		//健康档案
		case R.id.RElcRecord_health:{
			Intent inth = new Intent(HealthMainNUiActivity.this, PersonalArchivesMainActivity.class);
			startActivity(inth);
			break;
		}
		//健康指标
		case R.id.RHealthReport_health:{
			Intent inth = new Intent(this, HealthPhysicalTargetActivity.class);
			startActivity(inth);
			break;
		}
		//健康保健
		case R.id.RHealthWay_health:{
			Intent inth = new Intent(this, HealthPreserveMainActivity.class);
			startActivity(inth);
			break;
		}
		}
	}

}
