/*
 * Shows a paged list of SubMenuItem entries for one state, read from "key_meet_state", under the
 * title from "key_title". searchDocsFromServer resets or advances currPage and passes the page and
 * state to HomeDocManager.logIntPair. processResult handles message 90252: it appends unseen
 * matching items to mHreqMeetList, the list MeetListAdapter also holds, and decides whether
 * pull-to-load-more stays on. A result with request code 1 removes the returned item from the
 * list.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.SubMenuItem;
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

public class HrepMeetListActivity extends BaseActivity {
	private PullToRefreshLvEx mPullRefreshLv = null;
	
	MeetListAdapter mAdapter = null;
	
	ArrayList mHreqMeetList = null;
	
	private HomeDocManager mHomedDocManager;
	
	private PersonalInfoManager mPersonalManager;
	
	/**
	 * Ids of items already in mHreqMeetList, checked before each append so an item repeated in a
	 * later reply is not shown twice; cleared together with the list.
	 */
	private ArrayList mFliteIds = null;
	
	/**
	 * 1-based page number; a load-more call raises it and a failed reply lowers it again.
	 */
	private int currPage = 1;

	/**
	 * State every listed item must carry in its count field.
	 */
	private int currOptType = 0;
	
	private String currTitleStr = "";

	private AdapterView.OnItemClickListener mOnItemClickListener = new MeetListItemClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		currOptType = this.getIntent().getIntExtra("key_meet_state", SubMenuItem.TYPE_NONE);
		currTitleStr = this.getIntent().getStringExtra("key_title");
		mPersonalManager = PersonalInfoManager.getInstance();
		mHomedDocManager = HomeDocManager.getInstance();
		
		mFliteIds = new ArrayList();
		mHreqMeetList = new ArrayList();

		setContentView(R.layout.activity_hrep_meet_list);
		
		initUI();
		
		searchDocsFromServer(true, false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Set again on every resume because the detail screen sets its own handler on
		// HomeDocManager in its onResume; without this, replies after returning would not reach
		// this processResult.
		mPersonalManager.setHandler(mUiHandler);
		mHomedDocManager.setHandler(mUiHandler);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		if(mAdapter != null){
			mAdapter.release();
			mPullRefreshLv.setAdapter((ListAdapter) null);
			mAdapter = null;
		}
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (data == null) {
			return;
		}
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
		case 1:
			SubMenuItem item = (SubMenuItem) data
					.getSerializableExtra("ret_hrep_meet_item");
			for (int i = 0; i < mHreqMeetList.size(); i++) {
				try {
					// A failure on one entry, such as a null id, is caught and the scan moves on;
					// only the first entry with a matching id is removed.
					if (((SubMenuItem) mHreqMeetList.get(i)).id
							.equals(item.id)) {
						mHreqMeetList.remove(i);
						mAdapter.notifyDataSetChanged();
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		}
	}
	
	private void initUI(){
		CommentTitleLayout titleLay = (CommentTitleLayout)findViewById(R.id.hrep_meet_title_layout);
		titleLay.getCenterText().setText(currTitleStr);

		mPullRefreshLv = (PullToRefreshLvEx) findViewById(R.id.hrep_meet_pull_refresh_list);
		mAdapter = new MeetListAdapter(this, this, mHreqMeetList);
		mPullRefreshLv.getRefreshableView().setAdapter(mAdapter);
		mPullRefreshLv.setMode(PullMode.PULL_FROM_END);
		mPullRefreshLv.setOnRefreshListener(new MeetListRefreshListener(this));
		mPullRefreshLv.getRefreshableView().setOnScrollListener(new MeetListScrollListener(this));
		mPullRefreshLv.getRefreshableView().setOnItemClickListener(mOnItemClickListener);
	}
	
	/**
	 * clearAll empties the list and id filter and restarts at page 1; otherwise currPage moves to
	 * the next page. When offline nothing changes, and closeWhenFail stops the pull spinner so it
	 * does not hang.
	 */
	final void searchDocsFromServer(boolean clearAll, boolean closeWhenFail) {
		if (!CommonUtils.checkNetworkAvailable()) {
			if (closeWhenFail) {
				mPullRefreshLv.onRefreshComplete();
			}
			return;
		}

		if (clearAll) {
			mHreqMeetList.clear();
			mAdapter.notifyDataSetChanged();
			mFliteIds.clear();
			currPage = 1;
		} else {
			currPage++;
		}

		showProgressDialog(getString(R.string.tip_process),
				getString(R.string.account_waitting));
		
		HomeDocManager.logIntPair(currPage, currOptType);
	}

	@Override
	public void processResult(Message msg) {
		switch (msg.what) {

		case 90252:
			PullToRefreshLvEx listView = this.mPullRefreshLv;
			MeetListAdapter adapter = this.mAdapter;
			List list = this.mHreqMeetList;
			List filteIds = this.mFliteIds;
			List<SubMenuItem> resultList = (List<SubMenuItem>) msg.obj;
			if (listView.isRefreshing()) {
				listView.onRefreshComplete();
			}

			if (msg.arg1 == 0 && resultList != null) {
				ArrayList tmpList = (ArrayList) resultList;
				if (tmpList != null && tmpList.size() > 0) {
					for (int i = 0; i < tmpList.size(); i++) {
						SubMenuItem mi = (SubMenuItem) tmpList.get(i);
						// Stops at the first item whose count differs from currOptType, so later
						// items in the same reply are dropped even if they match; counts 1,1,2,1
						// with currOptType 1 keep only the first two.
						if(currOptType != mi.count){
							break;
						}
						if (!filteIds.contains(mi.id)) {
							filteIds.add(mi.id);
							list.add(mi);
						}
					}
				}
				// A reply of 20 or more keeps pull-from-end on; a shorter one turns it off as the
				// last page.
				if (tmpList != null && tmpList.size() >= 20) {
					listView.setMode(PullMode.PULL_FROM_END);
				} else {
					listView.setMode(PullMode.DISABLED);
				}

				if (list.size() > 0) {
					adapter.notifyDataSetChanged();
				} else {
					CommonUtils.showToast(this, getString(R.string.no_data));
				}
			} else {
				CommonUtils.showToast(this,getString(R.string.toast_get_list_fail));
				// Undoes the increment from a load-more call so the next pull asks for the same
				// page; a failed page 3 leaves currPage at 2, and page 1 is never lowered.
				if (currPage > 1) {
					currPage--;
				}
			}
			// Checked after both branches: with fewer than 20 rows in total, loading more is off
			// even after a full reply, e.g. 20 returned but only 12 matched.
			if(list.size() < 20){
				listView.setMode(PullMode.DISABLED);
			}
			break;
		case 70062:
			mAdapter.notifyDataSetChanged();
			break;
		case 102:
			BitmapResult br = (BitmapResult) msg.obj;
			// Gives a loaded avatar to the adapter, keyed by the requester as a Long.
			mAdapter.onAvatarLoaded(Long.valueOf(br.requester), br.bitmap);
			break;
		}
	}
}
