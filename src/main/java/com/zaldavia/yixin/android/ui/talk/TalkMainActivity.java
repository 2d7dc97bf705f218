/*
 * Shows the user's talk sessions in a list and handles the actions on them: opening, deleting,
 * leaving, adding a friend and creating a new talk. onCreate builds the views, fetches the two
 * manager singletons and asks for a talk sync. Each onResume points both managers at this
 * activity's UI handler and queues a full load on a background TalkSearchThread. Results come back
 * through processResult. Message 30050 replaces the raw list and queues a search query, and
 * message 30051 then replaces the list the adapter shows. Dialog buttons and list events are
 * handled by separate listener classes that call back into this activity's package-level members.
 */
package com.zaldavia.yixin.android.ui.talk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.KeyedItemList;
import com.zaldavia.yixin.android.entity.TalkSession;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.manager.TalkManager;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.image.BitmapResult;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.SearchEditText;
import com.zaldavia.yixin.android.ui.widget.popup.MenuMode;
import com.zaldavia.yixin.android.ui.widget.popup.MenuPopupWindow;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;
import com.zaldavia.yixin.android.utility.FileUtil;
import com.zaldavia.yixin.android.ui.NuiNavigator;

import java.util.List;

@Deprecated
public class TalkMainActivity extends BaseActivity {
	private static final String TAG = TalkMainActivity.class.getSimpleName();
	/**
	 * Query types sent to the worker thread, with values 1 and 2.
	 */
	private static final int QUERY_TYPE_GET_ALLTALKS = 1;
	private static final int QUERY_TYPE_SEARCH_TALKS = QUERY_TYPE_GET_ALLTALKS + 1;
	/**
	 * Context menu item ids 1 to 4, each one more than the previous; onContextItemSelected
	 * switches on them.
	 */
	private static final int TALK_CONTEXT_OPEN = 1;
	private static final int TALK_CONTEXT_DELETE_TALK = TALK_CONTEXT_OPEN + 1;
	private static final int TALK_CONTEXT_QUIT_TALK = TALK_CONTEXT_DELETE_TALK + 1;
	private static final int TALK_CONTEXT_ADD_FRIEND = TALK_CONTEXT_QUIT_TALK + 1;
	/**
	 * Request code that onActivityResult expects for the member-selection result.
	 */
	private static final int INTENT_RESULT_APPLY_TALK = 1;

	private RelativeLayout mSearchLayout;
	SearchEditText mSearchEditText;
	private ListView mListView;
	private TextView mNoDataTV;
	private ProgressBar mProgressBar;
	private TalkSessionAdapter mAdapter;
	private TalkSearchThread mQueryThread;
	TalkManager mTalkManager;
	private PersonalInfoManager mPerManager;
	/**
	 * Backs the adapter, so context menu positions index into this list; mRawTalksData is where
	 * profile updates are applied, looked up by key.
	 */
	KeyedItemList mTalksData;
	KeyedItemList mRawTalksData;
	/**
	 * Remember the last add-friend target so that a 1031 result can reopen the verification dialog
	 * for the same user.
	 */
	private long mTempUid;
	private int mTempRole;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.talk_main);
		initUI();
		initData();
		// Must run after initData, because that is where mTalkManager is assigned.
		mTalkManager.sendTalkSync();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Handlers are registered again on every resume so that manager results reach this
		// activity, and then a full reload is queued.
		mTalkManager.setUiHandler(mUiHandler);
		mPerManager.setHandler(mUiHandler);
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
		mSearchEditText.setText(null);
	}

	@Override
	protected void onDestroy() {
		// The worker thread is stopped first, then the adapter is recycled and detached so the
		// list no longer holds it.
		if (mQueryThread != null) {
			mQueryThread.quit();
			mQueryThread = null;
		}
		if (mAdapter != null) {
			mAdapter.recycle();
			mListView.setAdapter(null);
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
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// ContextMenu.setHeaderTitle(String).set the context's header text
		// content.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		// info.position is resolved against mTalksData, the list the adapter displays.
		TalkSession item = (TalkSession) mTalksData.getItem(info.position);
		menu.setHeaderTitle(item.talkName);
		menu.add(Menu.NONE, TALK_CONTEXT_OPEN, 1, R.string.talk_open);
		menu.add(Menu.NONE, TALK_CONTEXT_DELETE_TALK, 2, R.string.talk_delete);
		// Type 2 talks get a quit option. Type 1 talks get add-friend only when the profile state
		// for the talk id, parsed as a long, is -1.
		if (item.talkType == 2) {
			menu.add(Menu.NONE, TALK_CONTEXT_QUIT_TALK, 3,
					R.string.talk_quit_talk);
		} else if (item.talkType == 1
				&& mPerManager.getProfileState(Long.valueOf(item.talkId)) == -1) {
			menu.add(Menu.NONE, TALK_CONTEXT_ADD_FRIEND, 4,
					R.string.talk_add_friend);
		}

		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		// The item is looked up again at selection time from the menu's stored position.
		TalkSession _item = (TalkSession) mTalksData.getItem(info.position);
		switch (item.getItemId()) {
		case TALK_CONTEXT_OPEN:
			mTalkManager.showDialog(this, _item.talkId);
			break;
		case TALK_CONTEXT_DELETE_TALK:
			delTalk(_item.talkName, _item.talkId, _item.talkType);
			break;
		case TALK_CONTEXT_QUIT_TALK:
			leaveTalk(_item.talkName, _item.talkId);
			break;
		case TALK_CONTEXT_ADD_FRIEND:
			// No validator is sent at first; a 1031 reply later opens a dialog that asks for one.
			addFriend(_item.personalInfo.uid, _item.personalInfo.role, null);
			break;
		default:
			break;
		}

		return super.onContextItemSelected(item);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result that carries data is handled; cancellations fall through.
		if (data != null && resultCode == RESULT_OK) {
			switch (requestCode) {
			case INTENT_RESULT_APPLY_TALK:
				final String uids = data.getStringExtra("selected_uids");
				if (!TextUtils.isEmpty(uids)) {
					// A value with no comma, such as "12", opens that talk directly. A value like
					// "12,34" first asks for a talk name of at most 20 characters.
					if (uids.indexOf(",") == -1) {
						mTalkManager.showDialog(this, String.valueOf(uids));
					} else {
						final EditText etCreateTalk = new EditText(this);
						etCreateTalk.setBackgroundResource(R.drawable.edit_bg);
						etCreateTalk.setSingleLine();
						etCreateTalk.setLayoutParams(new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
						etCreateTalk.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
								20) });
						etCreateTalk.setText("");
						etCreateTalk.setHint(R.string.talk_key_name);
						etCreateTalk.setCursorVisible(true);
						etCreateTalk.setSelected(true);
						// The text was just set to empty, so this places the cursor at 0.
						etCreateTalk.setSelection(etCreateTalk.getText()
								.toString().trim().length());
						DialogBuilder builder = new DialogBuilder(this);
						builder.setTitle(R.string.talk_inputtitle);
						builder.setNegativeButton(R.string.verify_request_cancel, null);
						builder.setPositiveButton(R.string.verify_request_ok,
								new TalkMainCreateTalkListener(this, uids,
										etCreateTalk));
						builder.setCustomView(etCreateTalk);
						builder.create().show();
						// The button state is changed only after the dialog is shown, and the
						// watcher keeps the builder so typing can change it again.
						builder.setNegativeEnabled(false);
						etCreateTalk
								.addTextChangedListener(new TalkMainSecondInputWatcher(
										this, builder));
					}
				}
				break;
			default:
				break;
			}
		}
	}

	private void initUI() {
		CommentTitleLayout layout = (CommentTitleLayout) findViewById(R.id.title_layout);
		layout.getLeftLayout().setVisibility(View.VISIBLE);
		layout.getLeftLayout().setPadding(20, 0, 0, 0);
		layout.getCloseButton().setBackgroundResource(R.drawable.back_bg);
		layout.getCenterText().setText(R.string.tab_talkbar);
		layout.getLeftLayout().setEnabled(false);

		Button btnMenu = layout.getActionButton();
		btnMenu.setVisibility(View.VISIBLE);
		// A single popup is built here and reused by the menu button's listener on every click.
		final MenuPopupWindow pop = new MenuPopupWindow(this, MenuMode.normal);
		btnMenu.setOnClickListener(new TalkMainButtonClickListener(this, pop));

		Button btnSearchUser = layout.getSecondActionButton();
		btnSearchUser.setVisibility(View.VISIBLE);
		btnSearchUser.setOnClickListener(new TalkMainSelectMemberListener(this));

		mSearchLayout = (RelativeLayout) findViewById(R.id.root_content);
		mSearchEditText = (SearchEditText) findViewById(R.id.num_search_text);
		mNoDataTV = (TextView) findViewById(R.id.no_data_item);
		mListView = (ListView) findViewById(R.id.listview);
		mProgressBar = (ProgressBar) findViewById(R.id.talk_progress);
		mListView.setOnItemClickListener(new TalkSessionItemClickListener(this));
		mListView.setOnScrollListener(new TalkMainScrollListener(this));
		mSearchEditText.setCursorVisible(false);
		mSearchEditText.setOnClickListener(new TalkMainSearchClickListener(this));
		mSearchEditText
				.addTextChangedListener(new TalkMainSearchTextWatcher(this));
	}

	private void initData() {
		mTalkManager = TalkManager.getInstance();
		mPerManager = PersonalInfoManager.getInstance();
		mRawTalksData = new KeyedItemList();
		mTalksData = new KeyedItemList();
		// The adapter wraps mTalksData itself, so clearing it and calling addAll followed by
		// notifyDataSetChanged refreshes the list without a new adapter.
		mAdapter = new TalkSessionAdapter(this, mUiHandler, mTalksData);
		mListView.setAdapter(mAdapter);
		registerForContextMenu(mListView);
		// The spinner stays visible until the first 30051 result hides it.
		mProgressBar.setVisibility(View.VISIBLE);
		mNoDataTV.setVisibility(View.GONE);
	}

	/**
	 * The worker thread is started lazily on the first query and reused after that; onDestroy
	 * quits it and clears the field.
	 */
	final void startQuery(int type) {
		if (mQueryThread == null) {
			mQueryThread = new TalkSearchThread(this, "QueryTalkMainThread");
			mQueryThread.start();
		}
		mQueryThread.sendMessage(type);
	}

	/**
	 * Result 0 with a non-empty talk id opens the message screen. Result 0 with an empty id, or
	 * any unlisted code, shows the generic error. Codes 1, 3001 and 3002 each get their own toast.
	 */
	private void processApplyTalk(int result, String talkId) {
		closeProgressDialog();
		if (result == 0) {
			if (!TextUtils.isEmpty(talkId)) {
				NuiNavigator.openMessage(this, talkId);
			} else {
				CommonUtils.showGlobalToast(getString(R.string.talk_apply_error));
			}
		} else if (result == 1) {
			CommonUtils.showGlobalToast(getString(R.string.network_error));
		} else if (result == 3001) {
			CommonUtils.showGlobalToast(getString(R.string.talk_apply_overflow));
		} else if (result == 3002) {
			CommonUtils.showGlobalToast(getString(R.string.talk_frequency_oper));
		} else {
			CommonUtils.showGlobalToast(getString(R.string.talk_apply_error));
		}
	}

	private void delTalk(String talkName, String mSessionId, int talkType) {
		// Delete dialog
		DialogBuilder builder = new DialogBuilder(this);
		builder.setTitle(talkName);
		// Type 1 talks get one confirmation text and every other type gets the delete-all-data
		// text.
		if (talkType == 1) {
			builder.setMessage(getString(R.string.talkdel));
		} else {
			builder.setMessage(getString(R.string.delalldata));
		}
		builder.setPositiveButton(R.string.okbutton, new TalkMainConfirmDialogListener(this,
				talkType, mSessionId));
		builder.setNegativeButton(R.string.cancelbutton, null);
		builder.create().show();
	}

	// exit group
	private void leaveTalk(String talkName, String mSessionId) {
		DialogBuilder builder = new DialogBuilder(this);
		builder.setTitle(talkName);
		builder.setMessage(getString(R.string.talk_quit_talk_message));
		builder.setPositiveButton(R.string.okbutton, new TalkMainDeleteListener(this,
				mSessionId));
		builder.setNegativeButton(R.string.cancelbutton, null);
		builder.create().show();
	}

	// add friends
	final void addFriend(long uid, int role, String validator) {
		// When there is no network this method does nothing, with no dialog and no callback.
		if (CommonUtils.checkNetworkAvailable()) {
			showProgressDialog(getString(R.string.tip),
					getString(R.string.cur_waiting));
			// Stored before the request so that processAddFriend can reuse them if verification is
			// required.
			mTempUid = uid;
			mTempRole = role;

			mPerManager.saveUserField(uid, role, validator);
		}
	}

	private void showVerifyDialog(final long uid, final int role) {
		final EditText mEditText = new EditText(this);
		mEditText.setBackgroundResource(R.drawable.edit_bg);
		mEditText.setSingleLine();
		mEditText.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// The verification text is limited to 30 characters.
		mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				30) });
		DialogBuilder builder = new DialogBuilder(this);
		builder.setTitle(R.string.verify_request_title);
		builder.setMessage(R.string.verify_request_content);
		builder.setNegativeButton(R.string.verify_request_cancel, null);
		builder.setPositiveButton(R.string.verify_request_ok, new TalkMainAddFriendListener(
				this, uid, role, mEditText));
		builder.setCustomView(mEditText);
		builder.create().show();
		builder.setNegativeEnabled(false);
		mEditText.addTextChangedListener(new TalkMainFirstInputWatcher(this,
				builder));
	}

	/**
	 * Result 0 with uid > 0 reports success, while 0 with uid <= 0 reports an error. Code 1033
	 * shows the blacklist toast. Code 1031 reopens verification using the stored mTemp values
	 * rather than the uid argument.
	 */
	private void processAddFriend(int result, long uid) {
		closeProgressDialog();
		if (result == 0) {
			if (uid > 0) {
				CommonUtils.showGlobalToast(getString(R.string.verify_request_success));
			} else {
				CommonUtils.showGlobalToast(getString(R.string.verify_request_error));
			}
		} else if (result == 1) {
			CommonUtils.showGlobalToast(getString(R.string.network_error));
		} else if (result == 1033) {
			CommonUtils.showGlobalToast(getString(R.string.add_contacts_to_blacklist));
		} else if (result == 1031) {
			showVerifyDialog(mTempUid, mTempRole);
		} else {
			CommonUtils.showGlobalToast(getString(R.string.verify_request_error));
		}
	}

	@Override
	public void processResult(Message msg) {
		switch (msg.what) {
		case 30050:
		    // The raw list is replaced as a whole, and the visible list changes only when the
		    // search query that follows posts 30051.
		    mRawTalksData.clear();
			KeyedItemList rawItems = (KeyedItemList) msg.obj;
			if (rawItems != null && rawItems.size() > 0) {
			    mRawTalksData.addAll(rawItems);
			}
		    startQuery(QUERY_TYPE_SEARCH_TALKS);
			break;
		case 30051:
			mTalksData.clear();
			KeyedItemList items = (KeyedItemList) msg.obj;
			if (items != null && items.size() > 0) {
			    mTalksData.addAll(items);
			}
			// The no-data text is shown exactly when the new visible list is empty.
			if (mTalksData.size() == 0) {
				mNoDataTV.setVisibility(View.VISIBLE);
			} else {
				mNoDataTV.setVisibility(View.GONE);
			}
			mProgressBar.setVisibility(View.GONE);
			mAdapter.notifyDataSetChanged();
			break;
		case 70015:
		case 70061:
			// The uids in the key are each looked up in the raw list by their decimal string.
			// Missing ones are skipped, and the adapter is refreshed once after the loop.
			String key = (String) msg.obj;
			if (!TextUtils.isEmpty(key)) {
				List<Long> uids = FileUtil.splitToLongList(key);
				for (long uid : uids) {
					TalkSession item = (TalkSession) mRawTalksData
							.getItemByKey(String.valueOf(uid));
					if (item != null) item.personalInfo = mPerManager.getBaseInfo(uid);
				}
				mAdapter.notifyDataSetChanged();
			}
			break;
		case 70062:
		case 70064:
			// For a single uid, such as 42, the raw entry gets fresh profile data. The list is
			// redrawn only if key "42" is also in the visible list; otherwise the break skips the
			// refresh.
			long uid = (Long) msg.obj;
			if (uid > 0) {
				TalkSession item = (TalkSession) mRawTalksData
						.getItemByKey(String.valueOf(uid));
				if (item != null) {
					item.personalInfo = mPerManager.getBaseInfo(uid);
					if (mTalksData.getItemByKey(String.valueOf(uid)) == null)
						break;
					mAdapter.notifyDataSetChanged();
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
			// Each of these message codes triggers a full reload from the talk manager.
			startQuery(QUERY_TYPE_GET_ALLTALKS);
			break;
		case 30054:
			processApplyTalk(msg.arg1, (String) msg.obj);
			break;
		case 30055:
			// A reload happens only when the operation reports 0.
			if (msg.arg1 == 0)
				startQuery(QUERY_TYPE_GET_ALLTALKS);
			break;
		case 30052:
		case 30053:
			closeProgressDialog();
			// Any non-negative result reloads and a negative one shows a sync error; in both cases
			// the manager is told its list changed.
			if (msg.arg1 >= 0) {
				startQuery(QUERY_TYPE_GET_ALLTALKS);
			} else {
				CommonUtils.showGlobalToast(getString(R.string.talk_sync_error));
			}
			mTalkManager.notifyListChanged();
			break;
		case 30059:
			closeProgressDialog();
			// 0 reloads the list, 1 reports a network error, and any other code reports that
			// leaving failed.
			if (msg.arg1 == 0) {
				startQuery(QUERY_TYPE_GET_ALLTALKS);
			} else if (msg.arg1 == 1) {
				CommonUtils.showGlobalToast(getString(R.string.network_error));
			} else {
				CommonUtils.showGlobalToast(getString(R.string.talk_leave_failed));
			}
			break;
		case 70003:
			processAddFriend(msg.arg1, (Long) msg.obj);
			break;
		case 102:
			// The requester is converted to a long so the adapter can match the header image to
			// its row.
			BitmapResult result = (BitmapResult) msg.obj;
			mAdapter.updateHeaderBitmap(
					Long.valueOf(result.requester).longValue(), result.bitmap);
			break;
		}
	}
}
