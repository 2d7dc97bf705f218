/*
 * Lets a doctor choose which time slots of one date are open for appointments, shown as a morning
 * grid and an afternoon grid. Each onResume requests the slot states for strDate. processResult
 * then splits the returned MessageInfo list by level (below 6 goes to morning, 6 and above to
 * afternoon), loads both adapters and records in idMap the database id (type) for each slot index.
 * Tapping a slot opens JobPlaceListActivity with the slot's state and id; its result flips that
 * slot between states 0 and 1 and adjusts dataSize. myfinish always returns RESULT_OK with the
 * date and the count of set slots.
 */
package com.zaldavia.yixin.android.ui.appointment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.GridView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.MessageInfo;
import com.zaldavia.yixin.android.manager.DataRequestManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.appointment.adapter.AfternoonSlotAdapter;
import com.zaldavia.yixin.android.ui.appointment.adapter.MorningSlotAdapter;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.MyGridView;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 
 * @title:预约列表页面.
 * 
 * @description:该类实现对医生预约列表的查询显示. 
  *
 */
public class DoctorAppointTableActivity extends BaseActivity{

	/**
	 * Extra key for the display date, shown above the grids and forwarded to JobPlaceListActivity
	 * as "date_str".
	 */
	public static final String DATEINFO = "date_info";
	public static final String TIMEINFO = "time_info";

	//记录DataRequestManager类
	private DataRequestManager mAppointmentManager;
	// 跳转到就诊地点选择界面
	private static final int INTENT_APPOINTMENT_JOB_PLACE = 3;
	// 日期
	private String dateInfo;
	/**
	 * The date string sent with the server request and handed back to the caller, separate from
	 * the displayed dateInfo.
	 */
	private String strDate;
	//记录时间点String值
	String timeInfo;
	//存储上下午时间list
	private List  am_dataList;
	/**
	 * Both lists are replaced with fresh ones by initData on every successful load.
	 */
	private List  pm_dataList;
	// 当前登陆的用户ID
	private long currUid;

	// 上下午预约列表
	private MyGridView gridViewAM = null;
	private MyGridView gridViewPM = null;

	// 上下午预约列表适配器
	MorningSlotAdapter amAdapter = null;
	AfternoonSlotAdapter pmAdapter = null;
	
    // 预约状态变量
	private int state;
	// GridView上方文本
	private TextView topText = null;
	// 记录时间点id对应数据库的id
	private HashMap idMap = new HashMap();
	/**
	 * Set from idMap by the click handlers and passed on as the setting id when a slot's state is
	 * 1 or 2.
	 */
	private String wtid;
	// 已设置的预约时间段数量
	private int dataSize = 0;
	int durationId;

	/**
	 * 初始化该页面.
	 * 
	 * @param savedInstanceState 该Activity的之前状态
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.doc_app_appointment_layout);
		dateInfo = getIntent().getStringExtra(DoctorAppointTableActivity.DATEINFO );
		strDate = getIntent().getStringExtra("str_date");
		mAppointmentManager = DataRequestManager.getInstance();
		currUid = AppContext.helper.getLong("key.account.uid");

		initGridView();
		initOtherView();
	}
	/**
	 * 重载onResume.
	 */
	@Override
	protected void onResume() {
		// The request is repeated on every resume, so returning from JobPlaceListActivity also
		// reloads the slot states from the server.
		super.onResume();
		mAppointmentManager.setHandler(mUiHandler);
		//显示进度条
		showProgressDialog(getString(R.string.wait_common_hint), getString(R.string.wait_tip));
		//发送申请
		AppContext.engine.getSubscribeDurationState(2, 0L, strDate);
	}

	/**
	 * 初始化其他控件.
	 */
	private void initOtherView() {
		

		CommentTitleLayout mTitleLayout = (CommentTitleLayout) findViewById(R.id.doc_app_appointment_layout_titile_bar);
		mTitleLayout.getCenterText().setText(R.string.doc_app_appoint_choice_time_text);
		mTitleLayout.getBackText().setOnClickListener(new DoctorAppointTableBackClickListener(
				DoctorAppointTableActivity.this));

		

		topText = (TextView) findViewById(R.id.doc_app_appointment_title_top_choice_time_test);
		topText.setText(dateInfo);
		

	}

	/**
	 * 初始化上下午gridView.
	 */
	private void initGridView() {
		///////////////////////////////////////////////////////
		// 设置上午显示
		gridViewAM = (MyGridView)findViewById(R.id.doc_app_appointment_time_gridview_am);
		//数据适配
		amAdapter = new MorningSlotAdapter(this, new ArrayList(), 1);
		// 设置gridView的展开
		gridViewAM.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridViewAM.setGravity(Gravity.CENTER);
		// A transparent selector removes the grid's press highlight.
		gridViewAM.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 去切换效果
		// 注入适配器
		gridViewAM.setAdapter(amAdapter);
		// 对gridView的元素操作
		gridViewAM.setOnItemClickListener(new DoctorAppointTableAmItemClickListener(
				DoctorAppointTableActivity.this));
		///////////////////////////////////////////////////////
		// 设置下午显示
		gridViewPM = (MyGridView)findViewById(R.id.doc_app_appointment_time_gridview_pm);

		// 数据适配
		pmAdapter = new AfternoonSlotAdapter(this, new ArrayList(), 1);
		// 设置gridView的展开
		gridViewPM.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridViewPM.setGravity(Gravity.CENTER);
		gridViewPM.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 去切换效果
		// 注入适配器
		gridViewPM.setAdapter(pmAdapter);
		// 对gridView的元素操作
		gridViewPM.setOnItemClickListener(new DoctorAppointTablePmItemClickListener(
				DoctorAppointTableActivity.this));
		///////////////////////////////////////////////////////
	}

	/**
	 * 上午gridView点击事件实现.
	 *
	 * @param d 上午gridView的标号
	 */
	final void doOnAMItemClick(int d) {//早上gridView的item点击事件实现
		// 跳转到“选择一个就诊地点”列表，先查看本条目的预约状态
		// 根据对应关系获取对应的数据库id
		if (idMap == null || idMap.isEmpty()) {
		} else {
			// Scans idMap for the entry whose key is this morning slot's index; morning positions
			// map to slot keys unchanged.
			Iterator iter = idMap.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				int key = (Integer) entry.getKey();
				int val = (Integer) entry.getValue();
				if (key == d) {
					wtid = String.valueOf(val);
				}
			}
		}
		// The status map is keyed by slot index. State 0 opens the place list with an empty
		// setting id, 1 and 2 pass wtid, and 3 only shows a toast; any other value does nothing.
		state = (Integer) amAdapter.getSlotStatus().get(d);
		if (state == 0) {
			enterSelectJobPlaceUI(0, amAdapter.getSlotTime(d), "", d);
		} else if (state == 1) {
			enterSelectJobPlaceUI(1, amAdapter.getSlotTime(d), wtid, d);
		} else if (state == 2) {
			enterSelectJobPlaceUI(2, amAdapter.getSlotTime(d), wtid, d);
		} else if(state==3){
			//当前时间不可设置，不调用跳转
			CommonUtils.showGlobalToast(getString(R.string.doc_app_appoint_cannot_setting_time));
		}
	}

	/**
	 * 下午gridView点击事件实现.
	 *
	 * @param d 下午gridView的标号
	 */
	final void doOnPMItemClick(int d) {
		if (idMap == null || idMap.isEmpty()) {
		} else {
			Iterator iter = idMap.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				int key = (Integer) entry.getKey();
				int val = (Integer) entry.getValue();
				// Afternoon grid position d is slot key d + 6, so the third afternoon cell (d = 2)
				// is key 8. The same offset is used for the status lookup and durationID, while
				// getSlotTime takes the raw position.
				if (key == d + 6) {
					wtid = String.valueOf(val);
				}
			}
		}
		state = (Integer) pmAdapter.getSlotStatus().get(d + 6);
		if (state == 0) {
			enterSelectJobPlaceUI(0, pmAdapter.getSlotTime(d), "", d + 6);
		} else if (state == 1) {
			enterSelectJobPlaceUI(1, pmAdapter.getSlotTime(d), wtid, d + 6);
		} else if (state == 2) {
			enterSelectJobPlaceUI(2, pmAdapter.getSlotTime(d), wtid, d + 6);
		} else if(state==3){
			CommonUtils.showGlobalToast(getString(R.string.doc_app_appoint_cannot_setting_time));
		}
	}
	
	/**
	 * 监听手机硬件按键事件.
	 *
	 * @param keyCode 硬件按键编码
	 * @param event 事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A zero repeat count keeps a held key from firing twice; routing through myfinish sets
		// the result first.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			myfinish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * finish当前界面.<br/>
	 *  
	 * 返回时设置返回参数并关闭
	 */
	final void myfinish() {
		// Always reports RESULT_OK with the date and the current slot count, even if nothing
		// changed, so the caller can refresh that day.
		Intent itLast = new Intent();
		itLast.putExtra("str_date", strDate);
		itLast.putExtra("data_size", dataSize);
		this.setResult(RESULT_OK, itLast);
		this.finish();
	}

    /**
     * 按上下午拆分预约时间段数据.
     *
     * @param dataPoints 上下午预约时间段数据源
     */
    private void initData(List dataPoints) {

        // Fresh lists are built on each call, so slots from an earlier load do not carry over.
        if(am_dataList!=null){
            am_dataList.clear();
        }
        am_dataList= new ArrayList();

        if(pm_dataList!=null){
            pm_dataList.clear();
        }
        pm_dataList= new ArrayList();

        Iterator it = dataPoints.iterator();
        MessageInfo messageInfo = null;
        while (it.hasNext()) {
            messageInfo = (MessageInfo) it.next();

            // Level is the slot index: 0 to 5 are morning, for example level 5, and 6 upward are
            // afternoon, for example level 6. A later entry with the same level overwrites the
            // earlier id in idMap.
            if(messageInfo.level<6){
                am_dataList.add(messageInfo);
            }else {
                pm_dataList.add(messageInfo);
            }
            idMap.put(messageInfo.level, messageInfo.type);
        }

        // dataSize starts as the number of slots the server returned and is then adjusted in
        // onActivityResult.
        dataSize=am_dataList.size()+pm_dataList.size();
	}

	/**
	 * 处理子Activity跳回.
	 *
	 * @param requestCode 请求Activity标示符
	 * @param resultCode 请求状态
	 * @param intent 输入参数
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 在这里处理选择地点后的返回问题
				case INTENT_APPOINTMENT_JOB_PLACE:
					// The returned slot index decides which adapter to update; both status maps
					// are keyed by absolute slot index, so an afternoon key stays at 6 or above.
					if (intent != null) {
						// 获取时间段id
						int dayNumber = (Integer) intent.getExtras().get("durationId");
						// 获取选择类型 0：选择 1：非选择
						int typeNumber = (Integer) intent.getExtras().get("type");
						// 获取数据库id
						int i = (Integer) intent.getExtras().get("wtid");
						// 非选择
						if (typeNumber == 1) {
							// Type 1 means the slot was unset: the count drops and its status
							// returns to 0. Type 0 means it was set: the count rises, the new
							// database id is stored and the status becomes 1.
							dataSize--;
							if (dayNumber < 6) { // 上午
								amAdapter.getSlotStatus().put(dayNumber, 0);
								amAdapter.notifyDataSetChanged();
							} else { // 下午
								pmAdapter.getSlotStatus().put(dayNumber, 0);
								pmAdapter.notifyDataSetChanged();
							}
						}

						// 选中
						else if (typeNumber == 0) {
							dataSize++;
							idMap.put(dayNumber, i);
							if (dayNumber < 6) { // 上午
								amAdapter.getSlotStatus().put(dayNumber, 1);
								amAdapter.notifyDataSetChanged();
							} else { // 下午
								pmAdapter.getSlotStatus().put(dayNumber, 1);
								pmAdapter.notifyDataSetChanged();
							}
						}
					}
					break;
			default:
				break;
			}
		}
	}

	/**
	 * 进入就诊地点选择UI.
	 *
	 * @param type 就诊地点类型
	 * @param appointmentTime 预约时间
	 * @param settingId 就诊地点id
	 * @param durationID 时间段id
	 */
	private void enterSelectJobPlaceUI(int type, String appointmentTime, String settingId, int durationID) {
		// 在此处传递就诊地点的选择标记
		Intent doctorJobPlaceRecord = new Intent(this, JobPlaceListActivity.class);
		// These keys are what JobPlaceListActivity receives; the result comes back to
		// onActivityResult under INTENT_APPOINTMENT_JOB_PLACE.
		doctorJobPlaceRecord.putExtra("type", type);
		doctorJobPlaceRecord.putExtra("date_str", dateInfo);
		doctorJobPlaceRecord.putExtra("appointment_time", appointmentTime);
		doctorJobPlaceRecord.putExtra("appointment_duration_id", durationID);
		doctorJobPlaceRecord.putExtra("appointment_setting_id", settingId);

		startActivityForResult(doctorJobPlaceRecord, INTENT_APPOINTMENT_JOB_PLACE);
	}
	/**
	 * 结果处理.<br/>
	 * 数据返回时进行处理
	 *
	 * @param msg 数据内容
	 */
	@Override
	public void processResult(Message msg) {
		switch (msg.what) {
			// 加载预约时间信息
			case 90106: {

				// Dismisses the dialog shown in onResume.
				closeProgressDialog();
				if (msg.arg1 == 0) {
					ArrayList dataPoints = (ArrayList) msg.obj;
					// A failed or empty reply leaves the grids, idMap and dataSize as they were.
					if (dataPoints != null && dataPoints.size() > 0) {
						initData(dataPoints);
						amAdapter.reload(am_dataList);
						amAdapter.notifyDataSetChanged();
						pmAdapter.reload(pm_dataList);
						pmAdapter.notifyDataSetChanged();

						// 记录时间点id与数据库id的对应关系
						Iterator<MessageInfo> it=dataPoints.iterator();
						MessageInfo mi=null;
						while (it.hasNext()) {
							mi=it.next();
							if (mi!=null) {
								// Maps each slot index (level) to its database id (type), skipping
								// null entries; initData stores the same pairs.
								idMap.put(mi.level, mi.type);
							}
						}
					}
				}
				break;
			}

			default:
				break;
		}

	}
}
