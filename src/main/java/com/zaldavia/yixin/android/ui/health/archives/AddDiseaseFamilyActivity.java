/*
 * Adds a family disease history (disease name, whether it was contracted, whether it was cured,
 * and a list of relatives with their cure status) and saves it through HealthCacheManager.
 * Relatives are added one at a time through FamilyDiseaseDialog, and each result is turned into a
 * relation name and a cure name and shown as a row in aHealthTable. relationList maps relation
 * name to cure name and supplies the list sent on save. ttMap maps the dialog's relation index to
 * its row view so that a row can be replaced. The cure question is shown and required only while
 * the yes-patient answer is chosen.
 */
package com.zaldavia.yixin.android.ui.health.archives;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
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
import java.util.List;
import java.util.Map;

/**
 * 家族病史</br>
 * 
 */
public class AddDiseaseFamilyActivity extends BaseActivity implements
		OnClickListener, OnCheckedChangeListener {

	// 添加按钮
	private ImageView dAddImage;
	// 家族有无疾病字符串
	private EditText aDiseaseName;
	// 家族精神病性（是否患病）
	private RadioGroup aEitherCure;
	// 家族精神病性（有无）
	private RadioGroup aEitherPatient;
	// 是否可以治愈的布局
	private LinearLayout aIsCureLinear;
	// 选择框 有
	private RadioButton aYesPatient;
	// 选择框 无
	private RadioButton aNoPatient;
	// 选择框 有
	private RadioButton aYesCure;
	// 选择框 无
	private RadioButton aNoCure;
	// Activity跳转启动
	private Intent intent;
	/**
	 * Container that receives one inflated row for each relative returned from
	 * FamilyDiseaseDialog.
	 */
	LinearLayout aHealthTable;
	// 家族关系
	private TextView aDiseaseRelation;
	// 是否治愈
	private TextView aDiseaseCure;
	// 删除按钮
	private ImageView aDeleteImage;

	// 家族有无疾病字符串
	private String aName;
	// 家族精神病性（是否患病）
	private String aPatient;
	// 家族精神病性（有无）
	private String aCureRadio;
	// 保存
	private Button dAddBnt;

	/**
	 * Maps relation name to cure name, one entry per relation; its entries become the
	 * FamilialDiseaseRelation list on save. Keys and values are cast to String when read.
	 */
	HashMap relationList = new HashMap();
	/**
	 * Maps the dialog's relation index to the row view shown for it, used to find the row to
	 * remove when that relation comes back again.
	 */
	Map ttMap = new HashMap();
	private HealthCacheManager mHealthManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_disease_family);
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
		CommentTitleLayout commentTitleLayout = (CommentTitleLayout) findViewById(R.id.add_family_diseasel);
		commentTitleLayout.getCenterText().setText(R.string.add_family_disease);
		dAddBnt = commentTitleLayout.getActionButton();
		dAddBnt.setVisibility(View.VISIBLE);
		dAddBnt.setText(R.string.save);

		dAddImage = (ImageView) findViewById(R.id.btnAdd);
		aDiseaseName = (EditText) findViewById(R.id.disease_name);
		aEitherCure = (RadioGroup) findViewById(R.id.either_cure);
		aEitherPatient = (RadioGroup) findViewById(R.id.either_patient);

		aYesPatient = (RadioButton) findViewById(R.id.select_yes_patient);
		aNoPatient = (RadioButton) findViewById(R.id.select_no_patient);
		aYesCure = (RadioButton) findViewById(R.id.select_yes_cure);
		aNoCure = (RadioButton) findViewById(R.id.select_no_cure);
		aHealthTable = (LinearLayout) findViewById(R.id.family_health);
		aIsCureLinear = (LinearLayout) findViewById(R.id.is_cure_linear);
		// Both answers start as the text of the affirmative buttons, so a save without touching
		// the radios sends those texts.
		aPatient = aYesPatient.getText().toString();
		aCureRadio = aYesCure.getText().toString();
	}

	private void listeners() {
		dAddImage.setOnClickListener(this);
		aEitherCure.setOnCheckedChangeListener(this);
		aEitherPatient.setOnCheckedChangeListener(this);
		dAddBnt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnAdd:
			intent = new Intent(AddDiseaseFamilyActivity.this,
					FamilyDiseaseDialog.class);
			startActivityForResult(intent, 0);
			break;
		case R.id.actionButton:
			aName = aDiseaseName.getText().toString();

			// When aPatient equals the literal 是 (yes), the cure answer is also required and sent;
			// otherwise isCure is left unset on the history.
			if ("是".equals(aPatient)) {
				if (aName != null&&!aName.equals("") && aPatient != null&&!aPatient.equals("")
						&& aCureRadio != null&&!aCureRadio.equals("")) {
					if (CommonUtils.checkNetworkAvailable()) {
						// 显示进度框
						showProgressDialog(getString(R.string.dialog_title),
								getString(R.string.dialog_message));

						FamilialDiseaseHistory familialDiseaseHistory = new FamilialDiseaseHistory();
						familialDiseaseHistory.diseaseName = this.aName;
						familialDiseaseHistory.isSicken = this.aPatient;
						familialDiseaseHistory.isCure = this.aCureRadio;

						List<FamilialDiseaseRelation> familialDiseaseRelations = new ArrayList<FamilialDiseaseRelation>();
						// Each relationList entry becomes one FamilialDiseaseRelation, with the
						// relation name as relationCode and the cure name as isCure; an empty map
						// gives an empty list.
						for (Iterator ite = relationList.entrySet().iterator(); ite
								.hasNext();) {
							Map.Entry entry = (Map.Entry) ite.next();
							FamilialDiseaseRelation item = new FamilialDiseaseRelation();
							item.relationCode = (String) entry.getKey();
							item.isCure = (String) entry.getValue();

							familialDiseaseRelations.add(item);
						}
						familialDiseaseHistory.familialDiseaseRelationList = familialDiseaseRelations;

						// Sent with 4 as the manager's event argument; the reply arrives in
						// processResult.
						mHealthManager.recordStateEvent(
								familialDiseaseHistory, 4);
					}
				} else {
					CommonUtils.showToast(this,
							getString(R.string.edittext_whole));
					return;
				}
			} else {
				if (aName != null&&!aName.equals("") && aPatient != null&&!aPatient.equals("")) {
					if (CommonUtils.checkNetworkAvailable()) {
						// 显示进度框
						showProgressDialog(getString(R.string.dialog_title),
								getString(R.string.dialog_message));

						FamilialDiseaseHistory familialDiseaseHistory = new FamilialDiseaseHistory();
						familialDiseaseHistory.diseaseName = this.aName;
						familialDiseaseHistory.isSicken = this.aPatient;
						List<FamilialDiseaseRelation> familialDiseaseRelations = new ArrayList<FamilialDiseaseRelation>();
						for (Iterator ite = relationList.entrySet().iterator(); ite
								.hasNext();) {
							Map.Entry entry = (Map.Entry) ite.next();
							FamilialDiseaseRelation item = new FamilialDiseaseRelation();
							item.relationCode = (String) entry.getKey();
							item.isCure = (String) entry.getValue();

							familialDiseaseRelations.add(item);
						}
						familialDiseaseHistory.familialDiseaseRelationList = familialDiseaseRelations;
						
						mHealthManager
								.recordStateEvent(
										familialDiseaseHistory, 4);
					}
				} else {
					CommonUtils.showToast(this,
							getString(R.string.edittext_whole));
					return;
				}
			}

			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (group.getId()) {
		// 是否有精神疾病
		case R.id.either_cure:
			// In the either_cure group, the patient answer is set and the cure section is shown
			// only for the yes-patient button. Choosing no hides the cure question, and the save
			// path then stops requiring it.
			if (R.id.select_yes_patient == checkedId) {
				aPatient = aYesPatient.getText().toString();
				aIsCureLinear.setVisibility(View.VISIBLE);
			} else {
				aPatient = aNoPatient.getText().toString();
				aIsCureLinear.setVisibility(View.GONE);
			}
			break;
		// 是否治愈
		case R.id.either_patient:
			// The either_patient group holds the cure answer.
			if (R.id.select_yes_cure == checkedId) {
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
		// -1 is Activity.RESULT_OK; any other result, such as a cancelled dialog, adds no row.
		if (-1 == resultCode) {
			View view = getLayoutInflater().inflate(
					R.layout.layout_family_family_item, null);

			// Missing extras give -1, which is passed to DepartmentNames as it stands.
			int relationContentIndex = data.getIntExtra("relationContentIndex",
					-1);
			int cureGroupIndex = data.getIntExtra("cureGroupIndex", -1);

			String relationValue = DepartmentNames
					.getRelationName(relationContentIndex);
			String cure = DepartmentNames.getCureName(cureGroupIndex);

			// 获取条目控件
			aDiseaseRelation = (TextView) view.findViewById(R.id.disease_item);
			aDiseaseCure = (TextView) view.findViewById(R.id.cure_item);
			aDeleteImage = (ImageView) view.findViewById(R.id.btn_delete);

			// 同一关系且治愈情况相同时不做处理
			if (relationList == null || !relationList.containsKey(relationValue)
					|| cure != relationList.get(relationValue)) {
				// If the relation is already listed and the stored cure is not the same String
				// object as the new one, the row stored under this index in ttMap is removed and
				// the new row takes its place. A relation not yet listed simply gets a new row.
				if (relationList != null
						&& relationList.containsKey(relationValue)
						&& cure != relationList.get(relationValue)) {

					if (ttMap != null) {
						View oldRow = (View) ttMap.get(relationContentIndex);
						aHealthTable.removeView(oldRow);
						aDiseaseRelation.setText(relationValue);
						aDiseaseCure.setText(cure);

						relationList.put(relationValue, cure);
						aHealthTable.addView(view);
						ttMap.put(relationContentIndex, view);
					}
				} else {

					aDiseaseRelation.setText(relationValue);
					aDiseaseCure.setText(cure);

					relationList.put(relationValue, cure);
					aHealthTable.addView(view);
					ttMap.put(relationContentIndex, view);
				}
				// The remove listener gets the row, the relation name and the index, the same keys
				// used in aHealthTable, relationList and ttMap.
				aDeleteImage.setOnClickListener(new DiseaseFamilyRemoveListener(
						this, view, relationValue, relationContentIndex));
			}
		}
	}

	@Override
	public void processResult(Message msg) {
		switch (msg.what) {
		// 保存家族病史的结果
		case 60005:
			// An arg1 of 0 closes the screen; any other value closes the progress dialog and shows
			// a network error.
			if (msg.arg1 == 0) {
				finish();
			} else {
				closeProgressDialog();
				// 显示error
				CommonUtils.showToast(this, getString(R.string.net_error));
			}
			break;
		}
	}

}
