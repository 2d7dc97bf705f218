/*
 * Edits the allergic-drug text in the user's medical record. initData pre-fills the field from the
 * cached medical info for the stored uid. Tapping the title action button sends a save only when
 * the text differs from that cached value and a network is available, and it shows a progress
 * dialog first. processResult handles message 70033. On arg1 0 with a non-null object, it returns
 * the saved text to the caller as "allergic_medicine" with RESULT_OK and finishes; a non-zero arg1
 * shows a failure toast instead.
 */
package com.zaldavia.yixin.android.ui.health.archives;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PersonalUrgencyInfo;
import com.zaldavia.yixin.android.manager.HealthCacheManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

/**
 * @description 个人设置-过敏药物
 */
public class PersonalAllergicMedicineActivity extends BaseActivity implements View.OnClickListener {

	private EditText        aAllergicMedicine;

	private String          allergicMedicine;

	private Intent          intent;

	private PersonalUrgencyInfo personalInfo;

	private Button          aSaveBnt;

	private HealthCacheManager healthManager;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_person_allergic_medicine);
		// Obtained before initData and used again in onResume to register the UI handler.
		healthManager = HealthCacheManager.getInstance();
		findViews();
		listeners();
		initData();
	}

	private void findViews() {
		CommentTitleLayout titleLayout = (CommentTitleLayout) this.findViewById(R.id.lay_health_person_allergic_medicine_title);
		titleLayout.getCenterText().setText(R.string.health_allergic_medicine);
		aSaveBnt = titleLayout.getActionButton();
		aSaveBnt.setVisibility(View.VISIBLE);
		aSaveBnt.setText(R.string.btn_personinformation_save);
		aAllergicMedicine = (EditText) this.findViewById(2131101021);

	}

	private void listeners() {
		aSaveBnt.setOnClickListener(this);
	}

	private void initData() {
		intent = getIntent();
		long uid = AppContext.helper.getLong("key.account.uid");
		PersonalInfoManager personalInfoMgr = PersonalInfoManager.getInstance();
		personalInfo = personalInfoMgr.getMedicalInfo(uid);
		// Nothing is pre-filled when there is no cached record or when its allergicDrug is null or
		// empty.
		if (personalInfo != null && !TextUtils.isEmpty(personalInfo.allergicDrug)) {
			this.allergicMedicine = personalInfo.allergicDrug;
			aAllergicMedicine.setText(allergicMedicine);
			// 将EditText光标现在末尾位置
			aAllergicMedicine.setSelection(allergicMedicine.length());
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		healthManager.setHandler(mUiHandler);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.actionButton:
			// 获取输入的内容
			allergicMedicine = aAllergicMedicine.getText().toString();
			// 跟上次一致不保存
			if (personalInfo == null || !TextUtils.equals(personalInfo.allergicDrug, allergicMedicine)) {
				long uid = AppContext.helper.getLong("key.account.uid");
				// Without a network the tap does nothing and shows no message.
				if (CommonUtils.checkNetworkAvailable() && allergicMedicine != null) {
					showProgressDialog(this.getString(R.string.forgetpwd_wait_title), this.getString(R.string.forgetpwd_wait_content));
					// A fresh object carries only uid and allergicDrug; no other field of the
					// cached record is copied into the request.
					PersonalUrgencyInfo savePersonInfo = new PersonalUrgencyInfo();
					savePersonInfo.uid = uid;
					savePersonInfo.allergicDrug = allergicMedicine;
					HealthCacheManager.saveAccount(savePersonInfo);
				}
			}
			break;
		}

	}

	@Override
	public void processResult(Message msg) {
		switch (msg.what) {
		case 70033: {
			if (msg.arg1 == 0) {
				// On success the value sent back comes from the returned object, not from the
				// field text. A null object leaves the screen open with no toast.
				PersonalUrgencyInfo personInfo = (PersonalUrgencyInfo) msg.obj;
				if (personInfo != null) {
					Intent result = new Intent();
					result.putExtra("allergic_medicine", personInfo.allergicDrug);
					setResult(Activity.RESULT_OK, result);
					finish();
				}
				break;
			} else {
				CommonUtils.showToast(PersonalAllergicMedicineActivity.this, this.getString(R.string.set_personalinformation_update_failed));
				return;
			}
		}
		}
	}

}
