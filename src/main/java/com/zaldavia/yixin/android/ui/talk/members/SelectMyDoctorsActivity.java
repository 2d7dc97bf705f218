/*
 * Shows the user's doctors in a list so one can be selected. onCreate builds the views, then
 * initData creates the KeyedItemList behind the adapter and asks a worker thread, started on first
 * use, for the list. Results come back through processResult, which refills that same list in
 * place and calls notifyDataSetChanged. Three update message groups (70014; 70015 and 70061;
 * 70062) trigger a reload only when a uid they carry is already listed. onDestroy stops the worker
 * and releases the adapter.
 */
package com.zaldavia.yixin.android.ui.talk.members;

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
import com.zaldavia.yixin.android.manager.HealthCacheManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.image.BitmapResult;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.DebugLog;
import com.zaldavia.yixin.android.utility.FileUtil;

import java.util.Iterator;
import java.util.List;

public class SelectMyDoctorsActivity extends BaseActivity {
    /**
     * Log tag, used here only by the finalize debug message.
     */
    private final static String TAG = SelectMyDoctorsActivity.class.getSimpleName();

    /**
     * Query kinds handed to startQuery and passed on to the worker thread's scheduleQuery.
     */
    private static final int QUERY_TYPE_GET_MYDOCTORS = 1;
    private static final int QUERY_TYPE_SEARCH_DOCTORS = 2;

    /**
     * Message code of the filtered-list result; processResult handles it next to the manager
     * codes.
     */
    private static final int QUERY_FILTER_MYDOCTORS_FINISH = 3;

    public static final String INTENT_KEY_SELECTED_MYDOCTOR = "intent.key.selected.mydoctor";


    public static final String INTENT_TYPE = "intent_type";
    /**
     * Default when the intent has no INTENT_TYPE extra, and the only value for which initUI sets
     * the title text.
     */
    public static final int INTENT_TYPE_HEALTH_RECORD = 12;
    private int intentType;

    private TextView mNoDataTV;
    private ListView mListView;
    private ProgressBar mProgressBar;
    DoctorListAdapter mAdapter;
    /**
     * The same instance is given to the adapter, so it must be cleared and refilled in place,
     * never replaced, or the adapter keeps showing the old list.
     */
    KeyedItemList mMyDoctorsData;
    private DoctorFilterThread mQueryThread;

    private Button mOkBnt;
    private Button btnSearch;

    PersonalInfoManager mPerManager;
    HealthCacheManager mHealthManager;
    /**
     * -1 means nothing is selected; processResult resets it to -1 when the selected doctor's uid
     * comes back in a 70014 message.
     */
    long mSelectedUid = -1;
    EditText etFilter;

    KeyedItemList newlist = new KeyedItemList();

    private TextWatcher mTextWatcher = new DoctorFilterWatcher(this);

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.my_doctors_activity);
        if (null == getIntent()){
            finish();
        }
        intentType = getIntent().getIntExtra(INTENT_TYPE, INTENT_TYPE_HEALTH_RECORD);
        initUI();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume rather than once, so the manager holds this screen's handler
        // again each time it returns to the foreground.
        mPerManager.setHandler(mUiHandler);
    }

    @Override
    protected void onDestroy() {
        // Stops the worker and drops the reference; startQuery would create a fresh thread if
        // called again.
        if (null != mQueryThread) {
            mQueryThread.quit();
            mQueryThread = null;
        }

        if (null != mAdapter) {
            // Releases the adapter and detaches it from the list view before the reference is
            // dropped.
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
            titleLayout.getCenterText().setText(R.string.select_mydoctor_title);
        }

        // search text
        findViewById(R.id.member_search_icon).setVisibility(View.VISIBLE);

        etFilter = (EditText) findViewById(R.id.member_filter_pattern);
        etFilter.addTextChangedListener(mTextWatcher);
        btnSearch = (Button) findViewById(R.id.member_search);
        btnSearch.setOnClickListener(new DoctorSearchClickListener(this));

        mOkBnt = titleLayout.getActionButton();
        mOkBnt.setVisibility(View.VISIBLE);
        mOkBnt.setText(getString(R.string.confirm));

        mListView = (ListView) findViewById(R.id.doctor_list);

        mNoDataTV = (TextView) findViewById(R.id.doctor_list_empty_view);
        mProgressBar = (ProgressBar) findViewById(R.id.loading_progress);

        mListView.setOnItemClickListener(new DoctorItemClickListener(this));

        mListView.setOnScrollListener(new DoctorListScrollListener(this));

        mOkBnt.setOnClickListener(new DoctorConfirmClickListener(this));
    }

    /**
     * 数据初始化
     */
    private void initData() {
        mSelectedUid = -1;

        mPerManager = PersonalInfoManager.getInstance();
        mHealthManager = HealthCacheManager.getInstance();

        mMyDoctorsData = new KeyedItemList();

        mAdapter = new DoctorListAdapter(this, mUiHandler, mMyDoctorsData);
        // Only a positive value is passed to the adapter; 0 or -1 leaves it with no selection.
        mSelectedUid = mHealthManager.getCacheSize();

        if (mSelectedUid > 0) {
            mAdapter.setSelectedUid(mSelectedUid);
        }

        mListView.setAdapter(mAdapter);

        // The spinner stays visible until the first 30020 result hides it.
        mProgressBar.setVisibility(View.VISIBLE);

        startQuery(QUERY_TYPE_GET_MYDOCTORS);
    }

    /**
     * Reuses one worker thread: the first call creates and starts it, and every call, that one
     * included, schedules the query on it.
     */
    final void startQuery(int type) {
        if (null == mQueryThread) {
            mQueryThread = new DoctorFilterThread(this, "SelectTalkMemberThread");
            mQueryThread.start();
        }
        mQueryThread.scheduleQuery(type);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void processResult(Message msg) {
        switch (msg.what) {
        // avatar loaded
        case 102:
            BitmapResult result = (BitmapResult) msg.obj;
            mAdapter.onAvatarLoaded(Long.valueOf(result.requester).longValue(), result.bitmap);
            break;
        // doctor list loaded
        case 30020:
            // Cleared before the check, so a null or empty result leaves an empty list and shows
            // the empty-state text.
            mMyDoctorsData.clear();
            List list = (List) msg.obj;
            if (list != null && list.size() > 0) {
                mMyDoctorsData.addAll(list);
                mNoDataTV.setVisibility(View.GONE);
            } else {
                mNoDataTV.setVisibility(View.VISIBLE);
            }
            mProgressBar.setVisibility(View.GONE);

            mAdapter.notifyDataSetChanged();
            break;
        case 70014:
            // Only arg1 == 0 is acted on; any other value leaves the list unchanged.
            if (msg.arg1 == 0) {
                long docUid = (Long) msg.obj;
                if (docUid > 0) {
                    if (docUid == mSelectedUid) {
                        mSelectedUid = -1;
                    }
                    // List keys are the uid as a decimal string, e.g. uid 1234 is looked up as
                    // "1234"; unknown uids cause no reload.
                    if (mMyDoctorsData.getItemByKey(String.valueOf(docUid)) != null) {
                    	startQuery(QUERY_TYPE_GET_MYDOCTORS);
                    }
                }

            }
            break;
        case 70015:
        case 70061:
            if (msg.arg1 == 0) {
                // The uid string is split into longs; the loop stops at the first listed uid, so
                // several matches still cause a single reload, and an empty string causes none.
                String delUids = (String) msg.obj;
                boolean isExist = false;
                if (!TextUtils.isEmpty(delUids)) {
                    List delUidsList = FileUtil.splitToLongList(delUids);
                    for (Iterator<Long> it = delUidsList.iterator(); it.hasNext();) {
                        long uid = it.next();
                        if (mMyDoctorsData.getItemByKey(String.valueOf(uid)) != null) {
                            isExist = true;
                            break;
                        }
                    }
                    if (isExist) {
                        startQuery(QUERY_TYPE_GET_MYDOCTORS);
                    }
                }

            }
            break;
        case 70062:
            if (msg.arg1 == 0) {
                long docUid = (Long) msg.obj;
                if (docUid > 0) {
                    if (mMyDoctorsData.getItemByKey(String.valueOf(docUid)) != null) {
                    	startQuery(QUERY_TYPE_GET_MYDOCTORS);
                    }
                }

            }
            break;
        case QUERY_FILTER_MYDOCTORS_FINISH:
            // Unlike the full-list case there is no null check, so the worker must always deliver
            // a list; the spinner and empty-state text are left untouched.
            List doctors = (List) msg.obj;
            if (doctors.size() > 0) {
                mMyDoctorsData.clear();
                mMyDoctorsData.addAll(doctors);
            } else {
                mMyDoctorsData.clear();
            }

            mAdapter.notifyDataSetChanged();
            break;
        default:
            break;
        }
    }
}
