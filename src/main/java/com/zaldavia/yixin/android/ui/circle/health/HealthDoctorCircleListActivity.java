/*
 * Lists doctor-circle topics from CircleManager's local store and refreshes that store from the
 * server at most once per five minutes. onCreate schedules a server fetch when the stored
 * timestamp is stale, and onResume schedules a database load; DoctorListHandler handles both
 * messages. processResult handles the server reply by recording the fetch time and, on success,
 * queuing another database load. onPause and onDestroy drop any messages still pending, and a
 * tapped item opens that doctor's circle through startToCircle.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.CircleManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.circle.health.topic.TopicAdapter;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.util.List;

/**
 *
 * 医生圈子
 */
public class HealthDoctorCircleListActivity extends BaseActivity{
	
	public static String	TAG	=	HealthDoctorCircleListActivity.class.getSimpleName();
	private ListView	circleContentList;
	private TopicAdapter doctorCircleAdapter;
	List	doctorList;
	CircleManager	mCircleManager;	 
	/**
	 * Message codes DoctorListHandler handles: 0 reads from the local database, 1 asks the server.
	 */
	private static final int MSG_GET_ATTENTION_INFO_FROM_DB		= 0;
    private static final int MSG_GET_ATTENTION_INFO_FROM_SERVER	= 1;
    private Handler mHandler = new DoctorListHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_doctor_circle_list);
		mCircleManager	=	CircleManager.getInstance();
		initView();
		// 300000 ms is five minutes: a stored time 200000 ms old schedules nothing, while one
		// 400000 ms old schedules a server request one second later.
		if ((System.currentTimeMillis() - AppContext.helper
                .getLong("health.doctor.last.update.time")) > 300000L) {
            mHandler.sendEmptyMessageDelayed(MSG_GET_ATTENTION_INFO_FROM_SERVER, 1000);
        }
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mCircleManager.setHandler(mUiHandler);
		 // Each resume reloads from the database after a 10 ms delay, so data changed elsewhere
		 // shows up on return.
		 mHandler.sendEmptyMessageDelayed(
	                MSG_GET_ATTENTION_INFO_FROM_DB, 10);
	}
	
	@Override
    protected void onPause() {
		// Pending loads are dropped when the screen is paused, so none of them runs while it is
		// hidden.
		if (mHandler.hasMessages(MSG_GET_ATTENTION_INFO_FROM_DB)) {
			mHandler.removeMessages(MSG_GET_ATTENTION_INFO_FROM_DB);
        }
        if (mHandler.hasMessages(MSG_GET_ATTENTION_INFO_FROM_SERVER)) {
        	mHandler.removeMessages(MSG_GET_ATTENTION_INFO_FROM_SERVER);
        }
        super.onPause();
    }
	
	@Override
	protected void onDestroy() {
		if (mHandler.hasMessages(MSG_GET_ATTENTION_INFO_FROM_DB)) {
			mHandler.removeMessages(MSG_GET_ATTENTION_INFO_FROM_DB);
        }
        if (mHandler.hasMessages(MSG_GET_ATTENTION_INFO_FROM_SERVER)) {
            mHandler.removeMessages(MSG_GET_ATTENTION_INFO_FROM_SERVER);
        }
		super.onDestroy();
	}
	
	private void initView() {
		 CommentTitleLayout	titleLayout	=	(CommentTitleLayout)findViewById(R.id.health_title_layout);
		 titleLayout.getCenterText().setText(getString(R.string.ya_know_group_title_social_doctor));
		 circleContentList = (ListView)findViewById(R.id.ya_know_health_doctor_circle_list);
		 circleContentList.setOnItemClickListener(new DoctorItemClickListener(this));
	}
	
	public void initData(){
		// Each call builds a new TopicAdapter from the returned list; a null result leaves the
		// current adapter in place.
		doctorList	=	mCircleManager.loadPhotoList();
		if (doctorList != null) {
			DebugLog.debug(TAG,
					String.format("doctorList database count=%s",
							doctorList.size()));
			doctorCircleAdapter  = new TopicAdapter(doctorList, this);
			circleContentList.setAdapter(doctorCircleAdapter);
		}
	}
	
	/** {@inheritDoc} */
    @Override
    public void processResult(Message msg) {
    	// Runs for every result, whatever its code.
    	closeProgressDialog();
        switch (msg.what) {
        case 40006:
        	 boolean success = msg.arg1 == 0;
        	 // The time is stored before success is checked, so a failed fetch also holds off the
        	 // next server request for five minutes.
        	 AppContext.helper
                     .putLong("health.doctor.last.update.time",
                             System.currentTimeMillis());
             if(success){
            	 mHandler.sendEmptyMessage(MSG_GET_ATTENTION_INFO_FROM_DB);
             }
            break;
        }
    }
    
    /**
     * 
     * 打开指定医生的圈子
     * */
   final void startToCircle(long uid){
    	Intent 	intent	=	new Intent(HealthDoctorCircleListActivity.this,
                		HealthCircleActivity.class);
    	// Type 2 and the tapped doctor's uid tell HealthCircleActivity which circle to open.
    	intent.putExtra("type", 2);
    	intent.putExtra("uid", uid);
    	startActivity(intent);
    }

}
