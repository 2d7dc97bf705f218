/*
 * Shows one alliance's earnings: a header with the total and a list with one row per service.
 * initData reads gid and egOwn from the intent, or finishes when gid is empty. It then attaches
 * the header, binds an empty list to the adapter and requests the earnings. processResult parses
 * the 306028 JSON reply, sets the total, appends one holder object per service to the shared list
 * and notifies the adapter so the rows appear.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.AddressInfo;
import com.zaldavia.yixin.android.manager.AllianceResponseHandler;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.alliance.adapter.DocExpertGroupEarningAdapter;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专家联盟收益界面。
 */
public class DocExpertGroupEarningActivity extends BaseActivity {
	private CommentTitleLayout titleLL = null;
	private ListView expertGroupEarningList = null;
	private View myView = null;
	private TextView totalEarning = null;
	/**
	 * Shared with the adapter built in initData; processResult adds rows to this same instance.
	 */
	List listData = null;
	private DocExpertGroupEarningAdapter myEarningAdapter = null;
	private AllianceResponseHandler expertManager = null;
	private String gid = null;
	int egOwn = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doc_expertgroup_earning_layout);
		initView();
		initData();
		setListener();
	}

	private void initView() {
		titleLL = (CommentTitleLayout) findViewById(R.id.doc_expert_group_detail_title_layout);
		expertGroupEarningList = (ListView) findViewById(R.id.doc_expertgroup_earning_listview);
		myView = LayoutInflater.from(this).inflate(R.layout.doc_expertgroup_earning_layout_head, null);
		totalEarning = (TextView) myView.findViewById(R.id.doc_expertgroup_earning_head_money);
	}

	@Override
	protected void onResume() {
		super.onResume();
		expertManager.setUiHandler(mUiHandler);
	}

	private void initData() {

		Intent intent = getIntent();
		gid = intent.getStringExtra("gid");
		egOwn = intent.getIntExtra("egOwn", 0);
		// 判断是否传值。
		if (TextUtils.isEmpty(gid)) {
			finish();
		} else {
			expertManager = AllianceResponseHandler.getInstance();
			// 添加布局。显示。
			titleLL.getTitleText().setVisibility(View.VISIBLE);
			titleLL.getTitleText().setText("收益总览");

			// The header is added before setAdapter, the order ListView requires on older Android
			// releases.
			expertGroupEarningList.addHeaderView(myView);
			listData = new ArrayList<AddressInfo>();
			myEarningAdapter = new DocExpertGroupEarningAdapter(this, listData);
			expertGroupEarningList.setAdapter(myEarningAdapter);

			// 获取专家联盟收益。
			getExpertGroupEarning(gid);
		}
	}

	private void setListener() {
		expertGroupEarningList.setOnItemClickListener(new EarningItemClickListener(this));
		
		titleLL.getBackText().setOnClickListener(new CloseEarningClickListener(this));
	}

	// 获取专家联盟收益
	private void getExpertGroupEarning(String gid) {
		if (CommonUtils.checkNetworkAvailable()) {
			showProgressDialog(getString(R.string.tips), getString(R.string.task_group_addmember_load_data));
			AppContext.engine.getExpertGroupEarningData(gid);
		}
	}

	@Override
	public void processResult(Message msg) {
		closeProgressDialog();
		switch (msg.what) {
		case 306028:
			if (msg.arg1 == 0) {
				String str = msg.obj.toString();
				if (str != null) {
					try {
						// Any JSONException skips to the catch and leaves the list as it was. This
						// includes a missing service_list, because optString then returns an empty
						// string that the JSONArray constructor rejects.
						JSONObject oj = new JSONObject(str);
						// 总收益。
						if (!TextUtils.isEmpty(oj.optString("g_amount"))) {
							// Example: a g_amount of "120.5" is shown as "¥120.5". An empty or
							// missing value leaves the header text unchanged.
							totalEarning.setText("¥" + oj.optString("g_amount"));
						}
						// 服务列表。
						JSONArray serviceArray = new JSONArray(oj.optString("service_list"));
						if (serviceArray.length() > 0) {
							for (int i = 0; i < serviceArray.length(); i++) {
								JSONObject jsonTem = serviceArray.getJSONObject(i);
								// Each service's values go into AddressInfo's address fields using
								// the mapping below.
								AddressInfo earning = new AddressInfo();
								// 总收益
								earning.setZipCode(jsonTem.optString("amount"));
								// 服务总数。
								earning.setStreet(jsonTem.optString("num"));
								// 服务单次收益。
								earning.setDistrict(jsonTem.optString("price"));
								// 服务ID
								earning.setProvince(jsonTem.optString("service_id"));
								// 服务名称
								earning.setCity(jsonTem.optString("service_name"));
								
								// Rows are appended without clearing the list first.
								listData.add(earning);
							}
						} else {
							CommonUtils.showGlobalToast("暂无数据");
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Runs after the try block, so any rows added before a parse error are still
					// shown.
					myEarningAdapter.notifyDataSetChanged();
				}
			}
			break;
		default:
			break;
		}
	}
}
