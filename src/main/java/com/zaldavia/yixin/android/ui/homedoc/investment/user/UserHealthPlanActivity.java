/*
 * Shows a doctor service's crowdfunding items in two paged pull-to-refresh lists, current plans
 * and history, switched by two buttons or by swiping the ViewPager. onCreate builds both lists
 * before it reads the service's doc and service ids, then loads the first plan page once. Loads go
 * through AppContext.engine.getHealthPlanInfo. A 90310 message feeds processRecordResult, which
 * merges the items into the matching list and drops any whose itemId has already been seen. Each
 * list keeps its own page counter, adapter and id map.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.CrowdfundingItem;
import com.zaldavia.yixin.android.entity.DocServiceInfo;
import com.zaldavia.yixin.android.manager.HomeDocManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.homedoc.investment.user.adapter.CrowdfundingAdapter;
import com.zaldavia.yixin.android.ui.homedoc.investment.user.adapter.HSComPageAdapter;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullMode;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshLvEx;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 健康方案界面
 * 
 */
public class UserHealthPlanActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * These type codes also serve as ViewPager positions (plan at 0, history at 1, as in
	 * setCurrentItem). They pick the list, adapter and counter in both the load path and the
	 * result path.
	 */
	int TYPE_PLAN = 0;
	int TYPE_HISTORY = 1;

	// UI
	private ViewPager mViewPager;
	private HSComPageAdapter mpageadapter;
	Button planBtn, historyBtn;

	List planList;
	List historyList;
	CrowdfundingAdapter planadapter;
	CrowdfundingAdapter historyadapter;
	// 计划
	private PullToRefreshLvEx planview;

	// 已经完结
	private PullToRefreshLvEx historyview;

	/** 第几页展示 第一次初始化 */
	HashMap pageFirstComeMap;
	/**
	 * Pages in the order the ViewPager shows them: the plan view first, the history view second.
	 */
	private List mLvExs;
	// 计划下一页
	private int planpage = 1;
	// 已完结下一页
	private int historypage = 1;

	// inflater
	private LayoutInflater inflater;

	/**
	 * Selects which adapter a 70062 message redraws; onCreate sets it to plan.
	 */
	int DataType = 0; // 0：计划，1：历史

	private HomeDocManager mHomeDocManager;

	// 过滤item 重复数据
	HashMap itemMap1 = new HashMap();
	/**
	 * itemMap1 and itemMap2 hold the itemIds already shown in the plan and history lists; a
	 * refresh clears only the map of the list it reloads.
	 */
	HashMap itemMap2 = new HashMap();
	long DocId = 0;
	private DocServiceInfo base;
	String ServiceId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_health_plan);
		mHomeDocManager = HomeDocManager.getInstance();

		planList = new ArrayList();
		historyList = new ArrayList();
		pageFirstComeMap = new HashMap();
		mLvExs = new ArrayList();

		inflater = LayoutInflater.from(this);
		DataType = TYPE_PLAN;
		init();

		Intent data = getIntent();
		base = (DocServiceInfo) data.getSerializableExtra("userDocData");
		// A missing service object still triggers a load, with doc id 0 and an empty service id.
		if (base == null) {
            DocId = 0;
            ServiceId = "";
        } else {
			DocId = base.docId;
            ServiceId = base.serviceId;
        }

		// pageFirstComeMap records the plan page as loaded, so this first refresh runs only once.
		if (!pageFirstComeMap.containsKey(TYPE_PLAN)) {
			pageFirstComeMap.put(TYPE_PLAN, TYPE_PLAN);
			loadDataFromServer(true, TYPE_PLAN, planList, planadapter,
					itemMap1,
					DocId, ServiceId);
		}

	}

	private void init() {
		// 标题栏
		CommentTitleLayout mTitleLayout = (CommentTitleLayout) findViewById(R.id.plan_title);
		mTitleLayout.getTitleText().setText(R.string.plan_title);

		planBtn = (Button) findViewById(R.id.plan_btn);
		historyBtn = (Button) findViewById(R.id.history_Plan_btn);
		planBtn.setOnClickListener(this);
		historyBtn.setOnClickListener(this);

		mViewPager = (ViewPager) findViewById(R.id.lv_container);
		planview = (PullToRefreshLvEx) inflater.inflate(
				R.layout.pull_lv_crowdfunding, null);
		historyview = (PullToRefreshLvEx) inflater.inflate(
				R.layout.pull_lv_crowdfunding, null);

		planadapter = new CrowdfundingAdapter(this, planList);
		historyadapter = new CrowdfundingAdapter(this, historyList);

		planview.setAdapter(planadapter);
		historyview.setAdapter(historyadapter);

		mLvExs.add(planview);
		mLvExs.add(historyview);

		planview.setMode(PullMode.BOTH);
		historyview.setMode(PullMode.BOTH);

		planview.setOnRefreshListener(new PlanRefreshListener(this, TYPE_PLAN));
		historyview.setOnRefreshListener(new PlanRefreshListener(this,
				TYPE_HISTORY));
		mpageadapter = new HSComPageAdapter(this.mLvExs);

		mViewPager.setOnPageChangeListener(new PlanPageChangeListener(this));
		mViewPager.setAdapter(mpageadapter);
		// 默认选中
		planBtn.setSelected(true);
		planBtn.setClickable(false);
		historyBtn.setClickable(true);
		historyBtn.setSelected(false);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.plan_btn:

			planBtn.setSelected(true);
			planBtn.setClickable(false);
			historyBtn.setClickable(true);
			historyBtn.setSelected(false);
			mViewPager.setCurrentItem(0);

			break;

		case R.id.history_Plan_btn:

			planBtn.setSelected(false);
			planBtn.setClickable(true);
			historyBtn.setSelected(true);
			historyBtn.setClickable(false);
			mViewPager.setCurrentItem(1);
			break;
		}
	}

	/**
	 * 调接口获取 健康计划 或者 历史记录
	 * 
	 * @param isRefresh
	 * @param type
	 */
	final void loadDataFromServer(boolean isRefresh, int type, List dataList,
			CrowdfundingAdapter adapter, HashMap itemMap, long docId,
			String serviceId) {
		int page = 0;
		// A non-positive doc id is sent as 0.
		if (docId <= 0) {
			docId = 0;
		}
		int dtype = 0;
		if (type == TYPE_PLAN) {
			dtype = 0;
			page = planpage;
		} else if (type == TYPE_HISTORY) {
			dtype = 1;
			page = historypage;
		}

		// With no network the method returns early, so the list and the page counters keep their
		// values.
		if (!CommonUtils.checkNetworkAvailable()) {
			return;
		}

		int reqPage = page;
		// A refresh empties the list and its id map, asks for page 1 and resets both counters. A
		// load-more asks for the stored page plus one and stores that value before any reply, so
		// planpage 1 requests page 2.
		if (isRefresh) {
			dataList.clear();
			itemMap.clear();
			adapter.notifyDataSetChanged();
			reqPage = 1;
			planpage = 1;
			historypage = 1;
		} else {
			reqPage = page + 1;
			if (type == TYPE_PLAN) {
				planpage = reqPage;
			} else if (type == TYPE_HISTORY) {
				historypage = reqPage;
			}
		}
		if (CommonUtils.checkNetworkAvailable()) {
			showProgressDialog(getString(R.string.loading),
					getString(R.string.loading_introduction));
			// dtype is 0 for plans and 1 for history.
			AppContext.engine.getHealthPlanInfo(1,
					serviceId, docId, dtype, reqPage);
		}

	}

	/**
	 * 实现分页展示
	 * 
	 * @param way
	 * @param recordType
	 * @param list
	 * 
	 */
	public void processRecordResult(int way, int recordType, List list) {
		// recordType must be TYPE_PLAN or TYPE_HISTORY; it selects the view, adapter, list and id
		// map used below.
		PullToRefreshLvEx clickPull = null;
		CrowdfundingAdapter listadapter = null;
		List mylist = null;
		Map itemMap = null;
		if (recordType == TYPE_PLAN) {
			clickPull = planview;
			listadapter = planadapter;
			mylist = planList;
			itemMap = itemMap1;
		} else if (recordType == TYPE_HISTORY) {
			clickPull = historyview;
			listadapter = historyadapter;
			mylist = historyList;
			itemMap = itemMap2;
		}
		// The pull animation ends whether the load succeeded or failed.
		if (clickPull.isRefreshing()) {
			clickPull.onRefreshComplete();
		}

		if (way == 0 && list != null) {
			ArrayList<CrowdfundingItem> myrylist = (ArrayList<CrowdfundingItem>) list;
			if (myrylist != null && myrylist.size() > 0) {

				int len = myrylist.size();
				for (int i = 0; i < len; i++) {

					CrowdfundingItem item = myrylist.get(i);
					String key = item.itemId;
					// An item is appended only if its itemId is new, so a page that overlaps
					// earlier results adds nothing twice.
					if (!itemMap.containsKey(key)) {
						itemMap.put(key, key);
						mylist.add(item);
					}
				}
			}

			if (myrylist != null) {
				// A page of 10 or more items keeps pull-up load-more enabled; a shorter page is
				// treated as the last, leaving only pull-down refresh.
				if (myrylist.size() >= 10) {
					clickPull.setMode(PullMode.BOTH);
				} else {
					clickPull.setMode(PullMode.PULL_FROM_START);
				}
				if (myrylist.size() > 0) {
					listadapter.notifyDataSetChanged();
				} else {
					CommonUtils.showGlobalToast(getString(R.string.noMore));
				}
			}
		} else {
			// Reached when way is non-zero or the list is null. For example, a failed request for
			// page 3 sets planpage back to 2.
			CommonUtils.showGlobalToast(getString(R.string.load_more_fail));
			// The failed page is asked for again by the next load-more.
			if (recordType == TYPE_PLAN && planpage > 1) {
				planpage--;
			} else if (recordType == TYPE_HISTORY && historypage > 1) {
				historypage--;
			}
		}

		// Also covers failed loads, which leave the mode untouched above: a list holding 1 to 9
		// items in all keeps pull-down only.
		if (mylist.size() > 0 && mylist.size() < 10) {
			clickPull.setMode(PullMode.PULL_FROM_START);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		mHomeDocManager.setHandler(mUiHandler);
		PersonalInfoManager.getInstance().setHandler(mUiHandler);
	}

	@Override
	protected void onDestroy() {
		if (planadapter != null) {
			planadapter.releaseCache();
		} else {
			if (historyadapter != null) {
				historyadapter.releaseCache();
			}
		}

		super.onDestroy();
	}

	@Override
	public void processResult(Message msg) {
		switch (msg.what) {
		case 70062:
			// 70062 redraws only the adapter that DataType selects.
			if (DataType == TYPE_PLAN) {
				planadapter.notifyDataSetChanged();
			} else {
				if (DataType == TYPE_HISTORY) {
					historyadapter.notifyDataSetChanged();
				}
			}
			break;
		case 90310:
			// The reply map carries "type", and also "dataList" when arg1 is 0. A negative type is
			// ignored.
			HashMap map = (HashMap) msg.obj;
			Integer type = (Integer) map.get("type");
			if (type >= 0) {
				if (map != null) {
					List list = (List) map.get("dataList");
					processRecordResult(msg.arg1, type, list);
				}
			}
			break;
		}
	}

}
