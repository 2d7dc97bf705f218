/*
 * Screen that lists the hospitals of one district and lets the user filter them by name and pick
 * one. onCreate reads the district, place type and search type from the launching intent and
 * builds the views. When the network is up, it then asks AppContext.engine for the hospitals, and
 * the reply reaches processResult, which fills defaultlist and rebinds the list.
 * HospitalSearchTextWatcher filters into newlist on each edit, HospitalItemClickListener returns
 * the tapped hospital, and SubmitHospitalClickListener opens the submit screen.
 */
package com.zaldavia.yixin.android.ui.modules.search;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.HospitalInfo;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.modules.search.adapter.HospitalAdapter;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshLvEx;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullMode;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class FindHosActivity extends BaseActivity {
	public static final String DISTRICT_ID = "district_id";
	public static final String HOSPITAL_INFO = "hospital_info";
	public static final int TYPE_APPOINTMENT_ADD_OTHER_JOBPLACE = 11;// 工作地址
	public static final int TYPE_PERSONALINFO_ADD_HOSPITAL = 12;// 个人信息
	public static String ACTION_CLOSE_ME_BROADCAST = "action_close_me_broadcast";
	public static String INTENT_SEARCH_HOSPITAL_TYPE = "intent_search_hospital_type";
	public static String SEARCH_HOSPITAL_PLACEID_TYPE = "search_hospital_placeid_type";
	// 关闭activity
	private ExitBroadcastReceiver mExitBroadcastReceiver = new ExitBroadcastReceiver(this);
	private PersonalInfoManager mPersonalManager;
	// 标题
	private CommentTitleLayout mSampleTitleLayout;
	EditText mEditText;
	HospitalAdapter mAdapter;
	// 没有数据提示
	private TextView tvNodata;
	private PullToRefreshLvEx mListViewex;
	// 地点类型
	private int placeIdType;
	// 搜索类型
	int searchHosType;
	// 区的ID
	int districtId;
	// 保存传入数据
	List defaultlist = new ArrayList();
	// 存放筛选数据
	List newlist = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hospital_adapter_view);
		mPersonalManager = PersonalInfoManager.getInstance();
		// 注册广播
		IntentFilter intenFilter = new IntentFilter();
		intenFilter.addAction(ACTION_CLOSE_ME_BROADCAST);
		registerReceiver(mExitBroadcastReceiver, intenFilter);

		Intent intent=getIntent();
		if (intent == null) {
			finish();
		}
		// Missing extras fall back to -1 for district, place type and search type; a search type
		// other than 11 or 12 makes SubmitHospitalClickListener add no type extra.
		districtId = intent.getIntExtra(DISTRICT_ID, -1);
		placeIdType = intent.getIntExtra(SEARCH_HOSPITAL_PLACEID_TYPE, -1);
		// searchHosType为TYPE_APPOINTMENT_ADD_OTHER_JOBPLACE
		// ：工作地址，为TYPE_PERSONALINFO_ADD_HOSPITAL：个人信息
		searchHosType = intent.getIntExtra(INTENT_SEARCH_HOSPITAL_TYPE, -1);
		initView();
		// Without a network no request is sent, so the list stays empty and the no-data hint stays
		// hidden, since only processResult reveals it.
		if (CommonUtils.checkNetworkAvailable()) {
			// 进入应该显示全部
			showProgressDialog(getString(R.string.waiting),
					getString(R.string.request_data));
			// The district ID is sent as its decimal text, for example 42 becomes "42", or "-1"
			// when the extra was missing.
			AppContext.engine.getHospitalByAreaId(
					placeIdType,
					new StringBuilder().append(districtId)
							.toString());
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		mPersonalManager.setHandler(mUiHandler);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mExitBroadcastReceiver);
	}

	private void initView() {
		mSampleTitleLayout = (CommentTitleLayout) findViewById(R.id.sample_title);
		mEditText = (EditText) findViewById(R.id.search_hospital_et);
		mSampleTitleLayout.getCenterText()
				.setText(getResources().getString(R.string.add_hosptial));
		mEditText.setText(null);
		Button mBtnSubmit = mSampleTitleLayout.getActionButton();
		mBtnSubmit.setVisibility(View.VISIBLE);
		mBtnSubmit.setText(R.string.submit_hospitl_upadte);
		mBtnSubmit.setOnClickListener(new SubmitHospitalClickListener(this));
		tvNodata = (TextView) findViewById(R.id.no_hos_text);

		mAdapter = new HospitalAdapter(this,
				defaultlist);

		mListViewex = (PullToRefreshLvEx) this
				.findViewById(R.id.hospital_listview);
		mListViewex.setAdapter(mAdapter);
		mListViewex.setOnItemClickListener(new HospitalItemClickListener(this));

		// 禁用Pull
		mListViewex.setMode(PullMode.DISABLED);
		// mTextWatcher is declared below this method, but its field initializer runs when the
		// activity is constructed, before onCreate, so it is not null here.
		mEditText.addTextChangedListener(mTextWatcher);

	}

	/**
	 * 搜索
	 */
	private TextWatcher mTextWatcher = new HospitalSearchTextWatcher(this);

	/**
	 * 按名称筛选医院
	 */
	final List getNewData(String name) {
		// Appends a fresh HospitalInfo copy of each entry in defaultlist whose name contains the
		// text to newlist, without clearing newlist first. The match is case-sensitive, and an
		// empty string matches every name, so clearing the box lists all hospitals again; with
		// names "City Hospital" and "Eye Clinic", the text "Hos" yields one copy.
		for (int i = 0; i < defaultlist.size(); i++) {
			HospitalInfo hosInfo = (HospitalInfo) defaultlist.get(i);
			if (hosInfo.name.contains(name)) {
				HospitalInfo hosPalceInfo = new HospitalInfo();
				hosPalceInfo.id = hosInfo.id;
				hosPalceInfo.level = hosInfo.level;
				hosPalceInfo.address = hosInfo.address;
				hosPalceInfo.name = hosInfo.name;
				newlist.add(hosPalceInfo);
			}
		}
		return newlist;
	}

	@Override
	public void processResult(Message msg) {
		switch (msg.what) {
		// Handles only message code 70085; an arg1 of zero leads to the list branch, and any other
		// value leads to the failure toast.
		case 70085:
			if (msg.arg1 == 0) {
				@SuppressWarnings({ "unchecked" })
				ArrayList<HospitalInfo> list = (ArrayList<HospitalInfo>) msg.obj;
				if (null != list && list.size() > 0) {
					// Results are appended to defaultlist, not swapped in, so a second reply adds
					// to the earlier entries; the new adapter goes into the mAdapter field, which
					// filtering and item clicks read at call time.
					defaultlist.addAll(list);
					mAdapter = new HospitalAdapter(FindHosActivity.this,
							defaultlist);
					mListViewex.setAdapter(mAdapter);
					mAdapter.notifyDataSetChanged();
				} else {
					// A null or empty result leaves the list as it was and shows the no-data hint.
					tvNodata.setVisibility(View.VISIBLE);
				}
			} else {
				CommonUtils.showGlobalToast(getString(R.string.request_failed));
			}
			break;
		default:
			break;
		}
	}
}
