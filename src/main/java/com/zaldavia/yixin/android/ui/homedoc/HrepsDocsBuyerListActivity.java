/*
 * Shows the buyer records of one ActivityRecord, passed in the "item_hrep_doc_info" extra. The
 * header shows its name, department, service name and avatar, and below it is a pull-to-refresh
 * list filled page by page through HomeDocManager.logLongEvent. searchDocsFromServer either resets
 * to page 1 or moves to the next page. processResult merges each returned page into mKDocsBuyList,
 * skipping serviceIds already in mFliteIds, and decides whether pulling from the end may load
 * more. Replies reach processResult through mUiHandler, which onResume registers on both managers.
 * Without the extra, the activity finishes right away.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ActivityRecord;
import com.zaldavia.yixin.android.entity.ConsultServiceItem;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.manager.HomeDocManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.image.BitmapResult;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullMode;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshLvEx;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HrepsDocsBuyerListActivity extends BaseActivity{
	private static final String TAG = HrepsDocsBuyerListActivity.class.getSimpleName();
	
	private PullToRefreshLvEx mPullRefreshLv = null;
	DocsBuyerAdapter mAdapter = null;
	ActivityRecord mHrepDocItem = null;
	/**
	 * This is the same list instance given to DocsBuyerAdapter, so it is cleared and filled in
	 * place, never replaced.
	 */
	ArrayList mKDocsBuyList = null;
	/**
	 * serviceIds already added to the list, used to drop duplicates across pages.
	 */
	private ArrayList mFliteIds = null;
	
	private HomeDocManager mHomedDocManager;
	private PersonalInfoManager mPersonalManager;
	
	/**
	 * Page of the last request, starting at 1; it is stepped back when a request fails.
	 */
	private int currPage = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Serializable tmpSerializable = intent.getSerializableExtra("item_hrep_doc_info");
		if(null == tmpSerializable)
		{
			DebugLog.error(TAG, "error when get serializable");
			finish();
		}
		else
		{
			// The managers, lists and UI are set up only here, so everything below depends on the
			// extra being present.
			mHrepDocItem = (ActivityRecord)tmpSerializable;
			mPersonalManager = PersonalInfoManager.getInstance();
			mHomedDocManager = HomeDocManager.getInstance();
			mFliteIds = new ArrayList();
			mKDocsBuyList = new ArrayList();
			setContentView(R.layout.hrep_server_buyers);
			initUI();
			
			searchDocsFromServer(true, false);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mPersonalManager.setHandler(mUiHandler);
		mHomedDocManager.setHandler(mUiHandler);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// mAdapter is still null when onCreate finished early, hence the check.
		if(null != mAdapter){
			mAdapter.release();
			mPullRefreshLv.setAdapter((ListAdapter) null);
			mAdapter = null;
		}
		super.onDestroy();
	}
	
	private void initUI()
	{
		CommentTitleLayout titleView = (CommentTitleLayout) findViewById(R.id.buyers_title);
		titleView.getCenterText().setText(R.string.txt_hrep_sever_buyers);
		titleView.getActionButton().setVisibility(View.VISIBLE);
		titleView.getActionButton().setBackgroundResource(R.drawable.title_help1);
		titleView.getActionButton().setOnClickListener(new RightButtonClickListener(this));
		
		TextView txtView = (TextView) findViewById(R.id.txtDocName1);
		txtView.setText(mHrepDocItem.name);
		// The department name comes from the record's total field; an empty result shows a blank
		// text.
		String department = DepartmentNames.getDepartmentName(mHrepDocItem.total);
		if(TextUtils.isEmpty(department))
			department = "";
		txtView = (TextView) findViewById(R.id.txtDocHospital1);
		txtView.setText(department);
		
		String serverName = KserManagerActivity.getKServerName(mHrepDocItem.status, this);
		txtView = (TextView) findViewById(R.id.txtServerXiaodun);
		txtView.setText(this.getResources().getString(R.string.txt_server_days, serverName));
		
		HeaderPhotoImageView headerImg = (HeaderPhotoImageView)findViewById(R.id.imgDocPhoto1);
		byte[] headData = PersonalInfoManager.getInstance().getAvatarBytes(mHrepDocItem.recordId);
		PersonalBaseInfo baseInfo = PersonalInfoManager.getInstance().getBaseInfo(mHrepDocItem.recordId);
		// With both avatar bytes and base info, shows the rounded avatar with badges. With only
		// base info, shows just the badges. Without base info, the header image is left unchanged.
		if(null != headData && null != baseInfo){
			Bitmap bitmap = BitmapFactory.decodeByteArray(headData, 0, headData.length);
			headerImg.setRoundedDrawable(new BitmapDrawable(bitmap), baseInfo.role, baseInfo.authDoctor, true);
		}else if(null != baseInfo){
			headerImg.setBadge(baseInfo.role, 
							baseInfo.authDoctor, 
							baseInfo.subRole);
		}
		headerImg.setOnClickListener(new DocOfficePhotoClickListener(this));
		
		mPullRefreshLv = (PullToRefreshLvEx) findViewById(R.id.lst_hrep_server_buyers);
		mAdapter = new DocsBuyerAdapter(this, this, mKDocsBuyList);
		mPullRefreshLv.getRefreshableView().setAdapter(mAdapter);
		    
	        
	        // Allows pulling from the end to load the next page; processResult may later turn this
	        // off.
	        mPullRefreshLv.setMode(PullMode.PULL_FROM_END);
	        mPullRefreshLv.setOnRefreshListener(new PullRefreshListener(this));
	        mPullRefreshLv.getRefreshableView().setOnScrollListener(new ListScrollListener(this));
	        mPullRefreshLv.getRefreshableView().setOnItemClickListener(mOnItemClickListener);
	        
	}
	private AdapterView.OnItemClickListener mOnItemClickListener = new BuyerItemClickListener(this);
	
	final void searchDocsFromServer(boolean bReset, boolean ofPullRefresh) {
		// When offline, this only ends a pending pull; the page number and the list stay unchanged
		// and no request is sent.
		if (!CommonUtils.checkNetworkAvailable()) {
			if(ofPullRefresh){
				mPullRefreshLv.onRefreshComplete();
			}
		}else{
			if(bReset){
				// A reset empties the rows and the dedup ids and refreshes the adapter before the
				// request, so old rows disappear at once.
				mKDocsBuyList.clear();
				mAdapter.notifyDataSetChanged();
				mFliteIds.clear();
				currPage = 1;
			}else{		
				// The page number goes up before the request, and processResult steps it back on
				// failure, so a retry asks for the same page. For example, if page 2 fails, it
				// returns to 1 and the next pull asks for 2 again.
				currPage++;
			}
			showProgressDialog(getString(R.string.txt_loading_wait), getString(R.string.txt_loading_wait1));
			mHomedDocManager.logLongEvent(currPage, mHrepDocItem.recordId);
		}
	}

	@Override
	public void processResult(Message msg) {
		switch (msg.what) {
		case 90210:
		{
			@SuppressWarnings("unchecked")
			HashMap<String, Object> eMap = (HashMap<String, Object>) msg.obj;
			// Only a reply whose "state" equals STATE_ACTIVE is processed; any other state skips
			// all list handling.
			int total = (Integer) eMap.get("state");
			if (total == ConsultServiceItem.STATE_ACTIVE) {
				List<ConsultServiceItem> list = (List<ConsultServiceItem>) eMap.get("list");
				
				PullToRefreshLvEx pull = mPullRefreshLv;
				DocsBuyerAdapter adapter = mAdapter;
				ArrayList ills = mKDocsBuyList;
				ArrayList illIds = mFliteIds;
				Object response = list;
				// Ends the pull animation whether the reply succeeded or not.
				if(pull.isRefreshing()){
					pull.onRefreshComplete();
				}
				if (msg.arg1 == 0 && response != null) {
					ArrayList tmpRecords = (ArrayList)response;
					if (tmpRecords != null && tmpRecords.size() > 0) {
						ConsultServiceItem tmpRecord = null;
						for (int i = 0; i < tmpRecords.size(); i++) {
							tmpRecord = (ConsultServiceItem)tmpRecords.get(i);
							// Deduplicates by serviceId, so a record returned on two pages is
							// listed only once.
							if (!illIds.contains(tmpRecord.serviceId)) {
								illIds.add(tmpRecord.serviceId);
								ills.add(tmpRecord);
							}
						}
					}
					// A full page of 10 or more means more may follow, so pulling stays on; a
					// shorter page turns it off.
					if(tmpRecords != null && tmpRecords.size() >= 10){
						pull.setMode(PullMode.PULL_FROM_END);
					}else{
						pull.setMode(PullMode.DISABLED);
					}
					if(ills.size() > 0){
						adapter.notifyDataSetChanged();
					}
					else {
						CommonUtils.showToast(this, getString(R.string.txt_no_matching_record));
					}
				} else {
					CommonUtils.showToast(this, getString(R.string.err_fail_get_msg));
					// The rollback never takes the page below 1.
					if (currPage > 1) {
						currPage--;
					}
				}
				// Runs after both success and failure: fewer than 10 rows in total turns pulling
				// off, overriding the check above. For example, a first page of 8 rows disables
				// it.
				if (ills.size() < 10 ) {
				    pull.setMode(PullMode.DISABLED);
				}
			}
		}
		break;
		case 102:
		{
			BitmapResult tmpItem = (BitmapResult) msg.obj;
			// requester is converted with Long.valueOf to tell the adapter which rows get the
			// loaded bitmap.
			mAdapter.onAvatarLoaded(Long.valueOf(tmpItem.requester), tmpItem.bitmap);
		}
		break;
		case 70062:
		{
			// Redraws the rows without changing the list data.
			mAdapter.notifyDataSetChanged();
		}
		break;
		default:
			break;
		}
	}

}
