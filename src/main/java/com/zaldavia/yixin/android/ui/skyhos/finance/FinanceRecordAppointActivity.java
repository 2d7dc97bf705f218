/*
 * Lists appointment records page by page, filterable by year, under a header showing the amount
 * from the appointValue extra. onCreate builds the views, then the year list, then requests page
 * 1; later pages come from startSearchRecordFromServer with reset false. The request sent depends
 * on the login role, and processResult appends each returned page to mFinanceList, the list behind
 * FinanceRecordAdapter, treating 20 items as a full page.
 */
package com.zaldavia.yixin.android.ui.skyhos.finance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.DoctorDataManager;
import com.zaldavia.yixin.android.entity.VoiceCallRecord;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullMode;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshLvEx;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class FinanceRecordAppointActivity extends BaseActivity {
	private static final String TAG = FinanceRecordAppointActivity.class.getSimpleName();
	
	private PullToRefreshLvEx mPullLv;
	private ArrayList mFinanceList;
	private FinanceRecordAdapter mAdapter;
	private TextView mNoData;
	private TextView mAmountValue;
	private TextView mPeopleCntValue;
	/**
	 * Package-private, like string_year, currYearId, yearList and currRole, so other classes in
	 * this package can reach them.
	 */
	TextView mAllRecTitle;
	private TextView mYearFilter;
	private DoctorDataManager mSkyHosManager;
	
	private String string_all = null;
	String string_year = null;
	
	private int currPage = 1;
	/**
	 * Index into yearList; only values above 0 select a year, so -1 and 0 both mean no filter.
	 */
	int currYearId = -1;
	String[] yearList = null;
	private static final int MIN_YEAR = 2006;
	
	int currRole = -1;
	private float mAmountAppoint = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent i = getIntent();
		// Falls back to 0 when the extra is missing.
		mAmountAppoint = i.getFloatExtra("appointValue", 0);
		mSkyHosManager = DoctorDataManager.getInstance();
		this.setContentView(R.layout.layout_finance_record_multi);
		currRole = AppContext.helper.getInt("key.account.login.role", 1);
		string_all = getResources().getString(R.string.finance_record_year_all);
		string_year = getResources().getString(R.string.finance_record_year);
		// initUI must come first: the request below clears mFinanceList and notifies mAdapter,
		// both created there.
		initUI();
		prepareYearList();
		startSearchRecordFromServer(true, false);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mSkyHosManager.setMainHandler(mUiHandler);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

	private void initUI(){
		CommentTitleLayout mCtl = (CommentTitleLayout) findViewById(R.id.record_ctl);
		TextView mTitle1 = (TextView) findViewById(R.id.center_title_1);
		LinearLayout llCount = (LinearLayout) findViewById(R.id.center_title_2_ll);
		TextView mTitle4 = (TextView) findViewById(R.id.center_title_4);
		mAmountValue = (TextView) findViewById(R.id.center_money_tv);
		mPeopleCntValue = (TextView) findViewById(R.id.center_people_cnt_tv);
		mAllRecTitle = (TextView) findViewById(R.id.last_title);
		mYearFilter = (TextView) findViewById(R.id.last_year_filter);
		mPullLv = (PullToRefreshLvEx) findViewById(R.id.my_refresh_lv);
		mNoData = (TextView) findViewById(R.id.last_no_data_btn);
				
		if(2 == currRole){
			mCtl.getCenterText().setText(R.string.finance_record_appoint);
			mTitle1.setText(R.string.finance_announced_view_point);
			mTitle4.setText(R.string.finance_my_months_br2);
			mAmountValue.setText(getString(R.string.yuan_value, String.format("%.2f", mAmountAppoint)));
			mPeopleCntValue.setText("");
			mAllRecTitle.setText(getString(R.string.finance_all_record_title, string_all));
		}else if(1 == currRole){
			mCtl.getCenterText().setText(R.string.signed_title2);
			mTitle1.setText(R.string.finance_announced_view_point2);
			llCount.setVisibility(View.INVISIBLE);
			mAmountValue.setText(getString(R.string.yuan_value, String.format("%.2f", mAmountAppoint)));
			mAllRecTitle.setText(getString(R.string.finance_all_record_title2, string_all));
		}

		mYearFilter.setClickable(true);
		mYearFilter.setOnClickListener(yearBtnListener);
		
		mFinanceList = new ArrayList();
		mAdapter = new FinanceRecordAdapter(this, mFinanceList);
		ListView lv = mPullLv.getRefreshableView();
		lv.setAdapter(mAdapter);
		mPullLv.setMode(PullMode.PULL_FROM_END);
		mPullLv.setOnRefreshListener(new AppointRefreshListener(this));
	}
	
	
	/**
	 * reset true restarts at page 1 with an empty list, false moves to the next page; refreshDone
	 * says a pull is in progress, so its indicator is stopped when no request can be sent.
	 */
	final void startSearchRecordFromServer(boolean reset, boolean refreshDone){
		if(!CommonUtils.checkNetworkAvailable()){
			if(refreshDone){
				mPullLv.onRefreshComplete();
			}
			return;
		}
		if(reset){
			mFinanceList.clear();
			mAdapter.notifyDataSetChanged();
			currPage = 1;
		}else{
			currPage++;
		}
		int targetYear = 0;
		try{
			// Index 0 holds the all label, which is never parsed; targetYear stays 0 for it and
			// for any parse failure.
			if(currYearId > 0 && yearList != null && currYearId < yearList.length){
				targetYear = Integer.parseInt(yearList[currYearId]);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		showProgressDialog(getString(R.string.loading_detail_info), getString(R.string.finance_records_loading));
		// Role 2 calls setCompletedTotal and role 1 setCompletedCount with page and year; any
		// other role sends nothing, so the dialog closes at once.
		if(2 == currRole){
			mSkyHosManager.setCompletedTotal(currPage, targetYear);
		}else if(1 == currRole){
			mSkyHosManager.setCompletedCount(currPage, targetYear);
		}else{
			closeProgressDialog();
		}
	}
	
	/**
	 * A field initializer, so the listener exists before onCreate runs initUI.
	 */
	private View.OnClickListener yearBtnListener = new AppointYearClickListener(this);
	
	/**
	 * Fills yearList with the all label, then the years from the current one down to MIN_YEAR. If
	 * the current year is MIN_YEAR plus 2, deltaYear is 3 and the array has 4 entries: the label,
	 * that year and the two before it. A clock earlier than MIN_YEAR leaves yearList null.
	 */
	private void prepareYearList(){
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		int currYear = cal.get(Calendar.YEAR);
		
		int deltaYear = currYear - MIN_YEAR + 1;
		if(deltaYear > 0){
			yearList = new String[deltaYear + 1];
			for(int i = 0; i < yearList.length; i++){
				if(i == 0){
					yearList[i] = string_all;
				}else{
					yearList[i] = String.valueOf(currYear);
					currYear--;
				}
			}
		}
	}
	
	@Override
	public void processResult(Message msg){
		switch(msg.what){
		
		case 80028:{
				if(mPullLv.isRefreshing()){
					mPullLv.onRefreshComplete();
				}
				
				ArrayList alData = (ArrayList) msg.obj;
				// Success appends every returned item, cast to VoiceCallRecord, after the items
				// already shown.
				if(msg.arg1 == 0 && alData != null){
					if(alData != null && alData.size() > 0){
						for(int i = 0; i < alData.size(); i++){
							VoiceCallRecord item = (VoiceCallRecord) alData.get(i);
							mFinanceList.add(item);
						}
					}
					// A page of 20 or more keeps pulling from the end enabled for the next page; a
					// shorter page disables it and shows a toast.
					if(alData != null && alData.size() >= 20){
						mPullLv.setMode(PullMode.PULL_FROM_END);
					}else{
						mPullLv.setMode(PullMode.DISABLED);
						CommonUtils.showToast(this, getString(R.string.session_search_empty));
					}
				}else{
					CommonUtils.showToast(this, getString(R.string.error_unknown));
					// On failure the page counter steps back, so the next pull asks for the same
					// page.
					if(currPage > 1){
						currPage--;
					}
				}
				
				if(mFinanceList.size() > 0){
					mNoData.setVisibility(View.GONE);
					mAdapter.notifyDataSetChanged();
				}else{
					mNoData.setVisibility(View.VISIBLE);
					mAdapter.notifyDataSetChanged();
				}
				// Paging also stays off while the whole list holds under 20, as after a first page
				// of 12.
				if(mFinanceList.size() < 20){
					mPullLv.setMode(PullMode.DISABLED);
				}
			}
			break;
			
		default:
			break;
		}
	}
}
