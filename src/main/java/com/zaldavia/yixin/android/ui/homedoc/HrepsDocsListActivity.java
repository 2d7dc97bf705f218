/*
 * Shows a pull-to-refresh list of ActivityRecord entries fetched through
 * AppContext.engine.getHAstDocList(). onCreate creates the two lists, builds the views and
 * adapter, then starts a full load. Results arrive in processResult as message 90253. Each record
 * is appended unless its recordId is already in mFliteIds, which is kept in step with
 * mHreqDocList. The size of each batch decides whether pulling from the end stays enabled, and
 * both managers are given mUiHandler on every resume.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ActivityRecord;
import com.zaldavia.yixin.android.manager.HomeDocManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.image.BitmapResult;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullMode;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshLvEx;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;

/**
 * @ClassName: HrepsDocsListActivity
 */
public class HrepsDocsListActivity extends BaseActivity {
    private PullToRefreshLvEx mPullRefreshLv = null;
    DocListAdapter mAdapter = null;
    /**
     * Handed to DocListAdapter in initUI; every change to it here is followed by
     * notifyDataSetChanged.
     */
    private ArrayList mHreqDocList = null;
    private ArrayList mFliteIds = null;// 记录已加载的docId用于过滤重复数据

    private HomeDocManager mHomedDocManager;
    private PersonalInfoManager mPersonalManager;
    /**
     * Reset to 1 on a refresh and incremented on a load-more request.
     */
    private int currPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPersonalManager = PersonalInfoManager.getInstance();
        mHomedDocManager = HomeDocManager.getInstance();

        // The lists must exist before initUI, because the adapter is built on mHreqDocList there.
        mFliteIds = new ArrayList();
        mHreqDocList = new ArrayList();

        setContentView(R.layout.activity_hreps_docslist);
        initUI();

        // This is the first load, so no pull gesture is in progress and network is false.
        searchDocsFromServer(true, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Handlers are set again on each resume, so replies reach this activity even after another
        // screen has registered its own handler.
        mPersonalManager.setHandler(mUiHandler);
        mHomedDocManager.setHandler(mUiHandler);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {

        // The adapter is released and detached from the list before super.onDestroy.
        if (mAdapter != null) {
            mAdapter.release();
            mPullRefreshLv.setAdapter((ListAdapter) null);
            mAdapter = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initUI() {
        CommentTitleLayout ctLayout = (CommentTitleLayout) findViewById(R.id.hreps_docslis_title);
        ctLayout.getCenterText().setText(R.string.react_doctor);

        mPullRefreshLv = (PullToRefreshLvEx) findViewById(R.id.hreps_docs_pullrefreshlistview);

        mAdapter = new DocListAdapter(this, this, mHreqDocList);
        ListView docListView = mPullRefreshLv.getRefreshableView();
        docListView.setAdapter(mAdapter);

        // Pulling is allowed only from the end of the list, which means loading more rather than
        // reloading.
        mPullRefreshLv.setMode(PullMode.PULL_FROM_END);
        mPullRefreshLv.setOnRefreshListener(new DocsListRefreshListener(this));

        mPullRefreshLv.getRefreshableView().setOnScrollListener(new DocsListScrollListener(this));
    }


    /**
     * 查询网络数据
     *
     * @param isRefresh true:重排数据；false:加载更多
     */
    final void searchDocsFromServer(boolean isRefresh, boolean network) {
        // 检测网络
        if (!CommonUtils.checkNetworkAvailable()) {
            // A pull that is already in progress must be completed here, or its spinner keeps
            // showing while nothing is requested.
            if (network) {
                mPullRefreshLv.onRefreshComplete();
            }
            return;
        }

        // A refresh empties the rows and the seen-id set together, so records from an earlier load
        // are not filtered out of the new one.
        if (isRefresh) {
            mHreqDocList.clear();
            mAdapter.notifyDataSetChanged();
            mFliteIds.clear();
            currPage = 1;
        } else {
            currPage++;
        }

        showProgressDialog(getString(R.string.dialog_title), getString(R.string.get_app_loading));
        AppContext.engine.getHAstDocList();
    }

    @Override
    public void processResult(Message msg) {
        switch (msg.what) {
            case 90253: {// 请求服务器获取数据
                // Whether or not the reply succeeded, the refresh indicator is stopped first.
                if (mPullRefreshLv.isRefreshing()) {
                    mPullRefreshLv.onRefreshComplete();
                }
                if (msg.arg1 == 0 && msg.obj != null) {
                    ArrayList list = (ArrayList) msg.obj;
                    if (list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            ActivityRecord record = (ActivityRecord) list.get(i);
                            // For example, if ids 5 and 7 are already loaded and a batch holds 7
                            // and 9, only 9 is added.
                            if (!mFliteIds.contains(record.recordId)) {
                                mFliteIds.add(Long.valueOf(record.recordId));
                                mHreqDocList.add(record);
                            }
                        }
                    }
                    // A batch of at least 100 keeps load-more enabled, and a shorter batch means
                    // no further page, so pulling is disabled.
                    if (list.size() >= 100) {
                        mPullRefreshLv.setMode(PullMode.PULL_FROM_END);
                    } else {
                        mPullRefreshLv.setMode(PullMode.DISABLED);
                    }
                    if (mHreqDocList.size() > 0) {
                        mAdapter.notifyDataSetChanged();
                    } else {
                        CommonUtils.showToast(this, getString(R.string.search_no_result));
                    }
                } else {
                    CommonUtils.showToast(this, getString(R.string.img_sp_file_fail));
                }
                // This also runs on failure: once fewer than 100 records are held in total,
                // pulling stays off, even when the last batch was full.
                if (mHreqDocList.size() < 100) {
                	mPullRefreshLv.setMode(PullMode.DISABLED);
                }
                break;
            }
            case 102: {
                BitmapResult bitmapResult = (BitmapResult) msg.obj;
                // Image replies are matched to rows by the requester value, boxed as a Long.
                mAdapter.updatePhoto(Long.valueOf(bitmapResult.requester), bitmapResult.bitmap);
                break;
            }
            case 70062:
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

}
