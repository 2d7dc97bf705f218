/*
 * Shows the confirmation screen for booking one appointment slot with a doctor and handles three
 * kinds of replies. onCreate reads the doctor uid, the slot's display text and the slot id from
 * the intent, fills the doctor views, and requests the slot details, which processResult shows
 * under code 90107. The send button's listener receives this activity. A 90112 reply with a
 * positive order id leads to TalkExManager.notifyTalkOp2. A 35054 reply with a non-empty id builds
 * a notice text, saves it as a received message and calls TalkExManager.openMainNuiMsgList for
 * that id.
 */
package com.zaldavia.yixin.android.ui.appointment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.MessageInfo;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.entity.TalkMsgOfText;
import com.zaldavia.yixin.android.manager.DataRequestManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.manager.TalkExManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.DoctorInfoLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.HashMap;

public class SendAppointmentActivity extends BaseActivity {

    
    public static final String BUNDLE_APPOINTMENT_INFO = "bundle_appointment_info";
    /**
     * Key for the slot id, read as an int with default 0 and passed to getSubscribeDetailInfo.
     */
    public static final String APPOINTMENT_ID = "appointment_duration_id";
    /**
     * Key for the slot's display text; it is shown as is and split on tabs for the 35054 notice.
     */
    public static final String APPOINTMENT_DETAIL_TIME = "appointment_detail_time";
    long doctorUid;
    MessageInfo mADataInfo;

    CheckBox mCheckBox;
    

    private PersonalInfo mDoctorInfo;


    private DoctorInfoLayout mDoctorInfoLayout;
    
    /**
     * Tab-separated text from the intent; only parts 0 and 2 go into the booking notice.
     */
    String detailTime;
    int appointmentId;
    EditText etAppointReason;//约诊理由
    private TextView tvAppointTime; //约诊时间
    private TextView tvSetAddressDis; // 区
    private TextView tvSetAddressHos; //医院
    private TextView tvSetAddressDel;// 科室
    private TextView tvSelfPrice; // 自理款
    private TextView tvHosPrice; //医院转交款
    
    private Button btnSend = null;
    
    private DataRequestManager mAppointmentManager;
    private TalkExManager mTalkexManager;
    
    static final String TAG = SendAppointmentActivity.class
            .getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mTalkexManager = TalkExManager.getInstance();
        setContentView(R.layout.send_appointment);

        // 获取医生信息
        doctorUid = getIntent().getLongExtra("intent.doctor.uid", 0);
        mDoctorInfo = PersonalInfoManager.getInstance().getUserDetail(doctorUid);
        
        detailTime = getIntent().getStringExtra(APPOINTMENT_DETAIL_TIME);

        // 0 when the extra is absent.
        appointmentId = getIntent().getIntExtra(APPOINTMENT_ID, 0);

        mAppointmentManager = DataRequestManager.getInstance();

        initView();

        // With no network, nothing is requested and the detail fields stay empty.
        if (CommonUtils.checkNetworkAvailable()) {
            
            showProgressDialog(getString(R.string.loading),
                    getString(R.string.wait_for_send_appointment_info_loading));

            AppContext.engine.getSubscribeDetailInfo(appointmentId);
        }

    }

    @Override
    protected void onResume() {

        super.onResume();
        // Both managers get mUiHandler on every resume, because other screens set their own
        // handler on the same singletons.
        mAppointmentManager.setHandler(mUiHandler);
        
        mTalkexManager.setUiHandler(mUiHandler);
    }
    
    /** 初始化View */
    private void initView() {

        //-----------标题--------------------
        if (mDoctorInfo != null) {
        ((CommentTitleLayout) findViewById(R.id.send_appointment_title_layout)).getCenterText()
                .setText(
                        new StringBuilder().append(mDoctorInfo.nickName)
                                .append("医生").toString());
        }

        mDoctorInfoLayout = (DoctorInfoLayout) findViewById(R.id.normal_calendar_doctor_info_layout);
        if (mDoctorInfo != null) {
            mDoctorInfoLayout.bindDoctor(mDoctorInfo);
        }

        // Set even when mDoctorInfo is null, because doctorUid alone is enough here.
        mDoctorInfoLayout.setClickListeners(doctorUid);
        
        //--------- 预约理由---------------
        etAppointReason = (EditText)findViewById(R.id.etAppointReason);
        
        //---------信息栏---------------
        tvAppointTime = (TextView)findViewById(R.id.tvAppointTime);
        tvSetAddressDis = (TextView)findViewById(R.id.tvSetAddressDis);
        tvSetAddressHos = (TextView)findViewById(R.id.tvSetAddressHos);
        tvSetAddressDel = (TextView)findViewById(R.id.tvSetAddressDel);
        tvSelfPrice =(TextView)findViewById(R.id.tvSelfPrice);
        tvHosPrice =(TextView)findViewById(R.id.tvHosPrice);
        mCheckBox = (CheckBox)findViewById(R.id.checkBox1);
        // Starts checked.
        mCheckBox.setChecked(true);//默认选中

        // 发送
        btnSend = (Button) findViewById(R.id.send_appoint_pay);
        // The listener receives this activity.
        btnSend.setOnClickListener(new SendAppointmentPayClickListener(this));
       
    }

    @Override
    public void processResult(
            android.os.Message msg) {
        switch (msg.what) {
        
            case 90112: {

                // arg1 is the result code; 5011 and 5012 get their own messages, and any other
                // non-zero code gets the generic data-error toast.
                switch (msg.arg1) {
                    case 0:
                        int orderId = 0;
                        try {
                            // A null, non-String or non-numeric obj is caught and leaves orderId
                            // at 0.
                            orderId = Integer.parseInt((String) msg.obj);
                        } catch (Exception e) {
                        }

                        // Only a positive order id goes on. Without a network nothing is sent and
                        // no toast appears.
                        if (orderId > 0) {
                            if (CommonUtils.checkNetworkAvailable()) {

                                showProgressDialog(getString(R.string.loading),
                                        getString(R.string.wait_for_send_appointment_info_loading));
                                
                                TalkExManager.notifyTalkOp2(doctorUid,
                                        String.valueOf(orderId));
                                
                            }
                        }
                        break;
                    case 5011:
                        CommonUtils.showGlobalToast(getString(R.string.pay_unsubscribe_appointment_error));
                        break;
                    case 5012:
                        CommonUtils.showGlobalToast(getString(R.string.pay_appointment_isbook));
                        break;
                    default:
                        CommonUtils.showGlobalToast(getString(R.string.get_doctor_appoint_data_error));
                        break;
                }
                break;

            }
            case 35054: {

                // Success needs arg1 0 and a non-null obj holding the order id as a String.
                boolean isSuccess = msg.arg1 == 0 ? true : false;
                if (isSuccess && msg.obj != null) {

                    String _orderId = (String) msg.obj;

                    if (!TextUtils.isEmpty(_orderId)) {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("预约了您\"");
                        
                        String[] detailTimeStrings = null;
                        try {
                        	// The try also catches a null detailTime, which leaves the array null.
                        	detailTimeStrings = detailTime.split("\t");
						} catch (Exception e) {
						}
                        
                        // With "A\tB\tC" the notice quotes "A\tC". With fewer than three parts,
                        // the quotes are left empty.
                        if (detailTimeStrings!=null && detailTimeStrings.length >= 3) {
                        	stringBuilder.append(detailTimeStrings[0]+"\t"+detailTimeStrings[2]);
						}
                    	stringBuilder.append("\"的门诊！");
                    	TalkMsgOfText msgOfText = TalkMsgOfText
                                .createTextMsg(_orderId, stringBuilder.toString());
                        // If createTextMsg gives null, nothing is saved and no list is opened.
                        if (msgOfText != null) {
                        	msgOfText.isGroup = false;
                        	mTalkexManager.saveReceivedMsg(msgOfText);
                        	TalkExManager.openMainNuiMsgList(this, _orderId, doctorUid);
                        }
                        
                        
                    } else {
                        CommonUtils.showGlobalToast(getString(R.string.send_appointment_success));
                    }

                } else {
                    CommonUtils.showGlobalToast(getString(R.string.send_appointment_success));
                }
            }
                break;
            case 90107: {
                boolean isSuccess = msg.arg1 == 0 ? true : false;

                if (isSuccess) {

                    closeProgressDialog();
                    
                    // The reply map carries the slot under "AppointDataInfo"; a missing entry
                    // leaves only the time filled in.
                    mADataInfo = (MessageInfo)((HashMap)msg.obj)
                            .get("AppointDataInfo");
                    
                    // 预约时间
                    tvAppointTime.setText(detailTime);
                    
                    //医院 和 科室
                    if(mADataInfo!=null) {
                        // District and hospital name are both derived from the url field by
                        // CommonUtils.
                        String _district = CommonUtils.formatDistrict(mADataInfo.url);
                        String _hosname = CommonUtils.getHospitalName(mADataInfo.url);
                        
                        tvSetAddressDis.setText(_district);
                        tvSetAddressHos.setText(_hosname);
                        // The thumbnail field holds the department text; the view is hidden when
                        // it is empty.
                        if (!TextUtils.isEmpty(mADataInfo.thumbnail)) {
                            
                        	tvSetAddressDel.setText(mADataInfo.thumbnail);
                        }else {
                        	tvSetAddressDel.setVisibility(View.GONE);
                        }
                        
                        
						// Shows the visibility field followed by the price-unit string.
						tvHosPrice.setText(mADataInfo.visibility + getString(R.string.appointment_price_unit));

                    }
                    
                } else {
                    CommonUtils.showGlobalToast(getString(R.string.get_doctor_appoint_data_error));
                }

            }
                break;
            default:
                break;
        }

    }
}
