/*
 * Collects name, sex, birth time, birthplace and residence, saves them as the account's
 * PersonalInfo, then starts the life-clock download. onCreate binds the views and prefills them
 * from the stored profile of the current uid. The birthday and place fields open pickers whose
 * results return through onActivityResult, which updates mCaleBirth, localAreaId and nowAreaId.
 * The start button's listener leads to doUpdatePersonalInfo, which validates and submits the data.
 * doStartLifeClock starts the download service, and processStartLifeClockEnd finishes with
 * RESULT_OK when the status is 0.
 */
package com.zaldavia.yixin.android.ui.lifeclock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PatientInfoBean;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.manager.LifeClockManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DateFormatUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LifeStartClockActivity extends BaseActivity {
    /**
     * onActivityResult switches on these request codes; results for any other code are ignored.
     */
    private static final int LOCAL_PLACE_REQUEST_CODE = 1;
    private static final int NOW_PLACE_REQUEST_CODE = 2;
    private static final int TIME_REQUEST_CODE = 3;

    private EditText mEtRealName = null;
    private RadioGroup mRgSex = null;
    private TextView mBtnBirthday = null;
    private TextView mEtBirthPlace = null;
    private TextView mEtLiveaddrDetail = null;
    private Button mBtnStart = null;
    /**
     * Stays null until a stored birthday parses or the time picker returns. doUpdatePersonalInfo
     * reads it after checking only the birthday text.
     */
    private Calendar mCaleBirth = null;
    /**
     * Receives the profile save in doUpdatePersonalInfo. onResume registers mUiHandler on it.
     */
    private FavoriteResponseHandler mSettingManager = null;
    private LifeClockManager mLifeClockManager = null;
    private StartClockHandler mUiHandler = null;
    
    /**
     * Starts empty. A picker result sets it to a six-digit zero-padded code, while the prefill
     * copies pi.birthPlace exactly as stored.
     */
    private String localAreaId = ""; // 出生地
    private String nowAreaId = ""; // 当前居住地
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_start_clock_layout);

        // The handler is created here, before onResume hands it to both managers.
        mUiHandler = new StartClockHandler(this, this);
        mSettingManager = FavoriteResponseHandler.getInstance();
        mLifeClockManager = LifeClockManager.getInstance();
        initViewAndListeners();
        initUIData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The inherited mCurrWinOpen flag is true from onResume until onStop; getCurrWinOpen
        // exposes it.
        mCurrWinOpen = true;
        // Registering again on every resume makes both managers hold this screen's handler
        // whenever it comes back to the front.
        mSettingManager.setHandler(mUiHandler);
        mLifeClockManager.setUiHandler(mUiHandler);
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        mCurrWinOpen = false;
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    private void initViewAndListeners() {
        // 加载视图
        CommentTitleLayout titleLayout = (CommentTitleLayout)findViewById(R.id.ll_lifeclock_start_clock_titlelayout);
        TextView titleText = titleLayout.getCenterText();
        titleText.setText(R.string.life_clock_title_text);
        
        mBtnStart = (Button)findViewById(R.id.btn_life_clock_start_clock);
        // startBtnListener is a field initializer, so it is already built when onCreate reaches
        // this line.
        mBtnStart.setOnClickListener(startBtnListener);
        mEtRealName = (EditText)findViewById(R.id.edt_update_all_input_name);
        mRgSex = (RadioGroup)findViewById(R.id.rdg_update_all_input_sex);
        mBtnBirthday = (TextView)findViewById(R.id.edt_update_all_birthday);
        mEtBirthPlace = (TextView)findViewById(R.id.edt_update_all_sever_birth_place);
        mEtLiveaddrDetail = (TextView)findViewById(R.id.edt_update_all_liveaddr_detail);
        // 加载监听器
        mRgSex.clearCheck();
        mBtnBirthday.setOnClickListener(new OpenWheelDialogListener(this));
        mEtBirthPlace.setOnClickListener(new OpenFindPlaceListener(this));
        mEtLiveaddrDetail.setOnClickListener(new OpenFindPlaceSecondListener(this));
    }
    
    private void initUIData() {
        // The uid comes from AppContext.helper under "key.account.uid". If getUserDetail returns
        // null, every field keeps its layout default.
        long accountUid = AppContext.helper.getLong("key.account.uid");
        PersonalInfoManager   pim = PersonalInfoManager.getInstance();
        PersonalInfo pi = pim.getUserDetail(accountUid);

        if(pi != null) {
            // 姓名
            String name = pi.nickName;
            if(!TextUtils.isEmpty(name)) {
                mEtRealName.setText(name);
            }

            // 性别
            int sex = pi.gender;
            // Gender 1 checks male and 2 checks female; any other stored value leaves the group
            // unchecked.
            if (sex == 1) {
                mRgSex.check(R.id.rdb_update_all_input_male);
            } else if (2 == sex) {
                mRgSex.check(R.id.rdb_update_all_input_female);
            }

            // 出生日期
            String dateStr = pi.birthday;
            // The length 19 matches "yyyy-MM-dd HH:mm:ss" (4+1+2+1+2+1+2+1+2+1+2). The substrings
            // take the year, month and day parts, and an all-zero part skips the prefill.
            if(!TextUtils.isEmpty(dateStr) && dateStr.length() == 19) {
                String year = dateStr.substring(0, 4);
                String month = dateStr.substring(5, 7);
                String day = dateStr.substring(8, 10);
                if (!year.equals("0000") && !month.equals("00") && !day.equals("00")) {
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date d = null;
                        d = sdf.parse(dateStr);
                        if(d != null) {
                            if(mCaleBirth == null) {
                                mCaleBirth = Calendar.getInstance();
                            }
                            mCaleBirth.setTimeInMillis(d.getTime());
                            String strTime = timeToDetailBirth(this, mCaleBirth.getTimeInMillis());
                            if(strTime != null) {
                                mBtnBirthday.setText(strTime);
                            }
                        }
                    } catch(Exception e) {}
                }
            }
            
            // 出生地
            String strBirthPlace = CommonUtils.resolveRegion(pi.birthPlace);
            // The id is kept only when the code resolves to a name. An unresolvable code leaves
            // both the text and localAreaId empty, so validation asks for a birthplace.
            if (!TextUtils.isEmpty(strBirthPlace)) {
                mEtBirthPlace.setText(strBirthPlace);
                localAreaId = pi.birthPlace;
            }

            // 现居住地
            try {
                // Concatenating with "" turns the numeric province into a string. Any exception
                // leaves the residence field at its current text.
                String sDetailLivePlace = CommonUtils.getRegionName(pi.liveProvince + "", pi.livePlace);
                if(!TextUtils.isEmpty(sDetailLivePlace)) {
                    mEtLiveaddrDetail.setText(sDetailLivePlace);
                    nowAreaId = pi.livePlace;
                } else {
                    mEtLiveaddrDetail.setText("");
                }
            } catch(Exception e) {}
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // result starts empty, so an OK result without a bean clears the field text but keeps the
        // previous area id.
        String result = "";
        switch (requestCode) {
            case LifeStartClockActivity.LOCAL_PLACE_REQUEST_CODE: // 出生地
                if (resultCode == Activity.RESULT_OK && data != null) {
                    PatientInfoBean patientBean = (PatientInfoBean) data.getSerializableExtra("place");
                    if (patientBean != null) {
                        // A value that passes isMunicipality is used directly; otherwise getHeight
                        // supplies the id and three texts are joined. Either value must parse as
                        // an integer. "%06d" pads it, so 1100 becomes "001100".
                        if (CommonUtils.isMunicipality(patientBean.getGender())) { // 恰好到市
                            localAreaId = String.format("%06d", Integer.valueOf(patientBean.getGender()));
                            result = patientBean.getGenderText();
                        } else {
                            localAreaId = String.format("%06d", Integer.valueOf(patientBean.getHeight()));
                            result = patientBean.getGenderText() + patientBean.getAgeText() + patientBean.getHeightText();
                        }
                    }
                    mEtBirthPlace.setText(result);
                }
                break;
            case LifeStartClockActivity.NOW_PLACE_REQUEST_CODE: // 当前居住地
                if (resultCode == Activity.RESULT_OK && data != null) {
                    PatientInfoBean patientBean = (PatientInfoBean) data.getSerializableExtra("place");
                    if (patientBean != null) {
                        if (CommonUtils.isMunicipality(patientBean.getGender())) { // 恰好到市
                            // This is the same branch as the birthplace case, but it writes
                            // nowAreaId and the residence field.
                            nowAreaId = String.format("%06d", Integer.valueOf(patientBean.getGender()));
                            result = patientBean.getGenderText();
                        } else {
                            nowAreaId = String.format("%06d", Integer.valueOf(patientBean.getHeight()));
                            result = patientBean.getGenderText() + patientBean.getAgeText() + patientBean.getHeightText();
                        }
                    }
                    mEtLiveaddrDetail.setText(result);
                }
                break;
            case LifeStartClockActivity.TIME_REQUEST_CODE: // 出生时间
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // If "back_time" is missing, the value defaults to 0 and mCaleBirth is set to
                    // that millisecond instant.
                    long time = data.getLongExtra("back_time", 0);
                    if (mCaleBirth == null) {
                        mCaleBirth = Calendar.getInstance();
                    }
                    mCaleBirth.setTimeInMillis(time);
                    String strTime = DateFormatUtils.formatTime(time);
                    mBtnBirthday.setText(strTime);
                }
                break;
        }
    }

    /**
     * 将时间格式化为年月日
     */
    private static String timeToDetailBirth(Context context, long time) {
        // A new formatter is built on each call, with the default locale and time zone, and the
        // pattern contains the year, month and day fields.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5");
        return sdf.format(new Date(time));
    }
    
    /**
     * 将时间格式化为 yyyy-MM-dd HH:mm:ss
     */
    private static String starandBirthday(Context context, long time) {
        // This is the same 19-character pattern that initUIData parses, so a saved birthday is
        // accepted by the prefill on the next visit.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(time));
    }
    
    /**
     * 校验并提交个人信息
     */
    final void doUpdatePersonalInfo() {
        // Offline, the method returns before validating anything and shows nothing itself.
        if (!CommonUtils.checkNetworkAvailable()) {
            return;
        }

        // 姓名
        String name = mEtRealName.getText().toString().trim();
        // Checks run in this order: name, sex, birthday, birthplace, residence. The first failure
        // shows its toast and stops the method.
        if (TextUtils.isEmpty(name)) {
            CommonUtils.showGlobalToast(getString(R.string.update_all_input_patient_name_toast));
            // setFocusable only allows focus and does not move focus to the field.
            mEtRealName.setFocusable(true);
            return;
        }

        // 性别
        int gender = -1;
        int rdbId = mRgSex.getCheckedRadioButtonId();
        if (rdbId == R.id.rdb_update_all_input_male) { // 男
            gender = 1;
        } else if (rdbId == R.id.rdb_update_all_input_female) { // 女
            gender = 2;
        }
        // gender stays -1 when neither radio button is checked, which stops the submission here.
        if (gender != 1 && gender != 2) {
            CommonUtils.showGlobalToast(getString(R.string.update_all_input_patient_sex_toast));
            return;
        }

        // 出生年月
        if (TextUtils.isEmpty(mBtnBirthday.getText().toString().trim())) {
            CommonUtils.showGlobalToast(getString(R.string.update_all_input_patient_birth_toast));
            mBtnBirthday.setFocusable(true);
            return;
        }

        // 出生地
        if (TextUtils.isEmpty(mEtBirthPlace.getText().toString().trim())) {
            CommonUtils.showGlobalToast(getString(R.string.update_all_input_patient_birth_addr_toast));
            mEtBirthPlace.setFocusable(true);
            return;
        }

        // 现居住地
        if (TextUtils.isEmpty(mEtLiveaddrDetail.getText().toString().trim())) {
            CommonUtils.showGlobalToast(getString(R.string.update_all_input_patient_liveaddr_toast));
            mEtLiveaddrDetail.setFocusable(true);
            return;
        }
        
        long accountUid = AppContext.helper.getLong("key.account.uid");
        PersonalInfo pi = new PersonalInfo();
        pi.uid = accountUid; // 用户UID
        pi.nickName = name; // 真实姓名
        pi.gender = gender; // 性别
        // Minutes and seconds are zeroed and the hour is kept, so a picked 08:47:13 is stored as
        // 08:00:00.
        mCaleBirth.set(Calendar.MINUTE, 0);
        mCaleBirth.set(Calendar.SECOND, 0);
        pi.birthday = starandBirthday(this, mCaleBirth.getTimeInMillis()); // 出生年月
        pi.birthPlace = localAreaId; // 出生地地区编码
        pi.livePlace = nowAreaId; // 现居住地地区编码
        mSettingManager.saveUserInfo(pi);
        // The progress dialog opens after the save is handed off. doStartLifeClock closes it when
        // there is no network.
        showProgressDialog(getString(R.string.loading), getString(R.string.please_wait));
    }
    
    /**
     * 启动达人闹钟
     */
    final void doStartLifeClock() {
        // Closing the dialog here keeps a wait dialog opened by doUpdatePersonalInfo from staying
        // up when the device is offline.
        if (!CommonUtils.checkNetworkAvailable()) {
            closeProgressDialog();
            return;
        }
        mLifeClockManager.startDownloadService();
    }
    
    boolean getCurrWinOpen() {
        return mCurrWinOpen;
    }
    
    @Override
    public void processResult(Message msg) {
    }

    final void processStartLifeClockEnd(int status) {
        // Status 0 reports success, returns RESULT_OK to the caller that started this screen with
        // request 999, and finishes. Any other status only toasts and leaves the form open for
        // another try.
        if (status == 0) {
            CommonUtils.showGlobalToast(getString(R.string.life_clock_start_clock_succeed));
            setResult(RESULT_OK);
            finish();
        } else {
            CommonUtils.showGlobalToast(getString(R.string.life_clock_start_clock_failed));
        }
    }
    
    /**
     * Initialized when the object is constructed, which happens before onCreate attaches it to
     * mBtnStart.
     */
    private View.OnClickListener startBtnListener = new UpdatePersonalInfoListener(this);
}
