/*
 * Shows one paged list of diseases or symptoms, chosen by the INSPECTION_TYPE extra, and requests
 * pages through AppContext.engine. onCreate reads the extras and builds the views. For part,
 * department and keyword types it also asks for page 1 at once; disease and symptom types wait for
 * the search button. Results reach processResult, which merges new items into defaultlist, the
 * list given to the adapter, and skips names it has already seen. A pull at the bottom asks for
 * the next page, and tapping a row opens a disease or symptom detail screen based on the item's
 * areaId.
 */
package com.zaldavia.yixin.android.ui.health.diseaseinspection;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.AreaInfo;
import com.zaldavia.yixin.android.manager.QueryThread;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.health.diseaseinspection.adapter.InspectionItemAdapter;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullMode;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshLvEx;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.system.AppContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 疾病列表，症状列表，疾病部位列表，关键词搜索疾病列表，科室疾病列表
 * 
 */
public class DiseaseListActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener {

	/**
	 * Type codes 1 to 5 are passed as the same numbers in the first argument of the engine query
	 * in loadDataFromServer.
	 */
	public static final String INSPECTION_TYPE = "inspection_type";// 自查的类型
	public static final int TYPE_INSPECTION_BY_PART = 1;// 根据部位
	public static final int TYPE_INSPECTION_BY_DEPARTMENT = 2; // 根据科室
	public static final int TYPE_INSPECTION_BY_KEYWORLDS = 3;// 根据关键字
	public static final int TYPE_INSPECTION_BY_SYMPTOM = 4;// 症状
	public static final int TYPE_INSPECTION_BY_DISEASE = 5;// 疾病
	public boolean mCurrWinOpen = false;
	/**
	 * Holds every item received so far across pages. It is the list handed to the adapter, so
	 * items added here appear after notifyDataSetChanged.
	 */
	ArrayList defaultlist = new ArrayList();
	ArrayList newlist = new ArrayList();
	private QueryThread mHealthOtherManager;
	InspectionItemAdapter mAdapter;
	PullToRefreshLvEx lvDisease;
	int inspectionType;
	private int groupId;
	private int childId;
	private String groupName;
	private String childName;
	/**
	 * Keyed by areaName. An item whose name is already a key is dropped, so overlapping pages add
	 * no duplicates.
	 */
	private HashMap itemMap;
	EditText etFilter;
	private Button btnSearch;
	private CommentTitleLayout titleLL;
	private String input;
	/**
	 * A first load resets this to 1, and each later load adds one before it sends the request.
	 */
	private int currPage = 1;// 请求的页数
	/**
	 * Set only by the search button, and used as the query for the symptom and disease types.
	 */
	String keyworlds;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 读取疾病类型
		Intent intent = getIntent();
		if (intent == null)
			finish();

		// Null when the extra is absent. The keyword type uses it as both the title and the query.
		input = this.getIntent().getStringExtra("input");
		// 列表类型
		inspectionType = intent.getIntExtra(INSPECTION_TYPE, 0);

		// 读取分组参数
		groupId = intent.getIntExtra("groupId", 0);
		// A childId of 0 means no child row was chosen, and initView then titles the screen with
		// groupName.
		childId = intent.getIntExtra("childId", 0);
		groupName = intent.getStringExtra("groupName");
		childName = intent.getStringExtra("childName");

		// 单例模式
		mHealthOtherManager = QueryThread.getInstance();
		setContentView(R.layout.disease_list_layout);
		initView();
		if (inspectionType == TYPE_INSPECTION_BY_PART
				|| inspectionType == TYPE_INSPECTION_BY_DEPARTMENT
				|| inspectionType == TYPE_INSPECTION_BY_KEYWORLDS) {
			loadDataFromServer(true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set on every resume rather than once, so the shared QueryThread is pointed back at this
		// screen's handler whenever the screen returns to the front.
		mHealthOtherManager.setHandler(mUiHandler);
		mCurrWinOpen = true;
	}

	private void initView() {
		titleLL = (CommentTitleLayout) findViewById(R.id.ctDiseaseList);
		TextView title = titleLL.getCenterText();
		etFilter = (EditText) findViewById(R.id.editSearch);
		btnSearch = (Button) findViewById(R.id.btnSearch);
		if (inspectionType == TYPE_INSPECTION_BY_PART
				|| inspectionType == TYPE_INSPECTION_BY_DEPARTMENT) {
			// Part and department lists show the child name when a child was picked and the group
			// name otherwise, and they filter locally as the user types.
			if (childId==0) {
				
			title.setText(groupName);
			}else {
			title.setText(childName);
			}
			etFilter.addTextChangedListener(mTextWatcher);
		}else if (inspectionType == TYPE_INSPECTION_BY_DISEASE) {
			title.setText(getString(R.string.disease_inspection_title1));
			etFilter.setHint(getString(R.string.keyword_hint));
			btnSearch.setVisibility(View.VISIBLE);
		
		} else if (inspectionType == TYPE_INSPECTION_BY_SYMPTOM) {
			title.setText(getString(R.string.disease_inspection_title));
			etFilter.setHint(getString(R.string.keyword_hint));
			btnSearch.setVisibility(View.VISIBLE);
		
		} else if (inspectionType == TYPE_INSPECTION_BY_KEYWORLDS) {
			title.setText(input);
			etFilter.addTextChangedListener(mTextWatcher);
		}
		btnSearch.setOnClickListener(this);
		lvDisease = (PullToRefreshLvEx) findViewById(R.id.listDisease);
		lvDisease.getRefreshableView().setOnItemClickListener(this);
		// PULL_FROM_END makes a pull at the bottom call the refresh listener. processDataResult
		// may later turn this off.
		lvDisease.setMode(PullMode.PULL_FROM_END);
		lvDisease.setOnRefreshListener(new DiseaseListRefreshListener(this));
		itemMap = new HashMap();
		// The adapter is built only once and is handed defaultlist.
		if(mAdapter==null){
			defaultlist.clear();
			
			mAdapter = new InspectionItemAdapter(this, defaultlist);
			lvDisease.getRefreshableView().setAdapter(mAdapter);
		}
	}

	final void loadDataFromServer(boolean bIsFirstLoad) {

		// Without a network nothing is sent, and currPage keeps its value.
		if (CommonUtils.checkNetworkAvailable()) {
			// A first load empties the list and the name map and refreshes the view, then asks for
			// page 1. A later load keeps every item and asks for the next page, for example page 2
			// after page 1.
			if(bIsFirstLoad){
				defaultlist.clear();
				itemMap.clear();
				mAdapter.notifyDataSetChanged();
				currPage = 1;// 重新请求第一页
				
				
			}else{
				currPage+=1;
			}
			showProgressDialog(getString(R.string.loading_data_progress),
					getString(R.string.please_wait));
			switch (this.inspectionType) {
			case TYPE_INSPECTION_BY_PART:
				// Part ids go in the second and third arguments and department ids in the fourth
				// and fifth. The text types use the string argument instead.
				AppContext.engine.getDiseaseSelfExamination(1, this.groupId, this.childId, 0, 0, "", currPage);
				break;
			case TYPE_INSPECTION_BY_DEPARTMENT:
				AppContext.engine.getDiseaseSelfExamination(2, 0, 0, this.groupId, this.childId, "", currPage);
				break;
			case TYPE_INSPECTION_BY_KEYWORLDS:
				AppContext.engine.getDiseaseSelfExamination(3, 0, 0, 0, 0, input, currPage);
				break;
			case TYPE_INSPECTION_BY_SYMPTOM:
				AppContext.engine.getDiseaseSelfExamination(4, 0, 0, 0, 0, keyworlds, currPage);
				break;
			case TYPE_INSPECTION_BY_DISEASE:
				AppContext.engine.getDiseaseSelfExamination(5, 0, 0, 0, 0, keyworlds, currPage);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * 数据过滤，取出符合的数据
	 * 
	 * @param strFilter
	 *            输入的过滤条件
	 * @return 符合条件的数据列表
	 */
	final ArrayList getNewData(String strFilter) {
		// Keeps items whose areaCode contains strFilter and copies four fields of each into a new
		// AreaInfo added to newlist. An empty filter matches every item.
		for (int i = 0; i < this.defaultlist.size(); i++) {
			AreaInfo r = (AreaInfo) this.defaultlist.get(i);
			if (r.areaCode.contains(strFilter)) {
				AreaInfo r1 = new AreaInfo();
				r1.areaName = r.areaName;
				r1.areaCode = r.areaCode;
				r1.areaPinyin = r.areaPinyin;
				r1.areaId = r.areaId;
				this.newlist.add(r1);
			}
		}

		return this.newlist;
	}

	/**
	 * 过滤输入框的文字监听
	 */
	private TextWatcher mTextWatcher = new DiseaseFilterTextWatcher(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btnSearch:
			String text = etFilter.getText().toString();
			// A non-empty query replaces keyworlds and restarts at page 1, which clears earlier
			// results.
			if (TextUtils.isEmpty(text)) {
				CommonUtils.showToast(DiseaseListActivity.this, getString(R.string.inspection_keywords_hint));
			}else{
				keyworlds = text;
				loadDataFromServer(true);
			}

			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps on an empty list are ignored.
		if (mAdapter.getItems() == null || mAdapter.getItems().size() <= 0)
			return;
		// position is reduced by one before indexing, so the row at position 1 maps to the first
		// item.
		AreaInfo areaInfo = (AreaInfo) mAdapter.getItems().get(
				position - 1);
		String id1 = areaInfo.areaName;
		Intent intent = null;
		// areaId 1 opens the disease detail and 2 opens the symptom detail. Each passes areaName
		// as the id and areaCode as the name. Any other value opens nothing.
		switch (areaInfo.areaId) {
		case 1:
			intent = new Intent(this,
					DiseaseDetailMainActivityEx.class);
			intent.putExtra("diseaseId", id1);
			intent.putExtra("diseaseName", areaInfo.areaCode);
			startActivity(intent);
			break;
		case 2:
			intent = new Intent(this,
					SymptomDetailMainActivityEx.class);
			intent.putExtra("symptomId", areaInfo.areaName);
			intent.putExtra("symptomName", areaInfo.areaCode);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void processResult(Message msg) {
		// msg.arg1 carries the result code and msg.obj the list of AreaInfo items.
		closeProgressDialog();
		ArrayList list = (ArrayList) msg.obj;
		processDataResult(msg.arg1, list);
	}

	/**
	 * 处理疾病，症状列表
	 * @param what 请求结果，0 为成功
	 * @param data 返回的列表数据
	 */
	private void processDataResult(int what, List data) {
		// Ends the pull animation whatever the result, so a failed page does not leave the list
		// refreshing.
		if (lvDisease.isRefreshing())
			lvDisease.onRefreshComplete();
		if (what == 0) {
			if (data != null) {
				ArrayList list = (ArrayList) data;
				if(list!=null&&list.size()>0){
					for(int i=0;i<list.size();i++){
						AreaInfo areaInfo = (AreaInfo) list.get(i);
						// When the adapter shows a list other than defaultlist, a new item is also
						// added to that list if its areaCode contains the current filter text.
						// This way a filtered view still picks up items from new pages.
						if(!itemMap.containsKey(areaInfo.areaName)){
							itemMap.put(areaInfo.areaName, areaInfo.areaName);
							defaultlist.add(areaInfo);
							List shown = mAdapter.getItems();
							if (shown != null && shown != defaultlist
									&& areaInfo.areaCode.contains(etFilter.getText().toString())) {
								shown.add(areaInfo);
							}
						}
					}
				}
				// A page with fewer than 20 items is treated as the last and disables pulling. For
				// example, 13 items turns pulling off while 20 keeps it on.
				if(list.size()<20){
					lvDisease.setMode(PullMode.DISABLED);
				}else{
					lvDisease.setMode(PullMode.PULL_FROM_END);
				}
				
				// A successful result with nothing loaded so far shows the no-data toast. A
				// non-zero result code shows the error toast instead.
				if (defaultlist.size() > 0) {
					mAdapter.notifyDataSetChanged();
				} else
					CommonUtils.showToast(DiseaseListActivity.this, getString(R.string.no_nearly_data));
			} else
				CommonUtils.showToast(DiseaseListActivity.this, getString(R.string.no_nearly_data));
		} else
			CommonUtils.showToast(DiseaseListActivity.this, getString(R.string.time_error));
	}
}
