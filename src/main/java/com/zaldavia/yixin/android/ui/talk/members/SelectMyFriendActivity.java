/*
 * Shows the user's friends so one can be selected, with the same structure as the doctor picker:
 * initData fills a shared KeyedItemList through a worker thread and processResult refills it in
 * place. The full-list result drops entries whose role is 2 before display. The initial selection
 * comes from one of two HealthCacheManager values chosen by the "contact" intent extra. onResume
 * reloads the full list every time until a filter result has arrived, after which isFilter stops
 * those reloads.
 */
package com.zaldavia.yixin.android.ui.talk.members;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.KeyedItemList;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.manager.HealthCacheManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.image.BitmapResult;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.DebugLog;
import com.zaldavia.yixin.android.utility.FileUtil;

import java.util.Iterator;
import java.util.List;

public class SelectMyFriendActivity extends BaseActivity {
	private final static String TAG = SelectMyFriendActivity.class
			.getSimpleName();

	private static final int QUERY_TYPE_GET_MYFRIEND = 1;
	private static final int QUERY_TYPE_SEARCH_FRIENDS = 2;

	private static final int QUERY_FILTER_MYFRIEND_FINISH = 3;

	public static final String INTENT_KEY_SELECTED_MYFRIEND = "intent.key.selected.mydoctor";

	public static final String INTENT_TYPE = "intent_type";
	public static final int INTENT_TYPE_HEALTH_RECORD = 12;
	private int intentType;

	private TextView mNoDataTV;
	private ListView mListView;
	private ProgressBar mProgressBar;
	FriendListAdapter mAdapter;
	KeyedItemList mMyFriendsData;
	/**
	 * Created lazily by startQuery and stopped in onDestroy.
	 */
	private FriendQueryThread mQueryThread;

	private Button mOkBnt;
	private Button btnSearch;

	private PersonalInfoManager mPerManager;
	HealthCacheManager mHealthManager;
	/**
	 * -1 means no selection; only a positive value from initData is passed to the adapter.
	 */
	long mSelectedUid = -1;
	EditText etFilter;
	KeyedItemList newlist = new KeyedItemList();
	/**
	 * Read from the "contact" extra; "contact1" takes the selection from getLastSyncTime, any
	 * other value from getLastUpdateTime.
	 */
	private String contact;//区分标识
	/**
	 * Set true by the first filter result and not reset anywhere in this class, so after a search
	 * onResume no longer reloads the full list.
	 */
	boolean isFilter = false;
	private TextWatcher mTextWatcher = new FriendSearchWatcher(this);
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.my_doctors_activity);
		if (null == getIntent()) {
			finish();
		}
		intentType = getIntent().getIntExtra(INTENT_TYPE,
				INTENT_TYPE_HEALTH_RECORD);
		initUI();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mPerManager.setHandler(mUiHandler);
		// Because initData also queries, the first resume schedules a second full-list query right
		// after the one from onCreate.
		if (!isFilter) {
			startQuery(QUERY_TYPE_GET_MYFRIEND);
		}
	}

	@Override
	protected void onDestroy() {
		if (null != mQueryThread) {
			mQueryThread.quit();
			mQueryThread = null;
		}

		if (null != mAdapter) {
			mAdapter.release();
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

	/**
	 * UI组建初始化
	 */
	private void initUI() {
		CommentTitleLayout titleLayout = (CommentTitleLayout) findViewById(R.id.mydoctor_tittlelayout);
		if (intentType == INTENT_TYPE_HEALTH_RECORD) {
			titleLayout.getCenterText().setText(R.string.select_myfriend_title);
		}

		// search text
		findViewById(R.id.member_search_icon).setVisibility(View.VISIBLE);
		etFilter = (EditText) findViewById(R.id.member_filter_pattern);
		etFilter.addTextChangedListener(mTextWatcher);
		btnSearch = (Button) findViewById(R.id.member_search);
		btnSearch.setOnClickListener(new QueryClickListener(this));

		mOkBnt = titleLayout.getActionButton();
		mOkBnt.setVisibility(View.VISIBLE);
		mOkBnt.setText(getString(R.string.confirm));

		mListView = (ListView) findViewById(R.id.doctor_list);

		mNoDataTV = (TextView) findViewById(R.id.doctor_list_empty_view);
		// The layout's empty-state text is replaced with friend-specific text.
		mNoDataTV.setText("暂无好友！");
		mProgressBar = (ProgressBar) findViewById(R.id.loading_progress);

		mListView.setOnItemClickListener(new FriendItemClickListener(this));

		mListView.setOnScrollListener(new FriendListScrollListener(this));

		mOkBnt.setOnClickListener(new SelectDoctorClickListener(this));
	}

	/**
	 * 数据初始化
	 */
	private void initData() {
		mSelectedUid = -1;

		mPerManager = PersonalInfoManager.getInstance();
		mHealthManager = HealthCacheManager.getInstance();

		mMyFriendsData = new KeyedItemList();

		mAdapter = new FriendListAdapter(this, mUiHandler, mMyFriendsData);
		Intent intent=getIntent();
		contact=intent.getStringExtra("contact");
		// The "contact" extra must be present, since calling equals on a null string throws.
		if (contact.equals("contact1")) {
			mSelectedUid = mHealthManager.getLastSyncTime();
		}else {
			mSelectedUid = mHealthManager.getLastUpdateTime();
		}
		if (mSelectedUid > 0) {
			mAdapter.setSelectedUid(mSelectedUid);
		}

		mListView.setAdapter(mAdapter);

		mProgressBar.setVisibility(View.VISIBLE);

		startQuery(QUERY_TYPE_GET_MYFRIEND);
	}

	/**
	 * 查询
	 */
	final void startQuery(int type) {
		if (null == mQueryThread) {
			mQueryThread = new FriendQueryThread(this, "SelectTalkMemberThread");
			mQueryThread.start();
		}
		// Same lazy single-thread pattern as the doctor picker, but through sendQuery.
		mQueryThread.sendQuery(type);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void processResult(Message msg) {
		PersonalBaseInfo tempInfo = null;
		switch (msg.what) {
		// avatar loaded
		case 102:
			BitmapResult result = (BitmapResult) msg.obj;
			mAdapter.updateAvatar(Long.valueOf(result.requester).longValue(),
					result.bitmap);
			break;
		// friend list loaded; entries with role 2 are left out
		case 30020:
			mMyFriendsData.clear();
			List list = (List) msg.obj;
			if (list != null && list.size() > 0) {
				// Removal goes through the iterator on the received list itself, so that list must
				// support remove; null elements are skipped by the check and kept.
				for (Iterator it = list.iterator(); it.hasNext();) {
					tempInfo = (PersonalBaseInfo) it.next();
					if (tempInfo != null && tempInfo.role == 2) {
						it.remove();
					}
				}
			}
			// Size is checked again after filtering, e.g. three entries of which three have role 2
			// leave an empty list and show the empty-state text.
			if (list != null && list.size() > 0) {
				mMyFriendsData.addAll(list);
				mNoDataTV.setVisibility(View.GONE);
			} else {
				mNoDataTV.setVisibility(View.VISIBLE);
			}
			mProgressBar.setVisibility(View.GONE);

			mAdapter.notifyDataSetChanged();
			break;
		case QUERY_FILTER_MYFRIEND_FINISH:
			// No null check here; an empty result clears the list and still marks the screen as
			// filtered.
			List friends = (List) msg.obj;
			if (friends.size() > 0) {
				mMyFriendsData.clear();
				mMyFriendsData.addAll(friends);
			} else {
				mMyFriendsData.clear();
			}
			isFilter = true;
			mAdapter.notifyDataSetChanged();
			break;
		case 70015:
		case 70061:
			// Returns rather than breaks; the effect is the same because nothing follows the
			// switch.
			if (msg.arg1 != 0) {
				return;
			}
			String delUids = (String) msg.obj;
			boolean isExist = false;
			if (!TextUtils.isEmpty(delUids)) {
				List delUidsList = FileUtil.splitToLongList(delUids);
				for (Iterator<Long> it = delUidsList.iterator(); it.hasNext();) {
					long uid = it.next();
					// Builds the same decimal key as String.valueOf, e.g. uid 56 becomes "56".
					if (mMyFriendsData.getItemByKey("" + uid) != null) {
						isExist = true;
						break;
					}
				}
				if (isExist) {
					startQuery(QUERY_TYPE_GET_MYFRIEND);
				}
			}
			break;
		case 70062:
			if (msg.arg1 != 0) {
				return;
			}
			// obj must be a Long; unboxing a null would throw.
			long docUid = (Long) msg.obj;
			if (docUid > 0) {
				if (mMyFriendsData.getItemByKey(String.valueOf(docUid)) != null) {
					startQuery(QUERY_TYPE_GET_MYFRIEND);
				}
			}
			break;
		default:
			break;
		}
	}

}
