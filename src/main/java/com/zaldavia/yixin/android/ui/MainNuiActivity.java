package com.zaldavia.yixin.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.dao.ExpertFriendDao;
import com.zaldavia.yixin.android.dispatch.listener.LogoutListener;
import com.zaldavia.yixin.android.manager.AllianceResponseHandler;
import com.zaldavia.yixin.android.manager.CircleManager;
import com.zaldavia.yixin.android.manager.ConsultingManager;
import com.zaldavia.yixin.android.manager.DataRequestManager;
import com.zaldavia.yixin.android.manager.DeviceDataManager;
import com.zaldavia.yixin.android.manager.DoctorDataManager;
import com.zaldavia.yixin.android.manager.EvaluationDataManager;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.manager.HealthCacheManager;
import com.zaldavia.yixin.android.manager.HomeDocManager;
import com.zaldavia.yixin.android.manager.LifeClockManager;
import com.zaldavia.yixin.android.manager.LoginManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.manager.SessionManager;
import com.zaldavia.yixin.android.manager.StatReporter;
import com.zaldavia.yixin.android.manager.QueryThread;
import com.zaldavia.yixin.android.manager.TalkExManager;
import com.zaldavia.yixin.android.manager.TalkManager;
import com.zaldavia.yixin.android.manager.UpgradeManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.system.YiXinDaemonService;
import com.zaldavia.yixin.android.ui.alliance.DocExpertGroupDealDescActivity;
import com.zaldavia.yixin.android.ui.alliance.DocExpertGroupTalkActivity;
import com.zaldavia.yixin.android.ui.appointment.DoctorAppointRecordActivity;
import com.zaldavia.yixin.android.ui.base.BaseTabActivity;
import com.zaldavia.yixin.android.ui.circle.health.HealthAddCircleActivity;
import com.zaldavia.yixin.android.ui.circle.health.HealthCircleActivity;
import com.zaldavia.yixin.android.ui.circle.health.HealthCircleCommentMessageShowActivity;
import com.zaldavia.yixin.android.ui.consulting.user.UserConsultingWebViewActivity;
import com.zaldavia.yixin.android.ui.friends.FriendskMainActivity;
import com.zaldavia.yixin.android.ui.health.DocDiscoveryMainNUiActivity;
import com.zaldavia.yixin.android.ui.health.HealthMainNUiActivity;
import com.zaldavia.yixin.android.ui.homedoc.HomeDocDocRecordActivity;
import com.zaldavia.yixin.android.ui.homedoc.KserRecordOfDocActivity;
import com.zaldavia.yixin.android.ui.homedoc.KserRecordOfUseActivity;
import com.zaldavia.yixin.android.ui.homedoc.investment.user.UserHaveHealthServiceMainActivity;
import com.zaldavia.yixin.android.ui.lifeclock.yixinnews.HeadlineActivity;
import com.zaldavia.yixin.android.ui.setting.MyselfSettingMainNuiActivity;
import com.zaldavia.yixin.android.ui.skyhos.MedicalCareUserMainNUIActivity;
import com.zaldavia.yixin.android.ui.skyhos.SkyClinicDocMainNUIActivity;
import com.zaldavia.yixin.android.ui.skyhos.SkyNewDocOfficeActivity;
import com.zaldavia.yixin.android.ui.skyhos.bsearch.BSearchResultMainActivity;
import com.zaldavia.yixin.android.ui.skyhos.talkex.MsgListExActivity;
import com.zaldavia.yixin.android.ui.talk.TalkMainUIActivity;
import com.zaldavia.yixin.android.ui.talk.mms.MsgListActivity;
import com.zaldavia.yixin.android.ui.widget.MainSlidingMenuHolder;
import com.zaldavia.yixin.android.ui.widget.popup.MenuMode;
import com.zaldavia.yixin.android.ui.widget.popup.MenuPopupWindow;
import com.zaldavia.yixin.android.utility.CommonUtils;

public class MainNuiActivity extends BaseTabActivity implements
		RadioGroup.OnCheckedChangeListener, LogoutListener {
	private static final String TAG_1 = "radio_1";
	private static final String TAG_2 = "radio_2";
	private static final String TAG_3 = "radio_3";
	private static final String TAG_4 = "radio_4";
	private static final String TAG_ME = "radio_me";

	private NuiMessageHandler mUiHandler = null;

	private TabHost mTabHost;
	private RadioGroup mRadioGroup;
	private boolean mCurrWinOpen = false;

	private MainSlidingMenuHolder mMainSlidingMenu;

	private TextView mTv1 = null;
	private TextView mTv1_1 = null;

	private TextView mTv2 = null;
	private TextView mTv2_1 = null;

	private TextView mTv3 = null;
	private TextView mTv3_1 = null;

	private TextView mTv4_1 = null;

	private ExpertFriendDao expertDao = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (AppContext.context == null) {
			finish();
			return;
		}

		mUiHandler = new NuiMessageHandler(this, this);

		setContentView(R.layout.main_nui);
		mMainSlidingMenu = new MainSlidingMenuHolder(this);
		mMainSlidingMenu.init();

		expertDao = new ExpertFriendDao();

		initNewDotViews();

		initTabs();

		AppContext.engine.registerAllListeners(
				PersonalInfoManager.getInstance(),
				TalkManager.getInstance(),
				CircleManager.getInstance(),
				LifeClockManager.getInstance(),
				HealthCacheManager.getInstance(),
				FavoriteResponseHandler.getInstance(),
				DoctorDataManager.getInstance(),
				DataRequestManager.getInstance(),
				HomeDocManager.getInstance(),
				ConsultingManager.getInstance(),
				EvaluationDataManager.getInstance(),
				TalkExManager.getInstance(),
				StatReporter.getInstance(),
				DeviceDataManager.getInstance(),
				AllianceResponseHandler.getInstance(),
				QueryThread.getInstance());
		if (AppContext.listener == null) {
			Intent i = new Intent(AppContext.context, YiXinDaemonService.class);
			AppContext.context.startService(i);
		}
		resolveIntent(getIntent());

		SessionManager.getInstance().addListener(this);

		AppContext.helper.putLong("key.last.check.upgrade.time", 0L);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		resolveIntent(intent);
	}

	@Override
	protected void onStart() {
		super.onStart();

		if (LoginManager.getSavedAccount() == null) {
			finish();
			return;
		}

		checkServerUpgrade();
		checkUseSubRole();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mCurrWinOpen = true;

		LifeClockManager.getInstance().setSecondHandler(mUiHandler);
		TalkManager.getInstance().setListenerHandler(mUiHandler);
		TalkExManager.getInstance().setOwnerHandler(mUiHandler);
		PersonalInfoManager.getInstance().setListHandler(mUiHandler);
		CircleManager.getInstance().setNotifyHandler(mUiHandler);
		UpgradeManager.getInstance().setHandler(mUiHandler);
		AllianceResponseHandler.getInstance().setDetailHandler(mUiHandler);
		DoctorDataManager.getInstance().setNoticeHandler(mUiHandler);

		selectTab(AppContext.helper.getString("key.last.tab.tag", TAG_1));

		updateNewDotViews();

		refreashNuserSubType();

		if (LoginManager.getSavedAccount() == null) {
			finish();
		}
	}

	@Override
	protected void onStop() {
		mCurrWinOpen = false;
		closeProgressDialog();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// onCreate may have finished before the menu was created
		if (mMainSlidingMenu != null) {
			mMainSlidingMenu.release();
		}

		LifeClockManager.getInstance().setSecondHandler((Handler) null);
		TalkManager.getInstance().setListenerHandler((Handler) null);
		TalkExManager.getInstance().setOwnerHandler((Handler) null);
		PersonalInfoManager.getInstance().setListHandler((Handler) null);
		CircleManager.getInstance().setNotifyHandler((Handler) null);
		UpgradeManager.getInstance().setHandler(null);
		AllianceResponseHandler.getInstance().setDetailHandler((Handler) null);
		DoctorDataManager.getInstance().setNoticeHandler((Handler) null);

		super.onDestroy();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean ret = true;

		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if ((event.getAction() == KeyEvent.ACTION_DOWN)
					&& (event.getRepeatCount() == 0)) {
				if (mMainSlidingMenu.slidingMenu.isMenuOpen())
					mMainSlidingMenu.slidingMenu.closeMenu(true);
				else {
					moveTaskToBack(true);
				}
			}
		} else {
			ret = super.dispatchKeyEvent(event);
		}

		return ret;
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int id) {
		String tag = TAG_1;
		switch (id) {
		case R.id.radio_normal_user_button_1:
		case R.id.radio_doc_button_1:
			tag = TAG_1;
			break;
		case R.id.radio_normal_user_button_2:
		case R.id.radio_doc_button_2:
			tag = TAG_2;
			break;
		case R.id.radio_normal_user_button_3:
		case R.id.radio_doc_button_3:
			tag = TAG_3;
			break;
		case R.id.radio_normal_user_button_4:
		case R.id.radio_doc_button_4:
			tag = TAG_4;
			break;
		case R.id.radio_normal_user_me:
			tag = TAG_ME;
			break;
		default:
			tag = TAG_1;
			break;
		}

		saveTabStatus(tag);
		selectTab(tag);
	}

	private void resolveIntent(Intent source) {
		String action = source.getAction();
		if (action == null) {
			return;
		}

		if ("action.navi.to.main".equals(action)) {
			selectTab(TAG_1);
			saveTabStatus(TAG_1);
		} else if ("action.navi.to.doc.k.tab".equals(action)) {
			selectTab(TAG_2);
			saveTabStatus(TAG_2);
		} else if ("action.navi.to.talk".equals(action)) {
			int role = AppContext.helper.getInt("key.account.login.role", 1);
			if (role == 2) {
				selectTab(TAG_3);
				saveTabStatus(TAG_3);
			} else {
				selectTab(TAG_3);
				saveTabStatus(TAG_3);
			}
		} else if ("action.navi.to.msg".equals(action)) {
			AppContext.helper.getInt("key.account.login.role", 1);
			saveTabStatus(TAG_3);
			Intent intent = new Intent(this, MsgListActivity.class);
			intent.putExtra("talk_id",
					source.getStringExtra("key.navi.talkid"));
			startActivity(intent);
		} else if ("action.navi.to.talk.ex".equals(action)) {
			int role = AppContext.helper.getInt("key.account.login.role", 1);
			if (role == 2) {
				selectTab(TAG_3);
				saveTabStatus(TAG_3);
			} else {
				selectTab(TAG_3);
				saveTabStatus(TAG_3);
			}
		} else if ("action.navi.to.msg.ex".equals(action)) {
			AppContext.helper.getInt("key.account.login.role", 1);
			saveTabStatus(TAG_3);
			Intent intent = new Intent(this, MsgListExActivity.class);
			String talkid = source
					.getStringExtra("key.navi.talkid.ex");
			long talkUid = source.getLongExtra(
					"key.navi.talker.uid.ex", 0L);
			intent.putExtra("talk_id", talkid);
			intent.putExtra("talk_peer_uid", talkUid);
			startActivity(intent);
		} else if ("action.navi.to.addfriend".equals(action)) {
			int role = AppContext.helper.getInt("key.account.login.role", 1);
			if (role == 2) {
				saveTabStatus(TAG_3);
			} else {
				saveTabStatus(TAG_4);
			}

			Intent intent = new Intent(this, HealthAddCircleActivity.class);
			startActivity(intent);
		} else if ("action.navi.to.circle".equals(action)) {
			int role = AppContext.helper.getInt("key.account.login.role", 1);
			if (role == 2) {
				saveTabStatus(TAG_4);
			} else {
				saveTabStatus(TAG_1);
			}

			source.setClass(this, HealthCircleActivity.class);
			startActivity(source);
		} else if ("action.navi.to.circle_reply".equals(action)) {
			int role = AppContext.helper.getInt("key.account.login.role", 1);
			if (role == 2) {
				saveTabStatus(TAG_4);
			} else {
				saveTabStatus(TAG_1);
			}

			source.setClass(this, HealthCircleCommentMessageShowActivity.class);
			startActivity(source);
		} else if ("action.navi.to.news".equals(action)) {
			AppContext.helper.getInt("key.account.login.role", 1);
			saveTabStatus(TAG_3);
			Intent intent = new Intent(this, HeadlineActivity.class);
			startActivity(intent);
		} else if ("action.navi.to.use.k.record".equals(action)) {
			saveTabStatus(TAG_1);
			Intent intent = new Intent(this, KserRecordOfUseActivity.class);
			startActivity(intent);
		} else if ("action.navi.to.use.k.search".equals(action)) {
			saveTabStatus(TAG_1);

			BSearchResultMainActivity.mCurBn = 5;
			BSearchResultMainActivity.mCurSBn = 1;

			Intent intent = new Intent(this, BSearchResultMainActivity.class);
			startActivity(intent);
		} else if ("cjg_action.navi.to.msg".equals(action)) {
			int role = AppContext.helper.getInt("key.account.login.role", 1);
			if (role == 2) {
				saveTabStatus(TAG_3);

				Intent intent = new Intent(this,
						DocExpertGroupTalkActivity.class);
				startActivity(intent);
			}
		} else if ("action.navi.to.new.order.process".equals(action)) {
			int role = AppContext.helper.getInt("key.account.login.role", 1);
			if (role == 2) {
				saveTabStatus(TAG_1);

				int type = source.getIntExtra(
						"key.navi.new.order.type", 0);

				switch (type) {
				case 1:
					Intent dealDescIntent = new Intent(this,
							DocExpertGroupDealDescActivity.class);
					startActivity(dealDescIntent);
					break;
				case 2:
					Intent kserRecordIntent = new Intent(this,
							KserRecordOfDocActivity.class);
					kserRecordIntent.putExtra("k_server_verify_state", 10);
					startActivity(kserRecordIntent);
					break;
				case 3:
					Intent appointRecordIntent = new Intent(this,
							DoctorAppointRecordActivity.class);
					startActivity(appointRecordIntent);
					break;
				case 4:
					Intent homeDocRecordIntent = new Intent(this,
							HomeDocDocRecordActivity.class);
					startActivity(homeDocRecordIntent);
					break;
				default:
					break;
				}
			}
		} else if ("action.navi.to.new.consult.process".equals(action)) {
			int role = AppContext.helper.getInt("key.account.login.role", 1);
			if (role == 2) {
				saveTabStatus(TAG_1);

				source.getIntExtra("key.navi.consult.type", 0);
				String url = source
						.getStringExtra("key.navi.consult.url");
				String session = AppContext.helper.getString(
						"key.account.session", null);
				if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(session)) {
					Intent intent = new Intent(this,
							UserConsultingWebViewActivity.class);
					intent.putExtra("url_and_session",
									url + "/ss/" + session);
					startActivity(intent);
				} else {
					Intent intent = new Intent(this,
							UserConsultingWebViewActivity.class);
					startActivity(intent);
				}
			}
		} else if ("action.navi.to.use.health.invest.record".equals(action)) {
			int role = AppContext.helper.getInt("key.account.login.role", 1);
			if (role == 1) {
				saveTabStatus(TAG_1);

				int type = source.getIntExtra(
						"key.navi.to.use.health.invest.type", 1);
				Intent intent = new Intent(this,
						UserHaveHealthServiceMainActivity.class);
				intent.putExtra("serviceType", type);
				startActivity(intent);
			}
		} else if ("action.navi.to.address.list_tab".equals(action)) {
			int role = AppContext.helper.getInt("key.account.login.role", 1);
			if (role == 1) {
				saveTabStatus(TAG_4);
				selectTab(TAG_4);
			}
		}

	}

	private void initTabs() {
		mTabHost = getTabHost();
		int role = AppContext.helper.getInt("key.account.login.role", 1);
		if (role == 2) {
			mTabHost.addTab(mTabHost.newTabSpec(TAG_1)
					.setIndicator(TAG_1)
					.setContent(new Intent(this, SkyNewDocOfficeActivity.class)));
			mTabHost.addTab(mTabHost.newTabSpec(TAG_2)
					.setIndicator(TAG_2)
					.setContent(new Intent(this, SkyClinicDocMainNUIActivity.class)));
			mTabHost.addTab(mTabHost.newTabSpec(TAG_3)
					.setIndicator(TAG_3)
					.setContent(new Intent(this, TalkMainUIActivity.class)));
			mTabHost.addTab(mTabHost.newTabSpec(TAG_4)
					.setIndicator(TAG_4)
					.setContent(
							new Intent(this, DocDiscoveryMainNUiActivity.class)));
			((RadioButton) findViewById(R.id.radio_doc_button_1)).setVisibility(View.VISIBLE);
			((RadioButton) findViewById(R.id.radio_doc_button_2)).setVisibility(View.VISIBLE);
			((RadioButton) findViewById(R.id.radio_doc_button_3)).setVisibility(View.VISIBLE);
			((RadioButton) findViewById(R.id.radio_doc_button_4)).setVisibility(View.VISIBLE);

			((RadioButton) findViewById(R.id.radio_normal_user_button_1)).setVisibility(
					View.GONE);
			((RadioButton) findViewById(R.id.radio_normal_user_button_2)).setVisibility(
					View.GONE);
			((RadioButton) findViewById(R.id.radio_normal_user_button_3)).setVisibility(
					View.GONE);
			((RadioButton) findViewById(R.id.radio_normal_user_button_4)).setVisibility(
					View.GONE);
		} else {
			mTabHost.addTab(mTabHost.newTabSpec(TAG_1)
					.setIndicator(TAG_1)
					.setContent(new Intent(this, HealthMainNUiActivity.class)));
			mTabHost.addTab(mTabHost
					.newTabSpec(TAG_2)
					.setIndicator(TAG_2)
					.setContent(
							new Intent(this,
									MedicalCareUserMainNUIActivity.class)));
			mTabHost.addTab(mTabHost.newTabSpec(TAG_3)
					.setIndicator(TAG_3)
					.setContent(new Intent(this, TalkMainUIActivity.class)));
			mTabHost.addTab(mTabHost
					.newTabSpec(TAG_4)
					.setIndicator(TAG_4)
					.setContent(new Intent(this, FriendskMainActivity.class)));
			((RadioButton) findViewById(R.id.radio_doc_button_1)).setVisibility(View.GONE);
			((RadioButton) findViewById(R.id.radio_doc_button_2)).setVisibility(View.GONE);
			((RadioButton) findViewById(R.id.radio_doc_button_3)).setVisibility(View.GONE);
			((RadioButton) findViewById(R.id.radio_doc_button_4)).setVisibility(View.GONE);

			((RadioButton) findViewById(R.id.radio_normal_user_button_1)).setVisibility(
					View.VISIBLE);
			((RadioButton) findViewById(R.id.radio_normal_user_button_2)).setVisibility(
					View.VISIBLE);
			((RadioButton) findViewById(R.id.radio_normal_user_button_3)).setVisibility(
					View.VISIBLE);
			((RadioButton) findViewById(R.id.radio_normal_user_button_4)).setVisibility(
					View.VISIBLE);
		}
		mTabHost.addTab(mTabHost.newTabSpec(TAG_ME).setIndicator(TAG_ME)
				.setContent(new Intent(this, MyselfSettingMainNuiActivity.class)));

		mRadioGroup = (RadioGroup) findViewById(R.id.button_radio_tab_main);
		mRadioGroup.setOnCheckedChangeListener(this);
	}

	private void saveTabStatus(String tag) {
		AppContext.helper.putString("key.last.tab.tag", tag);
	}

	private void selectTab(String tag) {
		int nCheckedId;

		int role = AppContext.helper.getInt("key.account.login.role", 1);
		if (role == 2) {
			nCheckedId = R.id.radio_doc_button_1;
		} else {
			nCheckedId = R.id.radio_normal_user_button_1;
		}
		if (TAG_1.equals(tag)) {
			if (role == 2) {
				nCheckedId = R.id.radio_doc_button_1;
				if (mMainSlidingMenu != null
						&& mMainSlidingMenu.slidingMenu != null) {
					mMainSlidingMenu.slidingMenu.setSlidingEnabled(true);
					mMainSlidingMenu.slidingMenu.setCurrentPage(0);
				}
			} else {
				nCheckedId = R.id.radio_normal_user_button_1;
				if (mMainSlidingMenu != null
						&& mMainSlidingMenu.slidingMenu != null) {
					mMainSlidingMenu.slidingMenu.setSlidingEnabled(true);
					mMainSlidingMenu.slidingMenu.setCurrentPage(0);
				}
			}
		} else if (TAG_2.equals(tag)) {
			if (role == 2) {
				nCheckedId = R.id.radio_doc_button_2;
				if (mMainSlidingMenu != null
						&& mMainSlidingMenu.slidingMenu != null) {
					mMainSlidingMenu.slidingMenu.setSlidingEnabled(true);
					mMainSlidingMenu.slidingMenu.setCurrentPage(0);
				}
			} else {
				nCheckedId = R.id.radio_normal_user_button_2;
				if (mMainSlidingMenu != null
						&& mMainSlidingMenu.slidingMenu != null) {
					mMainSlidingMenu.slidingMenu.setSlidingEnabled(true);
					mMainSlidingMenu.slidingMenu.setCurrentPage(0);
				}
			}
		} else if (TAG_3.equals(tag)) {
			if (role == 2) {
				nCheckedId = R.id.radio_doc_button_3;
				if (mMainSlidingMenu != null
						&& mMainSlidingMenu.slidingMenu != null) {
					mMainSlidingMenu.slidingMenu.setSlidingEnabled(true);
					mMainSlidingMenu.slidingMenu.setCurrentPage(2);
				}
			} else {
				nCheckedId = R.id.radio_normal_user_button_3;
				if (mMainSlidingMenu != null
						&& mMainSlidingMenu.slidingMenu != null) {
					mMainSlidingMenu.slidingMenu.setSlidingEnabled(true);
					mMainSlidingMenu.slidingMenu.setCurrentPage(2);
				}
			}
		} else if (TAG_4.equals(tag)) {
			if (role == 2) {
				nCheckedId = R.id.radio_doc_button_4;
			} else {
				nCheckedId = R.id.radio_normal_user_button_4;
			}
			if (mMainSlidingMenu != null && mMainSlidingMenu.slidingMenu != null) {
				mMainSlidingMenu.slidingMenu.setSlidingEnabled(true);
				mMainSlidingMenu.slidingMenu.setCurrentPage(0);
			}
		} else if (TAG_ME.equals(tag)) {
			nCheckedId = R.id.radio_normal_user_me;
			if (mMainSlidingMenu != null && mMainSlidingMenu.slidingMenu != null) {
				mMainSlidingMenu.slidingMenu.setSlidingEnabled(false);
			}
		}
		mRadioGroup.check(nCheckedId);
		mTabHost.setCurrentTabByTag(tag);
	}

	private void checkServerUpgrade() {
		long last = AppContext.helper
				.getLong("key.last.check.upgrade.time");
		long now = System.currentTimeMillis();
		if (now - last > 86400000L) {
			if (CommonUtils.checkNetworkAvailable()) {
				AppContext.engine.checkUpgrade(false);
			}
		}
	}

	private void checkUseSubRole() {
		long l = AppContext.helper.getLong("key.get.nu.sub.type.time");
		if (System.currentTimeMillis() - l >= 300000L) {
			if (CommonUtils.checkNetworkAvailable()) {
				DoctorDataManager.getInstance().clearDoctorStatus();
			}
		}
	}

	private void initNewDotViews() {
		mTv1 = (TextView) this.findViewById(R.id.tabbtn1_newdot);
		mTv1_1 = (TextView) this.findViewById(R.id.tab1btn1_doc_newdot);

		mTv2 = (TextView) this.findViewById(R.id.tabbtn2_newdot);
		mTv2_1 = (TextView) this.findViewById(R.id.tab1btn2_doc_newdot);

		mTv3 = (TextView) this.findViewById(R.id.tabbtn3_newdot);
		mTv3_1 = (TextView) this.findViewById(R.id.tab1btn3_doc_newdot);

		mTv4_1 = (TextView) this.findViewById(R.id.tab1btn4_doc_newdot);
	}

	private void updateNewDotViews() {
		updateIvSkyHos();
		updateIvYixin();
		updateIvHealthCircle();
	}

	final void updateIvSkyHos() {
		int role = AppContext.helper.getInt("key.account.login.role", 1);
		if (role == 2) {
			int nCreationExpert = AppContext.helper.getInt(
					"key.new.order.creation.expert.num", 0);
			int nCouldProcessAppoint = AppContext.helper.getInt(
					"key.new.order.appoint.num", 0);
			int nCouldProcessKServer = AppContext.helper.getInt(
					"key.new.order.kserver.num", 0);
			int nCouldProcessHomeDoc = AppContext.helper.getInt(
					"key.new.order.homedoc.num", 0);
			int nConsultMsgNum = AppContext.helper.getInt(
					"key.consult.new.message.num", 0);
			int count = nCreationExpert + nCouldProcessAppoint
					+ nCouldProcessKServer + nCouldProcessHomeDoc
					+ nConsultMsgNum;

			if (count > 0) {
				mTv1_1.setVisibility(View.VISIBLE);
			} else {
				mTv1_1.setVisibility(View.GONE);
			}
		}
	}

	final void updateIvYixin() {
		AppContext.helper.getInt("key.account.login.role", 1);
		TextView tipTextView = mTv3;
		TextView pointView = mTv3_1;

		int headlineMsgNum = TextUtils.isEmpty(AppContext.helper.getString(
				"headline_state", "")) ? 0 : 1;
		int msgNumex = TalkExManager.getInstance().getUnreadCount();
		int talkNum = TalkManager.getInstance().getUnreadCount();
		int newFriend = PersonalInfoManager.getInstance().getFriendCount();
		int dockingCount = expertDao.countByGroupStats("0");

		int count = headlineMsgNum + msgNumex + talkNum + dockingCount
				+ newFriend;
		if (count > 0) {
			if (count > 99) {
				tipTextView.setText("99+");
			} else {
				tipTextView.setText(String.valueOf(count));
			}
			tipTextView.setVisibility(View.VISIBLE);
			pointView.setVisibility(View.GONE);
		} else {
			if (newFriend > 0) {
				tipTextView.setVisibility(View.GONE);
				pointView.setVisibility(View.VISIBLE);
			} else {
				tipTextView.setVisibility(View.GONE);
				pointView.setVisibility(View.GONE);
			}
		}
	}

	final void updateIvHealthCircle() {
		int role = AppContext.helper.getInt("key.account.login.role", 1);
		TextView pointView;
		if (role == 2) {
			pointView = mTv4_1;
		} else {
			pointView = mTv1_1;
		}
		long last = AppContext.helper
				.getLong("health.circle.last.update.uid");
		if (0L != last) {
			pointView.setVisibility(View.VISIBLE);
		} else {
			pointView.setVisibility(View.GONE);
		}
	}

	final void refreashNuserSubType() {
		int role = AppContext.helper.getInt(
				"key.normal.user.sub.type", 0);

		switch (role) {
		case 11:
			final MenuPopupWindow menuWindow = new MenuPopupWindow(this,
					MenuMode.role);
			View mainnews = mMainSlidingMenu.slidingMenu.getMenuView()
					.findViewById(R.id.top_main_app_role_has_new_btn);
			mainnews.setVisibility(View.VISIBLE);
			mainnews.setOnClickListener(new MainNuiMenuClickListener(this, menuWindow));
			break;
		default:
			break;
		}
	}

	boolean getCurrWinOpen() {
		return mCurrWinOpen;
	}
}
