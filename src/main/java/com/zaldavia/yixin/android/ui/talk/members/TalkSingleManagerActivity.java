/*
 * Shows the settings screen for a one-to-one talk, where the talk id is also the contact's uid.
 * The grid holds that contact plus an item with the invite uid. Picking more people in
 * onActivityResult prepends the contact and opens a name dialog whose confirm listener starts
 * group creation. The result of that creation opens the new talk or shows an error toast.
 * processResult also refreshes the contact's grid entry when the profile-change messages name this
 * uid, and it closes the screen when a message carrying this uid arrives with arg1 of 0.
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

import java.util.Arrays;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.KeyedItemList;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.entity.TalkSession;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.manager.TalkManager;
import com.zaldavia.yixin.android.ui.NuiNavigator;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.image.BitmapResult;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

/**
 * 单聊设置页面
 * 
 */
public class TalkSingleManagerActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = TalkSingleManagerActivity.class.getSimpleName();

	public static final String INTENT_KEY_TALKID = "intent_key_talkid";

	/**
	 * Request code matched in onActivityResult for the member picker result.
	 */
	private static final int INTENT_RESULT_ATTEND_MEMBERS = 1;

	String mTalkid;

	PersonalInfoManager mPersonalManager;

	TalkManager mTalkManager;

	/**
	 * May be null when TalkManager has no session for this id; the operation rows are then hidden
	 * in initData.
	 */
	private TalkSession mTalkObj;

	private MemberListAdapter mAdapter;

	/**
	 * Holds the contact item first and the invite item second; processResult updates the contact
	 * item in place by its uid key.
	 */
	KeyedItemList mAllData;

	private GridView mGridView;
	private LinearLayout mOpeLayout;
	private RelativeLayout mIsRemindLayout;
	private ImageView mIsRemind;
	private LinearLayout mClearMsgLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.talk_single_manager_activity);
		initUI();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mPersonalManager.setHandler(mUiHandler);
		mTalkManager.setUiHandler(mUiHandler);
	}

	@Override
	protected void onDestroy() {
		if (mAdapter != null) {
			mAdapter.clearCache();
			mGridView.setAdapter(null);
			mAdapter = null;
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
		// A null result Intent is ignored before resultCode is checked.
		if (data == null) {
			return;
		}
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case INTENT_RESULT_ATTEND_MEMBERS:
				String uids = data.getStringExtra("selected_uids");
				if (!TextUtils.isEmpty(uids)) {
					// The contact's uid is put first so the new group includes them. With talk id
					// "100" and a picked "200,300", the string becomes "100,200,300".
					uids = mTalkid + "," + uids;
					createTalk(uids);
				}
				break;
			}
		}
	}

	@Override
	public void onClick(final View arg0) {
		switch (arg0.getId()) {
		case R.id.is_remind_layout: {
			// 修改提醒情况
			int remindFlag;
			// Same toggle as the group screen: 1 becomes 0 and any other value becomes 1, sent to
			// TalkManager and stored locally without waiting for a reply.
			if (mTalkObj.remindFlag == 1) {
				remindFlag = 0;
			} else {
				remindFlag = 1;
			}
			mTalkManager.createTalkWithType(mTalkid, remindFlag);
			mTalkObj.remindFlag = remindFlag;
			if (mTalkObj.remindFlag == 1) {
				mIsRemind.setBackgroundResource(R.drawable.ck_switch_btn_on);
			} else {
				mIsRemind.setBackgroundResource(R.drawable.ck_switch_btn_off);
			}
		}
			break;
		case R.id.clear_msg_layout:
			clearTalkMsg();
			break;
		}
	}

	/***************************************************************************
	 * 
	 * Internal methods.
	 * 
	 **************************************************************************/

	private void initUI() {
		((CommentTitleLayout) findViewById(R.id.talk_manager_title_include)).getCenterText().setText(R.string.chat_single_setting_title);
		mGridView = (GridView) findViewById(R.id.gridview);
		mOpeLayout = (LinearLayout) findViewById(R.id.ope_layout);
		mIsRemindLayout = (RelativeLayout) findViewById(R.id.is_remind_layout);
		mIsRemind = (ImageView) findViewById(R.id.is_remind);
		mClearMsgLayout = (LinearLayout) findViewById(R.id.clear_msg_layout);

		mIsRemindLayout.setOnClickListener(this);
		mClearMsgLayout.setOnClickListener(this);

		// Grid taps are handled by TalkSingleMemberClickListener with this activity.
		mGridView.setOnItemClickListener(new TalkSingleMemberClickListener(TalkSingleManagerActivity.this));
	}

	private void initData() {
		mTalkid = getIntent().getStringExtra(INTENT_KEY_TALKID);
		if (TextUtils.isEmpty(mTalkid)) {
			finish();
			return;
		}

		mPersonalManager = PersonalInfoManager.getInstance();
		mTalkManager = TalkManager.getInstance();

		// Unlike the group screen, a missing session does not finish the screen: only the
		// operation rows are hidden and the grid still shows.
		mTalkObj = mTalkManager.getTalkInfo(mTalkid);

		if (null == mTalkObj) {
			mOpeLayout.setVisibility(View.GONE);
		} else {
			mOpeLayout.setVisibility(View.VISIBLE);
			if (mTalkObj.remindFlag == 1) {
				mIsRemind.setBackgroundResource(R.drawable.ck_switch_btn_on);
			} else {
				mIsRemind.setBackgroundResource(R.drawable.ck_switch_btn_off);
			}
		}

		mAllData = new KeyedItemList();
		// The talk id is parsed as a long uid, so Long.valueOf throws NumberFormatException if the
		// id is not numeric.
		PersonalBaseInfo me = mPersonalManager.getBaseInfo(Long.valueOf(mTalkid));
		if (null == me) {
			// With no cached profile, a placeholder with only the uid and role 1 keeps the
			// contact's cell in the grid.
			me = new PersonalBaseInfo();
			me.uid = Long.valueOf(mTalkid);
			me.role = 1;
		}
		mAllData.addItem(me);

		PersonalBaseInfo addme = new PersonalBaseInfo();
		// An extra item with the invite uid is appended as the second grid cell.
		addme.uid = (long) TalkGroupManagerActivity.inviteUid;
		mAllData.addItem(addme);
		
		mAdapter = new MemberListAdapter(TalkSingleManagerActivity.this, mUiHandler, mAllData);
		mGridView.setAdapter(mAdapter);

	}

	/**
	 * 创建多人会话名称
	 * 
	 */
	private void createTalk(final String uid) {
		EditText mTalkNameET = new EditText(this);
		mTalkNameET.setBackgroundResource(R.drawable.selector_et_background);
		mTalkNameET.setSingleLine();
		mTalkNameET.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		InputFilter[] filters = new InputFilter[] { new InputFilter.LengthFilter(20) };
		mTalkNameET.setFilters(filters);
		// Starts empty, so the trimmed length is 0 and the cursor sits at the start.
		mTalkNameET.setText("");
		mTalkNameET.setHint(R.string.yx_rename_edittext_tips);
		mTalkNameET.setCursorVisible(true);
		mTalkNameET.setSelected(true);
		mTalkNameET.setSelection(mTalkNameET.getText().toString().trim().length());

		DialogBuilder ImAlertDialog = new DialogBuilder(this);
		ImAlertDialog.setTitle(R.string.yx_im_chat_rename_title);
		ImAlertDialog.setPositiveButton(R.string.yx_cancel, null);
		// The negative button carries OK and passes the edit field and the comma-joined uid string
		// to the listener that creates the talk.
		ImAlertDialog.setNegativeButton(R.string.yx_ok,
				new TalkRenameConfirmListener(TalkSingleManagerActivity.this, mTalkNameET, uid));
		ImAlertDialog.setBottomView(mTalkNameET);
		ImAlertDialog.create().show();
		// OK is disabled right after show, so it starts unusable while the name field is empty.
		ImAlertDialog.setNegativeEnabled(false);
		mTalkNameET.addTextChangedListener(new TalkNameWatcher(TalkSingleManagerActivity.this, ImAlertDialog));
	}

	/**
	 * 清空当前记录
	 * 
	 */
	private void clearTalkMsg() {
		DialogBuilder ImAlertDialog = new DialogBuilder(this);
		// Reads talkName from mTalkObj, which initData leaves null when the session is unknown.
		ImAlertDialog.setTitle(mTalkObj.talkName);
		ImAlertDialog.setMessage(getString(R.string.yx_clear_msg_alert_hint));
		// The OK label sits on the negative button, which runs TalkDissolveConfirmListener.
		ImAlertDialog.setNegativeButton(R.string.yx_common_ok,
				new TalkDissolveConfirmListener(TalkSingleManagerActivity.this));
		ImAlertDialog.setPositiveButton(R.string.yx_common_cancel, new DialogDismissListener(TalkSingleManagerActivity.this));
		ImAlertDialog.create().show();

	}

	private void processApplyTalk(int arg1, String obj) {
		closeProgressDialog();
		// arg1 0 with a non-empty obj opens the message screen for that talk id and closes this
		// one. 0 with an empty obj falls back to the generic failure toast.
		if (0 == arg1) {
			if (!TextUtils.isEmpty(obj)) {
				NuiNavigator.openMessage(TalkSingleManagerActivity.this, obj);
				finish();
			} else {
				CommonUtils.showGlobalToast(getString(R.string.yx_create_talk_fail));
			}
		} else if (1 == arg1) {
			CommonUtils.showGlobalToast(getString(R.string.yx_accuont_and_network_err));
		} else if (3001 == arg1) {
			CommonUtils.showGlobalToast(getString(R.string.yx_create_talk_max));
		} else if (3002 == arg1) {
			CommonUtils.showGlobalToast(getString(R.string.yx_create_talk_friend_limit));
		} else {
			CommonUtils.showGlobalToast(getString(R.string.yx_create_talk_fail));
		}
	}

	@Override
	public void processResult(Message msg) {
		switch (msg.what) {
		case 102: {
			// 头像图片加载完成
			BitmapResult res = (BitmapResult) msg.obj;
			mAdapter.updateAvatar(Long.valueOf(res.requester), res.bitmap);
			break;
		}
		case 30054: {
			processApplyTalk(msg.arg1, (String) msg.obj);
			break;
		}
		case 70014: {
			if (msg.arg1 != 0) {
				break;
			}
			long uid = (Long) msg.obj;
			// The Long uid is compared as a string against the talk id, so 100L matches "100" and
			// the screen closes.
			if (mTalkid.equals(String.valueOf(uid))) {
				finish();
			}
			break;
		}
		case 70015:
		case 70061: {
			if (msg.arg1 != 0) {
				break;
			}
			String str = (String) msg.obj;
			if (TextUtils.isEmpty(str)) {
				break;
			}
			// The check is an exact match against each comma-separated uid in the text.
			if (!Arrays.asList(str.trim().split("\\s*,\\s*")).contains(mTalkid)) {
				break;
			}
			// Copies the fresh profile fields onto the existing grid item instead of replacing it,
			// so the item keeps its place in mAllData.
			PersonalBaseInfo tmp = mPersonalManager.getBaseInfo(Long.valueOf(mTalkid));
			PersonalBaseInfo obj = (PersonalBaseInfo) mAllData.getItemByKey(mTalkid);
			obj.versionObj = tmp.versionObj;
			obj.authDoctor = tmp.authDoctor;
			obj.nickName = tmp.nickName;
			obj.remark = tmp.remark;
			obj.role = tmp.role;

			mAdapter.notifyDataSetChanged();
			break;
		}

		case 70062: {
			if (msg.arg1 != 0) {
				break;
			}
			// The talk id is parsed to a Long and compared by value with the message uid; only
			// versionObj is copied for this message.
			if (!Long.valueOf(mTalkid).equals((Long) msg.obj)) {
				break;
			}
			PersonalBaseInfo tmp = mPersonalManager.getBaseInfo(Long.valueOf(mTalkid));
			PersonalBaseInfo obj = (PersonalBaseInfo) mAllData.getItemByKey(mTalkid);
			obj.versionObj = tmp.versionObj;

			mAdapter.notifyDataSetChanged();
			break;
		}
		case 30095: {
			closeProgressDialog();
			// Only a failure shows feedback; arg1 of 0 just closes the dialog.
			if (msg.arg1 != 0) {
				CommonUtils.showGlobalToast(getString(R.string.yx_common_rename_fail));
			}
			break;
		}
		}

	}
}
