/*
 * Lists the services of one doctor, who is identified by the uid and name extras of the launching
 * Intent. onCreate reads the extras, binds the views and attaches an OrderListAdapter over
 * serverBeans. Each onResume registers the UI handler, requests the page held in page, and
 * attaches the item-click and pull-to-refresh listeners. processResult appends the items of the
 * returned PageResult to serverBeans and refreshes the adapter.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PageResult;
import com.zaldavia.yixin.android.manager.AllianceResponseHandler;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.alliance.doc.adapter.OrderListAdapter;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshLvEx;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生服务详情展示，二级页
 */
public class DocServicesActivity extends BaseActivity {

	private CommentTitleLayout titleLayout;// title
	private PullToRefreshLvEx serverShow_lv;
	private String name;// 名字
	private long uid;// 用户id
	/**
	 * This list is shared with OrderListAdapter and grows in place, so the adapter shows new items
	 * after notifyDataSetChanged.
	 */
	List serverBeans = new ArrayList();// 存放从服务器得到的解析过后的数据集
	int page = 1;// 页号
	/**
	 * Set when the total item count is not a multiple of 10, which is taken to mean the last page
	 * came back partly filled.
	 */
	boolean isFinish = false;// 标记所有页否加载完
	OrderListAdapter adapter;// 服务展示适配器
	AdapterView.OnItemClickListener itemClick = new DocServiceItemClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doctor_service_activity_show2);
		getData4Intent();
		initView();
		setData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		bindHandler();

		requestData(page);
		addListener();
	}

	/**
	 * 注册回调接口
	 */
	private void bindHandler() {
		AllianceResponseHandler expertManager = AllianceResponseHandler
				.getInstance();
		expertManager.setUiHandler(mUiHandler);
	}

	/**
	 * 从上一个页面获取数据
	 */
	private void getData4Intent() {
		try {
			Intent intent = getIntent();
			this.name = intent.getStringExtra("name");
			this.uid = intent.getLongExtra("uid", 0);
			// A uid of 0 also covers an absent extra, because 0 is the default. finish() does not
			// stop onCreate, so initView and setData still run.
			if (uid == 0) {
				finish();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 加载视图
	 */
	private void initView() {
		titleLayout = (CommentTitleLayout) findViewById(R.id.titlelayout);
		serverShow_lv = (PullToRefreshLvEx) findViewById(R.id.service_show_mainID);
	}

	/**
	 * 添加监听器
	 */
	private void addListener() {
		serverShow_lv.setOnItemClickListener(itemClick);
		serverShow_lv.setOnRefreshListener(new DocServicesRefreshListener(this));
	}

	/**
	 * 设置数据展示给用户
	 */
	private void setData() {
		adapter = new OrderListAdapter(this, serverBeans);
		serverShow_lv.setAdapter(adapter);
		titleLayout.getCenterText().setText(name + "医生的服务");
		titleLayout.getCenterText().setVisibility(View.VISIBLE);
	}

	/**
	 * 从服务器获取数据
	 * 
	 * @param pageId
	 *            请求数据页
	 */
	final void requestData(int pageId) {
		if (CommonUtils.checkNetworkAvailable()) {
			// Only the first load, while the list is empty, shows the blocking progress dialog;
			// later loads rely on the pull-to-refresh indicator.
			if (serverBeans.size() <= 0) {
				showProgressDialog("", "");
			}
			// The uid goes to the engine as a decimal string, e.g. 42 becomes "42"; the leading 1
			// is passed as is.
			AppContext.engine.openOrCloseServer(1, pageId, new StringBuilder(uid + "")
					.toString());
		}
	}

	@Override
	public void processResult(Message msg) {
		// Both the progress dialog and the refresh indicator are cleared for every message,
		// whatever its code or result.
		closeProgressDialog();
		serverShow_lv.onRefreshComplete();
		switch (msg.what) {
		case 306047:// 请求获取提供过的服务数据
			if (msg.arg1 == 0) {
				PageResult pageResult = (PageResult) msg.obj;
				showData(serverBeans, pageResult);
				adapter.notifyDataSetChanged();
			}
			break;
		}
	}

	/**
	 * 展示数据给用户
	 * 
	 * @param list
	 *            ， 数据源，用于存储新数据
	 * @param pageResult
	 *            ,数据源
	 */
	private void showData(List list, PageResult pageResult) {
		// A page is skipped when all of its items are already present, so the reload on each
		// onResume does not duplicate the list. A page with only some items present is appended
		// whole.
		if (!list.containsAll(pageResult.getItems())) {
			list.addAll(pageResult.getItems());
		}
		if (list.size() == 0) {
			CommonUtils.showGlobalToast("医生还未创建服务");
		}
		// E.g. a total of 10 or 20 leaves isFinish false, while 23 sets it; an empty list (0) also
		// leaves it false.
		if (list.size() % 10 != 0) {
			isFinish = true;
		}
	}

}
