/*
 * Edits an existing physical-examination record whose date, address and id arrive as intent
 * extras. The user can change the date through WheelViewDialog and the address by typing. onCreate
 * fetches HealthCacheManager and fills the fields from the extras, and onResume registers
 * mUiHandler with the manager. The action button sends a PhysicalExaminationHistory carrying the
 * same id through recordObjectEvent. processResult waits for reply 60006: an arg1 of 0 finishes
 * the screen, and anything else closes the progress dialog and shows a failure toast.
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
import com.zaldavia.yixin.android.entity.PhysicalExaminationHistory;
import com.zaldavia.yixin.android.manager.HealthCacheManager;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.WheelViewDialog;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DateFormatUtils;

/**
 * 修改体检记录Activity
 */
public class AlterBodyCheckRecordActivity extends BaseActivity implements View.OnClickListener{
   
    private static final int TIME_REQUEST_CODE = 100; 
    private Button modifyBnt;
    
    private EditText bCheckDate;
    private EditText bCheckAddress;
    private ImageView bDateImage;     
    private String checkDate;
    private String checkAddress;
    
    /**
     * Record id from the extras, sent both inside the entity and as recordObjectEvent's third
     * argument. getInt gives 0 when the extra is absent.
     */
    private int      id;
    /**
     * Date text as loaded from the extras. It is passed to the picker as old_date and is not
     * updated after a pick.
     */
    private String   date; 
    private HealthCacheManager mHealthManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alter_physical_examination);
        mHealthManager = HealthCacheManager.getInstance();     
        findViews();
        listeners();
    }
    
    @Override
    protected void onResume() {
        super.onResume();  
        mHealthManager.setHandler(mUiHandler);
    }
    
  
    
    private void findViews() {
        CommentTitleLayout titleLayout = (CommentTitleLayout)findViewById(R.id.lay_health_body_check_project_title);
        titleLayout.getTitleText().setText(R.string.alter_body_check_record);
        
        modifyBnt = titleLayout.getActionButton();
        modifyBnt.setVisibility(View.VISIBLE);
        modifyBnt.setText(R.string.add);
        
        bCheckDate = (EditText)findViewById(R.id.alter_check_time);
        bCheckAddress = (EditText)findViewById(R.id.alter_check_address);
        // The same numeric id appears as a case in onClick, so both must change together if the
        // layout's id changes.
        bDateImage = (ImageView)findViewById(2131100622);
        
        // getExtras returns null when the starting intent carried no extras, so callers must
        // supply date, address and id. Missing string extras leave the fields empty.
        Bundle bundle = getIntent().getExtras();
        bCheckDate.setText(bundle.getString("date"));
        bCheckAddress.setText(bundle.getString("address"));
        id = bundle.getInt("id");
        
        // Read after setText, so date equals the loaded value and the picker is given the record's
        // current date.
        date = bCheckDate.getText().toString();
       
    }
    
    private void listeners() {
        bDateImage.setOnClickListener(this);
        modifyBnt.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131100622:
                Intent intent = new Intent(AlterBodyCheckRecordActivity.this,
                        WheelViewDialog.class);
                intent.putExtra("old_date", date);
                AlterBodyCheckRecordActivity.this
                        .startActivityForResult(intent, TIME_REQUEST_CODE);   
                break;
            case R.id.actionButton:
                checkDate = bCheckDate.getText().toString();
                checkAddress = bCheckAddress.getText().toString();
                // Both fields must be non-empty; an address made only of spaces passes.
                if (checkDate == null || checkDate.equals("") || checkAddress == null || checkAddress.equals("")) {
                    CommonUtils.showToast(this, getString(R.string.user_data_input_null));
                } else {              
                    // No network means no request, no dialog and no message.
                    if (CommonUtils.checkNetworkAvailable()) {
                        showProgressDialog(getString(R.string.loading_prompt),
                                getString(R.string.archives_health_modify));
                        PhysicalExaminationHistory physical = new PhysicalExaminationHistory();
                        physical.address = checkAddress;
                        physical.addDate = checkDate;
                        physical.examinationId = id;
                        // 5 selects the physical-examination kind for recordObjectEvent. The reply
                        // to this call is matched as 60006 in processResult, not the 60005 the add
                        // screens wait for.
                        mHealthManager.recordObjectEvent(physical, 5, id);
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
                    // A missing back_time gives 0. The formatted text up to its first space
                    // replaces the field's text, so the output needs a space.
                    String newTime =  DateFormatUtils.formatDateTime(String.valueOf(data.getLongExtra("back_time", 0)));
                    String newDate = newTime.substring(0, newTime.indexOf(" "));
                    bCheckDate.setText(newDate);
                }
                break;
            default:
                break;
        }
        
    }


    @Override
    public void processResult(Message message) {
        switch (message.what) {
            // An arg1 of 0 means the edit was accepted and the screen closes; otherwise the dialog
            // closes and the fields stay for another try.
            case 60006:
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
