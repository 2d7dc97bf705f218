/*
 * Lists HomeDocRecord jobs of one state, read from "key_job_state", under a title from
 * "key_title", and loads them page by page. searchDocsFromServer resets or advances currPage, then
 * asks HomeDocManager.logStatEvent for that page and state. The reply comes back as message 90250,
 * which processResult filters by jobState, de-duplicates through mFliteIds, and uses to enable or
 * disable pull-to-load-more. When a detail screen returns a changed record under request code 1,
 * its row is marked read.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.HomeDocRecord;
import com.zaldavia.yixin.android.manager.HomeDocManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.image.BitmapResult;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullMode;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshLvEx;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表页面
 *
 */
public class HrepJobListActivity extends BaseActivity {
	private PullToRefreshLvEx mPullRefreshLv = null;		// 下拉刷新列表对象
	private PersonalInfoManager mPersonalManager = null;	//个人信息对象
	private HomeDocManager mHomedDocManager = null;

	/**
	 * Built over mHreqJobList itself, so changes to that list appear after notifyDataSetChanged.
	 */
	JobListAdapter mAdapter = null;	// 列表数据适配器
	/**
	 * Holds HomeDocRecord entries and is shared with mAdapter. It is cleared only by a forced
	 * search.
	 */
	ArrayList mHreqJobList = null;	// 列表数据源
	/**
	 * Record ids already added to mHreqJobList; a record whose id is here is skipped. It is
	 * cleared together with the list.
	 */
	private ArrayList mFliteIds = null;	//用于过滤id重复

	/**
	 * Reset to 1 by a forced search, raised by one before each load-more, and lowered again when
	 * that load fails.
	 */
	private int currPage = 1;	//当前页码
	/**
	 * Only records whose jobState equals this value are kept in the list.
	 */
	private int currOptType = HomeDocRecord.DEFAULT_STATE;	//当前选定的主列表类型

	String currTitleStr = "";	//列表标题栏

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currOptType = getIntent().getIntExtra("key_job_state", HomeDocRecord.DEFAULT_STATE);
		currTitleStr = getIntent().getStringExtra("key_title");
		mPersonalManager = PersonalInfoManager.getInstance();
		mHomedDocManager = HomeDocManager.getInstance();
		mFliteIds = new ArrayList();
		mHreqJobList = new ArrayList();
		setContentView(R.layout.activity_hrep_job_list);
		initUI();
		// The first load is forced, so it starts from page 1 with empty lists. It must come after
		// initUI, which creates mAdapter.
		searchDocsFromServer(true, false);
	}

	@Override
	protected void onResume(){
		super.onResume();
		mPersonalManager.setHandler(mUiHandler);	//设置消息接收对象
		mHomedDocManager.setHandler(mUiHandler);
		
	}

	@Override
	protected void onStop(){
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// The adapter is released and detached from the list before the activity is destroyed,
		// then dropped.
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
		
		// A detail screen sets a result only when the record changed, so null data or a result
		// other than OK means there is nothing to update.
		if (null == data) return ;
		if (resultCode != Activity.RESULT_OK) return ;
		switch(requestCode){
		case 1:	//详情返回
			HomeDocRecord mRecItem = (HomeDocRecord)data.getSerializableExtra("ret_hrep_item");
			// 找到条目更新标记
			for (int i = 0; i < mHreqJobList.size(); i++) {
				HomeDocRecord o = (HomeDocRecord)mHreqJobList.get(i);
				// Records are matched by recordId. The first match is marked read and the loop
				// stops.
				if (o.recordId.equals(mRecItem.recordId)) {
					o.readFlag = 1;
					mAdapter.notifyDataSetChanged();
					break;
				}
			}
			break;
		}
	}

	private void initUI() {
		// 设置标题
		((CommentTitleLayout)findViewById(R.id.job_list_title_layout)).getCenterText().setText(currTitleStr);
		// 刷新列表
		mPullRefreshLv = (PullToRefreshLvEx)findViewById(R.id.lv_job_list);
		mAdapter = new JobListAdapter(this, this, mHreqJobList);
		mPullRefreshLv.getRefreshableView().setAdapter(mAdapter);
		// 加载更多
		mPullRefreshLv.setMode(PullMode.PULL_FROM_END);
		mPullRefreshLv.setOnRefreshListener(new JobListRefreshListener(this));
		mPullRefreshLv.getRefreshableView().setOnScrollListener(new JobListScrollListener(this));
		mPullRefreshLv.getRefreshableView().setOnItemClickListener(mOnItemClickListener);
	}

	final void searchDocsFromServer(boolean forceSearch, boolean showLv) {
		// With no network, currPage is left unchanged. When a pull triggered the call (showLv),
		// the refresh indicator is ended so it does not spin forever.
		if (!CommonUtils.checkNetworkAvailable()) {
			// 没有网络
			if (showLv) {
				mPullRefreshLv.onRefreshComplete();
			}
			return;
		}
		// 初始化数据
		if (forceSearch) {
			mHreqJobList.clear();
			mAdapter.notifyDataSetChanged();
			mFliteIds.clear();
			currPage = 1;
		}else {
			++currPage;
		}
		showProgressDialog(getString(R.string.comment_pdialog_default_title), getString(R.string.status_loading_docs));
		// The reply to this request is handled as message 90250 in processResult.
		mHomedDocManager.logStatEvent(currPage, currOptType);
	}

	@Override
	public void processResult(Message mMsg) {

		switch (mMsg.what) {
		case 102:
			BitmapResult mBmpRet = (BitmapResult) mMsg.obj;
			// The requester field is parsed as a long to find which avatar to update.
			mAdapter.onAvatarLoaded(Long.valueOf(mBmpRet.requester), mBmpRet.bitmap);
			break;
		
		case 70062:
			mAdapter.notifyDataSetChanged();
			break;
		
		case 90250:
			List mRetList = (List) mMsg.obj;
			// 结束刷新状态
			if (mPullRefreshLv.isRefreshing()) {
				mPullRefreshLv.onRefreshComplete();
			}
			if (mMsg.arg1 == 0 && mRetList != null) {
				ArrayList mRetItems = (ArrayList) mRetList;
				if (mRetItems != null && mRetItems.size() > 0) {
					for (int i = 0; i < mRetItems.size(); i++) {
						HomeDocRecord o = (HomeDocRecord) mRetItems.get(i);
						// 跳过其他类型的条目
						if (currOptType != o.jobState) {
							continue;
						}
						// 过滤重复id
						if (!mFliteIds.contains(o.recordId)) {
							mFliteIds.add(o.recordId);
							mHreqJobList.add(o);
						}
					}
				}
				// 满一页时允许加载更多
				if (mRetItems != null && mRetItems.size() >= 20) {
					mPullRefreshLv.setMode(PullMode.PULL_FROM_END);
				} else {
					mPullRefreshLv.setMode(PullMode.DISABLED);
				}
				if (mHreqJobList.size() > 0) {
					mAdapter.notifyDataSetChanged();
				} else {
					CommonUtils.showToast(this, getString(R.string.job_list_empty));
				}
			} else {
				CommonUtils.showToast(this, getString(R.string.api_error_no_data));
				// The failed page's increment is undone, so the next load-more asks for the same
				// page again. Page 1 is never lowered.
				if (currPage > 1) {
					currPage--;
				}
			}
			// This runs after the check above: when the whole list holds fewer than 20 records,
			// load-more is disabled anyway. For example, a full page of 20 with 15 records
			// filtered out leaves 5 and disables it.
			if (mHreqJobList.size() < 20) {
				mPullRefreshLv.setMode(PullMode.DISABLED);
			}
			break;
		}
	}

	/**
	 * 条目单击监听器
	 */
	private AdapterView.OnItemClickListener mOnItemClickListener = new JobListItemClickListener(this);
}
