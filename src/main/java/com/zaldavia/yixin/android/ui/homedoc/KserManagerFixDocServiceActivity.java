/*
 * Lets the user edit a service text passed in the extra docservice and save it. Confirm compares
 * the edited text with the starting text. Unchanged text just closes the screen. Changed text is
 * sent with AppContext.engine.setKDocserviceInfo when the network is available. Message 90225
 * carrying a non-empty string returns that string to the caller as extra fixcontent with
 * RESULT_OK. The history button opens KserManagerDocServiceFixedHisActivity for the uid stored
 * under key.account.uid.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.HomeDocManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

/**
 * @ClassName: KserManagerFixDocServiceActivity
 */
public class KserManagerFixDocServiceActivity extends BaseActivity implements View.OnClickListener {
    private final static String TAG = KserManagerFixDocServiceActivity.class
            .getSimpleName();
    private EditText mSelfContentEt;
    private HomeDocManager mHomeDocManager = null;
    /**
     * initUI turns a null extra into an empty string, so the equals call in onClick always has a
     * non-null receiver.
     */
    private String mSelfContent = "";
    private Button mHisBtn;
    private Button mConformBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSelfContent = getIntent().getStringExtra("docservice");
        setContentView(R.layout.activity_kser_manager_fix_docservice);
        mHomeDocManager = HomeDocManager.getInstance();
        initUI();

    }

    @Override
    protected void onResume() {
        super.onResume();
        mHomeDocManager.setHandler(mUiHandler);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initUI() {
        CommentTitleLayout ctLayout = (CommentTitleLayout) findViewById(R.id.kser_mg_docfix_title_layout);
        ctLayout.getCenterText().setText(getResources().getString(R.string.admin_doc));
        mHisBtn = (Button) findViewById(R.id.kser_mg_doc_fix_his);
        mConformBtn = (Button) findViewById(R.id.kser_mg_doc_fix_conform);
        mSelfContentEt = (EditText) findViewById(R.id.kser_mg_doc_fix_evaluate);
        // Both null and empty start the field blank, but only null has to be replaced.
        if (TextUtils.isEmpty(mSelfContent)) {
            mSelfContentEt.setText("");
            if (mSelfContent == null) {
                mSelfContent = "";
            }
        } else {
            mSelfContentEt.setText(mSelfContent);
        }

        // Every edit to the field passes through ServiceNameInputFilter.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new ServiceNameInputFilter(this);
        mSelfContentEt.getEditableText().setFilters(filters);

        mHisBtn.setOnClickListener(this);
        mConformBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        String selfCnt = "";
        switch (v.getId()) {
            case R.id.kser_mg_doc_fix_his:
                // The history screen is opened for the current account's uid, not for a uid passed
                // into this activity.
                long uid = AppContext.helper.getLong("key.account.uid");
                Intent intent = new Intent(KserManagerFixDocServiceActivity.this, KserManagerDocServiceFixedHisActivity.class);
                intent.putExtra("docuid_ext", uid);
                startActivity(intent);
                break;
            case R.id.kser_mg_doc_fix_conform:
                selfCnt = mSelfContentEt.getText().toString();
                // Empty input only shows a hint toast and sends nothing.
                if (TextUtils.isEmpty(selfCnt)) {
                    CommonUtils.showToast(KserManagerFixDocServiceActivity.this, this.getString(R.string.kser_mg_fix_svc_tips));
                } else {
                    // For example, if the screen opened with "abc" and confirm is pressed on
                    // "abc", it finishes without setting a result.
                    if(mSelfContent.equals(selfCnt)){
                        finish();
                    }else{
                        // 检测网络
                        if (CommonUtils.checkNetworkAvailable()) {
                            showProgressDialog(getString(R.string.dialog_title), getString(R.string.get_app_loading));
                            AppContext.engine.setKDocserviceInfo(selfCnt);
                        }
                    }
                }

                break;
        }
    }

    private void processFixSelfContentResult(String str) {
        // An empty string keeps the screen open and sets no result.
        if (!TextUtils.isEmpty(str)) {
            Intent intent = new Intent();
            intent.putExtra("fixcontent", str);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void processResult(Message msg) {
        switch (msg.what) {
            case 90225:
                // Success needs arg1 of 0 and a non-null obj. Anything else shows the failure
                // toast.
                if (msg.arg1 == 0 && msg.obj != null) {
                    processFixSelfContentResult((String)msg.obj);
                } else {
                    CommonUtils.showToast(this,
                            getResources().getString(R.string.copy_setting_fail));
                }
                break;
        }
    }
}
