/*
 * Collects a surgery entry (name, date and remark), prefills the date with today and lets the user
 * pick another date from WheelViewDialog, then submits a SurgeryHistory through the shared
 * HealthCacheManager. onCreate gets the manager and binds the views, and onResume registers
 * mUiHandler with it. The action button validates the fields, opens a progress dialog and calls
 * recordStateEvent. processResult closes the screen when reply 60005 has arg1 0, and otherwise
 * closes the dialog and shows a failure toast.
 */
package com.zaldavia.yixin.android.ui.health.archives;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.SurgeryHistory;
import com.zaldavia.yixin.android.manager.HealthCacheManager;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.WheelViewDialog;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DateFormatUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * 新增手术史Activity
 */
public class AddSurgeryHistoryActivity extends BaseActivity implements View.OnClickListener{
    
    /**
     * Matched in onActivityResult to recognise the date picker's reply.
     */
    private static final int TIME_REQUEST_CODE = 100;
    private Button aAddBnt;
    
    private EditText aOperationName;
    private EditText aOperationDate;
    private EditText aHealthRemark;
    private ImageView aDateImage;
    
    private String aName;
    private String aTime;
    private String aRemark;
    
    private int     year;
    private String  month;
    private String  day;
    /**
     * Today's date as built in findViews. It is what the picker receives as old_date, and no later
     * step updates it.
     */
    private String  date;
    private HealthCacheManager mHealthManager;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_surgeryhistory);
        mHealthManager = HealthCacheManager.getInstance();       
        findViews();
        listeners();
    }
    
    @Override
    protected void onResume() {
        super.onResume(); 
        // onResume always follows onCreate, so mHealthManager is non-null here; the handler is
        // registered again on each resume.
        mHealthManager.setHandler(mUiHandler);
    }

    

    
    private void findViews() {
        CommentTitleLayout titleLayout = (CommentTitleLayout)findViewById(R.id.lay_health_add_history_operation_title);
        titleLayout.getTitleText().setText(R.string.add_surgery_history);
        
        aAddBnt = titleLayout.getActionButton();
        aAddBnt.setVisibility(View.VISIBLE);
        aAddBnt.setText(R.string.add);
        aDateImage = (ImageView)findViewById(R.id.img_btn_next);
        
        aOperationName = (EditText)findViewById(R.id.add_operation_name);
        aOperationDate = (EditText)findViewById(R.id.add_operation_times);
        aHealthRemark = (EditText)findViewById(R.id.add_health_remark);

        Calendar calendar = Calendar.getInstance();
        Date mdate = calendar.getTime();
        // getYear counts years since 1900 and getMonth starts at 0, so the string below adds 1900
        // and 1.
        year = mdate.getYear();
        month = mdate.getMonth()+"";
        day = mdate.getDate()+"";
        // Integer.valueOf strips this month padding again when the string is built, so only the
        // day keeps a leading zero. For example, day 7 becomes "07" and month index 10 becomes 11,
        // giving year-11-07.
        if (Integer.valueOf(month) <= 8) {
            month = "0" + month;
        }
        if (Integer.valueOf(day) <= 9) {
            day = "0" + day;
        }
        date = (year + 1900) + "-" + (Integer.valueOf(month) + 1) + "-" + day;
        aOperationDate.setText(date);

    }
    
    private void listeners() {
        aDateImage.setOnClickListener(this);
        aAddBnt.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        
            // Opens the date wheel for a result tagged TIME_REQUEST_CODE.
            case R.id.img_btn_next:
                Intent intent = new Intent(AddSurgeryHistoryActivity.this,
                        WheelViewDialog.class);
                intent.putExtra("old_date", date);
                AddSurgeryHistoryActivity.this
                        .startActivityForResult(intent, TIME_REQUEST_CODE);
                break;
            case R.id.actionButton:
                aName = aOperationName.getText().toString();
                aTime = aOperationDate.getText().toString();
                aRemark = aHealthRemark.getText().toString();
                // Any empty field blocks the save with a toast; the remark is required here as
                // well as the name and date.
                if (aName == null || aName.equals("") || aTime == null || aTime.equals("") 
                        || aRemark == null || aRemark.equals("")) {
                    CommonUtils.showToast(this, getString(R.string.user_data_input_null));
                } else {
                    // Without a network the click ends silently, with no request and no dialog.
                    if (CommonUtils.checkNetworkAvailable()) {
                        showProgressDialog(getString(R.string.loading_prompt),
                                getString(R.string.archives_health_modify));
                        SurgeryHistory surgery = new SurgeryHistory();
                        surgery.surgeryName = aName;
                        surgery.date = aTime;
                        surgery.description = aRemark;
                        // 3 identifies the surgery kind to recordStateEvent; the disease and drug
                        // screens pass 1 and 2.
                        mHealthManager.recordStateEvent(surgery, 3);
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
                    // back_time defaults to 0 when absent. After formatting, the text before the
                    // first space is kept as the date, so formatDateTime's output has to contain a
                    // space.
                    String newTime =  DateFormatUtils.formatDateTime(String.valueOf(data.getLongExtra("back_time", 0)));
                    String newDate = newTime.substring(0, newTime.indexOf(" "));
                    // Only the visible field changes; the date field passed to the picker keeps
                    // its first value.
                    aOperationDate.setText(newDate);
                }
                break;
            default:
                break;
        }
        
    }

    @Override
    public void processResult(Message message) {
        switch (message.what) {
            case 60005:
                // An arg1 of 0 means the save succeeded and the screen closes; otherwise the
                // progress dialog is closed before the failure toast.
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
