/*
 * Collects a drug name and the reaction to it and submits them as a DrugUsedEntity through the
 * shared HealthCacheManager. onCreate binds the title's action button as the only click target,
 * and onResume registers mUiHandler with the manager. processResult finishes the screen when reply
 * 60005 reports success, or shows a failure toast otherwise.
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
 * 新增用药史Activity
 */
public class AddDrugUsedActivity extends BaseActivity implements View.OnClickListener{
    
    private Button bAddBnt;
    private EditText aDrugName;
    private EditText aReactionContent;
    
    private String aName;
    private String aReaction;
    private HealthCacheManager mHealthManager;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_drugused);
        mHealthManager = HealthCacheManager.getInstance();      
        findViews();
        listeners();
    }
    
    @Override
    protected void onResume() {
        super.onResume(); 
        // Registers this screen's handler with the singleton on every resume; onCreate has always
        // set mHealthManager before this runs.
        mHealthManager.setHandler(mUiHandler);
    }
    
    
    private void findViews() {
        CommentTitleLayout titleLayout = (CommentTitleLayout)findViewById(R.id.lay_health_add_history_drug_used_title);
        titleLayout.getTitleText().setText(R.string.add_drug_used);
        
        bAddBnt = titleLayout.getActionButton();
        bAddBnt.setVisibility(View.VISIBLE);
        bAddBnt.setText(R.string.add);
        
        aDrugName = (EditText)findViewById(R.id.add_drug_name);
        aReactionContent= (EditText)findViewById(R.id.add_reaction);
    }
    
    private void listeners() {
        bAddBnt.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        // No check on the view's id is needed, because listeners registers this activity only on
        // the action button.
        aName = aDrugName.getText().toString();
        aReaction = aReactionContent.getText().toString();
        
        // Both fields must be non-empty. With no network the click does nothing further, not even
        // a toast.
        if (aName == null || aName.equals("") || aReaction == null || aReaction.equals("")) {
            CommonUtils.showToast(this, getString(R.string.user_data_input_null));
        } else {   
            if (CommonUtils.checkNetworkAvailable()) {
                showProgressDialog(getString(R.string.loading_prompt),
                        getString(R.string.archives_health_modify));
                DrugUsedEntity drug = new DrugUsedEntity();
                drug.drugName = aName;
                drug.reaction = aReaction;
                // Code 2 marks the drug kind for recordStateEvent, where the disease and surgery
                // screens use 1 and 3. The progress dialog shown above stays up until
                // processResult runs.
                mHealthManager.recordStateEvent(drug, 2);
            }
        }        
    }

    @Override
    public void processResult(Message message) {
        switch (message.what) {
            case 60005:
                // An arg1 of 0 ends the screen; otherwise the dialog closes so the user can edit
                // the fields and send again.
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
