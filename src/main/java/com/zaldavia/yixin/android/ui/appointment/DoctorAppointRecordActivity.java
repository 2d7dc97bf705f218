/*
 * Shows a doctor's appointment records in four tabs (new, in service, history, invalid), each with
 * its own adapter, item list, dedup map and page counter. startSearchRecordFromServer picks a
 * tab's state by item kind, resets or advances that tab's page, then asks DataRequestManager for
 * the page. The reply arrives in processResult (code 90116), and processRecordResult appends only
 * unseen items and sets how far the list may be pulled. Tapping a record either opens the detail
 * screen for a result or, through tryEntryMsgList and reply code 35054, opens the chat list for
 * that record's unit.
 */
package com.zaldavia.yixin.android.ui.appointment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ConsultMedicineItem;
import com.zaldavia.yixin.android.manager.DataRequestManager;
import com.zaldavia.yixin.android.manager.DoctorDataManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.manager.TalkExManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.ComRecordLayoutEX;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.ExpandListener;
import com.zaldavia.yixin.android.ui.widget.adapter.ItemListAdapter;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullMode;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshLvEx;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DoctorAppointRecordActivity extends BaseActivity {
	
	/**
	 * Tab type values run from 11 to 14, each one more than the last, so they stay distinct from
	 * the request codes below.
	 */
	public static final int TYPE_NEW_APPOINTMENT = 11;
	public static final int TYPE_IN_SERVICE = TYPE_NEW_APPOINTMENT+1;
	public static final int TYPE_HISTORICAL_RECORD = TYPE_NEW_APPOINTMENT+2;
	public static final int TYPE_INVALID_APPOINTMENT = TYPE_NEW_APPOINTMENT+3;
	
	/**
	 * Request codes for startActivityForResult; onActivityResult acts only on code 1 and ignores
	 * the others.
	 */
	private static final int RESULT_REQ_SERVER_DETAIL_ONE = 1;
	private static final int RESULT_REQ_SERVER_DETAIL_TWO = 2;
	private static final int RESULT_REQ_SERVER_DETAIL_THR = 3;
	private static final int RESULT_REQ_SERVER_DETAIL_FOUR = 4;
	private static final int RESULT_CANCEL_APPOINTMENT = 5;
	
	private PersonalInfoManager mPersonalManager;
	private DataRequestManager mAppointmentManager;
	private TalkExManager mTalkExManager;
	
	private ComRecordLayoutEX mLayout;	

	/**
	 * Tab n uses adapter_n, recordListn, recordMapn and currPagen together; every kind-based
	 * branch in this class must keep that pairing.
	 */
	ItemListAdapter adapter_1;// 允诺预约
	ItemListAdapter adapter_2;// 在线服务
	ItemListAdapter adapter_3;// 历史记录
	ItemListAdapter adapter_4;// 无效预约
	private CommentTitleLayout mTitleLayout;
	private List recordList1;
	private List recordList2;
	private List recordList3;
	private List recordList4;
	/**
	 * Keyed by each item's valueText, so an item already shown on a tab is skipped when a later
	 * page repeats it.
	 */
	private HashMap recordMap1;
	private HashMap recordMap2;
	private HashMap recordMap3;
	private HashMap recordMap4;
	/**
	 * Page numbers are 1-based: a refresh sets them to 1, loading more increments them, and a
	 * failed load steps back by one but never below 1.
	 */
	private int currPage1 = 1;
	private int currPage2 = 1;
	private int currPage3 = 1;	
	private int currPage4 = 1;
	int showingPageIndex = 0;
	HashMap pageFirstComeMap = new HashMap();

	/**
	 * 页面切换监听
	 */
	private ExpandListener pageChangedlsn = new DoctorAppointRecordPageListener(this);
	/**
	 * Remembers which list (1 or 2) and which row asked for a unit lookup, so the 35054 reply can
	 * find the record again; 0 means no lookup is pending.
	 */
	private int mCurrTalkPage = 0;// 执行拉取聊天列表录分页
	private int mCurrTalkPos = 0;// 聊天条目位置	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appointment_recordex_activity);
		mPersonalManager = PersonalInfoManager.getInstance();
		mAppointmentManager = DataRequestManager.getInstance();
		mTalkExManager = TalkExManager.getInstance();
		
		recordList1 = new ArrayList();
		recordList2 = new ArrayList();
		recordList3 = new ArrayList();
		recordList4 = new ArrayList();
		
		recordMap1 = new HashMap();
		recordMap2 = new HashMap();
		recordMap3 = new HashMap();
		recordMap4 = new HashMap();

		init();
		initData();
	
		// The first load fills the first tab without a network error hint; the other tabs load
		// later through the page and refresh listeners.
		startSearchRecordFromServer(true, false, ConsultMedicineItem.KIND_TEXT);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Handlers are handed to the managers on every resume, so that results requested from this
		// screen are routed back to it.
		mPersonalManager.setHandler(mUiHandler);
		mAppointmentManager.setHandler(mUiHandler);
		mTalkExManager.setUiHandler(mUiHandler);

		mTalkExManager.setOwnerHandler(mMyNewMsgUiHandler);
		// Posts message 35161 to the new-message handler after 10 ms; onPause removes it if it is
		// still queued, so it does not fire while the screen is paused.
		mMyNewMsgUiHandler.sendEmptyMessageDelayed(35161, 10);
		
		//置空
		AppContext.helper.saveSetting("key.new.order.appoint.num", 0);
		// The order notification is hidden only when the stored new-order type is 3.
		if (AppContext.helper.getInt("key.new.order.type",
				0) == 3) {
			DoctorDataManager dataManager = DoctorDataManager.getInstance();
			DoctorDataManager.hideOrderNotification();
		}
	}

	@Override
	protected void onPause() {
		
		if(mMyNewMsgUiHandler.hasMessages(35161)) {
			mMyNewMsgUiHandler.removeMessages(35161);
		}
		
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		
		// Each adapter clears its cache and is then dropped, so no list keeps its cached content
		// after the activity is gone.
		if(null != adapter_1) {
			adapter_1.clearCache();
			adapter_1 = null;
		}
		if(null != adapter_2) {
			adapter_2.clearCache();
			adapter_2 = null;
		}
		if(null != adapter_3) {
			adapter_3.clearCache();
			adapter_3 = null;
		}
		if(null != adapter_4) {
			adapter_4.clearCache();
			adapter_4 = null;
		}
		
		super.onDestroy();
	}

	private void init() {
		mLayout = (ComRecordLayoutEX) findViewById(R.id.comrecordex);
		mTitleLayout = (CommentTitleLayout) findViewById(R.id.appointmentboard_content_title_ly_id);
	}

	private void initData() {
		mTitleLayout.getCenterText().setText(getResources().getString(R.string.textview_appointment_page_title));
		Button manageRightSettingButton=mTitleLayout.getActionButton();
		manageRightSettingButton.setVisibility(View.VISIBLE);
		manageRightSettingButton.setText(R.string.doctor_manage_btn_new_text);
		manageRightSettingButton.setOnClickListener(new DoctorAppointRecordManageClickListener(this));
		
		// Removes tab 4, leaving tabs 0 to 3 for the four record groups named below.
		mLayout.removeTab(4);
		mLayout.getTabButton(0).setText(
				getResources().getString(R.string.appointment_new_tab));
		mLayout.getTabButton(1).setText(
				getResources().getString(R.string.appointment_ing_tab));		
		mLayout.getTabButton(2).setText(
				getResources().getString(R.string.appointment_history_tab));
		mLayout.getTabButton(3).setText(getResources().getString(R.string.appointment_invalid_tab));
		
		// 向下展开列表设置
		mLayout.getFooterLayout().setVisibility(View.GONE);
		adapter_1 = new ItemListAdapter(this);
		adapter_2 = new ItemListAdapter(this);
		adapter_3 = new ItemListAdapter(this);// 历史记录
		adapter_4 = new ItemListAdapter(this);

		adapter_1.setLine2Visibility(View.VISIBLE);
		adapter_1.setLine3Visibility(View.VISIBLE);
		adapter_1.setLine4Visibility(View.GONE);
		adapter_1.setLine5Visibility(View.GONE);
		adapter_1.setPhotoVisibility(View.VISIBLE);
		adapter_1.showLine6();
		adapter_1.showCount();

		adapter_2.setLine2Visibility(View.VISIBLE);
		adapter_2.setLine3Visibility(View.VISIBLE);
		adapter_2.setLine4Visibility(View.GONE);
		adapter_2.setLine5Visibility(View.VISIBLE);
		adapter_2.setPhotoVisibility(View.VISIBLE);
		adapter_2.showLine6();
		adapter_2.showCount();

		adapter_3.setLine2Visibility(View.VISIBLE);
		adapter_3.setLine3Visibility(View.VISIBLE);
		adapter_3.setLine4Visibility(View.GONE);
		adapter_3.setLine5Visibility(View.VISIBLE);
		adapter_3.setPhotoVisibility(View.VISIBLE);
		adapter_3.showLine6();
		adapter_3.showCount();

		adapter_4.setLine2Visibility(View.VISIBLE);
		adapter_4.setLine3Visibility(View.VISIBLE);
		adapter_4.setLine4Visibility(View.GONE);
		adapter_4.setLine5Visibility(View.GONE);
		adapter_4.setPhotoVisibility(View.VISIBLE);
		adapter_4.showLine6();
		adapter_4.showCount();

		adapter_1.hideActionButton();
		adapter_2.hideActionButton();
		adapter_3.hideActionButton();
		adapter_4.hideActionButton();

		// Each adapter is given its tab's list object, so startSearchRecordFromServer and
		// processRecordResult change the list in place and then only call notifyDataSetChanged.
		adapter_1.setItems(recordList1);
		adapter_2.setItems(recordList2);
		adapter_3.setItems(recordList3);		
		adapter_4.setItems(recordList4);

		// 绑定适配器
		mLayout.getListView(0).getRefreshableView().setAdapter(adapter_1);
		mLayout.getListView(1).getRefreshableView().setAdapter(adapter_2);
		mLayout.getListView(2).getRefreshableView().setAdapter(adapter_3);
		mLayout.getListView(3).getRefreshableView().setAdapter(adapter_4);

		// 绑定监听
		mLayout.getListView(0).getRefreshableView().setOnItemClickListener(oic1);
		mLayout.getListView(1).getRefreshableView().setOnItemClickListener(oic2);
		mLayout.getListView(2).getRefreshableView().setOnItemClickListener(oic3);
		mLayout.getListView(3).getRefreshableView().setOnItemClickListener(oic4);

		// Each pull list is tagged with its index 0 to 3 and gets its own refresh listener bound
		// to this activity.
		for (int i = 0; i < 4; i++) {
			mLayout.getListView(i).setTag(i);
			mLayout.getListView(i).setOnRefreshListener(new DoctorAppointRecordRefreshListener(this));
		}

		mLayout.setPageListener(pageChangedlsn);/* 页面切换监听 */
	}
	
	final void startSearchRecordFromServer(boolean bRefresh, boolean bErrorTips, int nType) {
		// When offline, nothing is requested and the page counter is left unchanged; with
		// bErrorTips the spinner on the matching tab is stopped so it does not keep spinning.
		if( !CommonUtils.checkNetworkAvailable() ) {
			if (bErrorTips) {				
				// 结束下拉刷新
				if(nType == ConsultMedicineItem.KIND_TEXT){
					mLayout.getListView(0).onRefreshComplete();
				}else if(nType == ConsultMedicineItem.KIND_IMAGE){
					mLayout.getListView(1).onRefreshComplete();
				}else if(nType == ConsultMedicineItem.KIND_AUDIO){
					mLayout.getListView(2).onRefreshComplete();
				}else if(nType == ConsultMedicineItem.KIND_VIDEO){
					mLayout.getListView(3).onRefreshComplete();
				}					
			}
			return;
		}
		
		ItemListAdapter oCurrApdt = null;
		List oCurrList = null;
		HashMap oCurrMap = null;
		int nCurrPage;
		// Maps the kind to a tab: KIND_TEXT to tab 1, KIND_IMAGE to tab 2, KIND_AUDIO to tab 3,
		// and any other value to tab 4.
		if(nType == ConsultMedicineItem.KIND_TEXT){	
			oCurrApdt = adapter_1;
			oCurrList = recordList1;
			oCurrMap = recordMap1;
		}else if(nType == ConsultMedicineItem.KIND_IMAGE){
			oCurrApdt = adapter_2;
			oCurrList = recordList2;
			oCurrMap = recordMap2;
		}else if(nType == ConsultMedicineItem.KIND_AUDIO){
			oCurrApdt = adapter_3;
			oCurrList = recordList3;
			oCurrMap = recordMap3;
		}else {
			oCurrApdt = adapter_4;
			oCurrList = recordList4;
			oCurrMap = recordMap4;
		}
		
		// 是否是刷新
		if (bRefresh) {
			oCurrList.clear();
			oCurrMap.clear();
			oCurrApdt.notifyDataSetChanged();
			if(nType == ConsultMedicineItem.KIND_TEXT){	
				nCurrPage = currPage1 = 1;
			}else if(nType == ConsultMedicineItem.KIND_IMAGE){
				nCurrPage = currPage2 = 1;
			}else if(nType == ConsultMedicineItem.KIND_AUDIO){
				nCurrPage = currPage3 = 1;
			}else {
				nCurrPage = currPage4 = 1;
			}					
		} else {// 加载下一页
			// Loading more increments the counter first, so a tab on page 2 asks for page 3;
			// processRecordResult rolls this back if the load fails.
			if(nType == ConsultMedicineItem.KIND_TEXT){	
				nCurrPage = ++currPage1;
			}else if(nType == ConsultMedicineItem.KIND_IMAGE){
				nCurrPage = ++currPage2;
			}else if(nType == ConsultMedicineItem.KIND_AUDIO){
				nCurrPage = ++currPage3;
			}else {
				nCurrPage = ++currPage4;
			}
		}
		
		super.showProgressDialog(getString(R.string.text_waiting), getString(R.string.dlg_loading_data));
		// The reply is not returned here but arrives later through the handler as message 90116.
		mAppointmentManager.submitTypeTwo(nCurrPage, nType);
	}
	
	private void tryEntryMsgList(List result, int entry, int pos) {
		// 有效性判断
		if (null == result || result.size() <= pos || pos < 0 || 
				(entry!=1 && entry!=2)) {// 进入点只有1，2
			return;
		}
		// 按条目来进入
		ConsultMedicineItem oAmiItem = (ConsultMedicineItem) result.get(pos);
		if (null != oAmiItem) {
			// 本地拉取聊天的所属单位
			String groupName = oAmiItem.unitName;
			// With no cached unit name, the name must be fetched first; offline, the tap is
			// ignored without any message.
			if (TextUtils.isEmpty(groupName)) {// 执行网络拉取
				if (CommonUtils.checkNetworkAvailable()) {// 先弹出进度
					super.showProgressDialog(getString(R.string.text_waiting),
							getString(R.string.dlg_loading_pair_group));
					// 执行拉取
					mTalkExManager.notifyTalkOp2(oAmiItem.id,
							oAmiItem.valueText);
					// Entry and position are saved right after the request is sent, and the 35054
					// reply reads them back and resets them to 0.
					mCurrTalkPage = entry;
					mCurrTalkPos = pos;
				}
			} else {// 按本地拉取的所属单位显示
				// Once the unit name is known, the chat list opens at once with no network call.
				TalkExManager.openMsgListActivity(this, groupName, oAmiItem.id);
			}
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results with RESULT_OK are handled; a cancelled detail screen leaves every list
		// unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case RESULT_REQ_SERVER_DETAIL_ONE:
				// 取消预约后从列表中移除
				try {
					boolean isCancel;
					Serializable model = data.getSerializableExtra("return_recordofAppointment");
					isCancel = data.getExtras().getBoolean("iscancel_appointment");
					ConsultMedicineItem item = null;
					if (model != null) {
						item = (ConsultMedicineItem) model;
					}
					// Walks tab 1's items and, when the detail screen reports a cancellation,
					// removes each item whose valueText matches the returned record. For example,
					// returning record with valueText "A" and iscancel true removes the "A" row.
					ArrayList _items = (ArrayList) adapter_1.getItems();
					if (_items != null && _items.size() > 0) {
						Iterator iter = _items.iterator();
						while (iter.hasNext()) {
							ConsultMedicineItem itemTemp = (ConsultMedicineItem) iter
									.next();
							if (model != null) {
								if (itemTemp.valueText.equals(item.valueText)) {
									if (isCancel) {
										iter.remove();
										adapter_1.notifyDataSetChanged();
									}
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case RESULT_REQ_SERVER_DETAIL_TWO:
				break;
			case RESULT_REQ_SERVER_DETAIL_THR:
				break;
			case RESULT_REQ_SERVER_DETAIL_FOUR:
				break;
			default:
				break;
			}
		}		
	}

	/**
	 * A null item opens nothing; the tab number and the record travel as extras, and nReqCode
	 * decides which case in onActivityResult handles the reply.
	 */
	final void entryDocCheckDetail(ConsultMedicineItem oAmiItem, int nTab, int nReqCode) {
		if(null != oAmiItem) {
			Intent i = new Intent(this, DoctorAppointRecordItemDetailActivity.class);
			i.putExtra("appointmentTab", nTab);
			i.putExtra("RecordOfAppointment", oAmiItem);		
			startActivityForResult(i, nReqCode);
		}
	}

	Handler mMyNewMsgUiHandler = new DoctorAppointRecordMsgHandler(this);
	
	private AdapterView.OnItemClickListener oic1 = new DoctorAppointRecordFirstItemClickListener(this);
	

	private AdapterView.OnItemClickListener oic2 = new DoctorAppointRecordSecondItemClickListener(this);
	

	private AdapterView.OnItemClickListener oic3 = new DoctorAppointRecordThirdItemClickListener(this);
	

	private AdapterView.OnItemClickListener oic4 = new DoctorAppointRecordFourthItemClickListener(this);
	

	@Override
	public void processResult(Message msg) {
		switch (msg.what) {
		// The code passes the map's "state" entry on as the kind that selects the tab, and
		// msg.arg1 as the success code, where 0 means success.
		case 90116: {// 搜索服务器获以往预约
			HashMap result = (HashMap)msg.obj;
			int type = (Integer)result.get("state");
			List list = (List)result.get("list");
			processRecordResult(msg.arg1, type, list);
		}
			break;
		case 70062:
			// On success only the visible tab, chosen by showingPageIndex (0 to 3, anything else
			// treated as 3), is redrawn.
			if (msg.arg1 == 0) {
				ItemListAdapter oCurrApdt = null;
				List oCurrList = null;
				if(showingPageIndex==0){
					oCurrApdt = adapter_1;
					oCurrList = recordList1;
				}else if(showingPageIndex==1){
					oCurrApdt = adapter_2;
					oCurrList = recordList2;
				}else if(showingPageIndex==2){
					oCurrApdt = adapter_3;
					oCurrList = recordList3;
				}else{
					oCurrApdt = adapter_4;
					oCurrList = recordList4;
				}
				
				oCurrApdt.notifyDataSetChanged();				
			}
			break;
		case 35054: {// 获得匹配的消息组执行结果
			// Reads the pending lookup and clears it first, so a later reply cannot reuse a stale
			// entry or position.
			int entry = mCurrTalkPage;
			int pos = mCurrTalkPos;
			mCurrTalkPage = 0;
			mCurrTalkPos = 0;
			if (msg.arg1 == 0 && null != msg.obj) {
				String groupName = (String) msg.obj;
				if (!TextUtils.isEmpty(groupName)) {
					try {
						ConsultMedicineItem oAmiItem = null;
						if (entry == 1) {
							oAmiItem = (ConsultMedicineItem) recordList1.get(pos);
						} else if (entry == 2) {
							oAmiItem = (ConsultMedicineItem) recordList2.get(pos);
						}
						// Caches the fetched unit name on the record, so the next tap on it opens
						// the chat list directly through tryEntryMsgList.
						oAmiItem.unitName = groupName;
						TalkExManager.openMsgListActivity(this, groupName,
								oAmiItem.id);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else
					CommonUtils.showGlobalToast(
							this.getString(R.string.err_unknown_unit));
			} else
				CommonUtils.showGlobalToast(
						this.getString(R.string.err_unknown_unit));
		}
			break;
		default:
			break;
		}
	}

	/*
	 * 处理服务器返回的预约记录
	 */
	private void processRecordResult(int state, int nType, List list) {
		
		PullToRefreshLvEx oList = null;
		ItemListAdapter oCurrApdt = null;
		List oCurrList = null;
		Map oCurrMap = null;		
		// Uses the same kind-to-tab mapping as startSearchRecordFromServer, so the reply lands in
		// the list whose page was requested.
		if(nType == ConsultMedicineItem.KIND_TEXT){	
			oList = mLayout.getListView(0);
			oCurrApdt = adapter_1;
			oCurrList = recordList1;
			oCurrMap = recordMap1;
		}else if(nType == ConsultMedicineItem.KIND_IMAGE){
			oList = mLayout.getListView(1);
			oCurrApdt = adapter_2;
			oCurrList = recordList2;
			oCurrMap = recordMap2;
		}else if(nType == ConsultMedicineItem.KIND_AUDIO){
			oList = mLayout.getListView(2);
			oCurrApdt = adapter_3;
			oCurrList = recordList3;
			oCurrMap = recordMap3;
		}else {
			oList = mLayout.getListView(3);
			oCurrApdt = adapter_4;
			oCurrList = recordList4;
			oCurrMap = recordMap4;
		}
		
		// The pull spinner is stopped whether or not the load succeeded.
		if (oList.isRefreshing()) {
			oList.onRefreshComplete();
		}
		if(state == 0 && null != list){
			ArrayList ims = (ArrayList)list;
			if (ims != null && ims.size() > 0) {
				ConsultMedicineItem imTemp = null;
				
				for (int i = 0; i < ims.size(); i++) {
					imTemp = (ConsultMedicineItem) ims.get(i);
					// The map records each valueText, so duplicates within one batch or across
					// pages are added only once, in arrival order.
					if (!oCurrMap.containsKey(imTemp.valueText)) {
						oCurrMap.put(imTemp.valueText, imTemp.valueText);
						oCurrList.add(imTemp);
					}
				}
			}
			// A full batch of 10 or more allows pulling up to load the next page. For example, 10
			// items set BOTH, while 7 items allow only pull-to-refresh from the start.
			if (null != ims && ims.size() >= 10)
				oList.setMode(PullMode.BOTH);
			else
				oList.setMode(PullMode.PULL_FROM_START);
			// An empty result after a successful call shows the no-record toast instead of
			// redrawing.
			if (oCurrList.size() > 0) {	
				oCurrApdt.notifyDataSetChanged();				
			} else {// 如果为空显示提示框
				CommonUtils.showGlobalToast(
						this.getString(R.string.toast_no_appointment_record));
			}
		}else{
		// 加载失败，页码回退
		if(nType == ConsultMedicineItem.KIND_TEXT){
			// Undoes the earlier page increment. For example, a failed request for page 3 sets the
			// counter back to 2, and a failed refresh keeps it at 1.
			currPage1 = Math.max(1, currPage1 - 1);
		}else if(nType == ConsultMedicineItem.KIND_IMAGE){
			currPage2 = Math.max(1, currPage2 - 1);
		}else if(nType == ConsultMedicineItem.KIND_AUDIO){
			currPage3 = Math.max(1, currPage3 - 1);
		}else {
			currPage4 = Math.max(1, currPage4 - 1);
		}
		CommonUtils.showGlobalToast(
				this.getString(R.string.toast_network_unavailable));
		}
		// Runs after either branch. A tab holding fewer than 10 items in total cannot load more,
		// even if the last batch set BOTH; for example, a batch of 10 that added only 6 new items
		// on an empty tab.
		if (oCurrList.size() < 10) {// 列表不足10，不使用分页功能
			oList.setMode(PullMode.PULL_FROM_START);
		}
	}
}
