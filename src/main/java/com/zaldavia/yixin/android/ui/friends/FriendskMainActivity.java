/*
 * Shows the signed-in user's friend list with a search box, a per-friend context menu and
 * confirmation dialogs that move a friend to another group, delete them, or add or cancel them as
 * a personal doctor. Loading runs through a FriendsFilterThread that startQuery creates on first
 * use. onResume points PersonalInfoManager at mUiHandler and requests the friends. A 30010 message
 * refills mRawFriendsData and queues a search pass, and a 30011 message refills mFriendsData,
 * which the adapter renders. Successful friend operations handled in processResult call startQuery
 * again so the list reloads, and onDestroy quits the thread and releases the adapter.
 */
package com.zaldavia.yixin.android.ui.friends;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.manager.TalkManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.image.BitmapResult;
import com.zaldavia.yixin.android.ui.setting.personalinformation.DocServerActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.SearchEditText;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class FriendskMainActivity extends BaseActivity {
	private static final String TAG = FriendskMainActivity.class
			.getSimpleName();
	/**
	 * Position sent in a 30151 message after each 30011 refresh; at -1 no message is sent.
	 */
	int locationIndex = -1;

	private static final int FRIEND_CONTEXT_VIEW = 1;
	private static final int FRIEND_CONTEXT_MODIFY_GROUPTYPE = 2;
	private static final int FRIEND_CONTEXT_DELETE = 3;
	private static final int FRIEND_CONTEXT_ADD_FAMAILYDOCTOR = 4;
	private static final int FRIEND_CONTEXT_CANCEL_FAMAILYDOCTOR = 5;
	private static final int FRIEND_CONTEXT_SEND_MMS = 6;

	private final static int QUERY_TYPE_GET_FRIENDS = 1;
	private final static int QUERY_TYPE_SEARCH_FRIENDS = 2;
	/**
	 * Static, so every instance of this activity shares it; initData replaces it with a fresh list
	 * holding only 1 each time an activity is created.
	 */
	static List mOpenedGroupType = null;

	private ListView mListView;
	private PersonListAdapter mAdapter;
	private ProgressBar mProgressBar;
	private TextView mNoDataTV;

	/**
	 * Uid last passed to addMyDoctor, kept so that a 70005 result with arg1 1031 opens the
	 * verification dialog for that same friend.
	 */
	private long mTempUid;

	/**
	 * Set to the friend's current group type when modifyGroupType opens its chooser.
	 */
	int mConfirmFriendGroupType;

	// 当前指定分组下的好友列表
	List mRawFriendsData;
	/**
	 * Same object handed to PersonListAdapter in initData; 30011 clears and refills it in place
	 * before notifyDataSetChanged, and context-menu positions index into it.
	 */
	List mFriendsData;// 渲染层数据(过滤查询数据)
	SearchEditText mSearchEditText;
	private RelativeLayout mSearchLayout;

	PersonalInfoManager mPerManager;

	/**
	 * Created by the first startQuery and reused for every later query until onDestroy quits it.
	 */
	private FriendsFilterThread mQueryThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_friends);
		initUI();
		initData();
	}

	protected void onResume() {
		super.onResume();

		// Reattached on every resume so manager callbacks go to this activity's handler, then the
		// friend list is requested again.
		mPerManager.setHandler(mUiHandler);
		startQuery(QUERY_TYPE_GET_FRIENDS);
	}

	protected void onPause() {
		super.onPause();
		closeContextMenu();
	}

	protected void onStop() {
		super.onStop();
	}

	protected void onDestroy() {
		// The query thread is quit before the adapter is torn down; nulling it means a later
		// startQuery would build a new thread.
		if (mQueryThread != null) {
			mQueryThread.quit();
			mQueryThread = null;
		}

		if (mAdapter != null) {
			mAdapter.release();
			mListView.setAdapter(null);
			mAdapter = null;
		}

		super.onDestroy();
	}

	protected void finalize() throws Throwable {
		DebugLog.debug(TAG, "finalize -- executed.");
		super.finalize();
	}

	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {

		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

		PersonalBaseInfo data = (PersonalBaseInfo) mFriendsData
				.get(info.position);
		// Rows with uid -2 or -3 get no menu and skip the superclass call; other non-positive uids
		// reach super with an empty menu.
		if (data.uid == -2L
				|| data.uid == -3L) {
			return;
		}
		if (data.uid > 0) {
			menu.setHeaderTitle(data.getDisplayName());
			menu.add(0, FRIEND_CONTEXT_VIEW, 1, R.string.view_information);

			// Friends in group type 4 or 5 cannot be moved to another group from this menu.
			if (data.groupType != 4
					&& data.groupType != 5) {

				menu.add(0, FRIEND_CONTEXT_MODIFY_GROUPTYPE, 2,
						R.string.modify_groupype);
			}

			menu.add(0, FRIEND_CONTEXT_DELETE, 3, R.string.delete_friend);

			// For role 2, group type 4 offers cancelling. Other group types offer adding only when
			// the cached detail's docServer equals DocServerTypeToStr of 2, 3 or 4, so with no
			// cached detail or an empty docServer neither item appears.
			if (data.role == 2) {

				if (data.groupType == 4) {
					// 取消家庭医生
					menu.add(0, FRIEND_CONTEXT_CANCEL_FAMAILYDOCTOR, 4,
							R.string.cancel_familydoctor);

				} else {

					PersonalInfoManager mPerManager = PersonalInfoManager
							.getInstance();
					PersonalInfo userDetail = mPerManager.getUserDetail(
									data.uid);

					if (userDetail != null
							&& !TextUtils.isEmpty(userDetail.docServer)) {

						if (DocServerActivity
								.DocServerTypeToStr(2).equals(
										userDetail.docServer)
								|| DocServerActivity
										.DocServerTypeToStr(3)
										.equals(userDetail.docServer)
								|| DocServerActivity
										.DocServerTypeToStr(4)
										.equals(userDetail.docServer)) {
							menu.add(0, FRIEND_CONTEXT_ADD_FAMAILYDOCTOR, 4,
									R.string.add_familydoctor);

						}
					}
				}
			}

			// Group type 3 is the only group that gets no send-record item.
			if (data.groupType != 3) {
				menu.add(0, FRIEND_CONTEXT_SEND_MMS, 5,
						R.string.present_mms);
			}
		}
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	public boolean onContextItemSelected(MenuItem item) {

		// The row is looked up again from mFriendsData by the menu's adapter position.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		PersonalBaseInfo data = (PersonalBaseInfo) mFriendsData
				.get(info.position);

		switch (item.getItemId()) {

			// Opens the office page when the cached detail has role 2 and the person page
			// otherwise; nothing opens when getUserDetail has no entry for the uid.
			case FRIEND_CONTEXT_VIEW: {
				PersonalInfoManager mPerManager = PersonalInfoManager
						.getInstance();
				PersonalInfo userDetail = mPerManager.getUserDetail(data.uid);
				if (userDetail != null) {
					if (userDetail.role == 2) {
						PersonalInfoManager.openDocOffice(
								FriendskMainActivity.this, data.uid);
					} else {
						PersonalInfoManager
								.openPersonDetail(
										FriendskMainActivity.this,
										data.uid);
					}
				}
				break;
			}
			// 修改分组类型
			case FRIEND_CONTEXT_MODIFY_GROUPTYPE: {
				modifyGroupType(data);
				break;
			}

			case FRIEND_CONTEXT_DELETE: {
				delFriend(data.uid);
				break;
			}

			case FRIEND_CONTEXT_ADD_FAMAILYDOCTOR: { // 将当前页面对应的好友添加为我的私人医生
				addMyDoctor(data.uid, null);
				break;
			}

			case FRIEND_CONTEXT_CANCEL_FAMAILYDOCTOR: {// 取消当前页面对应的好友的私人医生身份

				// Passes 4 and 2 on to SetFriendGroupListener, which runs only after the user
				// confirms.
				cancelMyDoctor(data.uid, 4, 2);
				break;
			}

			case FRIEND_CONTEXT_SEND_MMS: {// 将聊天记录发给好友
				TalkManager talkManager = TalkManager.getInstance();
				talkManager.showDialog(FriendskMainActivity.this,
						String.valueOf(data.uid));
				break;
			}
		}

		return super.onContextItemSelected(item);
	}

	private void initUI() {
		CommentTitleLayout ctl = (CommentTitleLayout) findViewById(R.id.id_CTL);

		// The login role defaults to 1. Role 1 gets a visible title, no close button and a
		// clickable centre view wired to OpenLeftMenuListener; other roles only show the friend
		// label in the centre text.
		int mLoginRole = AppContext.helper.getInt(
				"key.account.login.role", 1);
		if (mLoginRole == 1) {
			ctl.getTitleText().setVisibility(View.VISIBLE);
			ctl.getTitleText().setText(R.string.friend);
			ctl.getCloseButton().setVisibility(View.GONE);
			ctl.getCenterText().setVisibility(View.VISIBLE);
			ctl.getCenterText().setBackgroundResource(R.drawable.ask_doc_selector);
			ctl.getLeftLayout().setPadding(0, 0, 0, 0);

			ctl.getCenterText().setOnClickListener(new OpenLeftMenuListener(this));
		} else {
			ctl.getCenterText().setText(R.string.friend);
		}
		ctl.getActionButton().setBackgroundResource(R.drawable.add_bt_icon_selector);
		ctl.getActionButton().setVisibility(View.VISIBLE);
		ctl.getActionButton().setOnClickListener(new AddCircleListener(this));

		mSearchLayout = (RelativeLayout) findViewById(R.id.LL_layout_search);
		mSearchEditText = (SearchEditText) findViewById(R.id.ET_FR_SearchEditText);
		mNoDataTV = (TextView) findViewById(R.id.no_data_tips);
		mListView = (ListView) findViewById(R.id.friends_main_listview);
		mProgressBar = (ProgressBar) findViewById(R.id.PB_FR_Progress);

		mListView.setOnItemClickListener(new FriendItemClickListener(this));
		mListView.setOnScrollListener(new FriendScrollListener(this));
		// 默认时让EditText不可编辑
		mSearchEditText.setCursorVisible(false);

		mSearchEditText.setOnClickListener(new SearchFocusListener(this));
		mSearchEditText.addTextChangedListener(new SearchQueryWatcher(this));

	}

	private void initData() {
		mPerManager = PersonalInfoManager.getInstance();
		mRawFriendsData = new ArrayList();
		mFriendsData = new ArrayList();
		// The adapter is built over mFriendsData and mUiHandler. registerForContextMenu makes
		// long-presses on the list reach onCreateContextMenu.
		mAdapter = new PersonListAdapter(FriendskMainActivity.this,
				mUiHandler, mFriendsData);
		mListView.setAdapter(mAdapter);
		registerForContextMenu(mListView);

		mOpenedGroupType = new ArrayList();
		mOpenedGroupType.add(1);
		// The spinner stays visible until a 30011 message hides it.
		mProgressBar.setVisibility(View.VISIBLE);
		mNoDataTV.setVisibility(View.GONE);
	}

	final void startQuery(int queryType) {
		if (mQueryThread == null) {
			mQueryThread = new FriendsFilterThread(
					FriendskMainActivity.this,
					"QueryFriendsMainThread");
			mQueryThread.start();
		}

		mQueryThread.postQuery(queryType);
	}

	/**
	 * 获取验证信息
	 */
	private void showVerifyDialog(final long requestId) {
		PersonalInfoManager mPerManager = PersonalInfoManager.getInstance();
		PersonalInfo userDetail = mPerManager.getUserDetail(requestId);
		TextView verifyTitle = new TextView(this);
		// doctorType starts empty. If DocServerTypeToString returns null, the replace is skipped
		// and the later isEmpty check leaves out the title row, just as it does for an empty
		// string.
		String doctorType = "";
		if (userDetail != null) {
			doctorType = DocServerActivity.DocServerTypeToString(
					getResources(), userDetail.docServer);
		}
		if (doctorType != null) {
			// Removes every occurrence of 服务 from the label before it is appended to the title
			// text.
			doctorType = doctorType.replace("服务", "");
		}
		verifyTitle
				.setText(new StringBuilder(String.valueOf(getResources()
						.getString(R.string.doctortype_title))).append(doctorType)
						.toString());
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and natural height.
		verifyTitle.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
		verifyTitle.setTextColor(getResources()
				.getColor(R.color.color_title_n_text));
		TextView verifyDesc = new TextView(this);
		verifyDesc.setText(R.string.doctortype_desc);
		verifyDesc.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
		verifyDesc.setTextColor(getResources()
				.getColor(R.color.color_title_n_text));
		verifyDesc.setPadding(0, 20, 0, 20);

		final EditText verifyEx = new EditText(this);
		verifyEx.setBackgroundResource(R.drawable.group_members_edittext);

		verifyEx.setSingleLine();
		verifyEx.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
		// The verification text is limited to one line of at most 30 characters.
		verifyEx.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });

		LinearLayout linear = new LinearLayout(this);
		linear.setOrientation(LinearLayout.VERTICAL);
		linear.setBackgroundResource(R.color.color_dialog_content);

		if (!TextUtils.isEmpty(doctorType)) {
			linear.addView(verifyTitle);
		}
		linear.addView(verifyDesc);
		linear.addView(verifyEx);

		DialogBuilder dialog = new DialogBuilder(this);
		dialog.setTitle(R.string.verify_title);
		// As in the other dialogs here, the positive slot holds the dismissing label and the
		// negative slot the confirming action. Here OK hands verifyEx and the uid to
		// AddDoctorListener.
		dialog.setPositiveButton(R.string.cancel, null);
		dialog.setNegativeButton(R.string.ok, new AddDoctorListener(this, requestId, verifyEx));
		dialog.setBottomView(linear);
		dialog.create().show();
		// OK is disabled once the dialog is shown; SearchTextWatcher receives the dialog so that
		// typing in the field can act on it.
		dialog.setNegativeEnabled(false);
		verifyEx.addTextChangedListener(new SearchTextWatcher(this, dialog));
	}

	/**
	 * 修改好友分组
	 * 
	 * @param info
	 *            好友信息
	 */
	private void modifyGroupType(PersonalBaseInfo info) {
		// Without network the method returns and no chooser appears.
		if (!CommonUtils.checkNetworkAvailable()) {
			return;
		}

		// Labels and values both come from the manager for the friend's role and are indexed
		// together: row i shows opts[i] for grouptypes[i].
		String[] opts = mPerManager.getOptionLabels(info.role);
		int[] grouptypes = mPerManager.getOptionValues(info.role);
		mConfirmFriendGroupType = info.groupType;
		// 根据当前好友的群组类型确定项目的选定项
		int defaultItem = 0;
		for (int i = 0; i < grouptypes.length; i++) {
			if (grouptypes[i] == info.groupType) {
				defaultItem = i;
				break;
			}
		}

		new AlertDialog.Builder(this)
				.setTitle(R.string.select_grouptype)
				.setSingleChoiceItems(opts, defaultItem, new GroupTypeSelectListener(this, grouptypes))
				.setPositiveButton(R.string.ok, new ChangeGroupListener(this, info)).create()
				.show();

	}

	private void delFriend(long id) {
		DialogBuilder dialog = new DialogBuilder(this);
		dialog.setTitle(R.string.friend_del_confirm_title);
		dialog.setMessage(getString(R.string.dialog_msg_delete_friend));
		// Yes sits in the negative slot and carries DeleteFriendListener with the uid; No only
		// closes the dialog.
		dialog.setNegativeButton(R.string.str_bnt_yes, new DeleteFriendListener(this, id));
		dialog.setPositiveButton(R.string.str_bnt_no, null);
		dialog.create().show();
	}

	/**
	 * 添加私人医生
	 * 
	 * @param id
	 *            好友id
	 */
	final void addMyDoctor(final long id, String name) {
		// With no network nothing happens. Otherwise a progress dialog opens, which processResult
		// closes on 70005; name is null when this is called from the context menu.
		if (CommonUtils.checkNetworkAvailable()) {
			showProgressDialog(getString(R.string.default_progress),
					getString(R.string.apply_identify));
			mTempUid = id;
			PersonalInfoManager.saveUserName(id, name);
		}
	}

	/**
	 * 取消私人医生
	 * 
	 * @param id
	 */
	private void cancelMyDoctor(final long id, final int docType,
			final int roleType) {
		if (!CommonUtils.checkNetworkAvailable()) {
			return;
		}
		DialogBuilder cancel = new DialogBuilder(this);
		cancel.setTitle(getString(R.string.isTrue_delete_familyDoctor));
		cancel.setMessage(getString(R.string.text_of_cancellation_familyDoctor));
		// Confirming hands the uid, doc type and role type to SetFriendGroupListener;
		// processResult closes the progress dialog and reports the outcome on 70014.
		cancel.setNegativeButton(R.string.str_bnt_yes, new SetFriendGroupListener(this, id, docType, roleType));
		cancel.setPositiveButton(R.string.str_bnt_no, null);
		cancel.create().show();
	}

	public void processResult(Message msg) {
		switch (msg.what) {
		case 102:
			BitmapResult head = (BitmapResult) msg.obj;
			// Passes the bitmap to the adapter, keyed by the requester converted to a long uid.
			mAdapter.onAvatarLoaded(Long.valueOf(head.requester).longValue(),
					head.bitmap);
			break;

		case 30010:
			// The raw list is replaced, and a null or empty result leaves it empty. A search query
			// is then queued so that the displayed list is rebuilt from this data.
			synchronized (this) {
				mRawFriendsData.clear();
				List list = (List) msg.obj;
				if (list != null && list.size() > 0) {
					mRawFriendsData.addAll(list);
				}

				startQuery(QUERY_TYPE_SEARCH_FRIENDS);
			}
			break;

		case 30011:
			// An empty result shows the no-data tip; in either case the spinner is hidden and the
			// adapter is notified.
			mFriendsData.clear();
			if (msg.obj != null) {
				List list = (List) msg.obj;
				if (list != null && list.size() > 0) {
					mFriendsData.addAll(list);
				}
			}
			if (mFriendsData.size() == 0) {
				mNoDataTV.setVisibility(View.VISIBLE);
			} else {
				mNoDataTV.setVisibility(View.GONE);
			}
			mProgressBar.setVisibility(View.GONE);
			mAdapter.notifyDataSetChanged();

			if (-1 != locationIndex) {
				Message message = mUiHandler.obtainMessage();
				message.what = 30151;
				message.obj = locationIndex;
				message.sendToTarget();
			}
			break;
		case 30151:
			int index = (Integer) msg.obj;

			break;

		case 70004:
		case 70007:
		case 70009:
		case 70010:
		case 70011:
		case 70012:
		case 70015:
		case 70061:
		case 70062:
		case 70064:
			// Each of these codes only reloads the friend list.
			startQuery(QUERY_TYPE_GET_FRIENDS);
			break;

		case 70005:
			closeProgressDialog();
			// arg1 0 with a positive Long in obj reloads and shows a success toast. arg1 1 shows
			// the network-off toast, 1033 the doctor-limit toast, and 1031 opens showVerifyDialog
			// for mTempUid; any other value is reported as a failure.
			if (msg.arg1 == 0) {
				if ((Long) msg.obj > 0) {
					startQuery(QUERY_TYPE_GET_FRIENDS);
					CommonUtils.showGlobalToast(getString(R.string.opt_success));
				} else {
					CommonUtils.showGlobalToast(getString(R.string.opt_failed));
				}
			} else if (msg.arg1 == 1) {
				CommonUtils.showGlobalToast(getString(R.string.str_network_off));
			} else if (msg.arg1 == 1033) {
				CommonUtils.showGlobalToast(getString(R.string.doctor_limit_tips));
			} else if (msg.arg1 == 1031) {
				showVerifyDialog(mTempUid);
			} else {
				CommonUtils.showGlobalToast(getString(R.string.opt_failed));
			}
			break;
		case 70006: // 修改好友分组
			closeProgressDialog();
			// Same outcome rules as 70005, but without the limit and verification branches.
			if (msg.arg1 == 0) {
				if ((Long) msg.obj > 0) {
					startQuery(QUERY_TYPE_GET_FRIENDS);
					CommonUtils.showGlobalToast(getString(R.string.opt_success));
				} else {
					CommonUtils.showGlobalToast(getString(R.string.opt_failed));
				}
			} else if (msg.arg1 == 1) {
				CommonUtils.showGlobalToast(getString(R.string.str_network_off));
			} else {
				CommonUtils.showGlobalToast(getString(R.string.opt_failed));
			}
			break;

		case 70008: {
			closeProgressDialog();
			// On success the list reloads without a toast; arg1 1 shows network-off and any other
			// value the delete-failure toast.
			if (msg.arg1 == 0) {
				startQuery(QUERY_TYPE_GET_FRIENDS);
			} else if (msg.arg1 == 1) {
				CommonUtils.showGlobalToast(getString(R.string.str_network_off));
			} else {
				CommonUtils.showGlobalToast(getString(R.string.delete_failed));
			}
			break;
		}
		case 70014: {
			closeProgressDialog();
			// Cancelling a doctor also reloads silently on success; other codes show network-off
			// or cancel-failure toasts.
			if (msg.arg1 == 0) {
				startQuery(QUERY_TYPE_GET_FRIENDS);
			} else if (msg.arg1 == 1) {
				CommonUtils.showGlobalToast(getString(R.string.str_network_off));
			} else {
				CommonUtils.showGlobalToast(getString(R.string.cancel_doc_fail));
			}
			break;
		}

		default:
			break;
		}
	}

}
