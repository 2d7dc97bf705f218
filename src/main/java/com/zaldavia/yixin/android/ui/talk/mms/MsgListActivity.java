package com.zaldavia.yixin.android.ui.talk.mms;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.BaseTalkMsg;
import com.zaldavia.yixin.android.entity.KeyedItemList;
import com.zaldavia.yixin.android.entity.MyFavorites;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.entity.TalkMsgOfFile;
import com.zaldavia.yixin.android.entity.TalkMsgOfImage;
import com.zaldavia.yixin.android.entity.TalkMsgOfText;
import com.zaldavia.yixin.android.entity.TalkSession;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.manager.TalkManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.base.ListDialogBuilder;
import com.zaldavia.yixin.android.ui.image.BitmapResult;
import com.zaldavia.yixin.android.ui.talk.TalkResourceIds;
import com.zaldavia.yixin.android.ui.talk.members.TalkGroupManagerActivity;
import com.zaldavia.yixin.android.ui.talk.members.TalkSingleManagerActivity;
import com.zaldavia.yixin.android.ui.widget.EmojiEditText;
import com.zaldavia.yixin.android.ui.widget.PullToRefreshListView;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * 单聊/群聊消息列表界面
 * <p>
 * Opened with the extra "talk_id": the peer uid for a one-to-one talk, the group id for a group
 * talk (TalkSession.talkType 2). Queries run on MsgQueryThread and come back as 30080-30083.
 */
public class MsgListActivity extends BaseActivity {

	static final String TAG = MsgListActivity.class.getSimpleName();

	// 当前打开的会话
	public static String currTalkId = null;
	// 会话消息变化，界面回到前台时需要重新加载
	public static boolean needLoadDataRepeat = false;
	// 会话信息变化，界面回到前台时需要重新查询
	public static boolean needGetTalkInfo = false;
	// 查看图片时所在的会话，返回时保持列表位置
	public static String remberViewMsgInTalkId = null;
	public static long sendMsgTime = 0L;
	public static long downingMsgTime = 0L;
	// 消息发送人信息 uid -> PersonalBaseInfo
	public static Map sendMsgPersonInfos = new HashMap();
	public static String lastVoiceSerialNum = null;
	// 新消息提示对应的消息
	public static String tipMsgSerialNum = null;
	// 用户滚动过列表
	public static boolean scrollbarStatus = false;

	// 每次加载的条数，与 TalkDao 的分页一致
	private static final int PAGE_SIZE = 20;
	// 每页表情数
	private static final int EMOJI_PAGE_SIZE = 20;

	TalkManager mTalkManager;
	PersonalInfoManager mPersonManager;
	private MsgQueryThread mQueryThread;

	boolean mIsGroup = false;
	long lastLoadMsgId = 0L;
	boolean mLoadDataFinished = false;
	List recordUids = new ArrayList();

	PullToRefreshListView mListView;
	MsgListAdapter mAdapter;
	KeyedItemList mAllMsgsData = new KeyedItemList();
	List mAttachObjData;

	View mAttachLayout;
	View bottomEmojiLayout;
	EmojiEditText mSmiliesEditText;
	Button mSendBnt;
	Button mRecordBnt;
	private Button mModelSwitcher;
	private View mTextPanel;
	private TextView mTitleText;
	private TextView mTipReceiveMsg;
	private View mLoadingView;
	private ViewPager mEmojiPager;
	ImageView[] mDotImageViews;

	RecordPopupWindow mRecordPopupWindow;
	int mMouseRawX;
	int mMouseRawY;
	int mMinHeightToCancel;
	boolean mCancelSendVoiceMsg = false;

	String mTakePhotoTempName;
	long mTempUid;
	int mTempRole;
	ClipboardManager mClipboardManager;

	// 表情面板显示/隐藏
	Handler handler = new EmojiToggleHandler(this);
	// 附件面板切换
	Handler hc = new AttachToggleHandler(this);

	private boolean mVoiceMode = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.talk_msg_list);
		mTalkManager = TalkManager.getInstance();
		mPersonManager = PersonalInfoManager.getInstance();
		mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

		currTalkId = getIntent().getStringExtra("talk_id");
		if (TextUtils.isEmpty(currTalkId)) {
			finish();
			return;
		}
		TalkSession talkInfo = mTalkManager.getTalkInfo(currTalkId);
		mIsGroup = talkInfo != null && talkInfo.talkType == 2;
		if (!mIsGroup) {
			// 单聊的会话 ID 即对方 uid
			recordUids.add(Long.valueOf(currTalkId));
		}

		mQueryThread = new MsgQueryThread(this, "MsgQueryThread");
		mQueryThread.start();

		initView();
		initAttachData();
		initEmoji();

		// 草稿
		String draft = mTalkManager.getTalkDraft(currTalkId);
		if (!TextUtils.isEmpty(draft)) {
			mSmiliesEditText.setText(draft);
			mSmiliesEditText.setSelection(draft.length());
		}

		lastLoadMsgId = 0L;
		needLoadDataRepeat = false;
		needGetTalkInfo = false;
		scrollbarStatus = false;
		tipMsgSerialNum = null;
		mTalkManager.setUiHandler(mUiHandler);
		startQuery(3);
		startQuery(1);
		startQuery(5);
		if (mIsGroup) {
			// 同步群信息
			mTalkManager.sendTalkRead(currTalkId);
		}
	}

	private void initView() {
		View backView = findViewById(R.id.ll_returnbnnt);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mTitleText = (TextView) findViewById(R.id.talkname);
		View manageView = findViewById(R.id.managebnt);
		manageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openTalkManager();
			}
		});

		mListView = (PullToRefreshListView) findViewById(R.id.talk_content_list);
		mAdapter = new MsgListAdapter(this, mAllMsgsData, mUiHandler);
		mListView.setAdapter(mAdapter);
		mListView.setOnRefreshListener(new LoadMoreListener(this));
		mListView.setOnScrollListener(new MsgListScrollListener(this));
		mLoadingView = findViewById(R.id.loadingMsgList);
		mTipReceiveMsg = (TextView) findViewById(R.id.tip_receivemsg);
		mTipReceiveMsg.setVisibility(View.GONE);
		mTipReceiveMsg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mTipReceiveMsg.setVisibility(View.GONE);
				tipMsgSerialNum = null;
				mListView.setSelection(mAllMsgsData.size());
			}
		});

		mTextPanel = findViewById(R.id.textpanel);
		mSmiliesEditText = (EmojiEditText) findViewById(R.id.msgcontent);
		mSmiliesEditText.addTextChangedListener(new InputTextWatcher(this));
		mSmiliesEditText.setOnTouchListener(new EmojiTouchListener(this));
		mSendBnt = (Button) findViewById(R.id.sendbnt);
		mSendBnt.setEnabled(false);
		mSendBnt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendTextMsg();
			}
		});
		mRecordBnt = (Button) findViewById(R.id.recordbnt);
		mRecordBnt.setOnTouchListener(new RecordTouchListener(this));
		mRecordBnt.setVisibility(View.GONE);
		mModelSwitcher = (Button) findViewById(R.id.msg_model_switcher);
		mModelSwitcher.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchInputMode();
			}
		});
		View attachBnt = findViewById(R.id.attachbnt);
		attachBnt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideSoftInputMethod(mSmiliesEditText);
				new Timer().schedule(new ScrollListTask(MsgListActivity.this), 90);
			}
		});

		mAttachLayout = findViewById(R.id.layout_footer_attach);
		mAttachLayout.setVisibility(View.GONE);
		bottomEmojiLayout = findViewById(R.id.layout_emoji);
		bottomEmojiLayout.setVisibility(View.GONE);

		mRecordPopupWindow = new RecordPopupWindow(this, findViewById(R.id.layout_body));
		initRecordParam();
	}

	/**
	 * 附件面板：表情、拍照、相册、文件、保健计划。MediaInfo.width 为动作编号，height 为图标，path 为文字。
	 */
	private void initAttachData() {
		mAttachObjData = new ArrayList();
		mAttachObjData.add(newAttachItem(1, R.drawable.mms_attach_emoji, getString(R.string.mms_attach_emoji)));
		mAttachObjData.add(newAttachItem(2, R.drawable.mms_attach_camera, getString(R.string.mms_attach_camera)));
		mAttachObjData.add(newAttachItem(3, R.drawable.mms_attach_picture, getString(R.string.mms_attach_picture)));
		mAttachObjData.add(newAttachItem(4, R.drawable.mms_attach_file, getString(R.string.mms_attach_file)));
		if (AppContext.helper.getInt("key.account.login.role", 1) == 2) {
			mAttachObjData.add(newAttachItem(5, R.drawable.mms_attach_plan, getString(R.string.mms_attach_plan)));
		}
		GridView attachGrid = (GridView) findViewById(R.id.attach_gridview);
		attachGrid.setAdapter(new MmsAdapter(this, mAttachObjData));
		attachGrid.setOnItemClickListener(new AttachItemClickListener(this));
	}

	private static MediaInfo newAttachItem(int action, int iconId, String label) {
		MediaInfo item = new MediaInfo();
		item.width = action;
		item.height = iconId;
		item.path = label;
		return item;
	}

	private void initEmoji() {
		mEmojiPager = (ViewPager) findViewById(R.id.emoji_viewpager);
		LinearLayout dotLayout = (LinearLayout) findViewById(R.id.emoji_dot_layout);
		int total = TalkResourceIds.drawableIds.length;
		int pageCount = total / EMOJI_PAGE_SIZE + ((total % EMOJI_PAGE_SIZE) > 0 ? 1 : 0);
		mDotImageViews = new ImageView[pageCount];
		dotLayout.removeAllViews();
		List pages = new ArrayList();
		for (int i = 0; i < pageCount; i++) {
			ImageView dot = new ImageView(this);
			dot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			dot.setPadding(6, 0, 6, 0);
			dot.setBackgroundResource(i == 0 ? R.drawable.icon_pageindex_focus : R.drawable.icon_pageindex_normal);
			mDotImageViews[i] = dot;
			dotLayout.addView(dot);

			GridView gridView = (GridView) getLayoutInflater().inflate(R.layout.expression_gridview, null);
			int start = i * EMOJI_PAGE_SIZE;
			int end = Math.min(start + EMOJI_PAGE_SIZE, total);
			List items = new ArrayList();
			String[] names = new String[end - start + 1];
			for (int index = start; index < end; index++) {
				Map item = new HashMap();
				item.put("emoji", TalkResourceIds.drawableIds[index]);
				items.add(item);
				names[index - start] = TalkResourceIds.placeholderTexts[index];
			}
			Map deleteItem = new HashMap();
			deleteItem.put("emoji", R.drawable.biaoqing_del);
			items.add(deleteItem);
			names[items.size() - 1] = "DEL";
			gridView.setNumColumns(7);
			gridView.setAdapter(new SimpleAdapter(this, items, R.layout.expression_item, new String[] { "emoji" },
					new int[] { R.id.item_image }));
			gridView.setOnItemClickListener(new SmileyClickListener(this, names));
			pages.add(gridView);
		}
		mEmojiPager.setAdapter(new EmojiPagerAdapter(this, pages));
		mEmojiPager.setOnPageChangeListener(new SmileyPageChangeListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		mTalkManager.setUiHandler(mUiHandler);
		mTalkManager.setCurrentTalkId(currTalkId);
		mPersonManager.setHandler(mUiHandler);
		FavoriteResponseHandler.getInstance().setHandler(mUiHandler);
		// 输入框尺寸变化（软键盘弹出）时滚动到底部
		EmojiEditText.setSendHandler(mUiHandler);
		mTalkManager.hideNotification(currTalkId);
		if (needGetTalkInfo) {
			needGetTalkInfo = false;
			startQuery(3);
		}
		if (needLoadDataRepeat) {
			needLoadDataRepeat = false;
			startQuery(1);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 离开界面后，会话变化只设置重新加载标志
		mTalkManager.setCurrentTalkId(null);
		mTalkManager.getTalkMsgCount(currTalkId);
		mTalkManager.updateTalkMsgPath(currTalkId, mSmiliesEditText.getText().toString());
		mTalkManager.notifyListChanged();
		if (mRecordPopupWindow != null) {
			mRecordPopupWindow.stopRecord();
			mRecordPopupWindow.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mQueryThread != null) {
			mQueryThread.quit();
		}
		if (mAdapter != null) {
			mAdapter.release();
		}
		mTalkManager.markTalkViewed(currTalkId);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, R.id.menu_clearmsg, 0, R.string.talk_clear_title);
		if (mIsGroup) {
			menu.add(0, R.id.menu_quit, 1, R.string.talk_quit_talk);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		DialogBuilder builder = new DialogBuilder(this);
		builder.setTitle(R.string.tip);
		if (item.getItemId() == R.id.menu_clearmsg) {
			// 清空聊天记录
			builder.setMessage(R.string.talk_clear_confirm);
			builder.setPositiveButton(R.string.cancelbutton, new DismissDialogListener(this));
			builder.setNegativeButton(R.string.okbutton, new ClearTalkListener(this));
			builder.create().show();
			return true;
		} else if (item.getItemId() == R.id.menu_quit) {
			// 退出群聊
			builder.setMessage(R.string.talk_quit_talk_message);
			builder.setPositiveButton(R.string.cancelbutton, new DismissDialogListener(this));
			builder.setNegativeButton(R.string.okbutton, new ConfirmClearListener(this));
			builder.create().show();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 1 加载消息，2 加载历史消息，3 会话信息，4 成员信息，5 处理发送中和下载中的消息
	 */
	final void startQuery(int type) {
		if (type == 1) {
			mLoadingView.setVisibility(View.VISIBLE);
		}
		mQueryThread.sendQueryMessage(type);
	}

	private void openTalkManager() {
		Intent intent = new Intent();
		if (mIsGroup) {
			intent.setClass(this, TalkGroupManagerActivity.class);
			intent.putExtra(TalkGroupManagerActivity.INTENT_KEY_TALKID, currTalkId);
		} else {
			intent.setClass(this, TalkSingleManagerActivity.class);
			intent.putExtra(TalkSingleManagerActivity.INTENT_KEY_TALKID, currTalkId);
		}
		startActivity(intent);
	}

	private void switchInputMode() {
		mVoiceMode = !mVoiceMode;
		if (mVoiceMode) {
			hideSoftInputMethod(mSmiliesEditText);
			mTextPanel.setVisibility(View.GONE);
			mRecordBnt.setVisibility(View.VISIBLE);
			mAttachLayout.setVisibility(View.GONE);
			bottomEmojiLayout.setVisibility(View.GONE);
		} else {
			mRecordBnt.setVisibility(View.GONE);
			mTextPanel.setVisibility(View.VISIBLE);
		}
	}

	private void sendTextMsg() {
		String content = mSmiliesEditText.getText().toString();
		if (TextUtils.isEmpty(content.trim())) {
			return;
		}
		TalkMsgOfText textMsg = TalkMsgOfText.createTextMsg(currTalkId, content);
		if (textMsg != null) {
			textMsg.isGroup = mIsGroup;
			mTalkManager.saveMsg(textMsg);
			mSmiliesEditText.setText("");
		}
	}

	/**
	 * 发送确认：打开发送确认时弹出对话框，否则直接发送。deleteFile 为 true 时取消会删除本地文件。
	 */
	final void showSendMsgDialog(BaseTalkMsg msg, boolean deleteFile) {
		msg.isGroup = mIsGroup;
		if (!AppContext.helper.getBoolean("key.confirm.before.send.msg", true)) {
			mTalkManager.saveMsg(msg);
			return;
		}
		View view = LayoutInflater.from(this).inflate(R.layout.talk_msg_confirm_dialog, null);
		CheckBox noConfirm = (CheckBox) view.findViewById(R.id.cb_no_confirm);
		noConfirm.setOnCheckedChangeListener(new ConfirmSendCheckListener(this));
		DialogBuilder builder = new DialogBuilder(this);
		builder.setTitle(R.string.tip);
		builder.setBottomView(view);
		builder.setPositiveButton(R.string.cancelbutton, new DeleteFileListener(this, deleteFile, msg));
		builder.setNegativeButton(R.string.okbutton, new DeleteMsgListener(this, msg));
		builder.create().show();
	}

	/**
	 * 消息长按菜单
	 */
	final void showContextMenu(BaseTalkMsg msg) {
		long selfUid = AppContext.helper.getLong("key.account.uid");
		List<String> labels = new ArrayList<String>();
		List<Integer> codes = new ArrayList<Integer>();
		if (msg.direction == 1 && msg.status == 2) {
			labels.add(getString(R.string.mms_menu_resend));
			codes.add(1);
		}
		if (msg.type == 0 || msg.type == 8) {
			labels.add(getString(R.string.mms_menu_copy));
			codes.add(2);
		}
		labels.add(getString(R.string.mms_menu_delete));
		codes.add(3);
		if (mIsGroup && msg.senderUid != selfUid && sendMsgPersonInfos.get(msg.senderUid) != null
				&& mPersonManager.getProfileState(msg.senderUid) <= 0) {
			labels.add(getString(R.string.mms_menu_add_friend));
			codes.add(4);
		}
		if (msg.type == 0 || msg.type == 8 || msg.type == 1 || msg.type == 9) {
			labels.add(getString(R.string.talk_store));
			codes.add(5);
		}
		int[] actions = new int[codes.size()];
		for (int i = 0; i < actions.length; i++) {
			actions[i] = codes.get(i);
		}
		ListDialogBuilder builder = new ListDialogBuilder(this);
		builder.setTitle(getString(R.string.tip));
		builder.setItems(labels.toArray(new String[labels.size()]), new MsgMenuItemClickListener(this, actions, msg));
		builder.create().show();
	}

	final void addFriend(long uid, int role, String validator) {
		if (CommonUtils.checkNetworkAvailable()) {
			showProgressDialog(getString(R.string.str_tip), getString(R.string.str_operation_content));
			mTempUid = uid;
			mTempRole = role;
			mPersonManager.saveUserField(uid, role, validator);
		}
	}

	private void showVerifyDialog(long uid, int role) {
		EditText editText = new EditText(this);
		editText.setSingleLine();
		editText.setFilters(new android.text.InputFilter[] { new android.text.InputFilter.LengthFilter(30) });
		DialogBuilder builder = new DialogBuilder(this);
		builder.setTitle(R.string.personal_detail_add_friend_title);
		builder.setMessage(R.string.personal_detail_add_friend_text);
		builder.setPositiveButton(R.string.str_bnt_cancel, new CancelDialogListener(this));
		builder.setNegativeButton(R.string.str_bnt_confirm, new AddFriendListener(this, editText));
		builder.setBottomView(editText);
		builder.create().show();
		builder.setNegativeEnabled(false);
		editText.addTextChangedListener(new InputEmptyWatcher(this, builder));
	}

	private void processAddFriend(int statusCode, long req) {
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

	final void collectText(long senderUid, long time, String content) {
		if (CommonUtils.checkNetworkAvailable()) {
			MyFavorites favorite = new MyFavorites();
			favorite.type = 2;
			favorite.senderUid = senderUid;
			favorite.senderTime = time;
			favorite.content = content;
			showProgressDialog(getString(R.string.resetpwd_wait_title), getString(R.string.favorite_process));
			AppContext.engine.addFavorite(favorite, 0, 0, 0, null);
		}
	}

	final void collectTalkImage(long senderUid, long time, String thumbPath, String imgPath, String eventId) {
		// 聊天图片收藏类型为 4
		if (CommonUtils.checkNetworkAvailable()) {
			MyFavorites favorite = new MyFavorites();
			favorite.type = 4;
			favorite.senderUid = senderUid;
			favorite.senderTime = time;
			favorite.thumbPath = thumbPath;
			favorite.imgPath = imgPath;
			showProgressDialog(getString(R.string.resetpwd_wait_title), getString(R.string.favorite_process));
			AppContext.engine.addFavorite(favorite, 0, 0, 0, eventId);
		}
	}

	/**
	 * 保健计划：0 营养方案 1 运动方案 2 心理方案 3 其它
	 */
	final void startHealthCarePlan(int type) {
		Intent intent = new Intent(this, MsgHealthCarePlanActivity.class);
		intent.putExtra("type", type);
		startActivityForResult(intent, 5);
	}

	final void emojiShowMethod() {
		hideSoftInputMethod(mSmiliesEditText);
		new Timer().schedule(new ShowEmojiTask(this), 90);
	}

	/**
	 * 录音按钮以上 1/3 屏高度作为取消发送的界限
	 */
	final void getMinHeightInRecord() {
		int[] location = new int[2];
		mRecordBnt.getLocationOnScreen(location);
		mMinHeightToCancel = location[1] - getResources().getDisplayMetrics().heightPixels / 3;
	}

	final void initRecordParam() {
		mCancelSendVoiceMsg = false;
		mMouseRawX = 0;
		mMouseRawY = 0;
		mRecordBnt.setSelected(false);
		mRecordBnt.setBackgroundResource(R.drawable.mms_record_button);
	}

	public void showSoftInputMethod(EditText editText) {
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, 0);
	}

	private void hideSoftInputMethod(EditText editText) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == 2) {
			// 拍照
			if (!TextUtils.isEmpty(mTakePhotoTempName)) {
				new Thread(new ResizeImageTask(this, mTakePhotoTempName, 2)).start();
			}
		} else if (requestCode == 3 && data != null && data.getData() != null) {
			// 相册
			String path = getImagePath(data.getData());
			if (!TextUtils.isEmpty(path)) {
				new Thread(new ResizeImageTask(this, path, 3)).start();
			}
		} else if (requestCode == 4 && data != null) {
			// 文件
			String path = data.getStringExtra(FileManagerActivity.FILE_PATH);
			TalkMsgOfFile fileMsg = TalkMsgOfFile.createFileMsg(currTalkId, path);
			if (fileMsg != null) {
				showSendMsgDialog(fileMsg, false);
			}
		} else if (requestCode == 5 && data != null) {
			// 保健计划
			String plan = data.getStringExtra("health.care.plan");
			TalkMsgOfText planMsg = TalkMsgOfText.createTextMsg(currTalkId, plan);
			if (planMsg != null) {
				planMsg.isGroup = mIsGroup;
				mTalkManager.saveMsg(planMsg);
			}
		}
	}

	private String getImagePath(Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}

	/**
	 * 把消息放入列表，日期变化处插入时间提示（type 18）
	 */
	private void fillMsgs(List msgs, boolean prepend) {
		List all = new ArrayList();
		if (prepend) {
			all.addAll(msgs);
			for (int i = 0; i < mAllMsgsData.size(); i++) {
				BaseTalkMsg msg = (BaseTalkMsg) mAllMsgsData.get(i);
				if (msg.type != 18) {
					all.add(msg);
				}
			}
		} else {
			all.addAll(msgs);
		}
		mAllMsgsData.clear();
		SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
		String lastDay = null;
		for (int i = 0; i < all.size(); i++) {
			BaseTalkMsg msg = (BaseTalkMsg) all.get(i);
			String day = dayFormat.format(new Date(msg.createTime));
			if (!day.equals(lastDay)) {
				BaseTalkMsg timeTip = new BaseTalkMsg();
				timeTip.type = 18;
				timeTip.msgSerialNum = "timetip_" + msg.msgSerialNum;
				timeTip.talkId = msg.talkId;
				timeTip.createTime = msg.createTime;
				timeTip.msgTime = msg.msgTime;
				mAllMsgsData.add(timeTip);
				lastDay = day;
			}
			mAllMsgsData.add(msg);
			if (!recordUids.contains(msg.senderUid) && msg.senderUid > 0) {
				recordUids.add(msg.senderUid);
			}
		}
		if (all.size() > 0) {
			lastLoadMsgId = ((BaseTalkMsg) all.get(0)).id;
		}
	}

	private void loadPersonInfos() {
		if (!recordUids.isEmpty()) {
			startQuery(4);
		}
	}

	/**
	 * 收到新消息：列表在底部时直接滚动，否则显示新消息提示
	 */
	private void onNewMsgArrived(BaseTalkMsg msg) {
		if (msg == null || !currTalkId.equals(msg.talkId)) {
			return;
		}
		startQuery(1);
		if (msg.direction == 2 && scrollbarStatus
				&& mListView.getLastVisiblePosition() < mAllMsgsData.size() - 1) {
			tipMsgSerialNum = msg.msgSerialNum;
			mTipReceiveMsg.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void processResult(Message msg) {
		switch (msg.what) {
		case 102: {
			// 头像
			BitmapResult result = (BitmapResult) msg.obj;
			if (result != null && result.bitmap != null && !TextUtils.isEmpty(result.requester)) {
				try {
					mAdapter.updateHeaderImage(Long.parseLong(result.requester), result.bitmap);
				} catch (NumberFormatException e) {
					DebugLog.warn(TAG, "avatar requester is not a uid: " + result.requester);
				}
			}
		}
			break;
		case 103:
		case 104: {
			BitmapResult result = (BitmapResult) msg.obj;
			if (result != null && result.bitmap != null) {
				mAdapter.updateItemImage(result.requester, result.bitmap);
			}
		}
			break;
		case 30080: {
			// 加载数据
			mLoadingView.setVisibility(View.GONE);
			List msgs = (List) msg.obj;
			boolean firstLoad = lastLoadMsgId == 0L;
			fillMsgs(msgs, false);
			if (firstLoad && msgs.size() < PAGE_SIZE) {
				mLoadDataFinished = true;
			}
			mAdapter.notifyDataSetChanged();
			if (!currTalkId.equals(remberViewMsgInTalkId) && !scrollbarStatus) {
				mListView.setSelection(mAllMsgsData.size());
			}
			remberViewMsgInTalkId = null;
			mTalkManager.getTalkMsgCount(currTalkId);
			loadPersonInfos();
		}
			break;
		case 30081: {
			// 加载历史数据
			List msgs = (List) msg.obj;
			int oldSize = mAllMsgsData.size();
			if (msgs.size() < PAGE_SIZE) {
				mLoadDataFinished = true;
			}
			if (msgs.size() > 0) {
				fillMsgs(msgs, true);
				mAdapter.notifyDataSetChanged();
				mListView.setSelection(mAllMsgsData.size() - oldSize);
			}
			mListView.onRefreshComplete();
			loadPersonInfos();
		}
			break;
		case 30082: {
			// 会话信息
			TalkSession talkInfo = (TalkSession) msg.obj;
			if (talkInfo != null) {
				mIsGroup = talkInfo.talkType == 2;
				if (talkInfo.membersUid != null) {
					for (Object uid : talkInfo.membersUid) {
						Long memberUid = uid instanceof Long ? (Long) uid : Long.valueOf(String.valueOf(uid));
						if (!recordUids.contains(memberUid)) {
							recordUids.add(memberUid);
						}
					}
				}
				if (!TextUtils.isEmpty(talkInfo.talkName)) {
					mTitleText.setText(mIsGroup && talkInfo.membersUid != null
							? String.format("%s(%d)", talkInfo.talkName, talkInfo.membersUid.size())
							: talkInfo.talkName);
				}
			}
			loadPersonInfos();
		}
			break;
		case 30083: {
			// 成员信息
			Map infos = (Map) msg.obj;
			if (infos != null) {
				sendMsgPersonInfos.putAll(infos);
				if (!mIsGroup) {
					PersonalBaseInfo peer = (PersonalBaseInfo) infos.get(Long.valueOf(currTalkId));
					if (peer != null) {
						mTitleText.setText(peer.getDisplayName());
					}
				}
				for (Object uid : infos.keySet()) {
					mPersonManager.loadAvatarFile((Long) uid);
				}
			}
			mAdapter.notifyDataSetChanged();
		}
			break;
		case 30085:
		case 30088: {
			// 发送/重发
			scrollbarStatus = false;
			startQuery(1);
		}
			break;
		case 30086: {
			// 发送超时检查
			if (currTalkId.equals(msg.obj) && System.currentTimeMillis() - sendMsgTime >= 120000L) {
				startQuery(5);
				startQuery(1);
			}
		}
			break;
		case 30089: {
			onNewMsgArrived((BaseTalkMsg) msg.obj);
		}
			break;
		case 30102: {
			mListView.setSelection(mAllMsgsData.size());
		}
			break;
		case 30090: {
			// 已显示到提示的消息
			tipMsgSerialNum = null;
			mTipReceiveMsg.setVisibility(View.GONE);
		}
			break;
		case 30093:
		case 30096:
		case 30097:
		case 30098:
		case 30100: {
			startQuery(1);
		}
			break;
		case 30094: {
			if (msg.arg1 >= 0) {
				startQuery(1);
			}
		}
			break;
		case 30095: {
			closeProgressDialog();
			if (msg.arg1 >= 0 && currTalkId.equals(msg.obj)) {
				mAllMsgsData.clear();
				lastLoadMsgId = 0L;
				mAdapter.notifyDataSetChanged();
			}
		}
			break;
		case 30055:
		case 30056:
		case 30057:
		case 30058:
		case 30061: {
			startQuery(3);
			startQuery(1);
		}
			break;
		case 30059: {
			// 退出群聊
			closeProgressDialog();
			if (msg.arg1 == 0) {
				finish();
			}
		}
			break;
		case 30103: {
			// 图片处理完成
			TalkMsgOfImage imageMsg = TalkMsgOfImage.createImageMsg(currTalkId, (String) msg.obj);
			if (imageMsg != null) {
				showSendMsgDialog(imageMsg, true);
			}
		}
			break;
		case 30104: {
			CommonUtils.showGlobalToast(getString(R.string.mms_image_process_fail));
		}
			break;
		case 70003: {
			closeProgressDialog();
			processAddFriend(msg.arg1, msg.obj == null ? 0L : (Long) msg.obj);
		}
			break;
		case 70036: {
			if (msg.arg1 == 0) {
				CommonUtils.showGlobalToast(getString(R.string.collect_cloud_success));
			} else {
				CommonUtils.showGlobalToast(getString(R.string.collect_cloud_fail));
			}
		}
			break;
		default:
			break;
		}
	}
}
