/*
 * Lists the health plans of one service on two pull-to-refresh pages in a ViewPager, index 0 for
 * plans in progress and 1 for history, switched by two tab buttons. Each page has its own data
 * list, adapter, page counter and planId map, and the map keeps duplicate rows out.
 * getDataFromServer asks the engine for one page; the reply arrives in processResult as message
 * 90310 and processRecordResult merges it into the matching list. Plans added or changed elsewhere
 * come back through onActivityResult or the broadcast receiver that is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.doc;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.HealthPlan;
import com.zaldavia.yixin.android.entity.ServiceOrderInfo;
import com.zaldavia.yixin.android.manager.HomeDocManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.homedoc.investment.doc.adapter.ServiceListAdapter;
import com.zaldavia.yixin.android.ui.homedoc.investment.user.adapter.HSComPageAdapter;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullMode;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshLvEx;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 预约计划单
 * 
 */
public class DocHealthPlanRecordActivity extends BaseActivity implements View.OnClickListener {

	/** type-0表示进行中,1表示历史 */
	Button btnInExecution, btnHistory;
	private ViewPager mViewPager;
	List data1;
	List data2;

	private HomeDocManager mHomeDocManager;
	ServiceListAdapter mAdapter1;
	private ServiceListAdapter mAdapter2;
	private HSComPageAdapter mPageAdapter;
	private List mViewPageList;
	private LayoutInflater inflater;

	String serviceId;

	private PullToRefreshLvEx mListView0;
	private PullToRefreshLvEx mListView1;

	/**
	 * Maps planId to planId; a key means that plan is already in data1 (recordMap1) or data2
	 * (recordMap2), so a page that repeats rows adds each plan only once.
	 */
	private HashMap recordMap1;
	private HashMap recordMap2;

	/**
	 * The 1-based page last requested for each list: it is reset to 1 on refresh and raised by one
	 * on load-more.
	 */
	private int currPage1;
	private int currPage2;

	int serviceState;

	int type = 0;

	private static final int INTNET_HEALTH_PLAN_DETAIL = 11;
	private static final int INTNET_ADD_HEALTH_PLAN = 12;

	private static final String TAG = "DocHealthPlanRecordActivity";
	
	public static String UPDATE_AFTER_MODFIED_PLAN = "update_after_modfied_plan";
	
	private PlanModifiedReceiver mBroadcastReceiver; 

	public DocHealthPlanRecordActivity() {
		data1 = new ArrayList();
		data2 = new ArrayList();
		currPage1 = 1;
		currPage2 = 1;
		type = 0;
		// Created together with the activity, so the same receiver instance is registered in
		// onCreate and unregistered in onDestroy.
		mBroadcastReceiver = new PlanModifiedReceiver(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doc_health_plan_rec);

		mHomeDocManager = HomeDocManager.getInstance();

		serviceId = getIntent().getStringExtra("serviceId");
		serviceState = getIntent().getIntExtra("service_state",-1);
		
		// finish() only schedules the close; the rest of onCreate still runs.
		if(TextUtils.isEmpty(serviceId)){
			finish();
		}

		inflater = LayoutInflater.from(this);
		mViewPageList = new ArrayList();
		recordMap1 = new HashMap();
		recordMap2 = new HashMap();

		initView();

		addListener();

		// The in-progress page loads at once. pageFirstComeMap starts empty, so the first click on
		// either tab also triggers one load of that page.
		getDataFromServer(true, false, 0);
		
		//注册计划单修改的广播接收器
		IntentFilter filter = new IntentFilter();
		filter.addAction(UPDATE_AFTER_MODFIED_PLAN); 
		registerReceiver(mBroadcastReceiver, filter);
	}

	@Override
	protected void onResume() {
		super.onResume();

		mHomeDocManager.setHandler(mUiHandler);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mBroadcastReceiver);
	}

	private void initView(){
		CommentTitleLayout mTitle = (CommentTitleLayout) findViewById(R.id.title_layout);
		mTitle.getBackText().setText(R.string.plan_list_title);
		if(serviceState == ServiceOrderInfo.STATE_IN_SERVICE){
			//服务中允许添加计划单
			mTitle.getConfirmButton().setVisibility(View.VISIBLE);
			mTitle.getConfirmButton().setBackgroundResource(R.drawable.ic_selector_add_btn);
			mTitle.getConfirmButton().setOnClickListener(new AddPlanClickListener(this));
		}
		btnInExecution = (Button) findViewById(R.id.btn_process_fragment);
		btnHistory = (Button) findViewById(R.id.btn_history_fragment);
		mViewPager = (ViewPager) findViewById(R.id.view_pager);

		mAdapter1 = new ServiceListAdapter(this, data1);
		mListView0 = (PullToRefreshLvEx) inflater.inflate(R.layout.rec_list_view, null);
		mListView0.setAdapter(mAdapter1);

		mAdapter2 = new ServiceListAdapter(this, data2);
		mListView1 = (PullToRefreshLvEx) inflater.inflate(R.layout.rec_list_view, null);
		mListView1.setAdapter(mAdapter2);

		// The order of insertion sets the ViewPager indexes: 0 is in progress and 1 is history,
		// the same index that getDataFromServer and processRecordResult use.
		mViewPageList.add(mListView0);
		mViewPageList.add(mListView1);
		
		mListView0.setOnRefreshListener(new PlanRefreshListener(this, 0));
		mListView1.setOnRefreshListener(new PlanRefreshListener(this, 1));

		mPageAdapter = new HSComPageAdapter(mViewPageList);
		mViewPager.setAdapter(mPageAdapter);
	}

	private void addListener(){
		btnInExecution.setOnClickListener(this);
		btnHistory.setOnClickListener(this);
		mListView0.setOnItemClickListener(itemClick);
		mListView1.setOnItemClickListener(itemClick);
		mViewPager.setOnPageChangeListener(new PlanPageChangeListener(this));

		// The starting state matches page 0: the active tab is selected and made unclickable, so
		// clicking it cannot reload it.
		btnInExecution.setSelected(true);
		btnInExecution.setClickable(false);
		btnHistory.setSelected(false);
	}

	@Override
	public void onClick(View v) {
		// If the id belongs to neither tab, the index stays 0, so the first-visit check below
		// looks at page 0.
		int viewPagerIndex = 0;
		switch (v.getId()) {
		case R.id.btn_process_fragment:
			type = 0;
			btnInExecution.setSelected(true);
			btnInExecution.setClickable(false);
			btnHistory.setClickable(true);
			btnHistory.setSelected(false);
			mViewPager.setCurrentItem(0);
			viewPagerIndex = 0;
			break;
		case R.id.btn_history_fragment:
			type = 1;
			btnHistory.setSelected(true);
			btnHistory.setClickable(false);
			btnInExecution.setClickable(true);
			btnInExecution.setSelected(false);
			mViewPager.setCurrentItem(1);
			viewPagerIndex = 1;
			break;

		default:
			break;
		}
		
		// Each page is fetched through a tab click only the first time; after that, reloads come
		// only from pull-to-refresh.
		if (!pageFirstComeMap.containsKey(viewPagerIndex)) {
			pageFirstComeMap.put(viewPagerIndex, viewPagerIndex);
			if (viewPagerIndex==0) {
				getDataFromServer(true, false, 0);
			}else {
				getDataFromServer(true, false, 1);
			}
		}
	}

	/**
	 * reset true clears the list and its planId map and sets the counter to 1; reset false
	 * advances the counter, for example from page 2 to page 3, for load-more. notify matters only
	 * when offline, where it ends that page's pull animation. Precondition: index is 0 or 1.
	 */
	final void getDataFromServer(boolean reset, boolean notify, final int index) {

		// When offline the method returns before any counter changes, so no page number is
		// consumed.
		if (CommonUtils.checkNetworkAvailable() == false) {
			if (notify) {
				if (index == 0) {
					mListView0.onRefreshComplete();
				} else if (index == 1) {
					mListView1.onRefreshComplete();
				}
			}
			return;
		}

		ServiceListAdapter adapter = null;
		List dataList = null;
		int currPage = 0;
		HashMap recordMap = null;

		if (index == 0) {
			adapter = mAdapter1;
			dataList = data1;
			recordMap = recordMap1;
		} else if (index == 1) {
			adapter = mAdapter2;
			dataList = data2;
			recordMap = recordMap2;
		}

		if (reset) {
			dataList.clear();
			recordMap.clear();
			// The emptied list is shown at once, before the reply arrives.
			adapter.notifyDataSetChanged();

			if (index == 0) {
				currPage1 = 1;
				currPage = currPage1;
			} else if (index == 1) {
				currPage2 = 1;
				currPage = currPage2;
			}
		} else {
			if (index == 0) {
				currPage1++;
				currPage = currPage1;
			} else if (index == 1) {
				currPage2++;
				currPage = currPage2;
			}
		}

		showProgressDialog("", "");
		// The page index is sent as the list type; the reply's "type" entry carries it back, so
		// the rows land in the same list.
		AppContext.engine.getHealthPlanInfo(2, serviceId, 0L, index, currPage);
	}

	/**
	 * Keys are the page indexes already fetched by a tab click; see onClick.
	 */
	HashMap pageFirstComeMap = new HashMap();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		HealthPlan planObj = null;
		switch (requestCode) {
		// A detail result that carries a planId removes the matching rows from the in-progress
		// list, then falls through to the add-plan check.
		case INTNET_HEALTH_PLAN_DETAIL:
			if (resultCode == RESULT_OK && data != null) {
				String planId = data.getExtras().getString("planId");
				if (!TextUtils.isEmpty(planId)) {
					for (int i = 0; i < data1.size(); i++) {
						if (((HealthPlan)data1.get(i)).planId.equals(planId)) {
							data1.remove(i);
						}
						mAdapter1.notifyDataSetChanged();
					}
				}
			}
			// 继续检查是否带回了计划单
		case INTNET_ADD_HEALTH_PLAN:
			if (resultCode == RESULT_OK && data != null) {
				planObj = (HealthPlan) data.getExtras().getSerializable("planObj");
				if (planObj!=null && !TextUtils.isEmpty(planObj.planId)) {
					// A returned plan is put at the top of the in-progress list only; the history
					// list is not touched.
					if (data1.contains(planObj)) {//data1对应着 进行中的 列表
						CommonUtils.showGlobalToast("添加的计划已存在！");
					}else {
						data1.add(0, planObj);
						mAdapter1.notifyDataSetChanged();
					}
				}
			}
			break;
		default:
			break;
		}
	}

	AdapterView.OnItemClickListener itemClick = new PlanItemClickListener(this);

	/**
	 * When errCode is 0 and a list is present, each plan not seen before is appended. Otherwise a
	 * toast is shown and that page's counter steps back by one, but never below 1.
	 */
	private void processRecordResult(int errCode, int index, List dataList) {
		ServiceListAdapter rAdapter = null;
		List rDataList = null;
		HashMap rRecordMap = null;
		PullToRefreshLvEx rListView = null;

		if (index == 0) {
			rListView = mListView0;
			rAdapter = mAdapter1;
			rDataList = data1;
			rRecordMap = recordMap1;
		} else if (index == 1) {
			rListView = mListView1;
			rAdapter = mAdapter2;
			rDataList = data2;
			rRecordMap = recordMap2;
		}
		// The pull animation is ended in every outcome, whether success or error.
		if (rListView.isRefreshing()){
			rListView.onRefreshComplete();
		}
		if(errCode == 0 && dataList!=null){
			ArrayList recordList = (ArrayList) dataList;
			if (recordList!=null && recordList.size()>0) {
				for (int i = 0; i < recordList.size(); i++) {
					HealthPlan record = (HealthPlan) recordList.get(i);
					if (!rRecordMap.containsKey(record.planId)) {
						rRecordMap.put(record.planId, record.planId);
						rDataList.add(record);
					}
				}
			}
			//显示加载更多还是只支持下拉刷新
			if(recordList != null && recordList.size() >= 10){
				// A page of 10 or more rows allows pulling from the end for more; for example, 7
				// rows means the last page, so only pull-down refresh remains.
				rListView.setMode(PullMode.BOTH);
			}else{
				rListView.setMode(PullMode.PULL_FROM_START);
			}
			if(rDataList.size() > 0){
				//有数据刷新一下
				rAdapter.notifyDataSetChanged();
			}else{
				//没数据提示一下
				CommonUtils.showGlobalToast(getString(R.string.doc_no_more_history_records));
			}
		}else{
			//报错提示一下
			CommonUtils.showGlobalToast(getString(R.string.todayday_state_get_error));
			// The failed page is asked for again by the next load-more.
			if (index == 0 && currPage1 > 1) {
				currPage1--;
			} else if (index == 1 && currPage2 > 1) {
				currPage2--;
			}
		}
		
		//如果数据小于10，说明最后一页了
		if(rDataList.size()<10){
			// This checks the whole list, not the latest page, so a total under 10 rows turns
			// load-more off even after an error.
			rListView.setMode(PullMode.PULL_FROM_START);
		}

	}

	@Override
	public void processResult(Message msg) {
		closeProgressDialog();
		switch (msg.what) {
		// Any message closes the progress dialog; only what 90310 is unpacked, and arg1 is passed
		// on as the error code.
		case 90310:
			// msg.obj is a map holding "type", and also "dataList" when arg1 == 0.
			HashMap result = (HashMap) msg.obj;
			List dataList = (List) result.get("dataList");
			// This is the page index sent in getDataFromServer, and it picks which list receives
			// the rows.
			int index = (Integer) result.get("type");
			processRecordResult(msg.arg1, index, dataList);
			break;
		}
	}

}
