/*
 * Lists the user's own services in two tabs, in use (type 1) and not started (type 2). Each tab
 * has its own data list and OrderListAdapter, and the two adapters are swapped onto one
 * pull-to-refresh list. requestData asks the engine for a page of the current type. Replies 306047
 * and 306048 go through showData, which updates the counter text and button labels and appends new
 * items to the matching list. type, page and isFinish are shared state that each tab switch
 * resets.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.AllianceResponseHandler;
import com.zaldavia.yixin.android.entity.PageResult;
import com.zaldavia.yixin.android.entity.RecordInfo;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.alliance.doc.adapter.OrderListAdapter;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshLvEx;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.SpannableBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 描述：我的服务页面
 */
public class DocMyCreateServerActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView count_tv; // 服务总数统计数量
	private Button using_btn, unstart_btn; // 在用服务  ，未开始服务
	private PullToRefreshLvEx serverShow_lv;// 服务列表

	private CommentTitleLayout titleLayout;// 标题栏

	OrderListAdapter adapterUseing, adapterUnuse;// 在用、未开始适配器

	private static final String TAG = "DocMyCreateServerActivity";

	/**
	 * Selects the active list and adapter, and is sent as the first argument of openOrCloseServer.
	 */
	int type = 1;// 1：在用服务 2：未开始服务
	/**
	 * Set by showData when the list size is not a multiple of 10, and cleared on every tab switch.
	 */
	boolean isFinish = false;// 判断是否加载完毕
	List dataUseing = new ArrayList();// 在用服务数据
	List dataUnuse = new ArrayList();// 未开始服务数据
	int page = 1;// 默认第一页
	boolean isOpen = true;// 当前是否为在用服务标签

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycreate_server);

		initView();
		addListener();
		setData();
		// onResume also calls requestData, so a fresh start sends two requests for the same page.
		// showData then skips items the list already contains.
		getDataForNet();

	}

	@Override
	protected void onResume() {
		super.onResume();
		bindHandler();
		// The request goes out before the lists are cleared, so requestData still sees the old
		// sizes. A screen that already had rows skips the progress dialog, and showData refills
		// the emptied list when the reply arrives.
		requestData(type, page);
		dataUseing.clear();
		dataUnuse.clear();
		adapterUseing.notifyDataSetChanged();
		adapterUnuse.notifyDataSetChanged();
	}

	private void bindHandler() {
		AllianceResponseHandler.getInstance().setUiHandler(mUiHandler);
	}

	/**
	 * 
	 * 描述：初始化控件
	 */
	private void initView() {
		titleLayout = (CommentTitleLayout) findViewById(R.id.title_rl);
		count_tv = (TextView) findViewById(R.id.count_tv);
		using_btn = (Button) findViewById(R.id.using_btn);
		unstart_btn = (Button) findViewById(R.id.unstart_btn);

		serverShow_lv = (PullToRefreshLvEx) findViewById(R.id.serverShow_lv);
	}

	/**
	 * 描述：初始化控件的添加监听
	 */
	private void addListener() {
		using_btn.setOnClickListener(this);
		unstart_btn.setOnClickListener(this);
		serverShow_lv.setOnItemClickListener(itemClick);
		using_btn.setSelected(true);
		using_btn.setClickable(false);
		unstart_btn.setSelected(false);
		serverShow_lv.setOnRefreshListener(new ServerListRefreshListener(this));

	}

	/**
	 * 
	 * 描述：设置数据
	 */
	private void setData() {

		adapterUseing = new OrderListAdapter(this, dataUseing);
		adapterUnuse = new OrderListAdapter(this, dataUnuse);
		if (type == 1) {
			serverShow_lv.setAdapter(adapterUseing);
		} else {
			serverShow_lv.setAdapter(adapterUnuse);
		}

		titleLayout.getCenterText().setText("我的服务");
		titleLayout.getCenterText().setVisibility(View.VISIBLE);

	}

	/**
	 * 
	 * 描述：通过网络获取服务数据
	 */
	private void getDataForNet() {
		// 网络加载数据
		requestData(type, page);
	}

	@Override
	public void processResult(Message msg) {
		this.closeProgressDialog();
		// The refresh and progress indicators are stopped for every reply, before the code is
		// checked.
		serverShow_lv.onRefreshComplete();
		switch (msg.what) {
		// 得到在用服务
		case 306047:
			if (msg.arg1 == 0) {
				PageResult pageResult = (PageResult) msg.obj;
				showData(dataUseing, pageResult);// 展示数据
				adapterUseing.notifyDataSetChanged();// 更新数据
			}
			break;
		// 得到未开始的服务
		case 306048:
			if (msg.arg1 == 0) {
				PageResult pageResult = (PageResult) msg.obj;
				showData(dataUnuse, pageResult);
				adapterUnuse.notifyDataSetChanged();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 
	 * 描述：展示获取的数据
	 */
	private void showData(List list, PageResult pageResult) {
		// 服务总数量
		new SpannableBuilder();
		StringBuilder builder = new StringBuilder(
				getResources().getString(R.string.altaince_count_str));
		// The placeholders in altaince_count_str receive pageNo, pageSize and totalCount, in that
		// order, as Integers.
		Object[] inviter_params = { Integer.valueOf(pageResult.getPageNo()),
				Integer.valueOf(pageResult.getPageSize()), Integer.valueOf(pageResult.getTotalCount()) };
		// 用字符串替换占位符。
		String strInviteInfo = String.format(builder.toString(),
				inviter_params);
		count_tv.setText(strInviteInfo);

		// 在用服务数量
		using_btn
				.setText("在用服务(" + pageResult.getPageSize() + ")");
		// 未开始数量
		unstart_btn.setText("暂未使用(" + pageResult.getTotalCount()
				+ ")");
		List<RecordInfo> data = pageResult.getItems();// 获得数据
		// Items are appended rather than replacing the list, skipping any already contained by
		// equals. A tab switch does not clear the list.
		for (RecordInfo item : data) {
			if (!list.contains(item)) {
				list.add(item);
				
			}
		}

		// An empty list shows the no-data toast. Otherwise a size that is not a multiple of 10
		// marks the end: 23 items sets isFinish, while 20 leaves it false.
		if (list.size() == 0) {
			// 没有数据
			CommonUtils.showGlobalToast(getResources().getString(
					R.string.altaince_no_data_str));

		} else if (list.size() % 10 != 0) {
			isFinish = true;

		}
	}

	/**
	 * 
	 * 描述：监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.using_btn:
			// Resets paging for the chosen tab and makes the active tab unclickable so it cannot
			// re-request itself. The other tab is enabled again.
			type = 1;
			page = 1;
			isFinish = false;
			isOpen = true;
			using_btn.setSelected(true);
			using_btn.setClickable(false);
			unstart_btn.setClickable(true);
			unstart_btn.setSelected(false);
			serverShow_lv.setAdapter(adapterUseing);
			requestData(type, page);

			break;
		case R.id.unstart_btn:
			type = 2;
			page = 1;
			isFinish = false;
			isOpen = false;
			unstart_btn.setSelected(true);
			unstart_btn.setClickable(false);

			using_btn.setClickable(true);
			using_btn.setSelected(false);
			serverShow_lv.setAdapter(adapterUnuse);
			requestData(type, page);

			break;
		}
	}

	/**
	 * 
	 * 描述：请求网络数据
	 */
	final void requestData(int type, int page) {
		if (CommonUtils.checkNetworkAvailable()) {

			// The progress dialog is shown only when the list for the requested type is empty. If
			// rows are already present, the request runs without it.
			if (dataUnuse.size() > 0 && type == 2) {

			} else if (dataUseing.size() > 0 && type == 1) {

			} else {

				this.showProgressDialog("", "");
			}

			AppContext.engine.openOrCloseServer(type, page, "");
		}
	}
	/**
	 * 点击服务列表item事件
	 */
	AdapterView.OnItemClickListener itemClick = new ServerItemClickListener(this);
}
