/*
 * Collects a reason and sends a cancellation request for one appointment, reporting success back
 * to the caller. The id arrives as a string extra, and the confirm button's listener receives this
 * activity. doConfirmSubmit requires non-empty reason text and a network, but passes only
 * appointmentId to cancelSubscribe. processResult closes the progress dialog and, for 90113 with
 * arg1 0, finishes with RESULT_OK and iscancel_ok set to true.
 */
package com.zaldavia.yixin.android.ui.appointment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.DataRequestManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

public class StopAppointmentActivity extends BaseActivity {

    public static final String APPOINTMENT_ID = "appointment_id";
    
    private Button btnConfirm = null;
    private String appointmentId; 
    private EditText etStopReason;
    
    private DataRequestManager mAppointmentManager;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read as a String, so a missing extra gives null.
        appointmentId = getIntent().getStringExtra(APPOINTMENT_ID);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.stop_appointment);
        
        mAppointmentManager = DataRequestManager.getInstance();
        initView();
    }

    
    @Override
    protected void onResume() {
        super.onResume();
        // Set again on every resume because other screens put their own handler on the same
        // singleton.
        mAppointmentManager.setHandler(mUiHandler);
    }


    private void initView() {
        ((CommentTitleLayout) findViewById(R.id.stop_appointment_title_layout)).getCenterText()
                .setText(R.string.stop_appointment_stop_and_returnm);
        
        etStopReason = (EditText) findViewById(R.id.tv_add_stop_appointment_reason);
        btnConfirm = (Button) findViewById(R.id.stop_appoint_confirm);
        btnConfirm.setOnClickListener(new StopAppointmentSubmitListener(this));
        
    }

    final void doConfirmSubmit() {
        // Empty text shows a prompt and stops; whitespace-only text counts as non-empty.
        if(TextUtils.isEmpty(etStopReason.getText().toString())){
            CommonUtils.showGlobalToast(getString(R.string.stop_appointment_input_reason));
            
            return;
            
        } else if (CommonUtils.checkNetworkAvailable()) {
            
            showProgressDialog(getString(R.string.renbu_connect_tip),
                    getString(R.string.wait_for_connect_server));
            
            // Without a network, neither this call nor any toast happens.
            AppContext.engine.cancelSubscribe(appointmentId);
            
        } 
    }
    
    
    @Override
    public void processResult(
            android.os.Message msg) {
        // Closed before the switch, so every reply, even an unrelated code, ends the progress
        // dialog.
        closeProgressDialog();
        switch (msg.what) {
            case 90113: {
                switch (msg.arg1) {
                    // arg1 0 means success: the caller gets RESULT_OK with iscancel_ok true, and
                    // the screen closes.
                    case 0:
                        
                    	Intent retIntent = new Intent();
                        retIntent.putExtra("iscancel_ok", true);
                        setResult(Activity.RESULT_OK, retIntent);
                        finish();
                        break;
                        
                    default:
                        // On any other code the screen stays open so the user can retry.
                        CommonUtils.showGlobalToast(getString(R.string.cancel_007));
                        break;
                }
                break;
            }
            default:
                break;

        }
    }


}
