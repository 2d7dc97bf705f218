/*
 * Lets the user pick several contacts, optionally limited to one group type. Loading runs in two
 * stages on a worker thread: a GET_FRIENDS query delivers the full list as 30010, which is stored
 * in mRawFriendsData and immediately followed by a SEARCH_FRIENDS query whose 30011 result is
 * copied into mFriendsData, the list the adapter shows. Six change codes (70004, 70007, 70011,
 * 70015, 70061, 70062) restart from the first stage. mSelectedUids and mOpenedGroupType are
 * static, so every instance shares them, and initData replaces both on each creation.
 */
package com.zaldavia.yixin.android.ui.talk.members;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.image.BitmapResult;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.SearchEditText;
import com.zaldavia.yixin.android.utility.DebugLog;
import com.zaldavia.yixin.android.utility.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectTalkMemberActivity extends BaseActivity {
	private final static String TAG = SelectTalkMemberActivity.class
			.getSimpleName();

	private static final int QUERY_TYPE_GET_FRIENDS = 1;
	private static final int QUERY_TYPE_SEARCH_FRIENDS = 2;

	public static final String INTENT_KEY_SELECTED_UIDS = "selected_uids";
	public static final String INTENT_KEY_EXISTS_UIDS = "exist_uids";
	public static final String INTENT_KEY_MAX_COUNT = "max_count";
	public static final String INTENT_KEY_FILTER_GROUPTYPE = "filter_grouptype";

	private TextView mNoDataTV;
	private ListView mListView;
	private ProgressBar mProgressBar;
	MemberAdapter mAdapter;
	/**
	 * Backs the adapter; refilled in place by processSearchFriendFinished, never replaced.
	 */
	List mFriendsData;
	/**
	 * Holds the last full result; it is rewritten before each search query is scheduled.
	 */
	List mRawFriendsData;

	/**
	 * Static and reset to an empty list in initData, so opening a second instance also clears the
	 * selection seen by an earlier one.
	 */
	static List mSelectedUids;
	/**
	 * Parsed from the INTENT_KEY_EXISTS_UIDS extra; an empty list when the extra is missing or
	 * empty.
	 */
	List mExistedUids;

	int mMaxCnt;
	Button mOkBnt;
	PersonalInfoManager mPerManager;
	private MemberQueryThread mQueryThread;
	int filterGroupType;

	static List mOpenedGroupType = null;
	SearchEditText mSearchEditText;

	/**
	 * -1 means no pending scroll; processSearchFriendFinished uses a stored index once and resets
	 * it.
	 */
	int locationIndex = -1;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		setContentView(R.layout.talk_select_member_activity);

		// Defaults to 100 when the caller gives no limit.
		mMaxCnt = getIntent().getIntExtra(INTENT_KEY_MAX_COUNT, 100);
		String existString = getIntent().getStringExtra(INTENT_KEY_EXISTS_UIDS);
		if (!TextUtils.isEmpty(existString)) {
			mExistedUids = FileUtil.splitToLongList(existString);
		} else {
			mExistedUids = new ArrayList();
		}

		// -1 when absent, which selects the generic title and opens no group type.
		filterGroupType = getIntent().getIntExtra(INTENT_KEY_FILTER_GROUPTYPE,
				-1);

		initUI();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mPerManager.setHandler(mUiHandler);
	}

	@Override
	protected void onDestroy() {
		if (null != mQueryThread) {
			mQueryThread.quit();
			mQueryThread = null;
		}
		if (null != mAdapter) {
			mAdapter.clearCache();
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

	private void initUI() {
		CommentTitleLayout titleLayout = (CommentTitleLayout) findViewById(R.id.comment_title_layout);
		TextView titleView = titleLayout.getCenterText();
		if (-1 == filterGroupType) {
			titleView.setText(R.string.select_talk_member);
		} else {
			// title depends on the group type being filtered
			switch (filterGroupType) {
			case 2:
				titleView.setText(R.string.select_club_member);
				break;
			case 6:
				titleView.setText(R.string.contact_recent_collect_title);
				break;
			case 7:
				titleView.setText(R.string.contact_common_friend_title);
				break;
			case 8: 
				titleView.setText(R.string.contact_cool_men_title);
				break;
			case 9:
				titleView.setText(R.string.contact_tag_friend_title);
				break;
			// Any other type, e.g. 3, gets the same title as type 6.
			default:
				titleView.setText(R.string.contact_recent_collect_title);
				break;
			}
		}

		mOkBnt = titleLayout.getActionButton();
		mOkBnt.setVisibility(View.VISIBLE);
		mOkBnt.setText(getString(R.string.confirm));

		mListView = (ListView) findViewById(R.id.doctor_list);

		mNoDataTV = (TextView) findViewById(R.id.doctor_list_empty_view);
		mProgressBar = (ProgressBar) findViewById(R.id.loading_progress);

		mSearchEditText = (SearchEditText) findViewById(R.id.member_filter_pattern);

		mListView.setOnItemClickListener(new SelectMemberItemClickListener(this));
		mSearchEditText.setCursorVisible(false);
		mSearchEditText.setOnClickListener(new SearchClickListener(this));

		mSearchEditText.addTextChangedListener(new MemberSearchWatcher(this));

		mOkBnt.setOnClickListener(new ConfirmSelectionClickListener(this));
	}

	private void initData() {
		mPerManager = PersonalInfoManager.getInstance();
		mRawFriendsData = new ArrayList();
		mFriendsData = new ArrayList();
		mSelectedUids = new ArrayList();
		mOpenedGroupType = new ArrayList();
		// Filter type 2 opens group type 6; any other filter, e.g. 7, opens type 1; with no filter
		// the list stays empty.
		if (-1 != filterGroupType) {
			if (filterGroupType == 2) {
				mOpenedGroupType.add(Integer
						.valueOf(6));
			} else {
				mOpenedGroupType.add(Integer
						.valueOf(1));
			}
		}
		mAdapter = new MemberAdapter(this, mUiHandler, mFriendsData);
		mListView.setAdapter(mAdapter);
		mProgressBar.setVisibility(View.VISIBLE);
		startQuery(QUERY_TYPE_GET_FRIENDS);
	}

	final void startQuery(int type) {
		if (null == mQueryThread) {
			mQueryThread = new MemberQueryThread(this,
					"SelectTalkMemberThread");
			mQueryThread.start();
		}
		mQueryThread.sendQuery(type);
	}

	/**
	 * Copies the search result into the adapter's list, then updates the scroll position, spinner,
	 * empty-state text and confirm label to match.
	 */
	private void processSearchFriendFinished(List tempList) {
		mFriendsData.clear();
		if (null != tempList && tempList.size() > 0) {
			mFriendsData.addAll(tempList);
		}
		mAdapter.notifyDataSetChanged();
		if (-1 != locationIndex) {
			// scroll to the remembered position
			Message msg = mUiHandler.obtainMessage();
			msg.what = 30151;
			msg.obj = Integer.valueOf(locationIndex);
			msg.sendToTarget();
			locationIndex = -1;
		}

		mProgressBar.setVisibility(View.GONE);

		if (0 == mFriendsData.size()) {
			mNoDataTV.setVisibility(View.VISIBLE);
		} else {
			mNoDataTV.setVisibility(View.GONE);
		}
		if (mSelectedUids.size() > 0) {
			// Appends the count to the confirm text, e.g. three selected uids give "(3)" after it;
			// with none the plain text is restored.
			mOkBnt.setText(String.format("%s(%d)",
					getString(R.string.confirm), mSelectedUids.size()));
		} else {
			mOkBnt.setText(getString(R.string.confirm));
		}
	}

	@Override
	public void processResult(Message msg) {
		switch (msg.what) {
		// avatar loaded
		case 102:
			BitmapResult result = (BitmapResult) msg.obj;
			mAdapter.updateAvatar(Long.valueOf(result.requester).longValue(),
					result.bitmap);
			break;
		// friend list loaded
		case 30010:
			// Locks on the activity while the raw list is rewritten and the search is scheduled,
			// so any other block synchronized on this activity waits until both are done.
			synchronized (this) {
				mRawFriendsData.clear();
				List list = (List) msg.obj;
				if (null != list && list.size() > 0) {
					mRawFriendsData.addAll(list);
				}
				// Scheduled even for an empty result, so the 30011 path still runs and hides the
				// spinner.
				startQuery(QUERY_TYPE_SEARCH_FRIENDS);

			}
			break;
		// filtered list ready
		case 30011:
			processSearchFriendFinished((List) msg.obj);
			break;
		// friend data changed, reload
		case 70004:
		case 70007:
		case 70011:
		case 70015:
		case 70061:
		case 70062:
			startQuery(QUERY_TYPE_GET_FRIENDS);
			break;
		case 30151:
			int locationInt = (Integer) msg.obj;
			// Negative indexes are ignored; zero or more scrolls that row to the top edge.
			if (locationInt >= 0) {
				mListView.setSelectionFromTop(locationInt, 0);
			}
			break;
		default:
			break;
		}

	}
}
