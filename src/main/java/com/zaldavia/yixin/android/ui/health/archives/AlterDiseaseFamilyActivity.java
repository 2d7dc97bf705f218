/*
 * Edits one familial disease history record. The form is filled from the launching intent's
 * extras, and the user can change the name, the sick and cured choices and the relative rows; the
 * action button sends the result to the shared HealthCacheManager. Two maps carry the relative
 * rows between steps: relationList (relation name to cure text) is what gets submitted, and ttMap
 * (relation index to row view) lets a re-added relation replace its old row. New rows arrive
 * through onActivityResult from FamilyDiseaseDialog. The manager's reply comes back as message
 * 60006 in processResult, which closes the screen on success.
 */
package com.zaldavia.yixin.android.ui.health.archives;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.FamilialDiseaseHistory;
import com.zaldavia.yixin.android.entity.FamilialDiseaseRelation;
import com.zaldavia.yixin.android.manager.HealthCacheManager;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 家族疾病史修改界面
 */
public class AlterDiseaseFamilyActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    // 修改家族疾病史
    private ImageView aDeleteImage;// 删除按钮
    private EditText aDiseaseName;// 疾病名称
    private TextView aDiseaseRelation;// 亲属关系
    private TextView aDiseaseCure;// 治疗情况
    private Button modifyBnt;// 修改按钮
    private ImageView dAddImage;// 添加图标
    private RadioGroup aEitherPatient;// 是否患病
    private RadioButton aYesPatient;// 患病
    private RadioButton aNoPatient;// 不患病
    private RadioButton aYesCure;// 已治
    private RadioButton aNoCure;// 未治
    private RadioGroup aEitherCure;// 是否治疗
    private Intent intent;
    String aRelation; // 关系
    int aRelationIndex; // 关系选择Index
    /**
     * Keys are Integer relation indexes and values are row views in aHealthTable. Loaded rows are
     * keyed by DepartmentNames.getRelationIndex and added rows by the dialog's
     * relationContentIndex. onActivityResult looks a row up here to remove it when its relation is
     * re-added.
     */
    Map ttMap = new HashMap();
    /**
     * Keyed by relation name, with the cure text as value; since keys are unique, a relation holds
     * one cure at a time. The entries of this map, not the views on screen, become the relations
     * list that onClick submits.
     */
    HashMap relationList = new HashMap();//用于关系相同时，只保存新添加关系
    LinearLayout aHealthTable;// 关系或方式容器。用来往里动态添加关系和治疗方式
    private int relationId;
    private int id;// 数据id，用于修改
    private String aPatient; // 是否患病单选按钮
    private int aPatientIndex; // 是否单选按钮Index
    private LinearLayout aIsCureLinear;// 是否选择
    private String aName;// 疾病名称
    private int aIsCureIndex; // 关系是否治疗Index
    private String aCureRadio; // 左右单选选择状态
    private int aCureIndex; // 左右单选按钮Index
    private String aCureContent; // 关系是否治疗
    private HealthCacheManager mHealthManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alter_disease_history_family_activity);
        mHealthManager = HealthCacheManager.getInstance();
        findViews();
        listeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The manager is one shared instance that the other edit screens also give their handler
        // to, so the handler is set again on each resume rather than once in onCreate.
        mHealthManager.setHandler(mUiHandler);
    }

    /**
     * Besides binding views, this loads the record. getIntent().getExtras() is dereferenced
     * without a null check, so the screen must be started with extras holding the keys read below.
     */
    private void findViews() {
        CommentTitleLayout a_title = (CommentTitleLayout) findViewById(R.id.alter_disease_family_title);
        a_title.getCenterText().setText(R.string.text_array_about_family_medical_history);
        modifyBnt = a_title.getActionButton();
        modifyBnt.setVisibility(View.VISIBLE);
        modifyBnt.setText(R.string.pop_menu_modify);
        dAddImage = (ImageView) findViewById(R.id.d_family_add_imageview);
        aDiseaseName = (EditText) findViewById(R.id.d_family_name_content);
        aEitherPatient = (RadioGroup) findViewById(R.id.either_patient);
        aEitherCure = (RadioGroup) findViewById(R.id.either_cure);
        aYesPatient = (RadioButton) findViewById(R.id.aYesPatient);
        aNoPatient = (RadioButton) findViewById(R.id.aNoPatient);
        aYesCure = (RadioButton) findViewById(R.id.aYesCure);
        aNoCure = (RadioButton) findViewById(R.id.aNoCure);
        aHealthTable = (LinearLayout) findViewById(R.id.health_table);
        aIsCureLinear = (LinearLayout) findViewById(R.id.isCureLinear);
        Bundle bundle = getIntent().getExtras();
        id = bundle.getInt("id");
        aDiseaseName.setText(bundle.getString("diseaseName"));
        aPatientIndex = bundle.getInt("isSicken");
        aCureIndex = bundle.getInt("isCure");
        // isSicken 1 checks yes and shows the cure row. Any other value, including 0 from a
        // missing key, checks no, hides the cure row and leaves aCureRadio null until the user
        // picks sick.
        if (1 == aPatientIndex) {
            aEitherPatient.check(aYesPatient.getId());
            aPatient = aYesPatient.getText().toString();
            aIsCureLinear.setVisibility(View.VISIBLE);
                // Same rule for isCure: 1 checks the cured button, anything else the not-cured
                // one.
                if (1 == aCureIndex) {
                    aEitherCure.check(aYesCure.getId());
                    aCureRadio = aYesCure.getText().toString();
                } else {
                    aEitherCure.check(aNoCure.getId());
                    aCureRadio = aNoCure.getText().toString();
                }
        } else {
            aEitherPatient.check(aNoPatient.getId());
            aPatient  = aNoPatient.getText().toString();
            aIsCureLinear.setVisibility(View.GONE);
        }
        // When the list is null or empty, the container keeps whatever the layout put in it;
        // otherwise it is cleared first, so only rows built from the list are shown.
        ArrayList<FamilialDiseaseRelation> map = (ArrayList<FamilialDiseaseRelation>) bundle.getSerializable("relationCure");
        if (map != null && map.size() > 0) {
            aHealthTable.removeAllViews();
            for(int i = 0;i<map.size();i++){
            View view = getLayoutInflater().inflate(R.layout.alter_disease_history_family_list_item, null);
            aDiseaseRelation = (TextView) view.findViewById(R.id.d_family_relation);
            aDiseaseCure = (TextView) view.findViewById(R.id.d_family_cure);
            aDeleteImage = (ImageView) view.findViewById(R.id.delete_image);
            FamilialDiseaseRelation relation = map.get(i);
            // The row is inflated before this test, so an entry with a null or empty relation name
            // is skipped and its inflated view is dropped, never added or mapped.
            if (relation.relation == null || relation.relation.equals("")) {
                continue;
            }
            aDiseaseRelation.setText(relation.relation);
            aDiseaseCure.setText(relation.cure);
            relationId = relation.id;
            aRelationIndex = DepartmentNames.getRelationIndex(relation.relation);
            aHealthTable.addView(view);
            // If the list names the same relation twice, both rows are added to the container, but
            // relationList and ttMap keep only the later entry's cure and view.
            relationList.put(map.get(i).relation, map.get(i).cure);
            ttMap.put(aRelationIndex, view);
            // Rows loaded here get a remove listener that is also given the relation entity. Rows
            // added in onActivityResult get AlterDiseaseFamilyViewRemoveListener with the view
            // alone.
            aDeleteImage.setOnClickListener(new AlterDiseaseFamilyRemoveListener(this,view,relation));
            }
        }
    }

    /**
     * Runs after findViews, so the check() calls made while loading happen before any listener is
     * set and do not reach onCheckedChanged.
     */
    private void listeners() {
        dAddImage.setOnClickListener(this);
        aEitherCure.setOnCheckedChangeListener(this);
        aEitherPatient.setOnCheckedChangeListener(this);
        modifyBnt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 添加关系图标
            case R.id.d_family_add_imageview:
                // Request code 0 is not looked at again; onActivityResult acts on any RESULT_OK.
                intent = new Intent(AlterDiseaseFamilyActivity.this, FamilyDiseaseDialog.class);
                startActivityForResult(intent, 0);
                break;
            // 提交修改
            case R.id.actionButton:
                aName = aDiseaseName.getText().toString();
                 // 患病时需同时选择是否治疗
                 if ("\u662f".equals(aPatient)) {
                	 if (aName != null && !aName.equals("") && aPatient != null
                                 && !aPatient.equals("") && aCureRadio != null && !aCureRadio.equals("")) {
                        // When checkNetworkAvailable returns false, nothing further happens here:
                        // no progress dialog, no request and no toast from this method.
                        if (CommonUtils.checkNetworkAvailable()) {
                            showProgressDialog(getString(R.string.loading), getString(R.string.please_wait));
                            FamilialDiseaseHistory familyHistory = new FamilialDiseaseHistory();
                            familyHistory.diseaseName = aName;
                            familyHistory.sicken = aPatient;
                            familyHistory.cure = aCureRadio;
                            familyHistory.id = id;
                            ArrayList<FamilialDiseaseRelation> eList = new ArrayList<FamilialDiseaseRelation>();
                            // Each map entry becomes one FamilialDiseaseRelation carrying the
                            // record id, not the id of the relation it came from. Entries come out
                            // in HashMap order, which need not match the on-screen row order.
                            Iterator iterator = relationList.entrySet().iterator(); 
                            while(iterator.hasNext()){
                                FamilialDiseaseRelation relation = new FamilialDiseaseRelation();
                                Map.Entry entry = (Map.Entry)iterator.next(); 
                                relation.relation = (String) entry.getKey();
                                relation.cure = (String) entry.getValue();
                                relation.id = id;
                                eList.add(relation);
                              }
                            familyHistory.relations = eList;
                            // 4 is the record type this screen passes, with the record id as the
                            // last argument; the other edit screens pass 1, 2 and 3. The progress
                            // dialog stays open until processResult handles the reply.
                            mHealthManager.recordObjectEvent(familyHistory, 4, id);
                        }
                    } else {
                        CommonUtils.showToast(this, getString(R.string.hint_text_show));
                    }
                } else{
                    // Not-sick branch: name and sick text must be non-empty, and aCureRadio is
                    // ignored, so a cure choice left over from before switching to not sick is not
                    // sent.
                    if (aName != null && !aName.equals("")
                            && aPatient != null && !aPatient.equals("")) {
                        if (CommonUtils.checkNetworkAvailable()) {
                            showProgressDialog(getString(R.string.loading), getString(R.string.please_wait));
                            FamilialDiseaseHistory familyHistory = new FamilialDiseaseHistory();
                            familyHistory.diseaseName = aName;
                            familyHistory.sicken = aPatient;
                            familyHistory.id = id;
                            ArrayList<FamilialDiseaseRelation> eList = new ArrayList<FamilialDiseaseRelation>();
                            Iterator iterator = relationList.entrySet().iterator(); 
                            while(iterator.hasNext()){
                                FamilialDiseaseRelation relation = new FamilialDiseaseRelation();
                                Map.Entry entry = (Map.Entry)iterator.next(); 
                                relation.relation = (String) entry.getKey();
                                relation.cure = (String) entry.getValue();
                                relation.id = id;
                                eList.add(relation);
                              }
                            familyHistory.relations = eList;
                            mHealthManager.recordObjectEvent(familyHistory,4,id);
                        }
                    } else {
                        CommonUtils.showToast(this, getString(R.string.hint_text_show));
                    }
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // One listener serves both radio groups: the group's id picks the branch, and checkedId
        // tells which button in it was chosen.
        switch (group.getId()) {
          //是否患病监听
            case R.id.either_patient:
                if (R.id.aYesPatient == checkedId) {
                    aPatient = aYesPatient.getText().toString();
                    aIsCureLinear.setVisibility(View.VISIBLE);
                        // Choosing sick takes the cure value from the checked cure button, else the
                        // yes-cure label, so the sick branch of submit always has a value to send.
                        aCureRadio = aNoCure.isChecked() ? aNoCure.getText().toString() : aYesCure.getText().toString();
                } else {
                    aPatient = aNoPatient.getText().toString();
                    // Hiding the cure row keeps aCureRadio as it was; switching back to sick
                    // refills it in the branch above.
                    aIsCureLinear.setVisibility(View.GONE);
                }
                break;
            //是否治疗监听
            case R.id.either_cure:
                if (R.id.aYesCure == checkedId) {
                    aCureRadio = aYesCure.getText().toString();
                } else {
                    aCureRadio = aNoCure.getText().toString();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A row view is inflated up front and kept only if the tests below pass.
        if (RESULT_OK == resultCode) {
            View view = getLayoutInflater().inflate(R.layout.alter_disease_history_family_list_item, null);
            aDiseaseRelation = (TextView) view.findViewById(R.id.d_family_relation);
            aDiseaseCure = (TextView) view.findViewById(R.id.d_family_cure);
            aDeleteImage = (ImageView) view.findViewById(R.id.delete_image);
            // Both indexes fall back to -1 when the dialog sends no such extra; DepartmentNames
            // turns them into display text.
            aRelationIndex = data.getIntExtra("relationContentIndex", -1);
            aIsCureIndex = data.getIntExtra("cureGroupIndex", -1);
            aRelation = DepartmentNames.getRelationName(aRelationIndex);
            aCureContent = DepartmentNames.getCureName(aIsCureIndex);
            // The result is dropped, with its row discarded, when relationList already maps
            // aRelation to the very same String object as aCureContent. Otherwise the relation is
            // added or replaced.
            if (relationList == null || !relationList.containsKey(aRelation) || aCureContent != relationList.get(aRelation))  {
                // Replacement case: the old row is found through ttMap by the new index and
                // removed, and the new row is appended at the end of the container. For example, a
                // relation shown with one cure and re-added with another ends as a single last
                // row, with the new cure in relationList.
                if(relationList != null && relationList.containsKey(aRelation) && aCureContent !=  relationList.get(aRelation)){
                    // For rows loaded in findViews, the key came from getRelationIndex(name), so
                    // this lookup finds them only when that index equals the one the dialog
                    // returned for the same name.
                    View vView = (View) ttMap.get(aRelationIndex);
                    aHealthTable.removeView(vView);
                    aDiseaseRelation.setText(aRelation);
                    aDiseaseCure.setText(aCureContent);
                    relationList.put(aRelation,aCureContent); //同key出现不同value只保留新增
                    aHealthTable.addView(view);
                    ttMap.put(aRelationIndex, view);
                }else{
               aDiseaseRelation.setText(aRelation);
                aDiseaseCure.setText(aCureContent);
                relationList.put(aRelation,aCureContent);
                aHealthTable.addView(view);
                ttMap.put(aRelationIndex, view);
                }
                aDeleteImage.setOnClickListener(new AlterDiseaseFamilyViewRemoveListener(this,view));
            }
        }
    }

    @Override
    public void processResult(Message result) {
        switch (result.what) {
            // arg1 0 finishes the screen. Any other value closes the progress dialog and shows a
            // failure toast, leaving the form as it was so the user can try again.
            case 60006:
                if (result.arg1 == 0) {// 成功
                    finish();
                } else {
                    closeProgressDialog();
                    CommonUtils.showToast(this, getString(R.string.alter_fail));
                }
                break;
        }
    }
}
