/*
 * Lists the user's purchase orders in three tabs of a ViewPager. Each tab is a pull-to-refresh
 * list owned by CustomerOrderPagerAdapter. Order replies (message 306038) arrive in processResult,
 * which ends the refresh animation and passes the list to parseBean. parseBean merges it into the
 * tab named by updatePage, so updatePage and isPullDownRefresh must be set before each request is
 * sent. Tapping an order opens its detail screen for a result, and a returned order_id is removed
 * from tab one or two.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.CustomerOrderItem;
import com.zaldavia.yixin.android.entity.MemberBase;
import com.zaldavia.yixin.android.manager.AllianceResponseHandler;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.alliance.adapter.CustomerOrderPagerAdapter;
import com.zaldavia.yixin.android.ui.widget.ComViewPager;
import com.zaldavia.yixin.android.ui.alliance.adapter.PullRefreshListener;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullMode;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshLvEx;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserPurchaseRecordActivity extends BaseActivity implements
		OnClickListener, PullRefreshListener {

	private AllianceResponseHandler creationExpertManager = null;
	/**
	 * Request code for the order detail screen, matched in onActivityResult.
	 */
	public final static int INTENT_ORDER_DETAIL = 0;


	/**
	 * Emptied by the tab and refresh listeners. parseBean gives the tab named by updatePage a new
	 * list of its own, so clearing this one empties no loaded tab.
	 */
	ArrayList data = new ArrayList();
	/**
	 * When true, parseBean replaces the target tab's list with the reply instead of appending to
	 * it.
	 */
	boolean isPullDownRefresh = false;
	// 下拉列表页码,默认为显示第一页
	int currPage1 = 1, currPage2 = 1, currPage3 = 1;
	/**
	 * Tab index 0 to 2 that the next 306038 reply fills. It starts at 0, so the initial request
	 * fills the first tab.
	 */
	int updatePage;
	HashMap pageFirstComeMap = new HashMap();
	// ViewPager适配器
	CustomerOrderPagerAdapter customerOrderPagerAdapter;
	private CommentTitleLayout commentTitleLayout;
	ComViewPager viewPager;

	Button tag1;
	Button tag2;
	Button tag3;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_purchase_record);
		creationExpertManager = AllianceResponseHandler.getInstance();
		// initView must run first, because it assigns viewPager, which initViewPager uses to set
		// the adapter.
		initView();
		initViewPager();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-registered on each resume so order replies from the shared handler reach this screen.
		creationExpertManager.setUiHandler(mUiHandler);
	}

	private void initViewPager() {
		// 三个TabView的View
		ArrayList mTabViews = new ArrayList();
		LayoutInflater mInflater = getLayoutInflater();
		View viewTab1 = mInflater.inflate(
				R.layout.custom_order_details_listview, null);
		mTabViews.add(viewTab1);
		PullToRefreshLvEx tab1PlvEx = (PullToRefreshLvEx) viewTab1
				.findViewById(R.id.order_pull_refresh_list);
		// Every tab starts refresh-only; parseBean enables load-more once a full page arrives.
		tab1PlvEx.setMode(PullMode.PULL_FROM_START);

		View viewTab2 = mInflater.inflate(
				R.layout.custom_order_details_listview, null);
		mTabViews.add(viewTab2);
		PullToRefreshLvEx tab2PlvEx = (PullToRefreshLvEx) viewTab2
				.findViewById(R.id.order_pull_refresh_list);
		tab2PlvEx.setMode(PullMode.PULL_FROM_START);

		View viewTab3 = mInflater.inflate(
				R.layout.custom_order_details_listview, null);
		mTabViews.add(viewTab3);
		PullToRefreshLvEx tab3PlvEx = (PullToRefreshLvEx) viewTab3
				.findViewById(R.id.order_pull_refresh_list);
		tab3PlvEx.setMode(PullMode.PULL_FROM_START);

		// The adapter takes the three inflated views in order, so index 0 of the pager is the
		// first tab.
		customerOrderPagerAdapter = new CustomerOrderPagerAdapter(this,
				mTabViews);
		customerOrderPagerAdapter.setOnOrderClickListener(this);
		// 加载适配器
		viewPager.setAdapter(customerOrderPagerAdapter);
		// 添加刷新事件
		customerOrderPagerAdapter
				.setOnRefreshListener(new PurchaseRefreshListener(this));
		// 添加加载更多事件
		customerOrderPagerAdapter
				.setOnLoadMoreListener(new PurchaseLoadMoreListener(this));
		viewPager.setCurrentItem(0);
		// Page changes are handled by PurchaseTabPageListener, which receives this activity.
		viewPager.setOnPageChangeListener(new PurchaseTabPageListener(this));
		showProgressDialog("", "");
		// The request goes out only with network. The progress dialog is shown either way and is
		// closed by processResult.
		if (CommonUtils.checkNetworkAvailable()) {
			AppContext.engine.getMyOrder(0,1);
		}
	}

	private void initView() {
		commentTitleLayout = (CommentTitleLayout) findViewById(R.id.user_purchase_record_act_rootview);
		commentTitleLayout.getCenterText().setText("购买记录");

		tag1 = (Button) findViewById(R.id.user_purchase_record_act_btn1);
		tag2 = (Button) findViewById(R.id.user_purchase_record_act_btn2);
		tag3 = (Button) findViewById(R.id.user_purchase_record_act_btn3);

		tag1.setOnClickListener(new PurchaseTabClickListener(
				UserPurchaseRecordActivity.this, 0));
		tag2.setOnClickListener(new PurchaseTabClickListener(
				UserPurchaseRecordActivity.this, 1));
		tag3.setOnClickListener(new PurchaseTabClickListener(
				UserPurchaseRecordActivity.this, 2));
		// Assigned after the tab listeners are attached but before initViewPager uses it.
		viewPager = (ComViewPager) findViewById(R.id.user_purchase_record_act_viewpager);
	}

	/**
	 * updatePage is read, not passed in, so it must still name the requesting tab when the reply
	 * arrives.
	 */
	synchronized private void parseBean(List object) {

		if (object == null)
			return;

		List tabData = updatePage == 0 ? customerOrderPagerAdapter.getTab1Data()
				: updatePage == 1 ? customerOrderPagerAdapter.getTab2Data()
				: customerOrderPagerAdapter.getTab3Data();
		ArrayList list = new ArrayList();
		// Example: a tab holding 10 orders that gets 10 more on load-more ends with 20. After a
		// pull-down refresh it holds only the 10 from the reply.
		if (!isPullDownRefresh && tabData != null) {
			list.addAll(tabData);
		}

		List beanList = object;
		// Each call builds a fresh list, and the adapter is given the new list rather than a
		// modified one.
		for (Object obj : beanList) {
			list.add(obj);
		}

		if (updatePage == 0) {
			customerOrderPagerAdapter.setTab1Data(list);
		} else if (updatePage == 1) {
			customerOrderPagerAdapter.setTab2Data(list);
		} else if (updatePage == 2) {
			customerOrderPagerAdapter.setTab3Data(list);
		}

		// 满一页(10条)时允许上拉加载更多
		if (object.size() >= 10) {
			// Ten or more items in the reply mean a full page, so pulling from the end is allowed.
			// Four items would return the tab to refresh-only.
			customerOrderPagerAdapter.setTabPullMode(updatePage, PullMode.BOTH);
		} else {
			customerOrderPagerAdapter.setTabPullMode(updatePage,
					PullMode.PULL_FROM_START);
		}

	}

	/**
	 * 重置Tag Button的内边距
	 */
	final void setTagBtnPadding() {
		// Clears padding on all three tab buttons at once, giving them equal spacing.
		int padding = 0;
		tag1.setPadding(padding, padding, padding, padding);
		tag2.setPadding(padding, padding, padding, padding);
		tag3.setPadding(padding, padding, padding, padding);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case INTENT_ORDER_DETAIL:
			// The detail screen reports back order_type and order_id. Type 1 edits tab one and
			// type 2 edits tab two, while other types change nothing.
			if (data != null && resultCode == RESULT_OK) {
				int type = data.getExtras().getInt("order_type");
				String orderID = data.getExtras().getString("order_id");
				ArrayList list;
				switch (type) {
				case 1:
					list = customerOrderPagerAdapter.getTab1Data();
					if (list != null && list.size() > 0) {

						// Every entry whose id equals orderID is removed in place, then the
						// adapter is told to redraw.
						for (int position = 0; position < list.size(); position++) {
							if (((MemberBase) list.get(position)).id.equals(orderID)) {
								list.remove(position);
							}
						}
						customerOrderPagerAdapter.notifyDataSetChanged();
					}
					break;
				case 2:
					list = customerOrderPagerAdapter.getTab2Data();
					if (list != null && list.size() > 0) {

						for (int position = 0; position < list.size(); position++) {
							if (((MemberBase) list.get(position)).id.equals(orderID)) {
								list.remove(position);
							}
						}
						customerOrderPagerAdapter.notifyDataSetChanged();
					}
					break;
				default:
					break;
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onclick(int index, int currIndex) {
		// index is 1 to 3 for the tab. currIndex counts from 1, so currIndex 1 gives the first
		// order.
		Object obj = null;
		switch (index) {
		case 1:
			obj = (MemberBase) customerOrderPagerAdapter
					.getTab1Data().get(currIndex - 1);
			break;
		case 2:
			obj = (MemberBase) customerOrderPagerAdapter.getTab2Data()
					.get(currIndex - 1);
			break;
		case 3:
			obj = (MemberBase) customerOrderPagerAdapter.getTab3Data()
					.get(currIndex - 1);
			break;
		default:
			break;
		}

		if (obj != null) {
			Intent intent = new Intent(UserPurchaseRecordActivity.this,
					UserExpertGroupOrderDetailsActivity.class);
			intent.putExtra("type", index);
			intent.putExtra("orderID", ((MemberBase) obj).id);
			// getUserId is sent under the "isEvaluation" key. The detail screen returns to
			// onActivityResult with INTENT_ORDER_DETAIL.
			intent.putExtra("isEvaluation",
					((MemberBase) obj).getUserId());
			startActivityForResult(intent, INTENT_ORDER_DETAIL);
		}
	}

	@Override
	public void processResult(Message paramMessage) {
		// The progress dialog is closed for every message, including codes not handled below.
		closeProgressDialog();
		switch (paramMessage.what) {
		case 306038:
			// 订单列表返回结果
			if (customerOrderPagerAdapter != null) {
				// The refresh animation of the requesting tab stops whether the reply succeeded or
				// failed.
				PullToRefreshLvEx listView = customerOrderPagerAdapter
						.getTabListView(updatePage);
				if (listView != null && listView.isRefreshing()) {
					listView.onRefreshComplete();
				}
			}

			if (paramMessage.arg1 == 0) {
				List obj = (List) paramMessage.obj;
				// An empty reply shows the list_null toast only on that tab's first page. The
				// break skips parseBean, so earlier items and the pull mode stay as they were.
				if (obj.size() == 0) {
					if (updatePage == 0) {
						if (currPage1 == 1) {
							CommonUtils.showGlobalToast(getResources()
									.getString(R.string.list_null));
						}
						break;
					} else if (updatePage == 1) {
						if (currPage2 == 1) {
							CommonUtils.showGlobalToast(getResources()
									.getString(R.string.list_null));
						}
						break;
					} else if (updatePage == 2) {
						if (currPage3 == 1) {
							CommonUtils.showGlobalToast(getResources()
									.getString(R.string.list_null));
						}
						break;
					}
				}
				// A non-zero arg1 skips this call, leaving the tab's data unchanged.
				parseBean(obj);

			}

			break;

		default:
			break;
		}

	}

	/**
	 * Tab buttons use PurchaseTabClickListener, so this View callback has nothing to handle.
	 */
	@Override
	public void onClick(View v) {
		
	}

}
