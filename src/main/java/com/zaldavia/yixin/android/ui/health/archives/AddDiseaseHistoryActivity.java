/*
 * Collects a disease-history entry (name, diagnosis date, symptom text and a cure status from two
 * radio buttons) and submits it through the shared HealthCacheManager. onCreate fetches the
 * manager, binds the views and prefills the date with today, and onResume registers mUiHandler
 * with the manager. The date icon opens WheelViewDialog for a result, and onActivityResult writes
 * the picked date back into the date field. The title's action button validates the fields, shows
 * a progress dialog and calls recordStateEvent. processResult then finishes the screen on success,
 * or closes the dialog and shows a failure toast.
 */
package com.zaldavia.yixin.android.ui.health.archives;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.DiseaseHistory;
import com.zaldavia.yixin.android.manager.HealthCacheManager;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.WheelViewDialog;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DateFormatUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * 新增疾病史Activity
 */
public class AddDiseaseHistoryActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Request code matched in onActivityResult to recognise the reply from WheelViewDialog.
     */
    private static final int TIME_REQUEST_CODE = 100;
    private Button bAddBnt;

    private ImageView aDateImage;
    private EditText  aDiseaseName;
    private EditText  aDiagnoseTime;
    private EditText  aSymptonDiscribe;

    private RadioGroup aCureGroup;
    private RadioButton aCureYes;
    private RadioButton aCureNo;

    private String aName;
    private String aTime;
    private String aDiscribe;
    /**
     * Cure status text sent with the record. It starts as the yes button's label in findViews and
     * is replaced by onCheckedChanged, so it is non-empty once the layout is bound.
     */
    private String aCure;

    private String  dateWheel;
    private int     year;
    private String  month;
    private String  day;
    private String  newDate;
    private String  date;
    private HealthCacheManager mHealthManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_diseasehistory);
        mHealthManager = HealthCacheManager.getInstance();   
        findViews();
        listeners();
    }
    
    @Override
    protected void onResume() {
        super.onResume(); 
        // onResume always follows onCreate, so mHealthManager is already set here; the singleton
        // is given this screen's handler again each time the screen comes back to the foreground.
        mHealthManager.setHandler(mUiHandler);
    }
 
    
    private void findViews() {
        CommentTitleLayout titleLayout = (CommentTitleLayout)findViewById(R.id.lay_health_add_history_disease_title);
        titleLayout.getTitleText().setText(R.string.add_diseasehistory);
        
        bAddBnt = titleLayout.getActionButton();
        bAddBnt.setVisibility(View.VISIBLE);
        bAddBnt.setText(R.string.add);
        
        aDateImage = (ImageView)findViewById(R.id.img_btn_next);
        aDiseaseName = (EditText)findViewById(R.id.add_disease_name);
        aDiagnoseTime = (EditText)findViewById(R.id.add_diagnose_time);
        aSymptonDiscribe = (EditText)findViewById(R.id.add_sympton);
        
        aCureGroup = (RadioGroup)findViewById(R.id.add_cure);
        aCureYes = (RadioButton)findViewById(R.id.add_cureyes);
        aCureNo = (RadioButton)findViewById(R.id.add_cureno);
        // Default cure status for when the user never touches the radio group, since
        // onCheckedChanged only fires on a change.
        aCure = aCureYes.getText().toString();
        
        Calendar calendar = Calendar.getInstance();
        Date mdate = calendar.getTime();
        // Date.getYear counts years from 1900, getMonth is zero-based and getDate is the day of
        // the month, which is why the date string below adds 1900 to the year and 1 to the month.
        year = mdate.getYear();
        month = mdate.getMonth()+"";
        day = mdate.getDate()+"";
       // Integer.valueOf undoes this month padding when the string is built, so the month shows
       // without a leading zero while the day keeps its zero. For example, month index 2 becomes
       // "02" and then 3, and day 5 becomes "05", giving year-3-05.
       if (Integer.valueOf(month) <= 8) {
           month = "0" + month;
       }
       if (Integer.valueOf(day) <= 9) {
           day = "0" + day;
       }
       date = (year + 1900) + "-" + (Integer.valueOf(month)+1) + "-" + day;
       // date is also what the picker receives as old_date. It is set only here, so later picks
       // change the field's text but not the value the picker is given.
       aDiagnoseTime.setText(date);
    }
    
    private void listeners() {
        aDateImage.setOnClickListener(this);
        bAddBnt.setOnClickListener(this);
        aCureGroup.setOnCheckedChangeListener(AddDiseaseHistoryActivity.this);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
           
            case R.id.img_btn_next:
                // Opens the date wheel; its answer arrives in onActivityResult under
                // TIME_REQUEST_CODE.
                Intent intent = new Intent(AddDiseaseHistoryActivity.this,
                        WheelViewDialog.class);
                intent.putExtra("old_date", date);
                AddDiseaseHistoryActivity.this
                        .startActivityForResult(intent, TIME_REQUEST_CODE);             
                break;
            case R.id.actionButton:
                aName = aDiseaseName.getText().toString();
                aTime = aDiagnoseTime.getText().toString();
                aDiscribe = aSymptonDiscribe.getText().toString();
                // Empty text in any field stops the save with a toast; text made only of spaces
                // passes.
                if (aName == null || aName.equals("") || aTime == null || aTime.equals("") 
                        || aDiscribe == null || aDiscribe.equals("") || aCure == null || aCure.equals("")) {
                    CommonUtils.showToast(this, getString(R.string.user_data_input_null));
                } else {                   
                    // With no network nothing is sent, no dialog opens and no message is shown.
                    if (CommonUtils.checkNetworkAvailable()) {
                        showProgressDialog(getString(R.string.loading_prompt),
                                getString(R.string.archives_health_modify));
                        DiseaseHistory disease = new DiseaseHistory();
                        disease.diseaseName = aName;
                        disease.confirmDate = aTime;
                        disease.description = aDiscribe;
                        disease.cureStatus = aCure;
                        // 1 tells recordStateEvent which record kind this is; the other add
                        // screens pass 2 and 3 for their entities. The progress dialog stays open
                        // until processResult handles the reply.
                        mHealthManager.recordStateEvent(disease, 1);          
                    }
                }
               
                break;

            default:
                break;
        }
    }
    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TIME_REQUEST_CODE:
                if (resultCode == RESULT_OK && data != null) {
                    // A missing back_time extra yields 0. The long is passed to formatDateTime as
                    // a decimal string, and only the text before the first space is kept as the
                    // date, so the formatted result must contain a space.
                    String newTime =  DateFormatUtils.formatDateTime(String.valueOf(data.getLongExtra("back_time", 0)));
                    String newDate = newTime.substring(0, newTime.indexOf(" "));
                    aDiagnoseTime.setText(newDate);
                }
                break;
            default:
                break;
        }
        
    }
    
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than the yes button, including the no button, records the no label.
        if (R.id.add_cureyes == checkedId) {
            aCure = aCureYes.getText().toString();
        } else {
            aCure = aCureNo.getText().toString();
        }
    }

    @Override
    public void processResult(Message message) {
        switch (message.what) {
            // 60005 is the reply this screen waits for after recordStateEvent. An arg1 of 0 closes
            // the screen; any other value keeps it open for another try.
            case 60005:
                if (message.arg1 == 0) {
                    finish();
                } else {
                    closeProgressDialog();
                    CommonUtils.showToast(this, getString(R.string.archives_health_modify_fail));
                }
                break;

            default:
                break;
        }
    }
}
