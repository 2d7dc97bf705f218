/*
 * Verifies an appointment auth code. The screen reads the appointment id from the APPOINTMENT_ID
 * extra, sends the typed code through AppContext.engine.verifyAuthCode, and handles reply 90117.
 * On success it returns RESULT_OK with "isverify_ok" set to true; a wrong code (5040) or one
 * already used (5041) shows a toast and keeps the screen open.
 */
package com.zaldavia.yixin.android.ui.appointment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.DataRequestManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

public class DocVerfiyAppointAuthCodeActivity extends BaseActivity implements View.OnClickListener{
    
    private EditText etAuthCode;
    private Button btnVerfiy;
    private DataRequestManager mAppointmentManager;
    /**约诊id*/
    public static final String APPOINTMENT_ID = "appointment_id";
    private String appointId;
    
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Read before the layout is set; if the extra is absent, the value is null and is passed
        // on to the request as is.
        appointId = getIntent().getStringExtra(APPOINTMENT_ID);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_doc_verfiy_apoint_code);
        mAppointmentManager = DataRequestManager.getInstance();
        initView();
    }
    
    @Override
	protected void onResume() {
		super.onResume();
        // Sets the handler again on each resume, so the verify reply reaches this screen's
        // mUiHandler.
        mAppointmentManager.setHandler(mUiHandler);
	}
    
    private void initView(){
        CommentTitleLayout title = (CommentTitleLayout) findViewById(R.id.ct_verfiy_auth_code_title);
        title.getCenterText().setText(R.string.title_verfiy_net_auth_code);
        etAuthCode = (EditText)findViewById(R.id.et_auth_code);
        btnVerfiy = (Button)findViewById(R.id.btn_verfiy);
        btnVerfiy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.btn_verfiy:
            //开始验证
            doVerfiyAuthCode();
            break;
        }
    }
    
    private void doVerfiyAuthCode(){
        String authCode = etAuthCode.getText().toString();
        // Only an empty field is rejected here; the text is not trimmed before it is parsed as an
        // int below.
        if(TextUtils.isEmpty(authCode)){
            CommonUtils.showGlobalToast(getString(R.string.yx_auth_code_none));
            return;
        }
        // Without a network, no request is sent and no message is shown.
        if(CommonUtils.checkNetworkAvailable()){
            showProgressDialog(getString(R.string.yx_auth_code_doing), getString(R.string.yx_doc_auth));
            AppContext.engine.verifyAuthCode(appointId , Integer.parseInt(authCode));
        }
    }
    
    @Override
    public void processResult(Message msg) {
        // Runs for every incoming message, so the dialog closes even for message codes this screen
        // ignores.
        closeProgressDialog();
        switch(msg.what) {
        case 90117 :
            closeProgressDialog();
            if(msg.arg1 == 0) {
                CommonUtils.showGlobalToast(getString(R.string.yx_auth_code_success));
                Intent intent = new Intent();
                intent.putExtra("isverify_ok", true);
                setResult(RESULT_OK, intent);
                finish();
                return;
            }else if(msg.arg1 == 5040) {
                CommonUtils.showGlobalToast(getString(R.string.yx_auth_code_wrong));
                return;
            }else if(msg.arg1 == 5041) {
                CommonUtils.showGlobalToast(getString(R.string.yx_auth_code_already));
                return;
            }
            // Any other arg1 value ends here with no toast, and the screen stays open.
            break;
        }
    }
}
