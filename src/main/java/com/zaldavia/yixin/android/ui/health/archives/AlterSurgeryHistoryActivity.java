/*
 * Edits one surgery record. findViews loads the id, name, date and remark from the intent extras.
 * The date icon opens WheelViewDialog seeded with the loaded date and writes the picked day back
 * into the date field. Once all three fields are filled, the action button sends a SurgeryHistory
 * to the shared HealthCacheManager as record type 3. The reply arrives as message 60006 in
 * processResult: success finishes the screen, and failure closes the progress dialog and shows a
 * toast.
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

/**
 * 手术史修改界面
 */
public class AlterSurgeryHistoryActivity extends BaseActivity implements View.OnClickListener{

    // 修改手术史
    private static final int TIME_REQUEST_CODE = 100;
    private Button modifyBnt;// 修改按钮
    private ImageView aDateImage;// 日期图标
    private EditText aOperationName;// 手术名称
    private EditText aOperationDate;// 手术时间
    private EditText aHealthRemark;// 备注内容
    private int id;// 数据id，用于修改
    private String aName;// 手术名称
    private String aTime;// 手术时间
    private String aRemark;// 备注
    /**
     * Set once while loading and passed to the picker as old_date. Picking a new date does not
     * change it, so the picker reopens from the loaded date.
     */
    private String date; //旧日期
    private HealthCacheManager mHealthManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alter_surgery_activity);
        mHealthManager = HealthCacheManager.getInstance();
        findViews();
        listeners();
    }

    private void findViews() {
        CommentTitleLayout a_title = (CommentTitleLayout) findViewById(R.id.alter_operation_title);
        a_title.getCenterText().setText(R.string.text_array_about_surgeryHistory);
        modifyBnt = a_title.getActionButton();
        modifyBnt.setVisibility(View.VISIBLE);
        modifyBnt.setText(R.string.pop_menu_modify);
        aDateImage = (ImageView) findViewById(R.id.date_imageview);
        aOperationName = (EditText) findViewById(R.id.events_name_content);
        aOperationDate = (EditText) findViewById(R.id.operation_date);
        aHealthRemark = (EditText) findViewById(R.id.he_remark);
        // getExtras() is dereferenced without a null check, so the screen must be started with
        // extras; a missing id reads as 0.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getInt("id");
        aOperationName.setText(bundle.getString("name"));
        aOperationDate.setText(bundle.getString("time"));
        aHealthRemark.setText(bundle.getString("remark"));
        date = aOperationDate.getText().toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers the handler on each resume because the manager instance is shared with the
        // other edit screens.
        mHealthManager.setHandler(mUiHandler);
    }
    
    private void listeners() {
        aDateImage.setOnClickListener(this);
        modifyBnt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 日期图标点击事件
            case R.id.date_imageview:
                Intent dateIntent = new Intent(AlterSurgeryHistoryActivity.this, WheelViewDialog.class).putExtra("old_date",date);
                // onActivityResult handles results only for TIME_REQUEST_CODE.
                startActivityForResult(dateIntent, TIME_REQUEST_CODE);
                break;
            // 提交修改数据
            case R.id.actionButton:
                aName = aOperationName.getText().toString();
                aTime = aOperationDate.getText().toString();
                aRemark = aHealthRemark.getText().toString();
                // The remark is required like the name and date, so a blank one blocks the update
                // with a toast. With no network, nothing happens here.
                if (aName != null && !aName.equals("") && aTime != null && !aTime.equals("")
                        && aRemark != null && !aRemark.equals("")) {
                    if (CommonUtils.checkNetworkAvailable()) {
                        showProgressDialog(getString(R.string.loading), getString(R.string.please_wait));
                        SurgeryHistory surgeryHistory = new SurgeryHistory();
                        // The record id goes into surgeryId and again as the last argument of
                        // recordObjectEvent.
                        surgeryHistory.surgeryId = id;
                        surgeryHistory.surgeryName = aName;
                        surgeryHistory.date = aTime;
                        surgeryHistory.description = aRemark;
                        mHealthManager.recordObjectEvent(surgeryHistory, 3, id);
                    }
                } else {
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
                    // A missing back_time becomes 0. The long is formatted as text and the part
                    // before the first space is kept: formatted text "D T" puts "D" in the field.
                    // Text with no space would make substring(0, -1) throw.
                    long last_time = data.getLongExtra("back_time", 0);
                    String updateTimeStr = DateFormatUtils.formatDateTime(String.valueOf(last_time));
                    String day = updateTimeStr.substring(0, updateTimeStr.indexOf(" "));
                    aOperationDate.setText(day);
                }
                break;
        }
    }

    @Override
    public void processResult(Message result) {
        switch (result.what) {
            case 60006:
                // Success finishes the screen. Failure closes the progress dialog opened in
                // onClick and leaves the fields filled for another try.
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
