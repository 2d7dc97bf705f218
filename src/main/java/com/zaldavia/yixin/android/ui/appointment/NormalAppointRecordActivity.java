/*
 * Shows a user's appointment records in four tabs. Tabs 0 to 3 match the kinds KIND_TEXT,
 * KIND_IMAGE, KIND_AUDIO and KIND_VIDEO, and each tab has its own list, duplicate map, page
 * counter and adapter. startSearchRecordFromServer picks a tab's state by kind and asks
 * DataRequestManager for a page. The reply arrives as message 90115 in processResult, and
 * processRecordResult merges it into that tab. Tapping a row opens
 * NormalAppointRecordItemDetailActivity for a result, and onActivityResult then patches the
 * matching row by valueText. Other manager messages refresh the visible tab, delete rows from tab
 * 0, or open a chat for a row.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ConsultMedicineItem;
import com.zaldavia.yixin.android.manager.DataRequestManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.manager.TalkExManager;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.ComRecordLayoutEX;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.ExpandListener;
import com.zaldavia.yixin.android.ui.widget.adapter.ItemListAdapter;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshBase;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullMode;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshLvEx;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

//正常预约记录界面

public class NormalAppointRecordActivity extends BaseActivity {
	/**
	 * Request codes for the detail screen, one per tab; onActivityResult switches on them to know
	 * which adapter's rows to patch.
	 */
	private static final int RESULT_REQ_SERVER_DETAIL_ONE = 1;
	private static final int RESULT_REQ_SERVER_DETAIL_TWO = 2;
	private static final int RESULT_REQ_SERVER_DETAIL_THR = 3;
	private static final int RESULT_REQ_SERVER_DETAIL_FOUR = 4;
	/**
	 * 新预约
	 */
	public static final int TYPE_NEW_APPOINTMENT = 11;
	/**
	 * 服务中
	 */
	public static final int TYPE_IN_SERVICE = 12;
	/**
	 * 历史记录
	 */
	public static final int TYPE_HISTORICAL_RECORD = 13;
	/**
	 * 无效预约
	 */
	public static final int TYPE_INVALID_APPOINTMENT = 14;

	// 相关业务
	private PersonalInfoManager mPersonalManager; // 对PersonalManager的引用
	/**
	 * Sends the paged record queries; its replies come back as message 90115 carrying the kind
	 * under "state" and the rows under "list".
	 */
	private DataRequestManager mAppointmentManager;
	private TalkExManager mTalkExManager;

	// 数据と组件
	ItemListAdapter adapter1;
	ItemListAdapter adapter2;
	ItemListAdapter adapter3;
	ItemListAdapter adapter4;
	/**
	 * These lists are created once in onCreate and handed to the adapters in initData. A refresh
	 * clears and appends to these same objects rather than replacing them.
	 */
	private List recordList1;// 存储用于适配器适配的数据(1)
	private List recordList2;// 存储用于适配器适配的数据(2)
	private List recordList3;// 存储用于适配器适配的数据(3)
	private List recordList4;// 存储用于适配器适配的数据(4)
	/**
	 * Keyed and valued by each record's valueText, so a row whose valueText was already merged
	 * into the tab is skipped. The map is cleared together with its list on refresh.
	 */
	private HashMap recordMap1;// hash表(1)
	private HashMap recordMap2;// hash表(2)
	private HashMap recordMap3;// hash表(3)
	private HashMap recordMap4;// hash表(4)
	/**
	 * Page numbers start at 1. A refresh resets the counter to 1 and a load-more raises it before
	 * the request, so the first pull-up after the initial load asks for page 2.
	 */
	private int currPage1 = 1;// 当前页码(1)
	private int currPage2 = 1;// 当前页码(2)
	private int currPage3 = 1;// 当前页码(3)
	private int currPage4 = 1;// 当前页码(4)

	/**
	 * Set by pageChangedlsn to the tab index 0..3; message 70062 uses it to choose which adapter
	 * to redraw, and any value above 2 selects tab 3.
	 */
	int showingPageIndex = 0;// 当前所在子标签页编号
	HashMap pageFirstComeMap = new HashMap();

	private ComRecordLayoutEX mLayout;
	private CommentTitleLayout mTitleLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame_com_record);

		// 初始化各种管理器
		mPersonalManager = PersonalInfoManager.getInstance();
		mAppointmentManager = DataRequestManager.getInstance();
		mTalkExManager = TalkExManager.getInstance();

		// 初始化数据
		recordList1 = new ArrayList();
		recordList2 = new ArrayList();
		recordList3 = new ArrayList();
		recordList4 = new ArrayList();
		recordMap1 = new HashMap();
		recordMap2 = new HashMap();
		recordMap3 = new HashMap();
		recordMap4 = new HashMap();

		// init must run first because initData uses mLayout and mTitleLayout. Both must finish
		// before the first request, since startSearchRecordFromServer dereferences the adapters.
		init();
		initData();

		// Only tab 0 (text kind) is loaded at start, as a refresh without error handling; the
		// other tabs load when first shown through pageChangedlsn.
		startSearchRecordFromServer(true, false, ConsultMedicineItem.KIND_TEXT);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Registering the handlers on every resume points the managers at this activity again each
		// time it returns to the foreground, for example after the detail screen closes.
		mPersonalManager.setHandler(mUiHandler);
		mAppointmentManager.setHandler(mUiHandler);
		mTalkExManager.setUiHandler(mUiHandler);

		mTalkExManager.setOwnerHandler(mMyNewMsgUiHandler);
		// The delayed 35161 message goes through mMyNewMsgUiHandler into processResult; onPause
		// removes it if still pending so it does not arrive while the activity is paused.
		mMyNewMsgUiHandler.sendEmptyMessageDelayed(35161, 10);
	}

	@Override
	protected void onPause() {
		if (mMyNewMsgUiHandler.hasMessages(35161)) {
			mMyNewMsgUiHandler.removeMessages(35161);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Each adapter's cache is cleared and the field nulled before the base class tears down.
		if (adapter1 != null) {
			adapter1.clearCache();
			adapter1 = null;
		}

		if (adapter2 != null) {
			adapter2.clearCache();
			adapter2 = null;
		}

		if (adapter3 != null) {
			adapter3.clearCache();
			adapter3 = null;
		}

		if (adapter4 != null) {
			adapter4.clearCache();
			adapter4 = null;
		}

		super.onDestroy();
	}

	private void init() {
		mLayout = (ComRecordLayoutEX) findViewById(R.id.compliant_form_layout);
		mTitleLayout = (CommentTitleLayout) findViewById(R.id.compliant_title_layout);
	}

	private void initData() {
		// 初始化标题
		mTitleLayout.getCenterText().setText(
				getResources().getString(R.string.healthconsultrecord_myrecord));
		mTitleLayout.getBackText().setVisibility(View.VISIBLE);
		mTitleLayout.getBackText().setText(R.string.btn_title_back);
		mTitleLayout.getBackText().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 初始化标签
		mLayout.removeTab(4);
		// After tab 4 is removed, tabs 0 to 3 remain. Their order must stay aligned with the
		// index-to-kind mapping used in onRefresh, startSearchRecordFromServer and
		// processRecordResult.
		mLayout.getTabButton(0).setText(
				getResources().getString(R.string.healthconsultrecord_appointment));
		mLayout.getTabButton(1).setText(getResources().getString(R.string.reservierung_prescription));
		mLayout.getTabButton(2).setText(getResources().getString(R.string.comment_examine));
		mLayout.getTabButton(3).setText(getResources().getString(R.string.reservierung_examine));

		// 隐藏tab底部的指示器
		mLayout.getFooterLayout().setVisibility(View.GONE);

		// 初始化数据适配器
		adapter1 = new ItemListAdapter(this);
		adapter2 = new ItemListAdapter(this);
		adapter3 = new ItemListAdapter(this);
		adapter4 = new ItemListAdapter(this);

		// 设置适配器显示模式
		adapter1.setLine2Visibility(View.VISIBLE);
		adapter1.setLine3Visibility(View.VISIBLE);
		adapter1.setLine4Visibility(View.VISIBLE);
		adapter1.setLine5Visibility(View.GONE);
		adapter1.setPhotoVisibility(View.VISIBLE);
		adapter1.showLine6();
		adapter1.showCount();

		adapter2.setLine2Visibility(View.VISIBLE);
		adapter2.setLine3Visibility(View.VISIBLE);
		adapter2.setLine4Visibility(View.VISIBLE);
		adapter2.setLine5Visibility(View.VISIBLE);
		adapter2.setPhotoVisibility(View.VISIBLE);
		adapter2.showLine6();
		adapter2.showCount();

		adapter3.setLine2Visibility(View.VISIBLE);
		adapter3.setLine3Visibility(View.VISIBLE);
		adapter3.setLine4Visibility(View.VISIBLE);
		adapter3.setLine5Visibility(View.VISIBLE);
		adapter3.setPhotoVisibility(View.VISIBLE);
		adapter3.showLine6();
		adapter3.showCount();

		adapter4.setLine2Visibility(View.VISIBLE);
		adapter4.setLine3Visibility(View.VISIBLE);
		adapter4.setLine4Visibility(View.VISIBLE);
		adapter4.setLine5Visibility(View.GONE);
		adapter4.setPhotoVisibility(View.VISIBLE);
		adapter4.showLine6();
		adapter4.showCount();

		adapter1.hideActionButton();
		adapter2.hideActionButton();
		adapter3.hideActionButton();
		adapter4.hideActionButton();

		// Each adapter gets its tab's list; index N of an adapter's data is index N of
		// recordListN.
		adapter1.setItems(recordList1);
		adapter2.setItems(recordList2);
		adapter3.setItems(recordList3);
		adapter4.setItems(recordList4);

		// 设置列表的适配器和点击监听器
		mLayout.getListView(0).getRefreshableView().setAdapter(adapter1);
		mLayout.getListView(1).getRefreshableView().setAdapter(adapter2);
		mLayout.getListView(2).getRefreshableView().setAdapter(adapter3);
		mLayout.getListView(3).getRefreshableView().setAdapter(adapter4);

		mLayout.getListView(0).getRefreshableView().setOnItemClickListener(oic1);
		mLayout.getListView(1).getRefreshableView().setOnItemClickListener(oic2);
		mLayout.getListView(2).getRefreshableView().setOnItemClickListener(oic3);
		mLayout.getListView(3).getRefreshableView().setOnItemClickListener(oic4);

		// Every list gets the same refresh listener. It finds its tab by comparing the refreshed
		// view with each getListView(i), then maps index 1, 2, 3 to image, audio and video; index
		// 0, or no match, keeps KIND_TEXT.
		for (int i = 0; i < 4; i++) {
			mLayout.getListView(i).setTag(Integer.valueOf(i));
			mLayout.getListView(i).setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

				// Pulling from the start or a manual refresh reloads page 1; pulling from the end
				// loads the next page. showError is true here so an offline pull still stops the
				// spinner.
				@Override
				public void onRefresh(PullToRefreshBase listView) {
					// 判断下拉还是上拉
					boolean isRefresh = listView.getCurrentMode() == PullMode.PULL_FROM_START
							|| listView.getCurrentMode() == PullMode.MANUAL_REFRESH;

					// 获取listView在表格中对应的记录类型
					int recordType = ConsultMedicineItem.KIND_TEXT;
					for (int i = 0; i < 4; i++) {
						if (mLayout.getListView(i) == listView) {
							if (i == 1) {
								recordType = ConsultMedicineItem.KIND_IMAGE;
							} else if (i == 2) {
								recordType = ConsultMedicineItem.KIND_AUDIO;
							} else if (i == 3) {
								recordType = ConsultMedicineItem.KIND_VIDEO;
							}
							break;
						}
					}
					// 网络请求数据
					startSearchRecordFromServer(isRefresh, true, recordType);
				}

			});
		}
		// 设置翻页的监听器
		mLayout.setPageListener(pageChangedlsn);
	}

	/**
	 * Records the shown tab and loads it only while its list is empty, so a tab that already has
	 * rows keeps them and its page counter; an empty tab is requested again each time it is shown.
	 */
	private ExpandListener pageChangedlsn = new ExpandListener() {

		@Override
		public void onExpandChanged(int position) {
			showingPageIndex = position;

			if (position == 0) {

				if (recordList1 == null || recordList1.size() <= 0) {
					boolean isRefresh = true;
					int recordType = ConsultMedicineItem.KIND_TEXT;
					startSearchRecordFromServer(isRefresh, false, recordType);
				}
			} else if (position == 1) {

				if (recordList2 == null || recordList2.size() <= 0) {
					boolean isRefresh = true;
					int recordType = ConsultMedicineItem.KIND_IMAGE;
					startSearchRecordFromServer(isRefresh, false, recordType);
				}
			} else if (position == 2) {

				if (recordList3 == null || recordList3.size() <= 0) {
					boolean isRefresh = true;
					int recordType = ConsultMedicineItem.KIND_AUDIO;
					startSearchRecordFromServer(isRefresh, false, recordType);
				}
			} else if (position == 3) {

				if (recordList4 == null || recordList4.size() <= 0) {
					boolean isRefresh = true;
					int recordType = ConsultMedicineItem.KIND_VIDEO;
					startSearchRecordFromServer(isRefresh, false, recordType);
				}
			}
		}

	};

	/**
	 * When offline, returns before touching any page counter or list, and only stops the matching
	 * tab's spinner if showError is set. When online, an unrecognised kind falls through to tab
	 * 3's state. Example: a pull-up on tab 2 with currPage3 at 1 requests page 2 of KIND_AUDIO.
	 */
	final void startSearchRecordFromServer(boolean isRefresh, boolean showError, int type) {
		if (!CommonUtils.checkNetworkAvailable()) {
			if (showError) {
				if (type == ConsultMedicineItem.KIND_TEXT) {
					mLayout.getListView(0).onRefreshComplete();
				} else if (type == ConsultMedicineItem.KIND_IMAGE) {
					mLayout.getListView(1).onRefreshComplete();
				} else if (type == ConsultMedicineItem.KIND_AUDIO) {
					mLayout.getListView(2).onRefreshComplete();
				} else if (type == ConsultMedicineItem.KIND_VIDEO) {
					mLayout.getListView(3).onRefreshComplete();
				}
			}
			return;
		}
		ItemListAdapter adapter = null;// 对应的Adapter
		List recordList = null;// 存储用于适配器适配的数据
		Map recordMap = null;// hash表

		// 选择相关变量
		if (type == ConsultMedicineItem.KIND_TEXT) {
			adapter = adapter1;
			recordList = recordList1;
			recordMap = recordMap1;
		} else if (type == ConsultMedicineItem.KIND_IMAGE) {
			adapter = adapter2;
			recordList = recordList2;
			recordMap = recordMap2;
		} else if (type == ConsultMedicineItem.KIND_AUDIO) {
			adapter = adapter3;
			recordList = recordList3;
			recordMap = recordMap3;
		} else {
			adapter = adapter4;
			recordList = recordList4;
			recordMap = recordMap4;
		}

		int currPage;
		// Clearing rows and the duplicate map before sending makes stale rows vanish at once and
		// lets every row of page 1 be merged again.
		if (isRefresh) {// 刷新：重置当前页码
			recordList.clear();
			recordMap.clear();
			adapter.notifyDataSetChanged();

			if (type == ConsultMedicineItem.KIND_TEXT) {
				currPage1 = 1;
				currPage = currPage1;
			} else if (type == ConsultMedicineItem.KIND_IMAGE) {
				currPage2 = 1;
				currPage = currPage2;
			} else if (type == ConsultMedicineItem.KIND_AUDIO) {
				currPage3 = 1;
				currPage = currPage3;
			} else {
				currPage4 = 1;
				currPage = currPage4;
			}
		} else {// 加载更多：当前页码自增
			// processRecordResult never changes this counter, so it stays at the requested page
			// whether or not the request succeeds.
			if (type == ConsultMedicineItem.KIND_TEXT) {
				currPage1++;
				currPage = currPage1;
			} else if (type == ConsultMedicineItem.KIND_IMAGE) {
				currPage2++;
				currPage = currPage2;
			} else if (type == ConsultMedicineItem.KIND_AUDIO) {
				currPage3++;
				currPage = currPage3;
			} else {
				currPage4++;
				currPage = currPage4;
			}
		}

		// The reply is handled asynchronously in processResult under message 90115; nothing here
		// waits for it.
		showProgressDialog(getString(R.string.app_tip), getString(R.string.loginreq));
		// 发起请求
		mAppointmentManager.submitTypeOne(currPage, type);
	}

	/**
	 * Acts only for tab 1 or 2 (req) and a position inside the list; position indexes the list
	 * directly, with no header shift. A row with a unitName opens its chat at once. Otherwise,
	 * when online, notifyTalkOp2 is sent and the tab and position are saved for the 35054 reply.
	 * Offline, nothing happens.
	 */
	private void tryEntryMsgList(List list, int req, int position) {
		// 判断列表是否准备好
		if (list != null && list.size() > position && position >= 0
				&& (req == 1 || req == 2)) {
			// 当前数据
			ConsultMedicineItem item = (ConsultMedicineItem) list.get(position);
			if (item != null) {
				if (!TextUtils.isEmpty(item.unitName)) {
					TalkExManager.openMsgListActivity(this, item.unitName, item.id);
				} else {
					if (CommonUtils.checkNetworkAvailable()) {
						showProgressDialog(getString(R.string.app_tip),
								getString(R.string.app_waiting));
						mTalkExManager.notifyTalkOp2(item.id, item.valueText);

						mCurrTalkPage = req;
						mCurrTalkPos = position;
					}
				}
			}
		}
	}

	/**
	 * Holds 1 or 2 while a chat lookup is pending and is reset to 0 when the 35054 reply is
	 * handled.
	 */
	private int mCurrTalkPage = 0;// 触发交谈消息界面的标签页索引 [1~2]
	private int mCurrTalkPos = 0;// 触发交谈消息界面的标签列表项索引

	private AdapterView.OnItemClickListener oic1 = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Positions are shifted down by one (the pull header) before indexing recordList1. The
			// detail screen opens the record's chat.
			if (position > 0 && position <= recordList1.size())
				entryNormalCheckDetail((ConsultMedicineItem) recordList1.get(position - 1), TYPE_NEW_APPOINTMENT, RESULT_REQ_SERVER_DETAIL_ONE);
		}

	};

	/**
	 * Same header shift as oic1: with three rows, positions 1..3 map to indexes 0..2. This tab
	 * passes TYPE_IN_SERVICE and request code 2.
	 */
	private AdapterView.OnItemClickListener oic2 = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (position > 0 && position <= recordList2.size())
				entryNormalCheckDetail((ConsultMedicineItem) recordList2.get(position - 1), TYPE_IN_SERVICE, RESULT_REQ_SERVER_DETAIL_TWO);
		}

	};

	private AdapterView.OnItemClickListener oic3 = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Tab 2 opens the detail as TYPE_HISTORICAL_RECORD with request code 3.
			if (position > 0 && position <= recordList3.size())
				entryNormalCheckDetail((ConsultMedicineItem) recordList3.get(position - 1), TYPE_HISTORICAL_RECORD, RESULT_REQ_SERVER_DETAIL_THR);
		}

	};

	private AdapterView.OnItemClickListener oic4 = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Tab 3 opens the detail as TYPE_INVALID_APPOINTMENT with request code 4.
			if (position > 0 && position <= recordList4.size())
				entryNormalCheckDetail((ConsultMedicineItem) recordList4.get(position - 1), TYPE_INVALID_APPOINTMENT, RESULT_REQ_SERVER_DETAIL_FOUR);
		}

	};

	/**
	 * A null item is ignored. The tab type goes under "appointmentTab" and the record under
	 * "RecordOfAppointment", and resultCode is used as the request code that onActivityResult
	 * switches on.
	 */
	final void entryNormalCheckDetail(ConsultMedicineItem item, int type,
			int resultCode) {
		if (item != null) {
			Intent intent = new Intent(this, NormalAppointRecordItemDetailActivity.class);
			intent.putExtra("appointmentTab", type);
			intent.putExtra("RecordOfAppointment", item);
			startActivityForResult(intent, resultCode);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK, including a cancelled detail screen, leaves the lists
		// unchanged.
		if (resultCode != RESULT_OK)
			return;
		switch (requestCode) {
		// Tab 0 scans every row without stopping, so all rows sharing the returned valueText get
		// its layout, and all are removed when "iscancel_appointment" is true. A null data or
		// missing record matches nothing, and any exception is printed before the redraw.
		case RESULT_REQ_SERVER_DETAIL_ONE:
			try {
				Serializable p = data.getSerializableExtra("return_recordofAppointment");
				boolean iscancel = data.getExtras().getBoolean("iscancel_appointment");
				ConsultMedicineItem cv = null;
				if (p != null) {
					cv = (ConsultMedicineItem) p;
				}
				ArrayList pints = (ArrayList) adapter1.getItems();
				if (pints != null && pints.size() > 0) {
					ConsultMedicineItem record = null;
					Iterator it = pints.iterator();
					while (it.hasNext()) {
						record = (ConsultMedicineItem) it.next();
						if (p != null && record.valueText.equals(cv.valueText)) {
							record.layout = cv.layout;
							if (iscancel)
								it.remove();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			adapter1.notifyDataSetChanged();
			break;

		// Tab 1 copies only layout to the first row whose valueText matches, then stops.
		case RESULT_REQ_SERVER_DETAIL_TWO:
			try {
				Serializable p = data.getSerializableExtra("return_recordofAppointment");
				ConsultMedicineItem cv = null;
				if (p != null) {
					cv = (ConsultMedicineItem) p;
				}
				ArrayList pints = (ArrayList) adapter2.getItems();
				if (pints != null && pints.size() > 0) {
					ConsultMedicineItem record = null;
					for (Iterator it = pints.iterator(); it.hasNext();) {
						record = (ConsultMedicineItem) it.next();
						if (p != null && record.valueText.equals(cv.valueText)) {
							record.layout = cv.layout;
							break;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			adapter2.notifyDataSetChanged();
			break;

		// Tab 2 also copies detailState from the returned record, and redraws both inside the loop
		// and after it.
		case RESULT_REQ_SERVER_DETAIL_THR:
			try {
				Serializable p = data.getSerializableExtra("return_recordofAppointment");
				ConsultMedicineItem cv = null;
				if (p != null) {
					cv = (ConsultMedicineItem) p;
				}
				ArrayList pints = (ArrayList) adapter3.getItems();
				if (pints != null && pints.size() > 0) {
					ConsultMedicineItem record = null;
					for (Iterator it = pints.iterator(); it.hasNext();) {
						record = (ConsultMedicineItem) it.next();
						if (p != null && record.valueText.equals(cv.valueText)) {
							record.layout = cv.layout;
							record.detailState = cv.detailState;
							adapter3.notifyDataSetChanged();
							break;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			adapter3.notifyDataSetChanged();
			break;

		// Tab 3 copies layout to the first matching row only.
		case RESULT_REQ_SERVER_DETAIL_FOUR:
			try {
				Serializable p = data.getSerializableExtra("return_recordofAppointment");
				ConsultMedicineItem cv = null;
				if (p != null) {
					cv = (ConsultMedicineItem) p;
				}
				ArrayList pints = (ArrayList) adapter4.getItems();
				if (pints != null && pints.size() > 0) {
					ConsultMedicineItem record = null;
					for (Iterator it = pints.iterator(); it.hasNext();) {
						record = (ConsultMedicineItem) it.next();
						if (p != null && record.valueText.equals(cv.valueText)) {
							record.layout = cv.layout;
							break;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			adapter4.notifyDataSetChanged();
			break;

		default:
			break;
		}
	}

	@Override
	public void processResult(Message msg) {
		// msg.what selects the reply type; msg.arg1 is 0 on success in each case that checks it.
		switch (msg.what) {
		// arg1 is passed on as the error code, and the "state" entry decides which tab the rows
		// belong to.
		case 90115: {
			// 从服务器获取查询结果
			HashMap map = (HashMap) msg.obj;
			int type = ((Integer) map.get("state")).intValue();
			List recordList = (List) map.get("list");
			processRecordResult(msg.arg1, type, recordList);
		}
			break;
		// The saved tab and position are read and cleared first so a later reply cannot reuse
		// them. On success the chat id is stored in the row's unitName, so the next tap opens the
		// chat directly. If req is neither 1 nor 2, tempItem stays null and the exception is
		// caught and printed.
		case 35054: {
			int req = mCurrTalkPage;
			int position = mCurrTalkPos;
			mCurrTalkPage = 0;
			mCurrTalkPos = 0;
			if (msg.arg1 == 0) {
				String msgListID = (String) msg.obj;
				if (!TextUtils.isEmpty(msgListID)) {
					try {
						ConsultMedicineItem tempItem = null;
						if (req == 1) {
							tempItem = (ConsultMedicineItem) recordList1.get(position);
						} else if (req == 2) {
							tempItem = (ConsultMedicineItem) recordList2.get(position);
						}

						tempItem.unitName = msgListID;
						TalkExManager.openMsgListActivity(this, msgListID, tempItem.id);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// 弹出提示语句
					CommonUtils.showGlobalToast(getString(R.string.err_req_failed));
				}
			} else {
				// 弹出提示语句
				CommonUtils.showGlobalToast(getString(R.string.err_req_failed));

			}
		}
			break;
		// Only redraws the tab recorded in showingPageIndex; the data itself is not reloaded.
		case 70062: {
			if (msg.arg1 == 0) {
				ItemListAdapter adapter = null;
				List recordList = null;
				if (showingPageIndex == 0) {
					adapter = adapter1;
					recordList = recordList1;
				} else if (showingPageIndex == 1) {
					adapter = adapter2;
					recordList = recordList2;
				} else if (showingPageIndex == 2) {
					adapter = adapter3;
					recordList = recordList3;
				} else {
					adapter = adapter4;
					recordList = recordList4;
				}

				// 刷新当前子页的列表显示
				adapter.notifyDataSetChanged();
			}

		}
			break;
		// Removes every tab 0 row whose valueText equals the returned id, then shows the success
		// toast even if no row matched.
		case 90113: {
			if (msg.arg1 == 0) {
				String msgListId = (String) msg.obj;
				ArrayList pints = (ArrayList) adapter1.getItems();
				if (pints != null && pints.size() > 0) {
					ConsultMedicineItem p = null;
					for (Iterator it = pints.iterator(); it.hasNext();) {
						p = (ConsultMedicineItem) it.next();
						if (p.valueText.equals(msgListId)) {
							it.remove();
							adapter1.notifyDataSetChanged();
						}
					}
				}
				// 弹出提示语句
				CommonUtils.showGlobalToast(getString(R.string.msg_delsucceed));
			} else {
				// 弹出提示语句
				CommonUtils.showGlobalToast(getString(R.string.err_msg_delfailed));

			}
		}
			break;
		}
	}

	/**
	 * Picks the tab by kind, stops its spinner, then merges new rows in page order, skipping
	 * valueText values already in the map. A page of 10 or more rows enables load-more with BOTH;
	 * fewer rows allow only pull-from-start. On an error or null list, only the no-result toast is
	 * shown and the rows stay as they were.
	 */
	private void processRecordResult(int errorCode, int type, List dataList) {
		PullToRefreshLvEx listView = null;// 表格中对应的ListView
		ItemListAdapter adapter = null;// 对应的Adapter
		List recordList = null;// 存储用于适配器适配的数据
		Map recordMap = null;// hash表

		// 选择相关变量
		if (type == ConsultMedicineItem.KIND_TEXT) {
			listView = mLayout.getListView(0);
			adapter = adapter1;
			recordList = recordList1;
			recordMap = recordMap1;
		} else if (type == ConsultMedicineItem.KIND_IMAGE) {
			listView = mLayout.getListView(1);
			adapter = adapter2;
			recordList = recordList2;
			recordMap = recordMap2;
		} else if (type == ConsultMedicineItem.KIND_AUDIO) {
			listView = mLayout.getListView(2);
			adapter = adapter3;
			recordList = recordList3;
			recordMap = recordMap3;
		} else {
			listView = mLayout.getListView(3);
			adapter = adapter4;
			recordList = recordList4;
			recordMap = recordMap4;
		}

		// 当前的ListView还在下拉刷新,则更新其状态
		if (listView.isRefreshing()) {
			listView.onRefreshComplete();
		}
		if (errorCode == 0 && dataList != null) {

			ArrayList groupList = (ArrayList) dataList;

			if (groupList != null && groupList.size() > 0) {
				ConsultMedicineItem temp = null;
				for (int i = 0; i < groupList.size(); i++) {
					temp = (ConsultMedicineItem) groupList.get(i);
					if (!recordMap.containsKey(temp.valueText)) {
						recordMap.put(temp.valueText, temp.valueText);
						// 列表数据
						recordList.add(temp);
					}

				}
			}

			if (groupList != null && groupList.size() >= 10) {
				listView.setMode(PullMode.BOTH);
			} else {
				listView.setMode(PullMode.PULL_FROM_START);
			}

			// An empty tab after merging shows the no-more-data toast instead of a redraw.
			if (recordList.size() > 0) {
				adapter.notifyDataSetChanged();
			} else {
				CommonUtils.showGlobalToast(getString(R.string.err_no_more_data));
			}

		} else {
			CommonUtils.showGlobalToast(getString(R.string.err_no_search_result));
		}

		// Load-more stays off while the tab holds fewer than 10 rows. For example, a page of 10
		// where three rows share one valueText leaves 8 rows and forces PULL_FROM_START.
		if (recordList.size() < 10) {
			listView.setMode(PullMode.PULL_FROM_START);
		}

		// The empty-state panel is handled only for tab 0. It shows a no-data hint with a back
		// button that closes the screen, and is hidden again once tab 0 has rows.
		if (recordList == recordList1) {
			if (recordList1 == null || recordList1.size() <= 0) {
				LinearLayout layoutLinearLayout = mLayout.getPageContainer();
				if (layoutLinearLayout != null) {
					if (layoutLinearLayout.getVisibility() != View.VISIBLE) {
						layoutLinearLayout.setVisibility(View.VISIBLE);
					}
					TextView textViewTextView = mLayout.getPageTitle();
					if (textViewTextView != null) {
						textViewTextView.setText(R.string.no_data_hint);
					}
					Button btnButton = mLayout.getPageButton();
					if (btnButton != null) {
						btnButton.setText(R.string.btn_title_back);
						btnButton.setOnClickListener(nodataListener);
					}
				}
			} else {
				LinearLayout layoutLinearLayout = mLayout.getPageContainer();
				if (layoutLinearLayout != null) {
					if (layoutLinearLayout.getVisibility() != View.GONE) {
						layoutLinearLayout.setVisibility(View.GONE);
					}
				}
			}
		}

	}

	private View.OnClickListener nodataListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}

	};

	/**
	 * Created with the default constructor, so it runs on the thread that builds the activity.
	 * Messages posted to it, including the delayed 35161 and those TalkExManager sends to its
	 * owner handler, go through the same processResult switch.
	 */
	Handler mMyNewMsgUiHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			NormalAppointRecordActivity.this.processResult(msg);
		}

	};
}
