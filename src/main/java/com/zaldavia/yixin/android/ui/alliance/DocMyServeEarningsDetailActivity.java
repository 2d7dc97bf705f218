/*
 * Shows the earnings detail for one service. initView inflates a header view that holds the
 * service name and earnings. initData reads a PoiInfo from the "item_info" extra and asks
 * AppContext.engine for the income of its key. The reply comes back through processResult as
 * message 306021, carrying a map. Its name and price fill the header, and its AttachmentInfo
 * entries are appended to listData, the same list the adapter reads. onResume registers mUiHandler
 * with the AllianceResponseHandler singleton so that replies reach this screen.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.AttachmentInfo;
import com.zaldavia.yixin.android.entity.PoiInfo;
import com.zaldavia.yixin.android.manager.AllianceResponseHandler;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.alliance.adapter.EarningsDetailAdapter;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DocMyServeEarningsDetailActivity extends BaseActivity implements
		View.OnClickListener {
	/** 标题栏 */
	private CommentTitleLayout titleLL = null;
	/** 列表 */
	private ListView listViewContext = null;
	/** 列表adapter */
	private EarningsDetailAdapter serveEarningAdapter = null;
	/** headview **/
	private View myView = null;

	/**
	 * Obtained in initData, which runs in onCreate before onResume uses it to register the UI
	 * handler.
	 */
	private AllianceResponseHandler expertManager = null;
	/** 数据message */
	private PoiInfo itemInfo = null;
	/**
	 * The adapter holds this same list, so processResult appends to it and then only needs
	 * notifyDataSetChanged.
	 */
	List listData = null;
	/** 服务title **/
	private TextView serviceName = null;
	/** 服务收益 **/
	private TextView serviceEaning = null;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.serve_earnings_detail_activity);
		// initView must run first because initData uses titleLL, myView and listViewContext.
		initView();
		initData();
		setListener();
	}

	private void initView() {
		titleLL = (CommentTitleLayout) findViewById(R.id.titlelayout);
		listViewContext = (ListView) findViewById(R.id.im_doc_myserve_earnings_detail_context);
		myView = LayoutInflater.from(this).inflate(
				R.layout.serve_earnings_detail_titel_layot, null);
		serviceEaning = (TextView) myView.findViewById(R.id.tv_liferole_serve_eaning);
		serviceName = (TextView) myView.findViewById(R.id.tv_liferole_serve_name);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		expertManager.setUiHandler(mUiHandler);
	}

	private void initData() {
		itemInfo = (PoiInfo) getIntent().getSerializableExtra("item_info");
		expertManager = AllianceResponseHandler.getInstance();
		titleLL.getCenterText().setVisibility(View.VISIBLE);
		titleLL.getCenterText().setText("我的服务收益");
		listData = new ArrayList();
		serveEarningAdapter = new EarningsDetailAdapter(this,listData);
		// The header is added before setAdapter, which older Android versions require for ListView
		// header views.
		listViewContext.addHeaderView(myView);
		listViewContext.setAdapter(serveEarningAdapter);
		getServeEarningDetailData(itemInfo.getKey());
	}

	/** 添加监听 */
	private void setListener() {
		titleLL.getBackText().setOnClickListener(new EarningsDetailCloseClickListener(this));
		listViewContext.setOnItemClickListener(new EarningsDetailItemClickListener(this));
	}


	/**
	 * 获取详情
	 * 
	 * @param serviceId 服务
	 */
	private void getServeEarningDetailData(String serviceId) {
		// Without a network, neither the dialog nor the request is made, and the list stays empty
		// with a blank header.
		if (CommonUtils.checkNetworkAvailable()) {
			showProgressDialog(getString(R.string.forgetpwd_wait_title),
					getString(R.string.str_get_the_data));
			AppContext.engine.getGroupIncomeOnServe(serviceId);
		}
	}

	@Override
	public void processResult(Message msg) {
		// The dialog closes for every message, including codes this switch ignores.
		closeProgressDialog();
		switch (msg.what) {
            case 306021:
				// Only a result of arg1 0 changes the screen; any other result is silently
				// dropped.
				if (msg.arg1 == 0) {
					HashMap<String, Object> map = (HashMap<String, Object>)msg.obj;
					if(map.get("service_name") != null){
						String serviceNameStr = (String) map.get("service_name");
						serviceName.setText(serviceNameStr);
					}
					if(map.get("price") != null){
						String sumValue = (String) map.get("price");
						// A price of "12.5" shows as "¥12.5元".
						serviceEaning.setText("¥"+sumValue+"元");
					}
					if(map.get("list") != null){
						ArrayList<AttachmentInfo> list = (ArrayList<AttachmentInfo>) (map
								.get("list"));
						// An empty list shows a toast, but the adapter is still notified below.
						if (list.size() != 0) {
							for (int i = 0; i < list.size(); i++) {
								AttachmentInfo info = new AttachmentInfo();
								info = list.get(i);
								listData.add(info);
							}
						} else {
							CommonUtils.showGlobalToast("暂无数据");
						}
						serveEarningAdapter.notifyDataSetChanged();
					}
				}
				break;
		}

	}

	/**
	 * Clicks on the back text and on list items are handled by the listener objects set in
	 * setListener, not here.
	 */
	@Override
	public void onClick(View paramView) {
	}
}
