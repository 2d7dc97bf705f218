/*
 * Edits one drug-use record. findViews loads the id, drug name and reaction from the intent
 * extras. Once both fields are non-empty and the network is available, the action button sends a
 * DrugUsedEntity to the shared HealthCacheManager as record type 2. The manager's reply arrives as
 * message 60006 in processResult, which finishes the screen on success or shows a failure toast.
 */
package com.zaldavia.yixin.android.ui.health.archives;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.DrugUsedEntity;
import com.zaldavia.yixin.android.manager.HealthCacheManager;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

/**
 * 用药情况修改界面
 */
public class AlterDrugUsedActivity extends BaseActivity implements View.OnClickListener{

    // 修改用药情况
    private Button modifyBnt;// 修改按钮
    private EditText aDrugName;// 药物名称
    private int id;// 数据id，用于修改
    private EditText aReactionContent;// 反应内容
    private String aName;// 药物名称
    private String aReaction;// 反应
    private HealthCacheManager mHealthManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alter_drug_used_activity);
        mHealthManager = HealthCacheManager.getInstance();
        findViews();
        listeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The manager is shared with the other edit screens, so this screen's handler is set again
        // on each resume.
        mHealthManager.setHandler(mUiHandler);
    }

    private void findViews() {
        CommentTitleLayout a_title = (CommentTitleLayout) findViewById(R.id.alter_drug_used_title);
        a_title.getCenterText().setText(R.string.text_array_about_drug_used);
        modifyBnt = a_title.getActionButton();
        modifyBnt.setVisibility(View.VISIBLE);
        modifyBnt.setText(R.string.pop_menu_modify);
        aDrugName = (EditText) findViewById(R.id.edit_drug_name);
        aReactionContent = (EditText) findViewById(R.id.event_name_content);
        // getExtras() is dereferenced without a null check, so the screen must be started with
        // extras; a missing id reads as 0.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getInt("id");
        aDrugName.setText(bundle.getString("name"));
        aReactionContent.setText(bundle.getString("reaction"));
    }

    private void listeners() {
        modifyBnt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 修改提交按钮
            case R.id.actionButton:
                aName = aDrugName.getText().toString();
                aReaction = aReactionContent.getText().toString();
                // Both fields must be non-empty, or a toast is shown. When checkNetworkAvailable
                // returns false, nothing happens here, not even a toast.
                if (aName != null && !aName.equals("") && aReaction != null && !aReaction.equals("")) {
                    if (CommonUtils.checkNetworkAvailable()) {
                        showProgressDialog(getString(R.string.loading), getString(R.string.please_wait));
                        DrugUsedEntity drugUsedEntity = new DrugUsedEntity();
                        drugUsedEntity.id = id;
                        drugUsedEntity.drugName = aName;
                        drugUsedEntity.reaction = aReaction;
                        // The id is sent twice, inside the entity and as the last argument, with 2
                        // as this screen's record type.
                        mHealthManager.recordObjectEvent(drugUsedEntity, 2, id);
                    }
                } else {
                    CommonUtils.showToast(this, getString(R.string.hint_text_show));
                }
                break;
        }
    }
    
    @Override
    public void processResult(Message result) {
        switch (result.what) {
            case 60006:
                if (result.arg1 == 0) {// 修改更换成功
                    finish();
                } else {//修改无结果，请稍后再试
                    // On failure, the progress dialog opened in onClick is closed and the fields
                    // stay filled, so the user can retry.
                    closeProgressDialog();
                    CommonUtils.showToast(this, getString(R.string.alter_fail));
                }
                break;
        }
    }

}
