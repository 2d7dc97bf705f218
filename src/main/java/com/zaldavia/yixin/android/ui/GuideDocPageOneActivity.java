package com.zaldavia.yixin.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.ListDialogBuilder;
import com.zaldavia.yixin.android.ui.modules.department.ChooseDepartmentActivity;
import com.zaldavia.yixin.android.ui.setting.personalinformation.HospitalActivity;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * First doctor guide page: hospital, department and job title. Each choice is saved at once as a
 * partial PersonalInfo (reply 70031). The bottom button passes the extras ("map" from
 * check_doc_info) on to page two; skip goes straight to the main screen.
 */
public class GuideDocPageOneActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = GuideDocPageOneActivity.class.getSimpleName();
	private static final int CHOOSE_DEPARTMENT = 1;

	PersonalInfo mPInfo;
	long currUid;
	/** 每次修改都复用这一个对象，只带 uid 和被修改的字段 */
	PersonalInfo pi = new PersonalInfo();
	FavoriteResponseHandler mSettingManager;

	private TextView mTvHospital;
	private TextView mTvDepartment;
	private TextView mTvTitle;
	private Button btnBottom;
	private TextView mTvSkip;

	private HashMap map = null;
	private Bundle bundle = null;

	private String hosName;
	private String district;
	private String placeIds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_doc_page_one);
		mSettingManager = FavoriteResponseHandler.getInstance();
		currUid = AppContext.helper.getLong("key.account.uid");
		bundle = getIntent().getExtras();
		if (bundle != null) {
			map = (HashMap) bundle.get("map");
		}
		initUI();
	}

	private void initUI() {
		mTvHospital = (TextView) findViewById(R.id.tv_guide_doc_hospital);
		mTvDepartment = (TextView) findViewById(R.id.tv_guide_doc_department);
		mTvTitle = (TextView) findViewById(R.id.tv_guide_doc_title);
		btnBottom = (Button) findViewById(R.id.btn_guide_button);
		mTvSkip = (TextView) findViewById(R.id.tv_guide_skip);

		mTvHospital.setOnClickListener(this);
		mTvDepartment.setOnClickListener(this);
		mTvTitle.setOnClickListener(this);
		btnBottom.setOnClickListener(this);
		mTvSkip.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mSettingManager.setHandler(mUiHandler);
		// 医院在 HospitalActivity 中保存，返回时重新读取
		mPInfo = PersonalInfoManager.getInstance().getUserDetail(currUid);
		showInfo();
	}

	@Override
	public void onBackPressed() {
		// 此页面不响应返回键
	}

	private void showInfo() {
		if (mPInfo == null) {
			return;
		}
		if (TextUtils.isEmpty(mPInfo.hospital)) {
			mTvHospital.setText(R.string.guide_doc_please_select_hospital);
		} else {
			Map<String, String> districtHospital = CommonUtils.parseDistrictHospital(mPInfo.hospital);
			placeIds = CommonUtils.getDistrictCodePrefix(mPInfo.hospital);
			if (districtHospital != null) {
				district = districtHospital.get("district");
				hosName = districtHospital.get("hospital");
			}
			mTvHospital.setText(hosName);
		}
		String office = mPInfo.office != -1 ? DepartmentNames.getDepartmentName(mPInfo.office) : null;
		if (TextUtils.isEmpty(office)) {
			mTvDepartment.setText(R.string.guide_doc_please_select_dep);
		} else {
			mTvDepartment.setText(office);
		}
		String title = mPInfo.title != -1 ? DepartmentNames.getJobTitleName(mPInfo.title) : null;
		if (TextUtils.isEmpty(title)) {
			mTvTitle.setText(R.string.guide_doc_please_select_title);
		} else {
			mTvTitle.setText(title);
		}
	}

	/** 医院、科室、职称都已填写 */
	private boolean isInfoComplete() {
		return mPInfo != null && !TextUtils.isEmpty(mPInfo.hospital) && mPInfo.office > 0 && mPInfo.title > 0;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_guide_doc_hospital: {
			Intent intent = new Intent(this, HospitalActivity.class);
			intent.putExtra("hos_district", district);
			intent.putExtra("hos_name", hosName);
			intent.putExtra("placeIds", placeIds);
			startActivity(intent);
			break;
		}
		case R.id.tv_guide_doc_department: {
			Intent depIntent = new Intent(this, ChooseDepartmentActivity.class);
			depIntent.putExtra("chose_department_type", 1);
			depIntent.putExtra("chose_department_id", mPInfo != null ? mPInfo.office : -1);
			startActivityForResult(depIntent, CHOOSE_DEPARTMENT);
			break;
		}
		case R.id.tv_guide_doc_title: {
			ListDialogBuilder jobDialog = new ListDialogBuilder(this);
			jobDialog.setTitle(getString(R.string.guide_doc_select_title));
			if (mPInfo != null && mPInfo.title > 0 && mPInfo.title <= 6) {
				jobDialog.setCheckedIndex(mPInfo.title - 1);
			}
			jobDialog.setItems(2131361840, new GuideDocPageOneItemClickListener(this));
			jobDialog.create().show();
			break;
		}
		case R.id.btn_guide_button: {
			if (!isInfoComplete()) {
				CommonUtils.showGlobalToast(getString(R.string.guide_doc_empty_info_tip));
				return;
			}
			Intent in = new Intent(this, GuideDocPageTwoActivity.class);
			if (bundle != null) {
				// Page two reads "map" from these same extras.
				in.putExtras(bundle);
			}
			startActivity(in);
			finish();
			break;
		}
		case R.id.tv_guide_skip:
			startActivity(new Intent(this, MainNuiActivity.class));
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == CHOOSE_DEPARTMENT && resultCode == RESULT_OK && data != null) {
			int departmentId = data.getIntExtra("department_id", -1);
			pi.uid = currUid;
			pi.office = departmentId;
			if (mPInfo != null && departmentId != mPInfo.office && CommonUtils.checkNetworkAvailable()) {
				showProgressDialog(getString(R.string.dialog_title_alert),
						getString(R.string.dialog_content_setting));
				mSettingManager.saveUserInfo(pi);
			}
		}
	}

	@Override
	public void processResult(Message msg) {
		switch (msg.what) {
		case 70031:
			closeProgressDialog();
			if (msg.arg1 == 0) {
				mPInfo = PersonalInfoManager.getInstance().getUserDetail(currUid);
				showInfo();
			} else {
				CommonUtils.showGlobalToast(getString(R.string.set_personalinformation_update_failed));
			}
			break;
		default:
			break;
		}
	}
}
