/*
 * Lets the user pick a district and then a hospital, and saves the choice to the signed-in
 * account. onCreate reads the current district, hospital and place ids from the launching Intent.
 * A district pick starts FindPlaceNUIActivity, and its result launches FindHosActivity at once, so
 * one tap leads on to the hospital pick. The action button joins the place ids and the hospital
 * name into one string and sends it through the shared FavoriteResponseHandler. processResult then
 * handles the reply with what 70031, and a broadcast with ACTION_CLOSE_ME_BROADCAST can close the
 * screen at any time.
 */
package com.zaldavia.yixin.android.ui.setting.personalinformation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.HospitalInfo;
import com.zaldavia.yixin.android.entity.PatientInfoBean;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.modules.search.FindHosActivity;
import com.zaldavia.yixin.android.ui.modules.search.FindPlaceNUIActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

/**
 * 医疗信息
 * 
 */
public class HospitalActivity extends BaseActivity implements View.OnClickListener {
    
    /** 选择地区的标记 */
    public static final int SELECT_DISTRICT = 0x0B;
    /** 搜索医院的标记 */
    public static final int SEARCH_HOSPITAL = 0x0C;
    /** 关闭本页面的广播 */
    public static String ACTION_CLOSE_ME_BROADCAST = "action_close_me_broadcast";
    /** 关闭本页面的广播接收器 */
    private HospitalCloseReceiver mExitBroadcastReceiver = new HospitalCloseReceiver();
    /** 显示医院的View */
    private TextView tvHospital = null;
    /** 显示地区的View */
    private TextView tvDistrict = null;
    /** 保存医院的Button */
    private Button btnSaveHospital = null;
    /** 上个页面的Intent */
    private Intent intent = null;
    /** 地区 */
    private String currDistrict;
    /** 地区查询ID */
    private String currPlaceIds = "";
    /** 地区查询ID */
    private int currSectionId = -1;
    /** 依地区查询医院 */
    public static final int SEARCH_HOSPITAL_BY_AREA = 2;
    /** 上次选择的医院 */
    private String currHospital;
    /** 设置管理 */
    private FavoriteResponseHandler mSettingManager = null;
    public static final int TYPE_GUIDE_SEARCH_HOSPITAL = 3;
    public static final int SEARCH_HOSPITAL_BY_PROVINCE = 0;
    /**
     * Both places that start FindHosActivity pass this value as its search type, together with a
     * city id in "district_id".
     */
    public static final int SEARCH_HOSPITAL_BY_CITY = 1;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital);
        this.initView();
        this.setListener();
        mSettingManager = FavoriteResponseHandler.getInstance();
        
        //注册关闭本页面的广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_CLOSE_ME_BROADCAST);
        // The receiver is registered here and unregistered in onDestroy, so the two calls must
        // stay paired.
        registerReceiver(mExitBroadcastReceiver, intentFilter);
        //上个界面的传值
        intent = getIntent();
        currDistrict = intent.getStringExtra("hos_district");
        currHospital = intent.getStringExtra("hos_name");
        // placeIds is expected as "province-city-area", and only its middle part is used as the
        // city id.
        currPlaceIds = intent.getStringExtra("placeIds");
        if (!TextUtils.isEmpty(currPlaceIds)) {
            String[] mStrings = currPlaceIds.split("-");
            // For example, "12-345-6789" gives currSectionId 345; an id with any other number of
            // parts, or an unparsable middle part, leaves it at -1.
            if (mStrings != null && mStrings.length == 3 && !TextUtils.isEmpty(mStrings[1])) {
                try {
                    currSectionId = Integer.parseInt(mStrings[1]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        tvDistrict.setText(currDistrict);
        tvHospital.setText(currHospital);
    }
    
    private void initView() {
        CommentTitleLayout layout = (CommentTitleLayout) findViewById(R.id.comment_layout);
        layout.getCenterText().setText(R.string.hospital_titile_text);
        
        tvDistrict = (TextView) findViewById(R.id.hos_district_txt);
        tvHospital = (TextView) findViewById(R.id.hos_name_txt);
        btnSaveHospital = layout.getActionButton();
        btnSaveHospital.setVisibility(View.VISIBLE);
        btnSaveHospital.setText(R.string.hospital_right_btn_text);
    }
    
    private void setListener() {
        btnSaveHospital.setOnClickListener(this);
        tvDistrict.setOnClickListener(this);
        tvHospital.setOnClickListener(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // The manager is a shared instance, so its handler is set again on every resume rather
        // than once in onCreate.
        mSettingManager.setHandler(mUiHandler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mExitBroadcastReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hos_district_txt:
                Intent intent = new Intent(HospitalActivity.this, FindPlaceNUIActivity.class);
                intent.putExtra("get_pid_cityid_areaid", SEARCH_HOSPITAL_BY_AREA);
                startActivityForResult(intent, SELECT_DISTRICT);
                break;
            case R.id.hos_name_txt:
                // A hospital can be searched only once a city id is known; while it is -1 the tap
                // does nothing.
                if (currSectionId != -1) {
                    Intent findHosIntent = new Intent(HospitalActivity.this, FindHosActivity.class);
                    findHosIntent.putExtra("district_id", currSectionId);
                    findHosIntent.putExtra(FindHosActivity.SEARCH_HOSPITAL_PLACEID_TYPE, SEARCH_HOSPITAL_BY_CITY);
                    startActivityForResult(findHosIntent, SEARCH_HOSPITAL);
                }
                break;
            case R.id.actionButton:
                doChangeHospital();
                break;
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       // Cancelled pickers are ignored; for RESULT_OK the data Intent is read without a null
       // check.
       if(resultCode==RESULT_OK){
           switch (requestCode) {
           case SELECT_DISTRICT:
               PatientInfoBean place = (PatientInfoBean) data.getSerializableExtra("place");
               if (place != null) {
                   String genderheight = "";
                   // When the age text equals either placeholder string, it is left out of the
                   // district label.
                   if (place.getAgeText().equals(getString(R.string.font_gender)) || place.getAgeText().equals(getString(R.string.font_height))) {
                       genderheight = place.getGenderText() + place.getHeightText();
                   } else {
                       genderheight = place.getGenderText() + place.getAgeText() + place.getHeightText();
                   }
                   // The new "gender-age" id is compared with the first two parts of the current
                   // ids. With currPlaceIds "12-345-6789", temp is "12-345". Picking 12 and 345
                   // changes nothing, while picking 12 and 400 sets the city id to 400, clears the
                   // hospital and stores the two-part id "12-400".
                   String placeIds = String.valueOf(place.getGender()) + "-" + place.getAge();
                   String temp = "";
                   if (!TextUtils.isEmpty(currPlaceIds)) {
                       temp = currPlaceIds.substring(0, currPlaceIds.lastIndexOf("-"));
                   } else {
                       // With no earlier ids, only the city id is taken; the stored district and
                       // ids are left as they were.
                       currSectionId = place.getAge();
                   }
                   if (!TextUtils.isEmpty(temp) && !temp.equals(placeIds)) {
                       currSectionId = place.getAge();
                       currDistrict = genderheight;
                       currHospital = "";
                       currPlaceIds = placeIds;
                   }
                   tvDistrict.setText(genderheight);
                   tvHospital.setText(currHospital);
                   
                   // The hospital search starts right away with the newly picked city id.
                   Intent i = new Intent(HospitalActivity.this, FindHosActivity.class);
                   i.putExtra("district_id", place.getAge());
                   i.putExtra(FindHosActivity.SEARCH_HOSPITAL_PLACEID_TYPE, SEARCH_HOSPITAL_BY_CITY);
                   startActivityForResult(i, SEARCH_HOSPITAL);
               }
               break;
           case SEARCH_HOSPITAL:
               HospitalInfo hospitalInfo = (HospitalInfo) data.getSerializableExtra("hospital_info");
               if (hospitalInfo != null) {
                   // The name is shown even when empty, but the stored state changes only for a
                   // non-empty name.
                   tvHospital.setText(hospitalInfo.name);
                   if (!TextUtils.isEmpty(hospitalInfo.name)) {
                       if (!hospitalInfo.name.equals(currHospital)) {
                           currHospital = hospitalInfo.name;
                       }
                       try {
                           // If cityId does not parse, the previous city id stays in use.
                           currSectionId = Integer.parseInt(hospitalInfo.cityId);
                       } catch (NumberFormatException e) {
                           e.printStackTrace();
                       }
                       // This rebuilds the three-part id that doChangeHospital puts in front of
                       // the hospital name.
                       currPlaceIds = hospitalInfo.provinceId + "-" + hospitalInfo.cityId + "-" + hospitalInfo.areaId;
                   }
               }
               break;
           default:
               break;
           }
       }
    }

    /**
     * Checks run in order (district, then hospital, then a whitespace-only name), and each failure
     * shows its own toast and stops there.
     */
    private void doChangeHospital() {
        String tip = null;
        if (TextUtils.isEmpty(tvDistrict.getText())) {
            tip = getString(R.string.hoscity_prompt);
            CommonUtils.showGlobalToast(tip);
        } else if (TextUtils.isEmpty(tvHospital.getText())) {
            tip = getString(R.string.hosname_prompt);
            CommonUtils.showGlobalToast(tip);
        } else {
            String tvHosStr = tvHospital.getText().toString();
            // A name made only of blanks passes the isEmpty check above, so it is tested again
            // after trimming.
            if(TextUtils.isEmpty(CommonUtils.trimString(tvHosStr))){
                tip = getString(R.string.hosname_valid);
                CommonUtils.showGlobalToast(tip);
                return;
            }
            // The submitted value is "province-city-area-name", such as
            // "12-345-6789-SomeHospital". If it equals the value passed in as "hos_name", nothing
            // changed, and the screen closes without a request.
            tvHosStr = currPlaceIds + "-" + tvHosStr;
            if(tvHosStr.equals(currHospital)){
                finish();
            }else{
                // The request is sent only when the network check passes; the progress dialog
                // stays open until processResult closes it.
                if(CommonUtils.checkNetworkAvailable()){
                    // The account id is read from the app's stored values under "key.account.uid".
                    long userInfo = AppContext.helper.getLong("key.account.uid");
                    showProgressDialog(getString(R.string.progress_dialog_title), getString(R.string.submit_info));
                    PersonalInfo per = new PersonalInfo();
                    per.uid = userInfo;
                    per.hospital=tvHosStr;
                    mSettingManager.saveUserInfo(per);
                }
            }
        }
    }
    /**关闭本页面*/
    private class HospitalCloseReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only an Intent with the close action finishes the screen; any other action is
            // ignored.
            if (intent != null) {
                if (ACTION_CLOSE_ME_BROADCAST.equals(intent.getAction())) {
                    finish();
                }
            }
        }
    }

    @Override
    public void processResult(Message msg) {
        switch (msg.what) {
            case 70031:
                // The progress dialog opened in doChangeHospital is closed for every reply of this
                // kind, whether it succeeded or failed.
                closeProgressDialog();
                // arg1 0 ends the screen; 5009 shows the hospital-not-found message, and any other
                // value shows the general failure message.
                if (msg.arg1 == 0) {
                    finish();
                } else {
                    if (msg.arg1 == 5009) {
                        CommonUtils.showGlobalToast(getString(R.string.hosname_not_exist));
                    } else {
                        CommonUtils.showGlobalToast(getString(R.string.submit_info_fair));
                    }
                }
                break;
            default:
                break;
        }
    }

}
