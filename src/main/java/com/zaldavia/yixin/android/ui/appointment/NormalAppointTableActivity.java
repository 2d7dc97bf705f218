/*
 * Shows a doctor's time slots for one date as a morning grid and an afternoon grid, and opens
 * SendAppointmentActivity when a free slot is tapped. Each onResume asks the engine for the slot
 * states of doctorUid on strDate. The reply, message 90106, is a list of MessageInfo:
 * processResult maps each slot index to its id in idMap, initData splits the list into morning and
 * afternoon, and new adapters replace the old ones. Clicks reach doOnAMItemClick or
 * doOnPMItemClick through the grid listeners, which read the status from the adapter and the id
 * from idMap.
 */
package com.zaldavia.yixin.android.ui.appointment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.Window;
import android.widget.GridView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.MessageInfo;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.DataRequestManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.appointment.adapter.AfternoonSlotAdapter;
import com.zaldavia.yixin.android.ui.appointment.adapter.MorningSlotAdapter;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.DoctorInfoLayout;
import com.zaldavia.yixin.android.ui.widget.MyGridView;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NormalAppointTableActivity extends BaseActivity{
	public static final String DATEINFO = "date_info";
	public static final String TIMEINFO = "time_info";
	private MyGridView gridViewAM = null;
	private MyGridView gridViewPM = null;
	private TextView topText = null;
	private String dateInfo;
	private String strDate;
	private long doctorUid;
	/**
	 * Id of the last tapped slot, taken from idMap. It keeps its earlier value when the tapped
	 * index has no entry.
	 */
	private int appointmentId;
	int durationId;
	private List pm_dataList;
	private List am_dataList;
	private List adiTagList;
	/**
	 * Maps a slot index (MessageInfo.level) to its id (MessageInfo.type). It is rebuilt on each
	 * 90106 reply, where a later duplicate level overwrites the earlier one.
	 */
	private HashMap idMap = new HashMap();
	private PersonalInfo mDoctorInfo;
	private DoctorInfoLayout mDoctorInfoLayout;
	private DataRequestManager mAppointmentManager;
	
	
	
	MorningSlotAdapter amAdapter;
	AfternoonSlotAdapter pmAdapter;
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_appointmentdetail);
		dateInfo = getIntent().getStringExtra(DATEINFO);
		strDate = getIntent().getStringExtra("str_date");
		doctorUid = getIntent().getLongExtra("intent.doctor.uid", 0L);
		// May return null, in which case the title and doctor card keep their layout defaults.
		mDoctorInfo = PersonalInfoManager.getInstance().getUserDetail(doctorUid);
		mAppointmentManager = DataRequestManager.getInstance();
		// Both data lists are still null here; processResult replaces these adapters once slot
		// data arrives.
		initGridView();
		initOtherView();
	}
	


	private void initData() {
		// Clears the old list before replacing it, so any adapter still holding the old list sees
		// it empty.
		if (am_dataList != null) {
			am_dataList.clear();
		}
		am_dataList = new ArrayList();
		if (pm_dataList != null) {
			pm_dataList.clear();
		}
		pm_dataList = new ArrayList();
		for (int i = 0; i < adiTagList.size(); i++) {
			MessageInfo tag = (MessageInfo) adiTagList.get(i);
			// Levels below 6 are morning slots and the rest are afternoon slots, so level 5 goes
			// to the morning and level 6 to the afternoon grid.
			if(tag.level < 6)
			{
				am_dataList.add(tag);
			}
			else
			{
				pm_dataList.add(tag);
			}
		}
	}
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		mAppointmentManager.setHandler(mUiHandler);
		//获取时间段信息
		AppContext.engine.getSubscribeDurationState(1, doctorUid, strDate);
	}

	private void initOtherView() {
		CommentTitleLayout commentTitle = (CommentTitleLayout) findViewById(R.id.appoint_table_title);
		if(mDoctorInfo != null){
			commentTitle.getCenterText().setText(mDoctorInfo.nickName+"医生");
		}
		
		mDoctorInfoLayout = (DoctorInfoLayout) findViewById(R.id.register_doctor_info);
		if(mDoctorInfo != null){
			mDoctorInfoLayout.bindDoctor(mDoctorInfo);
			mDoctorInfoLayout.setClickListeners(mDoctorInfo.uid);
		}
		topText = (TextView) findViewById(R.id.tv_topcontent);
		topText.setTextColor(Color.BLACK);
		topText.setText(dateInfo);
	}

	private void initGridView() {
		gridViewAM = (MyGridView) findViewById(R.id.gv_am);
		amAdapter = new MorningSlotAdapter(NormalAppointTableActivity.this,am_dataList,2);
		gridViewAM.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridViewAM.setGravity(Gravity.CENTER);
		gridViewAM.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridViewAM.setAdapter(amAdapter);
		gridViewAM.setOnItemClickListener(new NormalAppointTableAmClickListener(this));
		gridViewPM = (MyGridView) findViewById(R.id.gv_pm);
		pmAdapter = new AfternoonSlotAdapter(NormalAppointTableActivity.this,pm_dataList,2);
		gridViewPM.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridViewPM.setGravity(Gravity.CENTER);
		gridViewPM.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridViewPM.setAdapter(pmAdapter);
		gridViewPM.setOnItemClickListener(new NormalAppointTablePmClickListener(this));
	}
	
	final void doOnAMItemClick(int position,String timeInfo){
		// Status 2 means booked, 1 means free and bookable, and any other value means no
		// appointment is set for the slot.
		int status = (Integer)amAdapter.getSlotStatus().get(position);
		if (idMap != null && !idMap.isEmpty())
		{
			Iterator it = idMap.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				int key = (Integer) entry.getKey();
				int value = (Integer) entry.getValue();
				// Scans every entry, so the result is the same as looking up the key directly.
				if (key == position)
				{
					appointmentId = value;
				}
			}
		}
		if(status == 2)
		{  
			CommonUtils.showGlobalToast("此时间段已被预约，请您选择其它时间段！");
		}
		else if(status == 1)
		{  
			Intent intent = new Intent(this, SendAppointmentActivity.class);
			intent.putExtra("intent.doctor.uid", doctorUid);
			intent.putExtra("appointment_detail_time", dateInfo + "\t" + timeInfo);
			intent.putExtra("appointment_duration_id", appointmentId);
			// Opens the booking screen with the doctor, the displayed date and time, and the slot
			// id.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent);		
		}
	    else
		{
			CommonUtils.showGlobalToast("未设置预约！");
		}
	}
	
	final void doOnPMItemClick(int position,String timeInfo){
		// Afternoon grid positions start at slot index 6, matching the split in initData, so
		// position 2 reads index 8 for both status and id.
		int status = (Integer)pmAdapter.getSlotStatus().get(position+6);
		if (idMap != null && !idMap.isEmpty())
		{
			Iterator it = idMap.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				int key = (Integer) entry.getKey();
				int value = (Integer) entry.getValue();
				if (key == position+6)
				{
					appointmentId = value;
				}
			}
		}
		if(status == 2)
		{
			CommonUtils.showGlobalToast("此时间段已被预约，请您选择其它时间段！");
		}
		else if(status == 1)
		{
			Intent intent = new Intent(this, SendAppointmentActivity.class);
	    	intent.putExtra("intent.doctor.uid", doctorUid);
	    	intent.putExtra("appointment_detail_time", dateInfo + "\t" + timeInfo);
	    	intent.putExtra("appointment_duration_id", appointmentId);
	    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	this.startActivity(intent);    		
		}
		else
		{
			CommonUtils.showGlobalToast("未设置预约！");
		}
	}



	@Override
	public void processResult(Message aMessage) {
		switch (aMessage.what) {
			case 90106:
				// The progress dialog is closed only on success; on failure a toast is shown and
				// the grids keep their earlier adapters.
				if (aMessage.arg1 == 0) {
					closeProgressDialog();
					idMap = new HashMap();
					adiTagList = (ArrayList) aMessage.obj;
					if(adiTagList != null && adiTagList.size() > 0){
						for(int i = 0; i < adiTagList.size(); i++){

							MessageInfo message = (MessageInfo) adiTagList.get(i);
							int level = message.level;
							int type = message.type;
							idMap.put(level, type);
						}
					}
					initData();
					// Builds a new adapter over the newly split list instead of updating the old
					// one, since initData replaced the list objects.
					amAdapter = new MorningSlotAdapter(NormalAppointTableActivity.this,am_dataList,2);
					gridViewAM.setAdapter(amAdapter);
					amAdapter.notifyDataSetChanged();
					pmAdapter = new AfternoonSlotAdapter(NormalAppointTableActivity.this,pm_dataList,2);
					gridViewPM.setAdapter(pmAdapter);
					pmAdapter.notifyDataSetChanged();
				}else
					CommonUtils.showGlobalToast(getString(R.string.schedule_update_fail));
				break;
		}
		
		
	}
	
	
	
}
