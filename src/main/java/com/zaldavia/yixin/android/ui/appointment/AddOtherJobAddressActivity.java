/*
 * Runs a form for adding an appointment address: the user picks a province-city-district region,
 * then a hospital in it, and types a detail place. onCreate fills the form from the caller's
 * "placeIds" and "hospitalName" extras. The two text views open picker screens, and
 * onActivityResult writes their results into placeIds, currSectionId and currHosName. The confirm
 * button validates the form, rejects an address already in the user's profile or the cached list,
 * and sends the request. processResult handles reply 90102 by saving the site and returning its
 * id. The screen also finishes when ACTION_CLOSE_ME_BROADCAST is sent.
 */
package com.zaldavia.yixin.android.ui.appointment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.HospitalInfo;
import com.zaldavia.yixin.android.entity.PatientInfoBean;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.entity.ResultInfo;
import com.zaldavia.yixin.android.manager.DataRequestManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.modules.search.FindHosActivity;
import com.zaldavia.yixin.android.ui.modules.search.FindPlaceNUIActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;

public class AddOtherJobAddressActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Registered in onCreate and unregistered in onDestroy, so this screen listens for the close
     * broadcast only while it exists.
     */
    public static String ACTION_CLOSE_ME_BROADCAST = "action_close_me_broadcast";
    private CloseMeReceiver mExitBroadcastReceiver = new CloseMeReceiver();
    
    private class CloseMeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }
    
    public static final int SELECT_DISTRICT = 1;
    
    /**
     * Evaluates to 3, which differs from SELECT_DISTRICT (1), so onActivityResult can tell the two
     * picker replies apart.
     */
    public static final int SEARCH_HOSPITAL = SELECT_DISTRICT + 2;
    
    private TextView tvDistrict;
    
    private TextView tvHospital;
    
    private EditText etDetailPlace;
    
    private Button btnConfirm;
    
    /**
     * Raw "placeIds" extra from the caller; initView copies it into placeIds when it is non-empty.
     */
    private String selDistrict;
    
	private String hospitalName;
	
	/**
	 * Kept from the confirm click so processResult can store it as the startDate of the saved
	 * site.
	 */
	private String newStrDetailPlace;
	
    /** 当前选择的地点id: 省-市-区 */
    private String placeIds = "";
    
    private DataRequestManager mAppointmentManager ;
    
    /** 当前的地点医院区域id */
    private int currSectionId = -1;
    
    /**
     * Hospital name from the last search; it is cleared when a new region changes currSectionId,
     * so a hospital from another section is not shown.
     */
    private String currHosName = "";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_add_other_job_address);
        
        mAppointmentManager = DataRequestManager.getInstance();  
        
        IntentFilter exitFilter = new IntentFilter();
        exitFilter.addAction(ACTION_CLOSE_ME_BROADCAST);
        registerReceiver((BroadcastReceiver)mExitBroadcastReceiver, exitFilter);
        
        Intent receidveIntent = getIntent();
        if(receidveIntent == null) {
        	finish();
        }
        selDistrict = receidveIntent.getStringExtra("placeIds");
        hospitalName = receidveIntent.getStringExtra("hospitalName");

        initView();
    }

	@Override
	protected void onResume() {
		super.onResume();
        // Sets the handler again on every resume, so request results reach this screen's
        // mUiHandler after the picker screens return.
        mAppointmentManager.setHandler(mUiHandler);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mExitBroadcastReceiver);
	}
    
    private void initView(){
        CommentTitleLayout title = (CommentTitleLayout) findViewById(R.id.ct_main_title);
        title.getCenterText().setText(R.string.text_add_other_job_address);
        tvDistrict = (TextView)findViewById(R.id.tv_select_pro_city);
        tvHospital = (TextView)findViewById(R.id.tv_select_hospital);
        etDetailPlace = (EditText)findViewById(R.id.et_detail_place);
        btnConfirm = (Button)findViewById(R.id.btn_addorother_confirm);
        tvDistrict.setOnClickListener(this);
        tvHospital.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        
        // The caller's ids become placeIds even if formatRegion gives empty text, but
        // currSectionId stays -1, so the hospital picker still needs a region chosen on this
        // screen.
        if(!TextUtils.isEmpty(selDistrict)) {
        	String formatRegion = CommonUtils.formatRegion(selDistrict);
        	placeIds = selDistrict;
        	if(!TextUtils.isEmpty(formatRegion)) {
        		tvDistrict.setText(formatRegion);
        	}
        }
        if(!TextUtils.isEmpty(hospitalName)) {
        	tvHospital.setText(hospitalName);
        }
        
    }
    
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.tv_select_pro_city:
        	Intent intentCity = new Intent(AddOtherJobAddressActivity.this, FindPlaceNUIActivity.class);
        	intentCity.putExtra("get_pid_cityid_areaid", 2);
            startActivityForResult(intentCity, SELECT_DISTRICT);
            break;
        case R.id.tv_select_hospital:
        	// -1 means no region has been picked here yet, so the user is told to choose a region
        	// before searching hospitals.
        	if(currSectionId != -1){
        		Intent intent = new Intent(AddOtherJobAddressActivity.this, FindHosActivity.class);
        		intent.putExtra("district_id", currSectionId);
        		intent.putExtra(FindHosActivity.SEARCH_HOSPITAL_PLACEID_TYPE, 1);
        		intent.putExtra(FindHosActivity.INTENT_SEARCH_HOSPITAL_TYPE, 11);
        		startActivityForResult(intent, SEARCH_HOSPITAL);
        	}else{
        		CommonUtils.showGlobalToast(getString(R.string.yx_required_ad));
        	}
            break;
        case R.id.btn_addorother_confirm:
        	String areaText = tvDistrict.getText().toString().trim();
        	String hosText = tvHospital.getText().toString().trim();
        	String detailPlace = etDetailPlace.getText().toString().trim();
        	// If filtering changes the text, the input held characters the filter removes, and the
        	// check below rejects it.
        	newStrDetailPlace = CommonUtils.filterAlphanumeric(detailPlace);
        	
        	if(TextUtils.isEmpty(areaText)) {
        		CommonUtils.showGlobalToast(getString(R.string.yx_required_ad));
        		return;
        	}
        	
        	if(TextUtils.isEmpty(hosText)) {
        		CommonUtils.showGlobalToast(getString(R.string.yx_required_hospital));
        		return;
        	}
        	
        	if(!newStrDetailPlace.equals(detailPlace)){
        		CommonUtils.showGlobalToast(getString(R.string.yx_input_detail_place));
        		return;
        	}
        	
        	// 判断新地址是否已存在
            long myUid = AppContext.helper.getLong("key.account.uid");
            PersonalInfo userDetail = PersonalInfoManager.getInstance().getUserDetail(myUid);
            // Builds the key "province-city-area-hospital"; for example, placeIds "1-2-3" and
            // hospital "X" give "1-2-3-X", and the profile counts as a duplicate if its hospital
            // string ends with that key.
            String newPlace = placeIds + "-" + hosText;
            if(userDetail != null && userDetail.hospital.endsWith(newPlace)){
            	CommonUtils.showGlobalToast(getString(R.string.yx_place_exitis));
            	return;
            }
            
        	ArrayList<ResultInfo> list = (ArrayList<ResultInfo>) mAppointmentManager.getCachedList(myUid);
        	String oldPlace = "";
        	ResultInfo resultInfo;
        	// Each cached entry is rebuilt as code-count-flag-content, the same shape as newPlace,
        	// because processResult stores the three place ids in code, count and flag.
        	if(list != null && list.size() > 0){
        		for(int i = 0; i < list.size(); i++){
        			oldPlace = "";
        			resultInfo = list.get(i);
        			if(resultInfo != null){
        				StringBuilder sb = new StringBuilder();
        				sb.append(resultInfo.code).append("-")
        				.append(resultInfo.count).append("-")
        				.append(resultInfo.flag)
        				.append("-")
        				.append(resultInfo.content);
        				oldPlace = sb.toString().trim();
        			}
        			if(newPlace.equals(oldPlace)){
        				CommonUtils.showGlobalToast(getString(R.string.yx_place_exitis));
        				return;
        			}
        		}
        	}
        	// Second pass that matches the cached content field alone against the full key.
        	for (ResultInfo oldPlace1: list) {
        		if(oldPlace1.content.equals(newPlace)) {
        			CommonUtils.showGlobalToast(getString(R.string.yx_place_exitis));
        			return;
        		}
        	}
            // Without a network, no request is sent and the screen stays as it is; the reply
            // arrives as message 90102.
            if(CommonUtils.checkNetworkAvailable()) {
            	showProgressDialog(getString(R.string.wait_dialog_title), getString(R.string.yx_default_inst_content));
            	AppContext.engine.setSubscribePlace(0, 0, placeIds, placeIds + "-" + hosText, newStrDetailPlace);
            }
        	break;
        default:
        	break;
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Only RESULT_OK replies are handled, so a cancelled picker leaves every field unchanged.
    	switch (resultCode) {
		case RESULT_OK: { 
	    	switch (requestCode) {
			
			case SELECT_DISTRICT: {
				PatientInfoBean info = (PatientInfoBean) data.getSerializableExtra("place");
				String tmp = "";
				int currChildIndex = 0;
				if (info != null) {
					// The bean carries the three place levels in its gender, age and height
					// fields; municipalities show only the first level, special cities show the
					// first and third, and other regions show all three.
					if (CommonUtils.isMunicipality(info.getGender())) {
						tmp = info.getGenderText();
					}else if (CommonUtils.isSpecialCity(info.getGender())) {
						tmp = info.getGenderText() + info.getHeightText();
					} else {
						tmp = info.getGenderText() + info.getAgeText()+ info.getHeightText();
					}
					placeIds = info.getGender() + "-" + info.getAge() + "-" +info.getHeight();
					if(!TextUtils.isEmpty(placeIds)) {
						String[] placeArray = placeIds.split("-");
						if(placeArray != null && placeArray.length == 3) {
							// The middle id becomes the section id; for example, "11-25-300" gives
							// 25. A null bean leaves 0 and empty text.
							currChildIndex = Integer.parseInt(placeArray[1]);
						}
					}
				}
				// A changed section drops the chosen hospital; an unchanged one keeps currHosName,
				// which the next lines write back into the hospital view.
				if (currChildIndex != currSectionId) {
					currSectionId = currChildIndex;
					currHosName = "";
				}
				tvDistrict.setText(tmp);
				tvHospital.setText(currHosName);
			}
				break;

			case SEARCH_HOSPITAL: {
	            HospitalInfo hosInfo = (HospitalInfo) data.getSerializableExtra("hospital_info");
	            if (hosInfo != null) {
	                currHosName = hosInfo.name;
	                if (!TextUtils.isEmpty(currHosName)) {
	                	tvHospital.setText(currHosName);
	                }
	                // Replaces placeIds with the hospital's own ids, so the submitted ids match
	                // the chosen hospital.
	                placeIds = hosInfo.provinceId + "-" + hosInfo.cityId + "-" +hosInfo.areaId;
	            }
			}
				break;
			}
		}
			break;

		default:
			break;
		}
    }
    
    @Override
    public void processResult(Message msg) {
    	ResultInfo data;
        switch(msg.what) {
        
        		    //提交新的约诊地址
        case 90102:
        	closeProgressDialog();
        	// arg1 0 is success and 5010 means the address already exists; any other value is
        	// shown as a failure and the screen stays open.
        	if(msg.arg1 == 0) {
        		CommonUtils.showGlobalToast(getString(R.string.yx_user_info_success));
        		data = (ResultInfo) msg.obj;
        		int id = 0;
        		int mday = 0;
        		int shour = 0;
        		// Splits placeIds back into three ints for code, count and flag, matching the
        		// shape the duplicate check rebuilds; if parsing fails, the ids not yet parsed
        		// stay 0.
        		if(!TextUtils.isEmpty(placeIds)){
        			String[] oldPlace = placeIds.split("-");
        			if(oldPlace != null){
        				try {
        					id = Integer.parseInt(oldPlace[0]);
        					mday = Integer.parseInt(oldPlace[1]);
        					shour = Integer.parseInt(oldPlace[2]);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
        			}
        		}
        		ResultInfo newResultInfo = new ResultInfo();
  			
        		// The server's startIndex becomes the address id handed back to the caller as
        		// "addressId".
        		newResultInfo.startIndex = data.startIndex;
        		newResultInfo.code = id;
        		newResultInfo.count = mday;
        		newResultInfo.flag = shour;
        		newResultInfo.content = data.content;
        		newResultInfo.startDate = newStrDetailPlace;
  			
        		mAppointmentManager.getSiteDao().saveSite(newResultInfo);
  			
	  			Intent resultIntent = new Intent();
	  			resultIntent.putExtra("addressId" , data.startIndex);
	  			setResult(RESULT_OK, resultIntent);
	  			finish();
        	}else if(msg.arg1 == 5010) {
        		CommonUtils.showGlobalToast(getString(R.string.yx_place_exitis));
        		return;
        	}else {
        		CommonUtils.showGlobalToast(getString(R.string.yx_add_address_fail));
        		return;
        	}
        	
        	break;
        }
    }
}
