/*
 * Shows the list of talk sessions under a list header that holds a search box and an advertisement
 * banner pager. onResume points the shared manager singletons at mUiHandler and posts a full query
 * to a background TalkMainDataThread. The first result lands in processResult as 30050, fills
 * mRawTalksData and posts a search query; that second result, 30051, fills mTalksData, which the
 * adapter displays. Most other result codes simply rerun the full query. The banner is built from
 * a result list with wrapped copies at both ends, so the pager can loop while a runnable scrolls
 * it.
 */
package com.zaldavia.yixin.android.ui.talk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.HttpManager;
import com.android.volley.toolbox.ImageLoader;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.dao.ExpertFriendDao;
import com.zaldavia.yixin.android.entity.BaseTalkMsg;
import com.zaldavia.yixin.android.entity.BotContact;
import com.zaldavia.yixin.android.entity.ExpertFriendInfo;
import com.zaldavia.yixin.android.entity.HospitalInfo;
import com.zaldavia.yixin.android.entity.KeyedItemList;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.entity.TalkSession;
import com.zaldavia.yixin.android.manager.AllianceResponseHandler;
import com.zaldavia.yixin.android.manager.LifeClockManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.manager.QueryThread;
import com.zaldavia.yixin.android.manager.TalkExManager;
import com.zaldavia.yixin.android.manager.TalkManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.NuiNavigator;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.image.BitmapResult;
import com.zaldavia.yixin.android.ui.skyhos.adapter.NetworkImageCache;
import com.zaldavia.yixin.android.ui.talk.members.TalkMembersAdapter;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.FixedSpeedScroller;
import com.zaldavia.yixin.android.ui.widget.SearchEditText;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DateFormatUtils;
import com.zaldavia.yixin.android.utility.DebugLog;
import com.zaldavia.yixin.android.utility.FileUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 聊天应用列表界面
 */
@SuppressLint("ClickableViewAccessibility")
public class TalkMainUIActivity extends BaseActivity {

	/**
	 * 聊天操作：打开聊天窗口
	 */
	private static final int TALK_CONTEXT_OPEN = 1;
	/**
	 * 聊天操作：删除聊天
	 */
	private static final int TALK_CONTEXT_DELETE_TALK = 2;
	/**
	 * 聊天操作：退出会话
	 */
	private static final int TALK_CONTEXT_QUIT_TALK = 3;
	/**
	 * 聊天操作：添加为好友
	 */
	private static final int TALK_CONTEXT_ADD_FRIEND = 4;

	/**
	 * 聊天记录类型：从数据库中取出所有聊天
	 */
	private static final int QUERY_TYPE_GET_ALLTALKS = 1;
	/**
	 * 聊天记录类型：搜索聊天记录
	 */
	private static final int QUERY_TYPE_SEARCH_TALKS = 2;

	/**
	 * 获取聊天列表
	 */
	private static final int MSG_GET_TREATMENT = 1;

	/**
	 * 刷新头条
	 */
	private static final int MSG_REFREASH_TREATMENT = 4;

	/**
	 * 返回标示：好友选择
	 */
	public static final int INTENT_RESULT_APPLY_TALK = 1;

	/**
	 * 发送对话广播Action
	 */
	public static final String ACTION_SEND_TALK = "action.send.talk";

	public static final int ADVERTISEMENT_LOOPER = 15;

	/**
	 * TAG，调试用
	 */
	private static final String TAG = TalkMainUIActivity.class.getSimpleName();
	/**
	 * 控制刷新
	 */
	private Handler mHandler = new LifeClockHandler(this);
	/**
	 * 用户信息管理器
	 */
	private PersonalInfoManager mPerManager;
	/**
	 * 对话管理器
	 */
	TalkManager mTalkManager;

	/**
	 * Supplies the last message and unread count for each bot row built by the query* methods, and
	 * gets mUiHandler on every resume.
	 */
	private TalkExManager mTalkExManager;
	/**
	 * 计时器刷新管理器
	 */
	LifeClockManager mLifeClockManager;
	/**
	 * 静态数据管理器
	 */
	private QueryThread mHealthOtherManager;
	/**
	 * AllianceResponseHandler 通用专家数据管理器
	 */
	private AllianceResponseHandler creationExpertManager = null;
	/**
	 * 广播接收器
	 */
	private TalkSendReceiver mReceiver;
	/**
	 * 空数据提示文字
	 */
	private TextView mNoDataTV;
	/**
	 * 查询线程
	 */
	private TalkMainDataThread mQueryThread;
	/**
	 * 聊天会话数据
	 */
	KeyedItemList mTalksData;
	/**
	 * Holds the full session list from result 30050, and is where profile updates (70015, 70061,
	 * 70062, 70064) are written. mTalksData is the list the adapter was built with, so both lists
	 * are cleared and refilled in place, never replaced.
	 */
	KeyedItemList mRawTalksData;
	/**
	 * 聊天界面适配器
	 */
	private TalkMembersAdapter mAdapter;
	/**
	 * 各机器人会话最新消息id
	 */
	private String consultTalkMsgId = null;
	/**
	 * Each of these ids is read again from preferences every time its bot row is built, so a
	 * stored value only reflects the most recent build.
	 */
	private String subccribeTalkMsgId = null;
	private String doctorselfTalkMsgId = null;
	private String kserveTalkMsgId = null;
	private String investTalkMsgId = null;
	/**
	 * 列表控件
	 */
	private ListView contentList;
	/**
	 * 标题布局
	 */
	private CommentTitleLayout titleLL = null;
	/**
	 * 进度条
	 */
	private ProgressBar mProgressBar;

	/**
	 * 搜索
	 */
	private RelativeLayout mSearchLayout;
	/**
	 * 搜索控件
	 */
	SearchEditText mSearchEditText;

	/**
	 * 临时参数
	 */
	private long mTempUid;
	/**
	 * Set only by addFriend, so that a 1031 result arriving later in processAddFriend can reopen
	 * the verify dialog for the same user; each new addFriend call overwrites them.
	 */
	private int mTempRole;

	private float adSpacing = 0;

	boolean isShareData = false;

	ViewPager viewPager = null;
	private LinearLayout pointLayout = null;
	private PagerAdapter pageAdapter = null;

	/**
	 * Page views for the banner, including the wrapped copies; viewPointLists has one dot per real
	 * item and no copies, which is why setCurDot shifts positions.
	 */
	private List viewPageLists = null;

	private List viewPointLists = null;

	/**
	 * Index into viewPointLists of the dot that is currently enabled.
	 */
	private int currentIndex = 0;

	/**
	 * 进入登录页面是是否需要加载广告图片
	 */
	private boolean mIsNeedReloadAD = true;

	private ImageLoader sImageLoader;

	/**
	 * Ids already turned into banner pages; created in initAdData and kept across calls to
	 * activityRequestImage.
	 */
	HashMap dataMap = null;

	/**
	 * Banner height in pixels, computed in initAdData; it stays 0 until that runs.
	 */
	private int viewPageHeight = 0;

	private View myView = null;

	private List mAdvertisementUrlList = null;

	private ExpertFriendDao expertDao = null;

	/**
	 * Set to true at the end of onDestroy, after the query thread has been told to quit; volatile
	 * so the write is seen by other threads.
	 */
	private volatile boolean interrupt = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initUI must run before initData and setListener, because both use the views it looks up,
		// such as contentList, myView and the search box.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.talk_main_ui_activity);
		/**
		 * 注册发送消息广播接收
		 */
		registerReceiver();
		initUI();
		initData();
		setListener();
	}

	@Override
	protected void onResume() {
		// The managers are shared singletons, so the handler is assigned again on every resume so
		// that their results are posted to this activity's mUiHandler; a full reload then follows.
		super.onResume();
		mTalkManager.setUiHandler(mUiHandler);
		mPerManager.setHandler(mUiHandler);
		mTalkExManager.setUiHandler(mUiHandler);
		mLifeClockManager.setUiHandler(mUiHandler);
		mHealthOtherManager.setHandler(mUiHandler);
		creationExpertManager.setUiHandler(mUiHandler);

		/**
		 * 启动查询
		 */
		startQuery(QUERY_TYPE_GET_ALLTALKS);
	}

	@Override
	protected void onPause() {
		super.onPause();
		closeContextMenu();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Clears the search text so the box is empty when the activity is shown again.
		mSearchEditText.setText(null);
	}

	@Override
	protected void onDestroy() {
		// The receiver is unregistered and the delayed MSG_GET_TREATMENT is removed first, so
		// neither reaches a destroyed activity. The query thread is quit and nulled, so a later
		// startQuery would create a new one. The adapter is released and detached from the list.
		unregisterReceiver();
		if (mHandler.hasMessages(MSG_GET_TREATMENT)) {
			mHandler.removeMessages(MSG_GET_TREATMENT);
		}

		if (mQueryThread != null) {
			mQueryThread.quit();
			mQueryThread = null;
		}

		if (mAdapter != null) {
			mAdapter.release();
			contentList.setAdapter(null);
			mAdapter = null;
		}
		interrupt = true;
		super.onDestroy();
	}

	/**
	 * 初始化UI布局
	 */
	private void initUI() {
		/**
		 * 初始化标题
		 */
		titleLL = (CommentTitleLayout) findViewById(R.id.llTitle);
		// myView is inflated without a parent and is only attached as the list header in initData,
		// so the search box and banner scroll with the list.
		titleLL.getTitleText().setVisibility(View.VISIBLE);
		titleLL.getTitleText().setText(R.string.talk_title);
		titleLL.getBackText().setVisibility(View.GONE);
		titleLL.getCloseButton().setVisibility(View.VISIBLE);
		titleLL.getCloseButton().setBackgroundResource(2130837920);
		titleLL.getActionButton().setVisibility(View.VISIBLE);
		titleLL.getActionButton().setBackgroundResource(2130837926);
		titleLL.getTitleBar().setPadding(0, 0, 0, 0);

		mNoDataTV = (TextView) findViewById(R.id.tvNoData);
		contentList = (ListView) findViewById(R.id.lvVertical);
		mProgressBar = (ProgressBar) findViewById(R.id.pbWating);
		myView = LayoutInflater.from(this).inflate(R.layout.talk_main_ui_list_view_head, null);
		mSearchLayout = (RelativeLayout) findViewById(R.id.rlSearchBar);
		mSearchEditText = (SearchEditText) myView
				.findViewById(R.id.etContactsSearch);

		viewPager = (ViewPager) myView.findViewById(R.id.vp_img_ad);
		pointLayout = (LinearLayout) myView.findViewById(R.id.ll_point);
	}

	/**
	 * 初始化。
	 */
	private void initData() {
		// The header is added before setAdapter, which older ListView versions require.
		// MSG_GET_TREATMENT goes to mHandler after 1000 ms, and the progress bar shows until the
		// first 30051 result hides it.
		expertDao = new ExpertFriendDao();
		mHandler.sendEmptyMessageDelayed(MSG_GET_TREATMENT, 1000);
		mLifeClockManager = LifeClockManager.getInstance();
		mTalkExManager = TalkExManager.getInstance();
		mTalkManager = TalkManager.getInstance();
		mTalkManager.sendTalkSync();
		mPerManager = PersonalInfoManager.getInstance();
		creationExpertManager = AllianceResponseHandler.getInstance();
		mHealthOtherManager = QueryThread.getInstance();
		mRawTalksData = new KeyedItemList();
		mTalksData = new KeyedItemList();

		mAdvertisementUrlList = new ArrayList();

		// The adapter is bound to mTalksData itself, so later clear and addAll calls on that list
		// followed by notifyDataSetChanged refresh the rows.
		contentList.addHeaderView(myView);
		mAdapter = new TalkMembersAdapter(this, mUiHandler, mTalksData);
		contentList.setAdapter(mAdapter);
		registerForContextMenu(contentList);
		/**
		 * 设置视图为等待
		 */
		mProgressBar.setVisibility(View.VISIBLE);
		mNoDataTV.setVisibility(View.GONE);
	}

	/**
	 * 设置监听事件
	 */
	private void setListener() {

		/**
		 * 打开边栏事件
		 */
		titleLL.getCloseButton().setOnClickListener(new SlideMenuClickListener(this));
		/**
		 * 添加联系人和群的事件
		 */
		titleLL.getActionButton().setOnClickListener(new TalkMainOpenMenuListener(this));
		/*
		 * 搜索控件相关
		 */
		mSearchEditText.setCursorVisible(false);
		// The cursor stays hidden until the search box is clicked, which TalkSearchClickListener
		// handles.
		mSearchEditText.setOnClickListener(new TalkSearchClickListener(this));
		mSearchEditText.addTextChangedListener(new TalkSearchTextWatcher(this));
		contentList.setOnScrollListener(new TalkListScrollListener(this));
		contentList.setOnItemClickListener(new TalkMainItemClickListener(this));

	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// The list header sits at position 0, so adapter positions are reduced by one; for
		// example, the first session at position 1 becomes data index 0. Any exception from the
		// lookup or from parsing talkId is caught. In that case the menu keeps whatever items were
		// added before the failure, and super is still called.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		try {
			TalkSession item = (TalkSession) mTalksData
					.getItem(info.position - 1);
			menu.setHeaderTitle(item.talkName);
			menu.add(0, TALK_CONTEXT_OPEN, 1, R.string.talk_context_open);
			menu.add(0, TALK_CONTEXT_DELETE_TALK, 2, R.string.talk_context_delete);

			// Sessions of type 2 can be left. Type 1 sessions get an add-friend item only when
			// getProfileState returns -1 for the talk id.
			if (item.talkType == 2) {
				menu.add(0, TALK_CONTEXT_QUIT_TALK, 3, R.string.talk_context_leave);
			} else if (item.talkType == 1) {
				int state = mPerManager
						.getProfileState(Long.valueOf(item.talkId));
				if (state == -1) {
					menu.add(0, TALK_CONTEXT_ADD_FRIEND, 4, R.string.talk_context_addfriend);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The same minus-one header offset applies here, but without a try block around the
		// lookup.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		TalkSession talkObject = (TalkSession) mTalksData
				.getItem(info.position - 1);
		switch (item.getItemId()) {
		// 打开会话
		case TALK_CONTEXT_OPEN: {
			mTalkManager.showDialog(this, talkObject.talkId);
			break;
		}
		// 删除聊天
		case TALK_CONTEXT_DELETE_TALK: {
			delTalk(talkObject.talkName, talkObject.talkId, talkObject.talkType);
			break;
		}
		// 退出聊天
		case TALK_CONTEXT_QUIT_TALK: {
			leaveTalk(talkObject.talkName, talkObject.talkId);
			break;
		}

		// 添加好友
		case TALK_CONTEXT_ADD_FRIEND:
			// A null verification text is passed here; only the verify dialog's confirm path
			// supplies real text.
			addFriend(talkObject.personalInfo.uid, talkObject.personalInfo.role,
					null);
			break;
		default:
			break;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// selected_uids is a comma-separated list. A single uid opens that talk directly. Two or
		// more open a name dialog limited to 20 characters, whose confirm action is on the
		// negative button.
		if (data != null && resultCode == RESULT_OK
				&& requestCode == INTENT_RESULT_APPLY_TALK) {
			String uids = data.getStringExtra("selected_uids");
			if (!TextUtils.isEmpty(uids)) {
				if (uids.indexOf(",") == -1) {
					mTalkManager.showDialog(this, String.valueOf(uids));
				} else {
					final EditText editText = new EditText(this);
					editText.setBackgroundResource(2130837624);
					editText.setSingleLine();
					editText.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
					InputFilter[] filters = {new InputFilter.LengthFilter(20)};
					editText.setFilters(filters);
					editText.setText("");
					editText.setHint(R.string.talk_create_hint);
					editText.setCursorVisible(true);
					editText.setSelected(true);
					// 手动光标离开最后
					String strinp = editText.getText().toString().trim();
					editText.setSelection(strinp.length());
					DialogBuilder builder = new DialogBuilder(this);
					builder.setTitle(R.string.talk_create_title);
					builder.setPositiveButton(R.string.str_bnt_cancel, null);
					builder.setNegativeButton(R.string.str_bnt_confirm,
							new InputConfirmListener(this, uids, editText));
					builder.setBottomView(editText);
					builder.create().show();
					// The confirm button starts disabled; SearchTextWatcher receives the builder
					// so it can change that as the user types.
					builder.setNegativeEnabled(false);
					editText.addTextChangedListener(new SearchTextWatcher(this,
							builder));
				}
			}
		}
	}

	/**
	 * Builds the new-friend bot row. The stored time is in seconds and multiplied by 1000, so
	 * 1,500 becomes 1,500,000 ms. Types 1 and 2 both produce the same request text. Any other
	 * type, or a missing profile, leaves introduction empty, so the resource string is used
	 * instead.
	 */
	final BotContact getContactsData() {
		BotContact contact = new BotContact();

		/**
		 * 加上特征字。
		 */
		contact.botKey = "bot_new_friend";

		/**
		 * 设置显示名
		 */
		contact.resolveDisplayName(this, "bot_new_friend");

		/**
		 * 取提醒对象
		 */
		int type = AppContext.helper.getInt("key.iym.waf.type", 0);
		long uid = AppContext.helper.getLong("key.iym.waf.uid");

		contact.time = AppContext.helper.getLong("key.iym.waf.time") * 1000L;
		PersonalBaseInfo baseInfo = mPerManager.getBaseInfo(uid);
		// The unread badge is the friend count from PersonalInfoManager, not a per-message count.
		contact.unreadCount = mPerManager.getFriendCount();
		/**
		 * 根据亲友关系 显示 申请加为好友的相应文字。
		 */
		if (baseInfo != null) {
			if (type == 1) {
				contact.introduction = baseInfo.getDisplayName()
						+ "\t请求加您为好友";
			} else if (type == 2) {
				contact.introduction = baseInfo.getDisplayName()
						+ "\t请求加您为好友";
			}
		}
		if (TextUtils.isEmpty(contact.introduction)) {
			contact.introduction = getString(R.string.new_good_friend_desc);
		}

		return contact;
	}

	/**
	 * Join data takes precedence over invitation data; only their introduction and time are
	 * copied. The badge instead counts every record with group state 0 across both kinds.
	 */
	final BotContact expertGroupTalkData() {
		BotContact contact = new BotContact();

		/**
		 * 加上特征字。
		 */
		contact.botKey = "bot_expert_group";

		/**
		 * 设置显示名
		 */
		contact.resolveDisplayName(this, "bot_expert_group");

		if (joinExpertGroupTalkData() != null) {
			BotContact joinExpert = joinExpertGroupTalkData();

			contact.introduction = joinExpert.introduction;
			/**
			 * 设置消息时间
			 */
			contact.time = joinExpert.time;
		} else if (yaoQingExpertGroupTalkData() != null) {
			BotContact yaoQingGroup = yaoQingExpertGroupTalkData();

			contact.introduction = yaoQingGroup.introduction;
			contact.time = yaoQingGroup.time;
		}
		contact.unreadCount = expertDao.countByGroupStats("0");
		return contact;
	}

	/**
	 * 加入群组的会话数据。
	 */
	private BotContact joinExpertGroupTalkData() {
		BotContact contact = new BotContact();

		ExpertFriendInfo expertFriendInfo = expertDao.getLatestInfo("2");

		if (expertFriendInfo != null) {

			contact.unreadCount = expertDao.countByGroupStatsAndType("0", "2");
			/**
			 * 设置时间
			 */
			contact.time = expertFriendInfo.time * 1000L;

			if (expertFriendInfo.itemType == 2
					&& "JGI".equals(expertFriendInfo.type)) {
				contact.introduction = expertFriendInfo.name + "申请加入您的"
						+ expertFriendInfo.groupName;

			} else {
				contact.introduction = expertFriendInfo.name + "同意您加入"
						+ expertFriendInfo.groupName;

			}

		} else {
			contact = null;

		}

		return contact;

	}

	/**
	 * 加入邀请的群组。
	 */
	private BotContact yaoQingExpertGroupTalkData() {
		BotContact contact = new BotContact();

		ExpertFriendInfo expertFriendInfo = expertDao.getLatestInfo("1");

		if (expertFriendInfo != null) {

			contact.unreadCount = expertDao.countByGroupStatsAndType("0", "1");
			/**
			 * 设置时间
			 */
			contact.time = expertFriendInfo.time * 1000L;

			if (expertFriendInfo.itemType == 1
					&& "JGI".equals(expertFriendInfo.type)) {
				contact.introduction = expertFriendInfo.name + "邀请您加入"
						+ expertFriendInfo.groupName;

			} else {
				contact.introduction = expertFriendInfo.name + "同意您的邀请加入"
						+ expertFriendInfo.groupName;

			}

		} else {
			contact = null;

		}

		return contact;

	}

	/**
	 * 构造【健康资讯】会话列表数据
	 */
	private BotContact queryConsultTalkData() {
		BotContact contact = new BotContact();

		/**
		 * 加入特征字符
		 */
		contact.botKey = "bot_zixun";

		/**
		 * 设置显示名
		 */
		contact.resolveDisplayName(this, "bot_zixun");

		consultTalkMsgId = AppContext.helper.getString("consult_talk", null);
		if (!TextUtils.isEmpty(consultTalkMsgId)) {
			BaseTalkMsg msg = mTalkExManager.getLastMessage(consultTalkMsgId);
			if (msg != null) {
				// The unread-count keys used across the bot rows are "1" here, "2" for subscribe,
				// "3" for doctor self-set, "5" for K service and "6" for health invest.
				contact.unreadCount = mTalkExManager.getUnreadCountOf("1");
				contact.time = msg.msgTime * 1000L;
				contact.talkMsg = msg;
			}
		}

		return contact;
	}

	/**
	 * 构造【订阅】会话数据
	 */
	final BotContact queryTalkSubscribeData() {
		BotContact botContact = new BotContact();

		/**
		 * 加入特征字符
		 */
		botContact.botKey = "bot_yuyue";

		/**
		 * 设置显示名
		 */
		botContact.resolveDisplayName(this, "bot_yuyue");

		subccribeTalkMsgId = AppContext.helper.getString("subscribe_talk", null);
		if (!TextUtils.isEmpty(subccribeTalkMsgId)) {
			BaseTalkMsg msg = mTalkExManager.getLastMessage(subccribeTalkMsgId);
			if (msg != null) {
				botContact.unreadCount = mTalkExManager.getUnreadCountOf("2");
				botContact.time = msg.msgTime * 1000L;
				botContact.talkMsg = msg;
			}
		}

		return botContact;
	}

	/**
	 * 构造【医生自设】会话数据
	 */
	final BotContact queryTalkDoctorData() {
		BotContact botContact = new BotContact();

		/**
		 * 加入特征字符
		 */
		botContact.botKey = "bot_zishe";

		/**
		 * 设置显示名
		 */
		botContact.resolveDisplayName(this, "bot_zishe");

		doctorselfTalkMsgId = AppContext.helper.getString("doctor_self_talk", null);
		if (!TextUtils.isEmpty(doctorselfTalkMsgId)) {
			BaseTalkMsg msg = mTalkExManager
					.getLastMessage(doctorselfTalkMsgId);
			if (msg != null) {
				botContact.unreadCount = mTalkExManager.getUnreadCountOf("3");
				botContact.time = msg.msgTime * 1000L;
				botContact.talkMsg = msg;
			}
		}

		return botContact;
	}

	/**
	 * 构造【K服务】会话数据
	 */
	private BotContact queryTalkKServerData() {
		BotContact botContact = new BotContact();

		/**
		 * 加入特征字符
		 */
		botContact.botKey = "bot_kserver";

		/**
		 * 设置显示名
		 */
		botContact.resolveDisplayName(this, "bot_kserver");

		kserveTalkMsgId = AppContext.helper.getString("k_serve_talk", null);
		if (!TextUtils.isEmpty(kserveTalkMsgId)) {
			BaseTalkMsg msg = mTalkExManager.getLastMessage(kserveTalkMsgId);
			if (msg != null) {
				botContact.unreadCount = mTalkExManager.getUnreadCountOf("5");
				botContact.time = msg.msgTime * 1000L;
				botContact.talkMsg = msg;
			}
		}

		return botContact;
	}

	/**
	 * 构造【健康投资】会话数据
	 */
	final BotContact queryTalkHealthInvestData() {
		BotContact botContact = new BotContact();

		/**
		 * 加入特征字符
		 */
		botContact.botKey = "bot_h_invest";

		/**
		 * 设置显示名
		 */
		botContact.resolveDisplayName(this, "bot_h_invest");

		investTalkMsgId = AppContext.helper.getString("health_invest_talk", null);
		if (!TextUtils.isEmpty(investTalkMsgId)) {
			BaseTalkMsg msg = mTalkExManager.getLastMessage(investTalkMsgId);
			if (msg != null) {
				botContact.unreadCount = mTalkExManager.getUnreadCountOf("6");
				botContact.time = msg.msgTime * 1000L;
				botContact.talkMsg = msg;
			}
		}

		return botContact;
	}

	/**
	 * 构造【健康头条】会话数据
	 */
	final BotContact queryTreatmentUpdateUi() {
		// Every field comes from preferences. Any non-empty headline_state gives a badge of
		// exactly 1, and an absent headline_time leaves the default time.
		BotContact contact = new BotContact();
		/**
		 * 添加特征码
		 */
		contact.botKey = "bot_toutiao";

		/**
		 * 设置显示名
		 */
		contact.resolveDisplayName(this, "bot_toutiao");

		String strTime = AppContext.helper.getString("headline_time", "");
		if (!TextUtils.isEmpty(strTime)) {
			contact.time = DateFormatUtils.parseDateTime(strTime);
		}

		String strState = AppContext.helper.getString("headline_state", "");
		if (!TextUtils.isEmpty(strState)) {
			contact.unreadCount = 1;
		}

		String strTitle = AppContext.helper.getString("headline_title", "");
		// Titles of 30 characters or more are cut to the first 30; for example, a 45-character
		// title keeps characters 0 to 29. A 30-character title passes through substring unchanged.
		if (strTitle.length() >= 30) {
			strTitle = strTitle.substring(0, 30);
		}
		contact.introduction = strTitle;

		return contact;
	}

	/**
	 * 启动查询，在查询线程中执行
	 *
	 * @param queryType 查询类型
	 */
	final void startQuery(int queryType) {
		// The thread is created lazily and reused, so queries posted in a row are handed to the
		// same thread in posting order. After onDestroy nulls it, a call would start a new thread.
		if (mQueryThread == null) {
			mQueryThread = new TalkMainDataThread(this, "QueryTalkMainThread");
			mQueryThread.start();
		}
		mQueryThread.postMessage(queryType);
	}

	/**
	 * 处理申请对话结果
	 */
	private void processApplyTalk(int errorCode, String json) {
		// Error code 0 with an empty json is treated as a failure. Code 1 means the network-off
		// message. 3001 and 3002 map to the two limit messages, and every other code gets the
		// generic failure text.
		closeProgressDialog();
		if (errorCode == 0) {
			if (!TextUtils.isEmpty(json)) {
				NuiNavigator.openMessage(this, json);
			} else {
				CommonUtils.showGlobalToast(getString(R.string.talk_create_failed));
			}
		} else if (errorCode == 1) {
			CommonUtils.showGlobalToast(getString(R.string.str_network_off));
		} else if (errorCode == 3001) {
			CommonUtils.showGlobalToast(getString(R.string.talk_create_failed_member_beyond_max));
		} else if (errorCode == 3002) {
			CommonUtils.showGlobalToast(getString(R.string.talk_create_failed_beyond_max));
		} else {
			CommonUtils.showGlobalToast(getString(R.string.talk_create_failed));
		}
	}

	/**
	 * 删除对话
	 */
	private void delTalk(String talkName, final String talkId, int talkType) {
		// Type 1 sessions get the single-talk wording. The destructive action is on the negative
		// button labelled yes, and DeleteConfirmListener receives the type and id.
		DialogBuilder builder = new DialogBuilder(this);
		builder.setTitle(talkName);
		if (talkType == 1) {
			builder.setMessage(getString(R.string.talk_delete_single_content));
		} else {
			builder.setMessage(getString(R.string.talk_delete_content));
		}
		builder.setNegativeButton(R.string.str_bnt_yes,
				new DeleteConfirmListener(this, talkType, talkId));
		builder.setPositiveButton(R.string.str_bnt_no, null);
		builder.create().show();

	}

	/**
	 * 退出对话
	 */
	private void leaveTalk(String talkName, String talkId) {
		DialogBuilder builder = new DialogBuilder(this);
		builder.setTitle(talkName);
		builder.setMessage(getString(R.string.talk_leave_content));
		builder.setNegativeButton(R.string.str_bnt_yes, new QuitTalkListener(
				this, talkId));
		builder.setPositiveButton(R.string.str_bnt_no, null);
		builder.create().show();
	}

	/**
	 * 添加好友
	 */
	final void addFriend(long uid, int role, String res) {
		// Without network nothing happens, with no progress dialog and no message. Otherwise the
		// result comes back as 70003 and is handled by processAddFriend.
		if (CommonUtils.checkNetworkAvailable()) {
			showProgressDialog(getString(R.string.str_tip),
					getString(R.string.str_operation_content));
			mTempUid = uid;
			mTempRole = role;
			mPerManager.saveUserField(mTempUid, mTempRole, res);
		}
	}

	/**
	 * 显示用户验证申请dialog
	 */
	private void showVerifyDialog(long uid, int role) {
		// Verification text is limited to 30 characters, and confirm starts disabled until
		// InputTextWatcher, which holds the builder, changes it.
		final EditText editText = new EditText(this);
		editText.setBackgroundResource(2130837624);
		editText.setSingleLine();
		editText.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		InputFilter[] filters = {new InputFilter.LengthFilter(30)};
		editText.setFilters(filters);
		DialogBuilder builder = new DialogBuilder(this);
		builder.setTitle(R.string.personal_detail_add_friend_title);
		builder.setMessage(R.string.personal_detail_add_friend_text);
		builder.setPositiveButton(R.string.str_bnt_cancel, null);
		builder.setNegativeButton(R.string.str_bnt_confirm,
				new AddFriendClickListener(this, uid, role, editText));

		builder.setBottomView(editText);
		builder.create().show();
		builder.setNegativeEnabled(false);
		editText.addTextChangedListener(new InputTextWatcher(this, builder));

	}

	/**
	 * 添加好友结果
	 */
	private void processAddFriend(int statusCode, long req) {
		// Status 0 counts as success only when req is positive. 1031 reopens the verify dialog for
		// the user saved in mTempUid and mTempRole, and 1033 reports that approval is pending.
		closeProgressDialog();
		if (statusCode == 0) {
			if (req > 0) {
				CommonUtils.showGlobalToast(getString(R.string.str_operation_success));
			} else {
				CommonUtils.showGlobalToast(getString(R.string.str_operation_failed));
			}
		} else if (statusCode == 1) {
			CommonUtils.showGlobalToast(getString(R.string.str_network_off));
		} else if (statusCode == 1033) {
			CommonUtils.showGlobalToast(getString(R.string.friendnotify_add_waitverify));
		} else if (statusCode == 1031) {

			showVerifyDialog(mTempUid, mTempRole);
		} else {
			CommonUtils.showGlobalToast(getString(R.string.str_operation_failed));
		}
	}

	@Override
	public void processResult(Message msg) {
		// Dispatches results posted to mUiHandler by the managers and the query thread. Most cases
		// either refill a list, show a message, or rerun the full query.
		switch (msg.what) {
		/**
		 * 头像加载回调
		 */
		case 102: {
			BitmapResult result = (BitmapResult) msg.obj;
			mAdapter.updateAvatar(
					Long.valueOf(result.requester).longValue(), result.bitmap);
		}
			break;
		case 30050: {
			// The full list is replaced, then a search query is posted; its result comes back as
			// 30051 and fills the displayed list.
			mRawTalksData.clear();
			KeyedItemList groupList = (KeyedItemList) msg.obj;
			if (groupList != null && groupList.size() > 0) {
				mRawTalksData.addAll(groupList);
			}

			startQuery(QUERY_TYPE_SEARCH_TALKS);
		}
			break;
		case 30051: {
			// An empty result shows the no-data text. The progress bar is hidden here in both
			// cases, since this is the end of a query chain.
			mTalksData.clear();
			KeyedItemList groupList = (KeyedItemList) msg.obj;
			if (groupList != null && groupList.size() > 0) {
				mTalksData.addAll(groupList);
			}
			if (mTalksData.size() == 0) {
				mNoDataTV.setVisibility(View.VISIBLE);
			} else {
				mNoDataTV.setVisibility(View.GONE);
			}
			mProgressBar.setVisibility(View.GONE);
			mAdapter.notifyDataSetChanged();
		}
			break;
		case 30052:
		case 30053: {
			// A non-negative arg1 reloads the list, a negative one shows the delete-failed
			// message, and the list-changed notice is sent in both cases.
			closeProgressDialog();
			if (msg.arg1 >= 0) {
				startQuery(QUERY_TYPE_GET_ALLTALKS);
			} else {
				CommonUtils.showGlobalToast(getString(R.string.talk_delete_failed));
			}
			/**
			 * 通知对话列表变更
			 */
			mTalkManager.notifyListChanged();
		}
			break;
		case 30054: {
			processApplyTalk(msg.arg1, (String) msg.obj);
		}
			break;
		case 30055: {
			if (msg.arg1 == 0) {
				startQuery(QUERY_TYPE_GET_ALLTALKS);
			}
		}
			break;
		case 30056:
		case 30057:
		case 30058:
		case 30061:
		case 30062:
		case 30089:
		case 30093:
		case 30105:
		case 30106:
		case 35089:
		case 35093:
		case 35167:
		case 35168:
		case 70009:
		case 70010:
		case 70012: {
			// Each of these codes only triggers a full reload, which in turn runs the search query
			// through 30050.
			startQuery(QUERY_TYPE_GET_ALLTALKS);
		}
			break;
		case 30059: {
			closeProgressDialog();
			if (msg.arg1 == 0) {
				startQuery(QUERY_TYPE_GET_ALLTALKS);
			} else if (msg.arg1 == 1) {
				CommonUtils.showGlobalToast(getString(R.string.str_network_off));
			} else {
				CommonUtils.showGlobalToast(getString(R.string.talk_leave_failed));
			}
		}
			break;
		case 50010: {
			startQuery(QUERY_TYPE_GET_ALLTALKS);
		}
			break;
		case 60022: {
			if (msg.arg1 == 0) {
				// Handled only when arg1 is 0 and the stored login role is not 2. The pager height
				// is raised to viewPageHeight but never lowered.
				mIsNeedReloadAD = false;
				if (AppContext.helper.getInt("key.account.login.role", 1) != 2) {
					if (msg.obj != null) {
						// 设置viewpage的高度
						FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewPager
								.getLayoutParams();
						if (params.height < viewPageHeight) {
							params.height = viewPageHeight;
							viewPager.setLayoutParams(params);
						}
						DebugLog.error(TAG,
								"params=" + params.width + "," + params.height);
						List sysActivityInfoList = (List) msg.obj;
						DebugLog.error(TalkMainUIActivity.class.getName(),
								"sysActivityInfoList size="
										+ sysActivityInfoList.size());
						if (sysActivityInfoList != null
								&& sysActivityInfoList.size() > 0) {
							activityRequestImage(sysActivityInfoList);
						}
					}
				}
			}
		}
			break;
		case 70003: {
			processAddFriend(msg.arg1, (Long) msg.obj);
		}
			break;
		case 70015:
		case 70061: {
			// The string is split into uids. Each uid found in mRawTalksData gets a fresh profile,
			// and the adapter is refreshed once after the loop rather than once per uid.
			String timeLines = (String) msg.obj;

			if (!TextUtils.isEmpty(timeLines)) {
				List<Long> uidList = FileUtil.splitToLongList(timeLines);

				for (long uid : uidList) {
					TalkSession session = (TalkSession) mRawTalksData
							.getItemByKey(String.valueOf(uid));

					if (session != null) {
						session.personalInfo = mPerManager.getBaseInfo(uid);

					}
				}
				mAdapter.notifyDataSetChanged();
			}

		}
			break;
		case 70062:
		case 70064: {
			// The profile is refreshed in the raw list, but the adapter is redrawn only when the
			// same key is also in the displayed list.
			long uid = (Long) msg.obj;

			if (uid > 0) {

				TalkSession session = (TalkSession) mRawTalksData
						.getItemByKey(String.valueOf(uid));

				if (session != null) {
					session.personalInfo = mPerManager.getBaseInfo(uid);

					if (mTalksData.getItemByKey(String.valueOf(uid)) != null) {
						mAdapter.notifyDataSetChanged();
					}
				}

			}

		}
			break;

		default:
			break;
		}
	}

	/**
	 * 注册发送对话的Receiver
	 */
	public void registerReceiver() {
		// The null check keeps repeated calls from registering a second receiver.
		if (mReceiver == null) {
			mReceiver = new TalkSendReceiver(this, (byte) 0);
			IntentFilter iFilter = new IntentFilter();
			iFilter.addAction(ACTION_SEND_TALK);
			registerReceiver(mReceiver, iFilter);
		}
	}

	/**
	 * 解注册
	 */
	public void unregisterReceiver() {
		// mReceiver is nulled even when nothing was registered, so registerReceiver can run again
		// later.
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
		}
		mReceiver = null;
	}

	/**
	 * Scales the banner to screen width while keeping the drawable's aspect ratio, using integer
	 * division. For example, a 1080-pixel screen with a 640x200 drawable gives 1080*200/640 = 337.
	 * It then sets up the image loader, installs an empty pager, the touch listener and the first
	 * auto-scroll tick.
	 */
	private void initAdData() {

		DisplayMetrics dm = new DisplayMetrics();
		// 获取屏幕信息,动态设置的ViewPage的大小
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int widthPixels = dm.widthPixels;
		int widthD = getResources().getDrawable(2130837523)
				.getIntrinsicWidth();
		int heightD = getResources().getDrawable(2130837523)
				.getIntrinsicHeight();
		viewPageHeight = widthPixels * heightD / widthD;
		DebugLog.error(TAG, "viewPageHeight=" + viewPageHeight + ",widthD="
				+ widthD + ",heightD=" + heightD);
		mIsNeedReloadAD = true;
		dataMap = new HashMap();
		HttpManager.getInstance().init(this);
		sImageLoader = new ImageLoader(
				HttpManager.getInstance().getRequestQueue(), new NetworkImageCache());
		viewPageLists = new ArrayList();
		viewPointLists = new ArrayList();
		viewPagerMananger(viewPageLists);
		onTouchEventListener();
		handleMananger();

	}

	/**
	 * Requests activity data only when the stored login role is 1 and the network is available.
	 */
	private void activityManager() {

		if (AppContext.helper.getInt("key.account.login.role", 1) == 1) {
			if (CommonUtils.checkNetworkAvailable()) {
				AppContext.engine.getSysActivityInfo(0);
			}
		}

	}

	/**
	 * Adds one dot per item and then builds the pages. With more than one item, the first page is
	 * a copy of the last item and the final page is a copy of the first. For example, 3 items give
	 * 5 pages: item 2, items 0 to 2, then item 0. A single item gives exactly one page. The lists
	 * are appended to, not reset.
	 */
	private void activityRequestImage(List list) {

		LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		param2.setMargins(5, 0, 5, 0);

		int size = list.size();

		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) pointLayout
				.getLayoutParams();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The dot strip is 25 dp tall, converted to pixels for this screen.
		layoutParams.height = (int) (TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 25, dm));

		for (int i = 0; i < size; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(param2);
			imageView.setBackgroundResource(2130837505);
			imageView.setEnabled(false);
			viewPointLists.add(imageView);
			pointLayout.addView(imageView);
		}
		// 多于一张时首尾各加一张，用于循环轮播
		if (size > 1) {
			size += 2;
		}

		for (int i = 0; i < size; i++) {
			HospitalInfo hosInfo = null;
			if (i == 0) {
				hosInfo = (HospitalInfo) list.get(list.size() - 1);
			} else if (i == size - 1) {
				hosInfo = (HospitalInfo) list.get(0);
			} else {
				hosInfo = (HospitalInfo) list.get(i - 1);
			}

			// An item whose id is already a key in dataMap is skipped, so each id yields at
			// most one page, apart from the wrapped copies at both ends. dataMap is never cleared
			// here, so this holds across later calls as well.
			boolean isWrapCopy = size > list.size() && (i == 0 || i == size - 1);
			if (isWrapCopy || !dataMap.containsKey(hosInfo.id)) {
				if (!isWrapCopy) {
					dataMap.put(hosInfo.id, hosInfo.id);
				}
				final ImageView imageView = new ImageView(this);
				// pa is one LayoutParams object shared by every page image, so each image gets the
				// same height.
				pa.height = viewPageHeight;
				imageView.setLayoutParams(pa);
				sImageLoader.get(hosInfo.phone,
						new BackgroundImageListener(this, imageView));
				imageView.setBackgroundResource(2130837528);
				imageView.setTag(hosInfo.address);
				imageView.setOnClickListener(new WebViewClickListener(this));
				viewPageLists.add(imageView);
			}
		}
		viewPagerMananger(viewPageLists);
		if (size <= 1) {
			pointLayout.setVisibility(View.INVISIBLE);
		} else {
			pointLayout.setVisibility(View.VISIBLE);
		}
	}

	private void viewPagerMananger(List list) {
		// A new adapter is set each time. With more than one page the pager starts at position 1,
		// the first real item, so a wrapped copy sits to its left.
		pageAdapter = new BannerPagerAdapter(this, list);
		viewPager.setAdapter(pageAdapter);
		if (list.size() > 1) {
			viewPager.setCurrentItem(1, false);
		}
		viewPager.setOnPageChangeListener(new BannerPageChangeListener(this,
				list));
	}

	/**
	 * Maps a pager position to a dot index. With 3 items and 5 pages, positions 1, 2 and 3 map to
	 * dots 0, 1 and 2. The last position, 4, maps to 0, and position 0 gives -1, which the clamp
	 * raises to 0. With one page or none, auto-scrolling is stopped instead.
	 */
	final void setCurDot(int positon) {
		if (viewPageLists.size() > 1) {
			int i = 0;
			if (positon == 1) {
				i = 0;
			} else if (positon == viewPageLists.size() - 1) {
				i = 0;
			} else {
				i = positon - 1;
			}
			if (i < 0) {
				i = 0;
			}
			if (i >= viewPointLists.size()) {
				i = viewPointLists.size() - 1;
			}
			((View) viewPointLists.get(i)).setEnabled(true);
			// The previous dot is disabled only when the index changed, so a repeated position
			// leaves its own dot on.
			if (currentIndex != i) {
				((View) viewPointLists.get(currentIndex)).setEnabled(false);
			}
			currentIndex = i;
		} else {
			removeCallBack();
		}
	}

	/**
	 * Attaches the fixed-speed scroller to the pager, then posts the first auto-scroll tick 3000
	 * ms later on the banner handler.
	 */
	final void handleMananger() {
		FixedSpeedScroller scroller = new FixedSpeedScroller(this);
		scroller.attachToPager(viewPager);
		handler.postDelayed(runable, 3000);
	}

	/**
	 * Removes only pending banner ticks; mHandler's messages are unaffected.
	 */
	final void removeCallBack() {
		handler.removeCallbacks(runable);
	}

	boolean isMove = false;

	/**
	 * This runnable and handler drive the banner, separate from mHandler; handleMananger and
	 * removeCallBack post and remove the same runnable.
	 */
	Runnable runable = new BannerScrollRunnable(this);

	@SuppressLint("HandlerLeak")
	Handler handler = new BannerScrollHandler(this);

	private void onTouchEventListener() {
		viewPager.setOnTouchListener(new BannerTouchListener(this));

	}

	/**
	 * 按下返回键，editText失去焦点
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When the repeat count is 0, the back key always returns true after clearing the search
		// box's focus, whether or not it had focus, so default back handling does not run. Only
		// auto-repeated back events fall through to super.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (event.getRepeatCount() == 0) {
					if (mSearchEditText != null)
						mSearchEditText.clearFocus();
					return true;
				}
		}
		return super.onKeyDown(keyCode, event);
	}

}
