/*
 * Edits one disease history record. findViews fills the name, confirm date, description and cured
 * choice from the intent extras, and the date icon opens WheelViewDialog seeded with the loaded
 * date. The picked date comes back through onActivityResult and is written into the date field,
 * which is what submit reads. The action button checks all fields and hands a DiseaseHistory to
 * the shared HealthCacheManager, whose reply arrives as message 60006 in processResult.
 */
package com.zaldavia.yixin.android.ui.health.archives;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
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

/**
 * 患病史修改界面
 */
public class AlterDiseaseHistoryActivity extends BaseActivity implements View.OnClickListener{

    // 修改患病史
    private static final int TIME_REQUEST_CODE = 100;
    private Button modifyBnt; // 修改按钮
    private ImageView aDateImage ;// 日期图标
    private EditText aDiseaseName;// 疾病名称
    private EditText aConfirmDate;// 确诊时间
    private EditText aDiscriptionContent;// 描述内容
    private RadioGroup aCureGroup;// 是否治愈按钮组
    RadioButton aCureYes;// 左已治愈
    RadioButton aCureNo;// 右未治愈
    private int id;// 数据id，用于修改
    private String aName;// 疾病名称
    private String aTime;// 确诊时间
    private String aDiscription;// 描述内容
    /**
     * Package-visible, unlike the other string fields. It is set from the button checked in
     * findViews; changes in the cure group go to AlterDiseaseHistoryCureListener, which is given
     * this screen.
     */
    String aCure;// 已治愈或未治愈
    /**
     * Snapshot of the confirm date as loaded. It is what the picker receives as old_date and is
     * not updated when a new date is picked, so reopening the picker starts from the loaded date
     * again.
     */
    private String date; //旧日期
    private int aCureIndex; //已治疗Index
    private HealthCacheManager mHealthManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alter_disease_history_activity);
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
        CommentTitleLayout a_title = (CommentTitleLayout) findViewById(R.id.alter_sick_title);
        a_title.getCenterText().setText(R.string.text_array_about_sick_medical_history);
        modifyBnt = a_title.getActionButton();
        modifyBnt.setVisibility(View.VISIBLE);
        modifyBnt.setText(R.string.pop_menu_modify);
        aDateImage = (ImageView) findViewById(R.id.date_imageview);
        aDiseaseName = (EditText) findViewById(R.id.disease_name_content);
        aConfirmDate = (EditText) findViewById(R.id.confirm_date);
        aDiscriptionContent = (EditText) findViewById(R.id.discription_content);
        aCureGroup = (RadioGroup) findViewById(R.id.cure_group);
        aCureYes = (RadioButton) findViewById(R.id.cure_yes);
        aCureNo = (RadioButton) findViewById(R.id.cure_no);    
        // Lets a description longer than the field scroll inside it.
        aDiscriptionContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        aDiscriptionContent.setSelection(aDiscriptionContent.getText().length(), aDiscriptionContent.getText().length());
        // getExtras() is dereferenced without a null check, so the screen must be started with
        // extras.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getInt("id");
        aDiseaseName.setText(bundle.getString("diseaseName"));
        aConfirmDate.setText(bundle.getString("confirmDate"));
        aDiscriptionContent.setText(bundle.getString("description"));
        aCureIndex = bundle.getInt("isCure");
        // isCure 1 checks the cured button; any other value, including 0 from a missing key,
        // checks not cured, so aCure holds a button label once loading ends.
        if(1 == aCureIndex){
            aCureGroup.check(aCureYes.getId());
            aCure = aCureYes.getText().toString();
        }else{
            aCureGroup.check(aCureNo.getId());
            aCure = aCureNo.getText().toString();
        }
        date = aConfirmDate.getText().toString();
    }

    private void listeners() {
        aDateImage.setOnClickListener(this);
        modifyBnt.setOnClickListener(this);
        // Registered after findViews, so the initial check() above does not reach the listener.
        aCureGroup.setOnCheckedChangeListener(new AlterDiseaseHistoryCureListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 日期图标点击事件
            case R.id.date_imageview:
                Intent dateIntent = new Intent(AlterDiseaseHistoryActivity.this, WheelViewDialog.class).putExtra("old_date",date);
                // TIME_REQUEST_CODE is the one request code that onActivityResult acts on.
                startActivityForResult(dateIntent, TIME_REQUEST_CODE);
                break;
            // 提交修改内容
            case R.id.actionButton:
                aName = aDiseaseName.getText().toString();
                aTime = aConfirmDate.getText().toString();
                aDiscription = aDiscriptionContent.getText().toString();
                // All four values are required, so a blank description blocks the update just as a
                // blank name does. When checkNetworkAvailable returns false, nothing happens here,
                // not even a toast.
                if (aName != null && !aName.equals("") && aTime != null && !aTime.equals("")
                        && aDiscription != null && !aDiscription.equals("") && aCure != null && !aCure.equals("")) {
                    if (CommonUtils.checkNetworkAvailable()) {
                        showProgressDialog(getString(R.string.loading), getString(R.string.please_wait));
                        DiseaseHistory diseaseHistory = new DiseaseHistory();
                        diseaseHistory.recordId = id;
                        diseaseHistory.diseaseName = aName;
                        diseaseHistory.confirmDate = aTime;
                        diseaseHistory.description = aDiscription;
                        diseaseHistory.cureStatus = aCure;
                        // 1 is the record type this screen passes; the record id goes into
                        // recordId and again as the last argument.
                        mHealthManager.recordObjectEvent(diseaseHistory, 1, id);
                    }
                }else {
                    CommonUtils.showToast(this, getString(R.string.hint_text_show));
                }
                break;
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TIME_REQUEST_CODE:
                if (resultCode == RESULT_OK && data != null) {
                    // A missing back_time becomes 0. The long is formatted as text and only the
                    // part before the first space is kept: formatted text "D T" puts "D" in the
                    // field. Text with no space would make indexOf return -1, and substring(0, -1)
                    // would throw.
                    long last_time = data.getLongExtra("back_time", 0);
                    String updateTimeStr = DateFormatUtils.formatDateTime(String.valueOf(last_time));
                    String day = updateTimeStr.substring(0, updateTimeStr.indexOf(" "));
                    aConfirmDate.setText(day);
                }
                break;
        }
    }


    @Override
    public void processResult(Message result) {
        switch (result.what) {
            case 60006:
                // Success finishes the screen. Failure closes the progress dialog opened in
                // onClick and leaves the form filled for another try.
                if (result.arg1 == 0) {// 成功
                    finish();
                } else {//修改无结果，请稍后再试
                    closeProgressDialog();
                    CommonUtils.showToast(this, getString(R.string.alter_fail));
                }
                break;
        }
    }
}
