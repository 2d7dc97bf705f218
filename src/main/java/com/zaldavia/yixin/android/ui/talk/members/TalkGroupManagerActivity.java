/*
 * Shows the settings screen for one group talk, named by the talk id extra: a member grid, the
 * talk name, remind and saved switches, and clear-history and leave actions. initData loads the
 * TalkSession from TalkManager, binds an empty KeyedItemList to MemberListAdapter and asks a
 * MemberLoader thread for members. A later message whose obj is a List replaces the grid data.
 * User actions either change local state at once or go through TalkManager after a network check.
 * Their outcomes come back through processResult, which closes the progress dialog, shows a toast
 * on failure or re-queries the members.
 */
package com.zaldavia.yixin.android.ui.talk.members;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.BaseTalkMsg;
import com.zaldavia.yixin.android.entity.KeyedItemList;
import com.zaldavia.yixin.android.entity.TalkSession;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.manager.TalkManager;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.image.BitmapResult;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;
import com.zaldavia.yixin.android.utility.FileUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话管理界面
 */
public class TalkGroupManagerActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = TalkGroupManagerActivity.class.getSimpleName();

	public static final String INTENT_KEY_TALKID = "intent_key_talkid";

	private static final int QUERY_TYPE_GET_MEMBERS = 0;

	private static final int INTENT_RESULT_ATTEND_MEMBERS = 1;

	/**
	 * Negative values used as uids for the special grid cells; TalkSingleManagerActivity also
	 * appends an item whose uid is inviteUid cast to long.
	 */
	static final int inviteUid = -2;		//邀请成员GRID单元哨兵
	static final int kickoffUid = -3;		//踢出成员GRID单元哨兵
	
	/**
	 * Formatted into the title each time a member list is applied in processResult.
	 */
	int mTalkMembersCnt = 0;

	/**
	 * Kept false by cancelDelStatus, which runs on every click, on onStop and after a kick result,
	 * so delete mode never outlives the next action.
	 */
	boolean mDelStatus = false;		//删除状态

	String mTalkid;

	PersonalInfoManager mPersonalManager;

	TalkManager mTalkManager;

	TalkSession mTalkObj;

	MemberListAdapter mAdapter;

	/**
	 * Grid backing list, keyed by uid string; processResult looks members up here to decide
	 * whether a profile change needs a member re-query.
	 */
	KeyedItemList mAllData;
	
	private TextView mTitleTV;
	private GridView mGridView;
	private RelativeLayout mTalkNameLayout;
	TextView mTalkNameTV;
	private RelativeLayout mIsRemindLayout;
	private ImageView mIsRemind;
	private RelativeLayout mIsSavedLayout;
	private ImageView mIsSaved;
	private LinearLayout mClearMsgLayout;
	private LinearLayout mLogoutLayout;

	/**
	 * Created lazily by startQuery and stopped in onDestroy; one thread serves every later query.
	 */
	private MemberLoader mQueryThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.talk_group_manager_activity);
		initUI();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered here rather than in onCreate, so results from both managers are delivered to
		// whichever screen resumed last.
		mPersonalManager.setHandler(mUiHandler);
		mTalkManager.setUiHandler(mUiHandler);
	}

	@Override
	protected void onStop() {
		super.onStop();
		cancelDelStatus();
	}

	@Override
	protected void onDestroy() {
		// Clears the adapter cache and detaches it from the grid before dropping it, then stops
		// the loader thread so no query outlives the screen.
		if (mAdapter != null) {
			mAdapter.clearCache();
			mGridView.setAdapter(null);
			mAdapter = null;
		}
		if (mQueryThread != null) {
			mQueryThread.quit();
			mQueryThread = null;
		}
		super.onDestroy();
	}

	@Override
	protected void finalize() throws Throwable {
		DebugLog.debug(TAG, "finalize -- executed.");
		super.finalize();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null result Intent (for example, the picker was backed out of) is ignored before
		// resultCode is even checked.
		if (data == null) {
			return;
		}
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case INTENT_RESULT_ATTEND_MEMBERS:
				String uids = data.getStringExtra("selected_uids");
				if (!TextUtils.isEmpty(uids)) {
					// The picker returns uids as one delimited string, which
					// FileUtil.splitToLongList turns into a List of Long.
					inviteMembers(FileUtil.splitToLongList(uids));
				}
				break;
			}
		}
	}

	@Override
	public void onClick(final View arg0) {
		// Runs before the switch, so any tap on a setting leaves member-delete mode first.
		cancelDelStatus();
		switch (arg0.getId()) {
		case R.id.group_name_layout:
			modifyTalkName();
			break;
		case R.id.is_remind_layout: {
			// 修改提醒情况
			int remindFlag;
			// Only a value of 1 is treated as on: 1 becomes 0, and any other value, such as 0 or
			// 2, becomes 1.
			if (mTalkObj.remindFlag == 1) {
				remindFlag = 0;
			} else {
				remindFlag = 1;
			}
			// The new flag is sent and then stored locally at once, without waiting for a reply,
			// so the switch redraws in the same click.
			mTalkManager.createTalkWithType(mTalkid, remindFlag);
			mTalkObj.remindFlag = remindFlag;
			if (mTalkObj.remindFlag == 1) {
				mIsRemind.setBackgroundResource(R.drawable.ck_switch_btn_on);
			} else {
				mIsRemind.setBackgroundResource(R.drawable.ck_switch_btn_off);
			}
		}
			break;
		case R.id.is_save_layout:
			if (CommonUtils.checkNetworkAvailable()) {
				showProgressDialog(getString(R.string.yx_m_common_loading_title), getString(R.string.yx_account_loading_data));
				// Being present in the talk name map counts as saved: a saved talk sends status 0
				// and an unsaved one sends 1. The switch is redrawn only when the result arrives,
				// by re-reading the same map.
				if (mTalkManager.getTalkNameMap().containsKey(mTalkid)) {
					mTalkManager.sendTalkStatus(mTalkid, 0);
				} else {
					mTalkManager.sendTalkStatus(mTalkid, 1);
				}
			}
			break;
		case R.id.clear_msg_layout:
			clearTalkMsg();
			break;
		case R.id.logout_layout:
			// 退出当前会话
			existTalk();
			break;
		}
	}

	/***************************************************************************
	 * 
	 * Internal methods.
	 * 
	 **************************************************************************/

	private void initUI() {
		mTitleTV = ((CommentTitleLayout) findViewById(R.id.talk_manager_title_include)).getCenterText();
		mGridView = (GridView) findViewById(R.id.gridview);
		mTalkNameLayout = (RelativeLayout) findViewById(R.id.group_name_layout);
		mTalkNameTV = (TextView) findViewById(R.id.group_name_tv);
		mIsRemindLayout = (RelativeLayout) findViewById(R.id.is_remind_layout);
		mIsRemind = (ImageView) findViewById(R.id.is_remind);
		mIsSavedLayout = (RelativeLayout) findViewById(R.id.is_save_layout);
		mIsSaved = (ImageView) findViewById(R.id.is_save);
		mClearMsgLayout = (LinearLayout) findViewById(R.id.clear_msg_layout);
		mLogoutLayout = (LinearLayout) findViewById(R.id.logout_layout);

		mTalkNameLayout.setOnClickListener(this);
		mIsRemindLayout.setOnClickListener(this);
		mIsSavedLayout.setOnClickListener(this);
		mClearMsgLayout.setOnClickListener(this);
		mLogoutLayout.setOnClickListener(this);
		// Item taps go to MemberItemClickListener, which receives this activity.
		mGridView.setOnItemClickListener(new MemberItemClickListener(TalkGroupManagerActivity.this));
		
	}

	private void initData() {
		mTalkid = getIntent().getStringExtra(INTENT_KEY_TALKID);
		// A missing or empty talk id, or an unknown talk, finishes the screen before the managers
		// or adapter are set up.
		if (TextUtils.isEmpty(mTalkid)) {
			finish();
			return;
		}

		mPersonalManager = PersonalInfoManager.getInstance();
		mTalkManager = TalkManager.getInstance();

		mTalkObj = mTalkManager.getTalkInfo(mTalkid);
		if (null == mTalkObj) {
			finish();
			return;
		}
		// Resets the member uid list on the session object returned by getTalkInfo before any
		// members have loaded.
		mTalkObj.membersUid = new ArrayList<>();
		
		mTalkNameTV.setText(mTalkObj.talkName);
		
		if(mTalkObj.remindFlag==1){
			mIsRemind.setBackgroundResource(R.drawable.ck_switch_btn_on);
		}else{
			mIsRemind.setBackgroundResource(R.drawable.ck_switch_btn_off);
		}
		if(mTalkManager.getTalkNameMap().containsKey(mTalkid)){
			mIsSaved.setBackgroundResource(R.drawable.ck_switch_btn_on);
		}else{
			mIsSaved.setBackgroundResource(R.drawable.ck_switch_btn_off);
		}
		
		
		mAllData = new KeyedItemList();
		// The adapter gets the UI handler and the same mAllData instance, so processResult can
		// refill that list and just call notifyDataSetChanged.
		mAdapter = new MemberListAdapter(TalkGroupManagerActivity.this, mUiHandler, mAllData);
		mGridView.setAdapter(mAdapter);

		startQuery(QUERY_TYPE_GET_MEMBERS);

		// Sends the read request when the talk was never synced (0) or the last sync is at least
		// 3600000 ms (one hour) old. For example, 5000000 ms elapsed is at least 3600000, so it
		// sends.
		if (mTalkObj.lastSyncTime == 0 || System.currentTimeMillis() - mTalkObj.lastSyncTime >= 3600000) {
			mTalkManager.sendTalkRead(mTalkid);
		}
	}

	/*****
	 * 开启数据查询
	 * 
	 * @param type
	 */
	void startQuery(int type) {
		// The first call creates and starts the thread; later calls only queue a load of the given
		// type on it.
		if (mQueryThread == null) {
			mQueryThread = new MemberLoader(TalkGroupManagerActivity.this, "QueryTalkMembersUiThread");
			mQueryThread.start();
		}
		mQueryThread.sendLoad(type);
	}

	/**
	 * 重置删除状态为普通状态
	 * 
	 * @return void
	 */
	private void cancelDelStatus() {
		mDelStatus = false;
		// Redraws the grid so the cells leave delete mode.
		mAdapter.setDeleteMode(mDelStatus);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 会话重命名
	 * 
	 */
	private void modifyTalkName() {
		EditText mTalkNameET = new EditText(this);
		mTalkNameET.setBackgroundResource(R.drawable.selector_et_background);
		mTalkNameET.setSingleLine();
		mTalkNameET.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Limits the new name to 20 characters.
		InputFilter[] filters = new InputFilter[] { new InputFilter.LengthFilter(20) };
		mTalkNameET.setFilters(filters);
		mTalkNameET.setText(mTalkObj.talkName);
		mTalkNameET.setHint(R.string.yx_rename_edittext_tips);
		mTalkNameET.setCursorVisible(true);
		mTalkNameET.setSelected(true);
		// Places the cursor at the trimmed text length. For a name "ab  ", the trimmed length is
		// 2, so the cursor goes after "b".
		mTalkNameET.setSelection(mTalkNameET.getText().toString().trim().length());

		DialogBuilder ImAlertDialog = new DialogBuilder(this);
		ImAlertDialog.setTitle(R.string.yx_im_chat_rename_title);
		// The positive button carries the cancel label and does nothing, while the negative button
		// carries OK and runs the rename listener with the edit field.
		ImAlertDialog.setPositiveButton(R.string.yx_cancel, null);
		ImAlertDialog.setNegativeButton(R.string.yx_ok,
				new RenameClickListener(TalkGroupManagerActivity.this, mTalkNameET));
		ImAlertDialog.setBottomView(mTalkNameET);
		ImAlertDialog.create().show();
		// The watcher is added after the dialog is shown and gets the builder, so it can act on
		// the live dialog's buttons.
		mTalkNameET.addTextChangedListener(new InputWatcher(TalkGroupManagerActivity.this, ImAlertDialog));

	}

	/**
	 * 邀请指定成员
	 * 
	 * @param uids
	 */
	private void inviteMembers(final List uids) {
		// The request is built only from the list that removeTalkMembers returns for these uids; a
		// null or empty list stops here, with no dialog.
		List sendList = mTalkManager.removeTalkMembers(mTalkid, uids);
		if (sendList == null || sendList.size() == 0) {
			return;
		}
		if (CommonUtils.checkNetworkAvailable()) {
			showProgressDialog(getString(R.string.yx_common_operate), getString(R.string.yx_common_operate_desc));
			mTalkManager.sendTalkMembers(mTalkid, sendList);
		}
	}

	/**
	 * 踢出指定成员
	 * 
	 * @param uid
	 */
	final void kickMember(long uid) {
		// With no network, delete mode is ended at once and no request or progress dialog is
		// started.
		if (!CommonUtils.checkNetworkAvailable()) {
			cancelDelStatus();
			return;
		}
		showProgressDialog(getString(R.string.yx_common_operate), getString(R.string.yx_common_operate_desc));
		mTalkManager.sendTalkUid(mTalkid, uid);
	}

	/**
	 * 清空当前记录
	 * 
	 */
	private void clearTalkMsg() {
		DialogBuilder ImAlertDialog = new DialogBuilder(this);
		ImAlertDialog.setTitle(mTalkObj.talkName);
		ImAlertDialog.setMessage(getString(R.string.yx_clear_msg_alert_hint));
		// The OK label sits on the negative button, which runs DismissClickListener; the cancel
		// label sits on the positive one.
		ImAlertDialog.setNegativeButton(R.string.yx_common_ok, new DismissClickListener(TalkGroupManagerActivity.this));
		ImAlertDialog.setPositiveButton(R.string.yx_common_cancel, new CancelClickListener(TalkGroupManagerActivity.this));
		ImAlertDialog.create().show();

	}

	/**
	 * 退出当前会话
	 * 
	 */
	private void existTalk() {
		DialogBuilder ImAlertDialog = new DialogBuilder(this);
		ImAlertDialog.setTitle(R.string.yx_dissolve_alert_hint);
		ImAlertDialog.setMessage(getString(R.string.yx_dissolve_alert_content));
		// Confirming (the negative button) runs DissolveClickListener; the cancel label uses
		// ProgressConfirmListener.
		ImAlertDialog.setNegativeButton(R.string.yx_common_ok, new DissolveClickListener(TalkGroupManagerActivity.this));
		ImAlertDialog.setPositiveButton(R.string.yx_common_cancel,
				new ProgressConfirmListener(TalkGroupManagerActivity.this));
		ImAlertDialog.create().show();
	}

	@Override
	public void processResult(Message msg) {
		switch (msg.what) {
		case 102: {
			// 头像图片加载完成
			BitmapResult res = (BitmapResult) msg.obj;
			// The requester is parsed as a long uid to find which avatar cell gets the bitmap.
			mAdapter.updateAvatar(Long.valueOf(res.requester), res.bitmap);
			break;
		}
		case 30055: {
			String talkid = (String) msg.obj;
			// Talk-scoped results are filtered by talk id, so events for other talks are ignored.
			if (mTalkid.equals(talkid)) {
				startQuery(QUERY_TYPE_GET_MEMBERS);
			}
			break;
		}
		case 30056: {

			BaseTalkMsg res = (BaseTalkMsg) msg.obj;
			if (null != res && res.talkId.equals(mTalkid)) {
				startQuery(QUERY_TYPE_GET_MEMBERS);
			}
			break;
		}
		case 30057: {

			BaseTalkMsg res = (BaseTalkMsg) msg.obj;
			if (null != res && res.talkId.equals(mTalkid)) {
				startQuery(QUERY_TYPE_GET_MEMBERS);
			}
			break;
		}
		case 30058: {
			closeProgressDialog();
			// arg1 of 0 means success only if obj is this talk id; success re-queries the members,
			// and a different id or nonzero arg1 shows the same failure toast.
			if (msg.arg1 == 0) {
				String co = (String) msg.obj;
				if (mTalkid.equals(co)) {
					startQuery(QUERY_TYPE_GET_MEMBERS);
				}else{
					CommonUtils.showGlobalToast(getString(R.string.yx_group_manager_modify_talkname_fail));
				}
			}else{
				CommonUtils.showGlobalToast(getString(R.string.yx_group_manager_modify_talkname_fail));
			}
			break;
		}
		case 30059: {
			closeProgressDialog();
			// On success for this talk the screen closes; otherwise it stays open with a toast.
			if (msg.arg1 == 0) {
				String co = (String) msg.obj;
				if(mTalkid.equals(co)){
					finish();
				}else{
					CommonUtils.showGlobalToast(getString(R.string.yx_group_manager_quit_fail));
				}
			}else{
				CommonUtils.showGlobalToast(getString(R.string.yx_group_manager_quit_fail));
			}
			break;
		}
		case 30061: {
			String co = (String) msg.obj;
			if(mTalkid.equals(co)){
				CommonUtils.showGlobalToast(getString(R.string.yx_group_manager_dissolved));
				finish();
			}
			break;
		}
		case 30063: {
			// On success the saved switch is redrawn from the talk name map, not from any value in
			// the message.
			if (msg.arg1 == 0) {
				if (mTalkManager.getTalkNameMap().containsKey(mTalkid)) {
					mIsSaved.setBackgroundResource(R.drawable.ck_switch_btn_on);
				}else{
					mIsSaved.setBackgroundResource(R.drawable.ck_switch_btn_off);
				}
			}else{
				CommonUtils.showGlobalToast(getString(R.string.yx_im_fast_msg_delete_fail));
			}
			break;
		}
		case 30095: {
			closeProgressDialog();
			if (msg.arg1 != 0) {
				CommonUtils.showGlobalToast(getString(R.string.yx_common_rename_fail));
			}
			break;
		}
		case 30060: {
			closeProgressDialog();
			// Delete mode is ended whatever the outcome. Success for this talk re-queries the
			// members, and anything else shows the kick failure toast.
			cancelDelStatus();
			if (msg.arg1 == 0) {
				String talkid = (String) msg.obj;
				if (!mTalkid.equals(talkid)) {
					CommonUtils.showGlobalToast(getString(R.string.yx_kickoff_member_fail));
					break;
				}
				startQuery(QUERY_TYPE_GET_MEMBERS);
			}else{
				CommonUtils.showGlobalToast(getString(R.string.yx_kickoff_member_fail));
			}
			break;
		}
		case 30121: {
			
			List members = (List) msg.obj;
			// The list is cleared and refilled in place, because the adapter holds this same
			// instance.
			mAllData.clear();
			mAllData.addAll(members);
			mAdapter.notifyDataSetChanged();
			
			mTitleTV.setText(getString(R.string.yx_group_manager_talk_members, mTalkMembersCnt));
			break;
		}
		case 70015:
		case 70061: {
			if (msg.arg1 != 0) {
				break;
			}
			String str = (String)msg.obj;
			if(TextUtils.isEmpty(str)){
				break;
			}
			List<Long> list = FileUtil.splitToLongList(str);
			boolean flag = false;
			// A member re-query runs only if at least one uid in the list is a key in mAllData.
			// For example, with "5,9" where only 9 is shown, 9 matches and the members are queried
			// again.
			for(long uid : list){
				Object ui = mAllData.getItemByKey(String.valueOf(uid));
				if(ui!=null){
					flag = true;
					break;
				}
			}
			if(!flag){
				break;
			}
			startQuery(QUERY_TYPE_GET_MEMBERS);
			break;	
		}
		case 70062: {
			if (msg.arg1 != 0) {
				break;
			}
			// Here obj is a single Long uid, checked the same way against the shown members.
			long uid = (Long)msg.obj;
			Object ui = mAllData.getItemByKey(String.valueOf(uid));
			if(ui!=null){
				startQuery(QUERY_TYPE_GET_MEMBERS);
			}
			break;	
		}
		}

	}

}
