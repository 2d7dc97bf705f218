/*
 * Doctor search entry screen, made up of a condition field, three search-area rows and a history
 * list. initUI attaches the click listener and text watcher fields to the rows, the clear button
 * and the field, and fills the history list from DoctorDataManager's getDoctorList.
 * startSearchActivity checks the condition, calls the manager's hasRecord, posts a delayed history
 * refresh on mHandler and opens UseSearchDocListActivity with the type and condition as extras.
 * Any change to the history data should be followed by a call to setAdapterDataRefreash, and
 * onDestroy drops any refresh that is still pending.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.DoctorDataManager;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.util.ArrayList;

/**
 * <p>
 * Title: 医生查询主页面
 * </p>
 * <p>
 * Description: 选择医生查询方式并显示查询历史
 * </p>
 */
public class UseSearchMainActivity extends BaseActivity implements View.OnClickListener {

    // logcat调试
    private static final String TAG = UseSearchMainActivity.class.getSimpleName();

    // Handler关键字--延迟刷新查询历史列表
    private static final int MSG_REFRESH_LIST = 1;

    // 控件定义
    // 查询框
    EditText mEtSearch;
    // 清空查询框的按钮
    Button mBtnClear;
    // 用于显示查询历史的ListView
    private ListView mListView;
    // 查询姓名区域
    private LinearLayout mLLName;
    // 查询科室区域
    private LinearLayout mLLArea;
    // 查询医院区域
    private LinearLayout mLLHosName;

    // 管理类定义
    DoctorDataManager mSkyHosManager;

    // Adapter的对象定义
    UseSearchResultAdapter mHistoryAdapter;

    /**
     * Field initialisers run before onCreate, so these listeners and mHandler already exist when
     * initUI attaches them; each one is given this activity, and the three rows and the clear
     * button share mBtnRlListener.
     */
    View.OnClickListener mBtnRlListener = new UseSearchMainClickListener(this);
    TextWatcher mTextWatcher = new UseSearchMainTextWatcher(this);

    /**
     * This is distinct from mUiHandler, the handler given to the manager; in this class it carries
     * only MSG_REFRESH_LIST.
     */
    private Handler mHandler = new UseSearchMainHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_search_main);

        mSkyHosManager = DoctorDataManager.getInstance();

        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The singleton manager gets this activity's UI handler again on every resume.
        mSkyHosManager.setMainHandler(mUiHandler);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // A pending MSG_REFRESH_LIST is removed here so that it is not delivered after the
        // activity is destroyed.
        if (mHandler != null && mHandler.hasMessages(MSG_REFRESH_LIST)) {
            mHandler.removeMessages(MSG_REFRESH_LIST);
        }
        super.onDestroy();
    }

    // ---------------------------
    // 私有方法
    // ---------------------------

    /**
     * 初始化界面
     */
    private void initUI() {
        CommentTitleLayout topLL = (CommentTitleLayout) findViewById(R.id.skyhos_search_title);
        topLL.getCenterText().setText(R.string.doc_title);

        mEtSearch = (EditText) findViewById(R.id.et_doc_cond);
        mBtnClear = (Button) findViewById(R.id.btn_search_clear);

        mLLName = (LinearLayout) findViewById(R.id.ll_eat_clinic_name);
        mLLArea = (LinearLayout) findViewById(R.id.ll_eat_clinic_area);
        mLLHosName = (LinearLayout) findViewById(R.id.ll_eat_clinic_hos_name);

        mLLName.setOnClickListener(mBtnRlListener);
        mLLArea.setOnClickListener(mBtnRlListener);
        mLLHosName.setOnClickListener(mBtnRlListener);

        mBtnClear.setOnClickListener(mBtnRlListener);
        mEtSearch.addTextChangedListener(mTextWatcher);
        // 设置默认焦点和默认显示文本
        mEtSearch.requestFocus();
        // Setting empty text fires the watcher added just above, and the clear button is then
        // disabled explicitly to match the empty field.
        mEtSearch.setText("");
        mBtnClear.setEnabled(false);

        mListView = (ListView) findViewById(R.id.lv_result);
        // 初始化Adapter，先什么也不显示
        mHistoryAdapter = new UseSearchResultAdapter(this, this);
        mListView.setAdapter(mHistoryAdapter);
        // 根据存储内容设置显示
        setAdapterDataRefreash();
        mListView.setOnItemClickListener(new UseSearchMainHistoryItemClickListener(this));
    }

    /**
     * 所有会影响adapter中数据变动的操作都要调用此方法，如查询历史有变化
     */
    final void setAdapterDataRefreash() {
        // The adapter receives the list even when it is null or empty; refresh runs only when
        // there are rows, and otherwise the whole list view is hidden.
        ArrayList list = mSkyHosManager.getDoctorList();
        mHistoryAdapter.setList(list);
        if (list != null && list.size() > 0) {
            mListView.setVisibility(View.VISIBLE);
            mHistoryAdapter.refresh();
        } else {
            mListView.setVisibility(View.GONE);
        }
    }

    /**
     * 继续查询
     * 
     * @param searchType
     * @param searchCondition
     */
    final void startSearchActivity(int searchType, String searchCondition) {
        // A null or empty condition shows a toast and returns before any history call or
        // navigation happens.
        if (TextUtils.isEmpty(searchCondition)) {
            CommonUtils.showToast(UseSearchMainActivity.this, getResources().getString(R.string.doc_search_cond_null));
            return;
        }

        // 保存搜索条件记录
        boolean isSuccess = mSkyHosManager.hasRecord(searchType, searchCondition);
        // The result of hasRecord only chooses which debug message is logged; the method carries
        // on either way.
        if (isSuccess) {
            DebugLog.info(TAG, "insert search history success-->" + searchCondition + searchType);
        } else {
            DebugLog.info(TAG, "insert search history false-->" + searchCondition + searchType);
        }
        // 延时刷新adapter前台显示
        mHandler.sendEmptyMessageDelayed(MSG_REFRESH_LIST, 300);
        // 开始查询结果的Activity
        Intent intent = new Intent(this, UseSearchDocListActivity.class);
        // These extra keys must match the ones read in UseSearchDocListActivity.onCreate, and the
        // 300 ms refresh is posted before that activity starts.
        intent.putExtra("searchType", searchType);
        intent.putExtra("searchCondition", searchCondition);
        startActivity(intent);
        // 取消切换动画
        this.overridePendingTransition(0, 0);
    }

    // ---------------------------
    // 公开的或者回调方法
    // ---------------------------

    @Override
    public void onClick(View view) {
        // No view id is handled here; the rows and the clear button use mBtnRlListener instead.
        switch (view.getId()) {

        }
    }

    @Override
    public void processResult(Message msg) {
        // No message code is handled, so every message that reaches this method is ignored.
        switch (msg.what) {

            default:
                break;
        }
    }
}
