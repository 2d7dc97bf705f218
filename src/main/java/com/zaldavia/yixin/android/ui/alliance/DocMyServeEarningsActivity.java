/*
 * Shows the doctor's service earnings as a header holding the total above a list of per-service
 * entries. initData builds the list and requests the earnings for the current page. The 306020
 * reply is parsed as JSON: the total goes into the header, and each amount_list entry becomes a
 * PoiInfo appended to listData. The title bar's right text, left layout, list items and scrolling
 * are handled by separate listener classes given this activity. downLoadApk shows a dialog whose
 * message is the APK address from ServerConfig.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.AllianceResponseHandler;
import com.zaldavia.yixin.android.entity.PoiInfo;
import com.zaldavia.yixin.android.network.ServerConfig;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.alliance.adapter.EarningsAdapter;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：我的服务收益
 */
public class DocMyServeEarningsActivity extends BaseActivity implements View.OnClickListener{
	private CommentTitleLayout  titleLL = null;// 标题栏
	private ListView listViewContext = null;// 收益列表
	EarningsAdapter serveEarningAdapter = null;// 列表适配器
	private View myView = null;//列表头布局
	private TextView totalEarning = null;// 总收益
	private AllianceResponseHandler expertManager = null;// 专家联盟接口
	private static final String jkbPacketName = "com.ixredex.healthpay.android";// 健康支付应用包名
	List  listData = null;
	int visibleLastIndex = 0;   //最后的可视项索引    
	boolean isFinish = false;// 判断是否加载完毕
    /**
     * Nothing in this class assigns page, so the first request sends the int default 0.
     */
    int page;// 页码
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_docserve_earnings);
		// 初始化控件
		initView();
		// 初始化数据 
		initData();
		setListener();
	}
	
	/**
	 * 描述：初始化控件
	 */
	private void initView () {
		titleLL = (CommentTitleLayout) findViewById(R.id.title_rl);
		listViewContext = (ListView) findViewById(R.id.listView_serve_id);	
		myView = LayoutInflater.from(this).inflate(R.layout.layout_serve_earning_header, null);
		totalEarning = (TextView) myView.findViewById(R.id.total_earnings_money);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// expertManager is assigned in initData during onCreate, so it is set by the time onResume
		// runs.
		expertManager.setUiHandler(mUiHandler);
	}
	
	/**
	 * 描述：初始化数据
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void initData () {
		expertManager = AllianceResponseHandler.getInstance();
		
		titleLL.getCenterText().setVisibility(View.VISIBLE);// 标题可见
		titleLL.getRightText().setVisibility(View.VISIBLE);// 右侧按钮可见
		titleLL.getRightText().setText("提现");
		titleLL.getRightText().setTextColor(Color.WHITE);
		titleLL.getCenterText().setText("我的服务收益");
		listData = new ArrayList();
		serveEarningAdapter = new EarningsAdapter(this, listData);
		// The header must be added before setAdapter on ListView before API 19. It also makes
		// positions passed to the item listener count the header as position 0.
		listViewContext.addHeaderView(myView);// 添加头布局
		listViewContext.setAdapter(serveEarningAdapter);
		getServeTotalEarning();// 得到总收益 
	}
	
	/**
	 * 描述：监听 
	 */
	private void setListener () {
		titleLL.getRightText().setOnClickListener(new ServeEarningsHealthPayClickListener(this));
		titleLL.getLeftLayout().setOnClickListener(new ServeEarningsCloseClickListener(this));
		listViewContext.setOnItemClickListener(new ServeEarningsItemClickListener(this));
		listViewContext.setOnScrollListener(myScroll);// 添加滚动监听事件
	}
	
	/**
	 * 描述：下载健康支付
	 */
	public void downLoadApk() {
		DialogBuilder dialog = new DialogBuilder(this);
		dialog.setTitle(getString(R.string.download_jkpay));
		ServerConfig serverConfig = new ServerConfig();
		// The dialog only shows the URL as text with a single dismiss button; it starts no
		// download itself.
		dialog.setMessage(serverConfig.getApkUrl());
		dialog.setNegativeButton(R.string.i_know_it_str, null);
		Dialog tip = dialog.create();
		tip.setCanceledOnTouchOutside(true);
		tip.show();
	}
	
	/**
	 * 描述：点击滚动列表事件
	 */
	private AbsListView.OnScrollListener myScroll = new ServeEarningsScrollListener(this);
	
	/**
	 * 描述：得到总收益
	 */
	private void getServeTotalEarning() {
		if (CommonUtils.checkNetworkAvailable()) {
			this.showProgressDialog(getString(R.string.loading),
					getString(R.string.get_message_state));
			AppContext.engine.getTotalIncomeServe(page);
		}
	}
	@Override
	public void processResult(Message msg) {
		this.closeProgressDialog();
		switch (msg.what) {
		case 306020:// 获得服务收益
			if (msg.arg1 == 0 && msg.obj != null) {
				final String response = msg.obj.toString();// 返回数据
				if (!TextUtils.isEmpty(response)) {
					try {
						JSONObject object = new JSONObject(response);
						// 总金额
						totalEarning.setText("¥"+ object.optString("total_amount"));
						// 每一条服务的收益 
						JSONArray jsonArray = new JSONArray(object.optString("amount_list"));
						if (jsonArray.length() > 0) {
							// 总条数 
							int sum = jsonArray.length();
							for (int i = 0; i < sum; i++) {
								// Each entry is copied field by field: eg_name to address,
								// service_name to label, state to category, amount to distance and
								// service_id to key.
								PoiInfo info = new PoiInfo();
								JSONObject objectData = jsonArray.optJSONObject(i);
								info.setAddress(objectData.optString("eg_name"));
								info.setLabel(objectData.optString("service_name"));
								info.setCategory(objectData.optInt("state"));
								info.setDistance(objectData.optDouble("amount"));
								info.setKey(objectData.optString("service_id"));// 获得服务ID
								// contains compares by PoiInfo equality, so an entry already
								// present is not added again when the same data is loaded twice.
								if (!listData.contains(info)) {
									listData.add(info);
								}
							}
						} else if(listData.size() == 0) {
							CommonUtils.showGlobalToast("暂无数据");
						}
						// Runs after every successful parse, including one with an empty array.
						serveEarningAdapter.notifyDataSetChanged();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
	}
	
}
