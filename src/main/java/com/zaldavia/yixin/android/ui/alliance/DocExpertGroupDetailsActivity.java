/*
 * Loads one doctor alliance using the gid extra. It fills the header, counts and owner or member
 * controls from the detail reply, and sends the user on to the member, settings, service and
 * earnings screens. onCreate registers a finish receiver, finds the views, hides the detail areas
 * and sends the detail request. processResult then handles each engine reply by its message code:
 * it reveals the hidden layouts and stores the permission and service values that onClick reads.
 * After a successful leave or dissolve reply it opens the alliance list, finishes, and broadcasts
 * the same action it listens for.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.entity.UserProfile;
import com.zaldavia.yixin.android.manager.AllianceResponseHandler;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.ui.alliance.doc.ExpertGroupItemSetting;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.ui.widget.popup.ExpertGroupMenuPopup;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.SpannableBuilder;

/**
 * Acts as its own click listener for the four navigation rows and the settings button. The title
 * buttons and the three action buttons use separate listener classes that are given this activity.
 */
public class DocExpertGroupDetailsActivity extends BaseActivity implements View.OnClickListener {
	private CommentTitleLayout titleLL = null;
	private TextView userNameDes = null;
	private TextView expertGroupDes = null;
	private PersonalInfoManager personalManager = null;
	private Button compileButton = null;
	private Button dismissButton = null;
	private AllianceResponseHandler expertManager = null;
	private Button stopButton = null;
	private LinearLayout member_btn = null;
	private LinearLayout echo_btn = null;
	private TextView order_btn = null;
	private LinearLayout earnings_btn = null;
	private LinearLayout stopLayout = null;
	private TextView addressWorkDes = null;
	private TextView personNum = null;
	private TextView servceNumT = null;
	private TextView servceCiNum = null;
	private TextView haoPing = null;
	private TextView totalEarning = null;
	private TextView groupName = null;
	private HeaderPhotoImageView userPhoto = null;
	private Button settingButton = null;
	private LinearLayout settingLayout = null;
	private TextView hospitalName = null;
	// 专家联盟id
	String gid = null;
	// 专家联盟名称
	String groupTitle = null;
	// 专家联盟介绍
	String groupDesc = null;
	// 服务信息
	private int servceTotal = 0;
	// 权限信息
	private int addServce = 0;
	/**
	 * Holds the detail reply's serviceNum as an int. onClick only tests whether it is above zero,
	 * to pass startServce 1 or 0.
	 */
	private int startServce = 0;

	/**
	 * Built anew from status on every successful detail load, so it stays null until the first
	 * reply arrives.
	 */
	ExpertGroupMenuPopup popView = null;
	// 弹出菜单使用的状态
	private String status = null;
	private TextView userKeShi = null;
	private LinearLayout layoutAll = null;
	private LinearLayout lyaoutAll2 = null;
	private LinearLayout layoutButtom = null;
	// 为 1 时显示菜单，否则显示退出按钮
	private int egOwn = 0;
	private TextView desc = null;
	private View viewLine = null;
	private View viewLine2 = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doc_expertgroup_details);
		// The receiver is registered before anything can call finish(). That way the
		// unregisterReceiver in onDestroy always has a matching registration, even when initData
		// closes the screen for a missing gid.
		registerBoradcastReceiver();
		// initView must run before initData and setListener, because both use the views it looks
		// up.
		initView();
		initData();
		setListener();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both managers are singletons from getInstance, so they are pointed at this activity's
		// mUiHandler again on every resume rather than only once.
		personalManager.setHandler(mUiHandler);
		expertManager.setUiHandler(mUiHandler);
	}

	private void initView() {
		titleLL = (CommentTitleLayout) findViewById(R.id.doc_expert_group_detail_title_layout);

		userNameDes = (TextView) findViewById(R.id.doc_expert_group_details_personname);
		expertGroupDes = (TextView) findViewById(R.id.expert_group_description);
		compileButton = (Button) findViewById(R.id.expert_group_compile_button);
		dismissButton = (Button) findViewById(R.id.expert_group_server_button);
		stopButton = (Button) findViewById(R.id.expert_group_stop_button);
		stopLayout = (LinearLayout) findViewById(R.id.expert_group_stop_layout);
		member_btn = (LinearLayout) findViewById(R.id.expert_group_member_button);
		echo_btn = (LinearLayout) findViewById(R.id.expert_group_server_manager_button);
		order_btn = (TextView) findViewById(R.id.expert_group_order_button);
		earnings_btn = (LinearLayout) findViewById(R.id.expert_group_my_earnings_button);
		addressWorkDes = (TextView) findViewById(R.id.doc_expert_group_details_address_work);
		personNum = (TextView) findViewById(R.id.doc_expert_group_details_personnum);
		servceNumT = (TextView) findViewById(R.id.doc_expert_group_details_service_num);
		servceCiNum = (TextView) findViewById(R.id.doc_expert_group_details_service_number);
		haoPing = (TextView) findViewById(R.id.doc_expert_group_details_good_comment);
		totalEarning = (TextView) findViewById(R.id.expert_group_manage_top_layout_tex);
		userPhoto = (HeaderPhotoImageView) findViewById(R.id.doc_contact_list_item_head);
		groupName = (TextView) findViewById(R.id.doc_expert_group_details_name);
		settingButton = (Button) findViewById(R.id.expert_group_top_manage_button);
		settingLayout = (LinearLayout) findViewById(R.id.expert_group_top_manage_linearLayout);
		hospitalName = (TextView) findViewById(R.id.hospital_name);
		userKeShi = (TextView) findViewById(R.id.doc_expert_group_details_ke_shi);
		layoutAll = (LinearLayout) findViewById(R.id.doc_expertgroup_info_top_layout);
		lyaoutAll2 = (LinearLayout) findViewById(R.id.expert_group_manage_top_layout);
		layoutButtom = (LinearLayout) findViewById(R.id.expert_group_middle_layout);
		desc = (TextView) findViewById(R.id.expert_group_manage_top_layout_desc);
		viewLine = findViewById(R.id.doc_expertgroup_detail_layout_line);
		viewLine2 = findViewById(R.id.expert_group_middle_layout_line);
	}

	private void initData() {
		personalManager = PersonalInfoManager.getInstance();
		expertManager = AllianceResponseHandler.getInstance();
		titleLL.getTitleText().setText("医生联盟详情");
		titleLL.getTitleText().setVisibility(View.VISIBLE);

		// 隐藏布局
		lyaoutAll2.setVisibility(View.GONE);
		// These areas stay hidden until processResult gets a successful 306008 reply. A failed or
		// skipped request leaves only the title showing.
		layoutAll.setVisibility(View.GONE);
		viewLine.setVisibility(View.GONE);
		viewLine2.setVisibility(View.GONE);
		desc.setVisibility(View.GONE);

		gid = getIntent().getStringExtra("gid");
		// 判断是否传值。
		if (TextUtils.isEmpty(gid)) {
			// Without a gid no request is sent and the screen closes at once.
			finish();
		} else {
			getExpertGroupDetails(gid);
		}
	}

	private void setListener() {
		// The more and confirm buttons get listeners here; processResult later makes one of them
		// visible, depending on egOwn.
		titleLL.getMoreButton().setOnClickListener(new PopViewClickListener(this));
		titleLL.getConfirmButton().setOnClickListener(new LogoutClickListener(this));
		titleLL.getBackText().setOnClickListener(new ExpertGroupDetailsCloseClickListener(this));
		compileButton.setOnClickListener(new EditExpertGroupClickListener(this));
		dismissButton.setOnClickListener(new DissolveClickListener(this));
		stopButton.setOnClickListener(new EmptyClickListener(this));
		settingButton.setOnClickListener(this);
		member_btn.setOnClickListener(this);
		echo_btn.setOnClickListener(this);
		order_btn.setOnClickListener(this);
		earnings_btn.setOnClickListener(this);
	}

	// 显示对话框.
	final void logoutExpertDialog() {
		// The confirm label is placed on the negative slot and cancel on the positive slot.
		DialogBuilder ddb = new DialogBuilder(this);
		ddb.setTitle("退出医生联盟");
		ddb.setMessage("确认退出医生联盟吗？");
		ddb.setNegativeButton(R.string.confirm, new LogoutMemberConfirmListener(this));
		ddb.setPositiveButton(R.string.cancel, new CancelDialogListener(this));
		ddb.create().show();
	}

	public void dissolveExpertDialog() {
		// Same layout as the leave dialog: the confirm label is on the negative slot and carries
		// the dismiss listener.
		DialogBuilder ddb = new DialogBuilder(this);
		ddb.setTitle("解散医生联盟");
		ddb.setMessage("您是发起人，如果您要离开，医生联盟将会解散。\n确认解散医生联盟吗？");
		ddb.setNegativeButton(R.string.confirm, new ExpertMemberDismissListener(this));
		ddb.setPositiveButton(R.string.cancel, new DismissDialogListener(this));
		ddb.create().show();
	}

	// 获取专家联盟详情
	private void getExpertGroupDetails(String gid) {
		// When checkNetworkAvailable is false nothing is sent and no progress dialog appears, so
		// the hidden layouts stay hidden.
		if (CommonUtils.checkNetworkAvailable()) {
			showProgressDialog(getString(R.string.tips), getString(R.string.task_group_addmember_load_data));
			AppContext.engine.getGroupDetailData(gid);
		}
	}

	// 启用专家联盟
	public void startUsingExpertMember() {
		if (CommonUtils.checkNetworkAvailable()) {
			showProgressDialog(getString(R.string.tips), getString(R.string.task_group_addmember_load_data));
			// Sends the current gid with a fixed first argument and two empty strings; the reply
			// arrives as message 306007.
			AppContext.engine.startUsingCompileSingleExpertData("4", gid, "", "");
		}
	}

	// 退出医生联盟
	final void dismissLogoutExpertMember(String userid, String gname, String gdesc, String hxid) {
		if (CommonUtils.checkNetworkAvailable()) {
			showProgressDialog(getString(R.string.tips), getString(R.string.task_group_addmember_load_data));
			// The reply arrives as 306069; the progress dialog opened here is closed at the top of
			// processResult.
			AppContext.engine.logoutExpertMemberData(userid, gname, gdesc, hxid);
		}
	}

	// 解散医生联盟
	final void dismissExpertMember(String userid, String gname, String gdesc, String hxid) {
		if (CommonUtils.checkNetworkAvailable()) {
			showProgressDialog(getString(R.string.tips), getString(R.string.task_group_addmember_load_data));
			// The reply arrives as 306006 and is handled in processResult.
			AppContext.engine.compileSingleExpertData(userid, gname, gdesc, hxid);
		}
	}

	@Override
	public void onClick(View v) {
		// Every target screen receives gid and egOwn. egOwn holds the value from the last detail
		// reply, or 0 before any reply.
		Intent intent = new Intent();
		intent.putExtra("gid", gid);
		intent.putExtra("egOwn", egOwn);
		switch (v.getId()) {
		case R.id.expert_group_member_button:
			// 成员列表
			intent.setClass(DocExpertGroupDetailsActivity.this, DocCreationExpertMemberActivity.class);
			startActivity(intent);
			break;
		case R.id.expert_group_top_manage_button:
			// 设置列表
			intent.setClass(DocExpertGroupDetailsActivity.this, ExpertGroupItemSetting.class);
			startActivity(intent);
			break;
		case R.id.expert_group_server_manager_button:
			// Example: with servceTotal 2 and serviceNum 0, the service screen opens with
			// startServce 0. With servceTotal 0, the user needs addServce 1 to reach
			// DocEgUnserverActivity; otherwise a toast explains the missing permission. Before
			// details load all three values are 0, so the toast shows.
			if (servceTotal > 0) {
				if (startServce > 0) {
					// 启用
					intent.putExtra("startServce", 1);
				} else {
					intent.putExtra("startServce", 0);
				}
				intent.setClass(DocExpertGroupDetailsActivity.this, DocExpertGroupCustomServerShowActivity.class);
				startActivity(intent);
			} else {
				// 0：无权限 1：有权限
				if (addServce == 1) {
					intent.setClass(DocExpertGroupDetailsActivity.this, DocEgUnserverActivity.class);
					startActivity(intent);
				} else {
					CommonUtils.showGlobalToast("该医生联盟您还没有创建服务的权限，请联系该组创建者打开权限。");
				}

			}
			break;
		case R.id.expert_group_my_earnings_button:
			intent.setClass(DocExpertGroupDetailsActivity.this, DocExpertGroupEarningActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 进入专家联盟的设置界面
	 */
	public void goSetting() {
		// Unlike the settings row in onClick, this passes only gid and no egOwn.
		Intent intent = new Intent();
		intent.putExtra("gid", gid);
		intent.setClass(DocExpertGroupDetailsActivity.this, ExpertGroupItemSetting.class);
		startActivity(intent);
	}

	/**
	 * 进入编辑专家联盟界面
	 */
	public void goCompileSetting() {
		Intent intent = new Intent();
		// Passes the name and description saved from the last detail reply; both are null if no
		// reply has arrived yet.
		intent.putExtra("gid", gid);
		intent.putExtra("groupTitle", groupTitle);
		intent.putExtra("groupDesc", groupDesc);
		intent.setClass(DocExpertGroupDetailsActivity.this, DocCompileExpertGroupActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mBroadcastReceiver);
	}

	/**
	 * This field initializer runs before onCreate, so the receiver already exists when
	 * registerBoradcastReceiver uses it.
	 */
	private BroadcastReceiver mBroadcastReceiver = new ExpertGroupFinishReceiver(this);

	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		// Listens for the same action that this screen broadcasts itself after a successful leave
		// or dissolve.
		myIntentFilter.addAction(DocCompileExpertGroupActivity.COMPILE_EXPERT_GROUP_COMPILEEXPERTGROUPACTIVITY);
		// 注册广播
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	@Override
	public void processResult(Message msg) {
		// The progress dialog is closed for every message, including codes this screen does not
		// handle.
		closeProgressDialog();
		switch (msg.what) {
		case 306008:// 获取专家联盟详情
			if (msg.arg1 == 0) {
				UserProfile user = (UserProfile) msg.obj;

				expertGroupDes.setText(user.egDesc);
				// Each count line puts the formatTenThousandCount result into a string resource,
				// then colors that same formatted number light blue inside the text. The service,
				// serve and praise counts below repeat this pattern.
				SpannableBuilder esb = new SpannableBuilder();
				String personNumText = String.format(getResources().getString(R.string.expertgroup_personnum),
						CommonUtils.formatTenThousandCount(user.egNum));
				SpannableString strLable = esb
						.setText(personNumText)
						.setColor(CommonUtils.formatTenThousandCount(user.egNum),
								getResources().getColor(R.color.lightblue)).build();
				personNum.setText(strLable);

				esb = new SpannableBuilder();
				String servceNumTText = String.format(getResources().getString(R.string.expertgroup_service_num),
						CommonUtils.formatTenThousandCount(user.serviceNum));
				strLable = esb.setText(servceNumTText)
						.setColor(CommonUtils.formatTenThousandCount(user.serviceNum),
								getResources().getColor(R.color.lightblue)).build();
				servceNumT.setText(strLable);

				esb = new SpannableBuilder();
				String servceCiNumText = String.format(getResources().getString(R.string.expertgroup_servce_number),
						CommonUtils.formatTenThousandCount(user.serveCount));
				strLable = esb.setText(servceCiNumText)
						.setColor(CommonUtils.formatTenThousandCount(user.serveCount),
								getResources().getColor(R.color.lightblue)).build();
				servceCiNum.setText(strLable);

				esb = new SpannableBuilder();
				String haoPingText = String.format(getResources().getString(R.string.expertgroup_good_comment),
						CommonUtils.formatTenThousandCount(user.praiseCount));
				strLable = esb.setText(haoPingText)
						.setColor(CommonUtils.formatTenThousandCount(user.praiseCount),
								getResources().getColor(R.color.lightblue)).build();
				haoPing.setText(strLable);

				totalEarning.setText("总收益：" + user.groupAmount);
				groupName.setText(user.egName);
				groupTitle = user.egName;
				groupDesc = user.egDesc;
				servceTotal = user.serviceTotal;
				// Converts serviceNum to an int so onClick can check whether it is positive.
				startServce = Integer.valueOf(user.serviceNum);
				addServce = user.addService;

				// 显示布局
				layoutAll.setVisibility(View.VISIBLE);
				lyaoutAll2.setVisibility(View.VISIBLE);
				// layoutButtom is set visible here even though initData never hides it.
				layoutButtom.setVisibility(View.VISIBLE);
				desc.setVisibility(View.VISIBLE);
				viewLine.setVisibility(View.VISIBLE);
				viewLine2.setVisibility(View.VISIBLE);

				status = user.status;
				// Rebuilt with the latest status on each reload, for example when a successful
				// 306007 reply triggers getExpertGroupDetails again.
				popView = new ExpertGroupMenuPopup(DocExpertGroupDetailsActivity.this, status);
				egOwn = user.egOwn;
				// Owners (egOwn 1) get the more button that opens the popup menu. Anyone else gets
				// the confirm button labelled as leave, which is wired to the logout listener.
				if (user.egOwn == 1) {
					titleLL.getMoreButton().setVisibility(View.VISIBLE);
					titleLL.getMoreButton().setBackgroundResource(2130837923);
				} else {
					titleLL.getConfirmButton().setVisibility(View.VISIBLE);
					titleLL.getConfirmButton().setText("退出");
				}

				PersonalBaseInfo pbi = PersonalInfoManager.getInstance()
						.getBaseInfo(user.uid);
				// Without a loaded avatar, only the badge is set and loadAvatarFile is asked to
				// fetch the image. With an avatar, the bitmap is drawn rounded, but only when base
				// info for the uid exists.
				if (null == user.getAvatar()) {
					if (null != pbi) {
						userPhoto.setBadge(pbi.role, user.getLevel(), pbi.subRole);
					}
					PersonalInfoManager.getInstance().loadAvatarFile(user.uid);
				} else {
					if (null != pbi) {
						userPhoto.setBadge(pbi.role, user.getLevel(), pbi.subRole);
					}
					BitmapDrawable bd = new BitmapDrawable(user.getAvatar());
					if (null != pbi) {
						userPhoto.setRoundedDrawable(bd, pbi.role, user.getLevel(), true);
					}
				}

				userNameDes.setText("发起人：" + user.name);

				addressWorkDes.setText(CommonUtils.formatDistrict(user.hospital));

				hospitalName.setText(CommonUtils.getHospitalName(user.getCity()));

				// The department and subdepartment names are looked up from the values of getAge
				// and getGender, joined by two tabs.
				userKeShi.setText(DepartmentNames.lookupDepartment(user.getAge()) + "\t\t"
						+ DepartmentNames.lookupSubDepartment(user.getGender()));

			}
			break;
		case 306007:// 启用专家联盟
			if (msg.arg1 == 0) {
				// Success is acted on only when the reply carries an object. Then the stop layout
				// is hidden and the details are requested again to refresh the counts and the
				// popup.
				if (msg.obj != null) {
					CommonUtils.showGlobalToast("启用医生联盟成功！");
					stopLayout.setVisibility(View.GONE);
					getExpertGroupDetails(gid);
				}
			} else {
				// Code 7002 gets its own message about the minimum member count.
				if (msg.arg1 == 7002) {
					CommonUtils.showGlobalToast("启用医生联盟失败！医生联盟医生人数至少是三位.");
				} else {
					CommonUtils.showGlobalToast("启用医生联盟失败！");
				}

			}
			break;
		case 306069: // 退出组成员
			if (msg.arg1 == 0) {
				CommonUtils.showGlobalToast("退出医生联盟成功！");
				// After leaving, the alliance list opens with expertgroup "0", this screen
				// finishes, and the action this screen listens for is broadcast.
				Intent intent = new Intent();
				intent.putExtra("expertgroup", "0");
				intent.setClass(DocExpertGroupDetailsActivity.this, DocExpertGroupActivity.class);
				startActivity(intent);
				finish();
				sendBroadcast(new Intent(DocCompileExpertGroupActivity.COMPILE_EXPERT_GROUP_COMPILEEXPERTGROUPACTIVITY));
				finish();
			} else {
				CommonUtils.showGlobalToast("退出医生联盟失败！");
			}
			break;
		case 306006: // 解散组成员
			if (msg.arg1 == 0) {
				// Same flow as leaving, but only when the reply carries an object. Code 7003 gets
				// its own message saying services are still running.
				if (msg.obj != null) {
					CommonUtils.showGlobalToast("解散医生联盟成功！");
					Intent intent = new Intent();
					intent.putExtra("expertgroup", "0");
					intent.setClass(DocExpertGroupDetailsActivity.this, DocExpertGroupActivity.class);
					startActivity(intent);
					finish();
					sendBroadcast(new Intent(DocCompileExpertGroupActivity.COMPILE_EXPERT_GROUP_COMPILEEXPERTGROUPACTIVITY));
				}
			} else {
				if (msg.arg1 == 7003) {
					CommonUtils.showGlobalToast("服务未结束，不能解散该医生联盟！");
				} else {
					CommonUtils.showGlobalToast("解散医生联盟失败！");
				}

			}
			break;
		default:
			break;
		}
	}

}
