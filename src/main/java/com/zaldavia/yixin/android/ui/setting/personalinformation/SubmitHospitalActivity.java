/*
 * Screen where the user types a hospital name and picks an area inside a district before saving.
 * onCreate reads the district, mode and prefilled name from the intent, initData loads the
 * district's child places into areaArray, and initView wires the save button and the area label.
 * The save button sends one of two flows: submitHospital stores the hospital to the user profile
 * through saveUserInfo as "placeIds-name", while addOtherJobPlace checks the name against the
 * profile and cached entries and then moves on to the address screen. The outcome of a profile
 * save arrives in processResult.
 */
package com.zaldavia.yixin.android.ui.setting.personalinformation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.db.RegionDatabase;
import com.zaldavia.yixin.android.entity.ItemInfo;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.entity.ResultInfo;
import com.zaldavia.yixin.android.manager.DataRequestManager;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.appointment.AddOtherJobAddressActivity;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.ListDialogBuilder;
import com.zaldavia.yixin.android.ui.modules.search.FindHosActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SubmitHospitalActivity extends BaseActivity implements View.OnClickListener {
	public static final int SEARCH_HOSPITAL_BY_PROVINCE = 0;
	public static final int SEARCH_HOSPITAL_BY_AREA = 2;
	public static final int SEARCH_HOSPITAL_BY_CITY = 1;

	/**
	 * This value of the INTNET_TYPE extra makes the save button run addOtherJobPlace instead of
	 * submitHospital.
	 */
	public static final int SELECT_DISTRICT = 11;
	public static final String INTNET_TYPE = "intnet_type";
	public static final String HOSPITAL_NAME = "hospital_name";// 传过来的医院名称

	private EditText etHospital = null;
	TextView tvDistrict = null;
	private Button btnSaveHospital = null;
	private DataRequestManager mAppointmentManager;

	private FavoriteResponseHandler mSettingManager = null;

	/**
	 * Read from the INTNET_TYPE extra; it is -1 when the extra is absent, which selects the plain
	 * submit path.
	 */
	int intentType;
	/**
	 * District whose child places fill areaArray; it is -1 when the district_id extra is missing.
	 */
	int districtId;
	/**
	 * Place id string placed before the hospital name in both save paths; it starts empty.
	 */
	String currPlaceIds = "";
	/**
	 * Must be non-empty for submitHospital to go past its second check.
	 */
	String currDistrict;
	/**
	 * Display names of the district's child places; it stays null when there are none, and then
	 * the area picker never opens.
	 */
	String[] areaArray;

	private String hospitalName;// 传过来的医院名称

	RegionDatabase mPlaceDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_submit_hospital);

		mSettingManager = FavoriteResponseHandler.getInstance();
		mAppointmentManager = DataRequestManager.getInstance();
		Intent intent = getIntent();
		if (intent == null) {
			finish();
		}
		districtId = intent.getIntExtra("district_id", -1);
		intentType = intent.getIntExtra(INTNET_TYPE, -1);
		hospitalName = intent.getStringExtra(HOSPITAL_NAME);
		// initData runs first so areaArray is ready before onClick can read it.
		initData();
		initView();
	}

	// 取得该地区下所有的区域
	private void initData() {
		mPlaceDao = new RegionDatabase(this);
		// The id is passed as text, so a missing district is looked up as "-1".
		List<ItemInfo> listAllInfos = mPlaceDao.getChildPlaces("" + districtId);
		if (listAllInfos != null && listAllInfos.size() > 0) {
			areaArray = new String[listAllInfos.size()];
			for (int i = 0; i < listAllInfos.size(); i++) {
				ItemInfo itemInfo = listAllInfos.get(i);
				// Each row is the item's getExtra value, kept in the order the database returns.
				areaArray[i] = itemInfo.getExtra();
			}
		}
	}

	private void initView() {
		final CommentTitleLayout titleLayout = (CommentTitleLayout) findViewById(R.id.tl_submit_hospital_title);
		titleLayout.getCenterText().setText(R.string.otherjob_title_string);
		btnSaveHospital = titleLayout.getActionButton();
		btnSaveHospital.setVisibility(View.VISIBLE);
		btnSaveHospital.setText(R.string.setting_save_submit);
		// Saving goes through SubmitHospitalClickListener, which picks the path from intentType.
		btnSaveHospital.setOnClickListener(new SubmitHospitalClickListener(this));

		tvDistrict = (TextView) findViewById(R.id.tv_submit_hopsital_district);
		etHospital = (EditText) findViewById(R.id.et_submit_hopsital_name);

		tvDistrict.setOnClickListener(this);

		if (!TextUtils.isEmpty(hospitalName)) {
			etHospital.setText(hospitalName);
		} else {
			etHospital.setText("");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both managers are pointed at this screen's mUiHandler on every resume, so replies come
		// back here after another screen has set its own handler.
		mSettingManager.setHandler(mUiHandler);
		mAppointmentManager.setHandler(mUiHandler);
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.tv_submit_hopsital_district:// 点击按钮显示地区选择
			// The area list opens only after a hospital name has been typed; text of only spaces
			// counts as empty.
			if (TextUtils.isEmpty(etHospital.getText().toString().trim())) {
				CommonUtils.showGlobalToast(getString(R.string.group_notice_empty_input_h));
				return;
			}
			// With no child places, tapping the area label shows no dialog and gives no message.
			if (areaArray != null && areaArray.length > 0) {
				final ListDialogBuilder builder = new ListDialogBuilder(this);
				builder.setItems(areaArray, new DistrictSelectListener(this));
				builder.create().show();
			}
			break;
		default:
			break;
		}
	}

	void submitHospital() {
		// Checks run in order: name, then chosen district, then filterAlphanumeric. This first
		// check does not trim, so a name of only spaces passes here and is left to the filter
		// check.
		if (TextUtils.isEmpty(etHospital.getText())) {
			CommonUtils.showGlobalToast(getString(R.string.slot_mgr_add_hospital_empty_input_notice));
		} else if (TextUtils.isEmpty(currDistrict)) {
			CommonUtils.showGlobalToast(getString(R.string.slot_mgr_add_district_empty_input_notice));
		} else {
			String hospital_name = etHospital.getText().toString();
			if (TextUtils.isEmpty(CommonUtils.filterAlphanumeric(hospital_name))) {
				CommonUtils.showGlobalToast(getString(R.string.setting_hospital_input_error_hint));
				return;
			}
			// For example, currPlaceIds "A" and the name "City Hospital" give "A-City Hospital".
			String newHospital = this.currPlaceIds + "-" + hospital_name;
			// When the network check fails, no dialog appears and no request is sent.
			if (CommonUtils.checkNetworkAvailable()) {
				long uid = AppContext.helper.getLong("key.account.uid");
				showProgressDialog(getString(R.string.common_submiting_lable),
						getString(R.string.common_please_waiting_hint));
				// pi carries only uid and hospital.
				PersonalInfo pi = new PersonalInfo();
				pi.uid = uid;
				pi.hospital = newHospital;
				mSettingManager.saveUserInfo(pi);
			}
		}
	}

	final void addOtherJobPlace() {
		// 1.医院不能为空，医院地区不能为空
		// 2.验证是否已经添加了该医院
		// 3.进入添加地址界面
		String mJobAreaName = tvDistrict.getText().toString().trim();
		String mJobHospitalName = etHospital.getText().toString().trim();

		if (TextUtils.isEmpty(mJobHospitalName)) {
			CommonUtils.showGlobalToast(getString(R.string.slot_mgr_add_hospital_empty_input_notice));
			return;
		}
		if (TextUtils.isEmpty(mJobAreaName)) {
			CommonUtils.showGlobalToast(getString(R.string.slot_mgr_add_district_empty_input_notice));
			return;
		}

		long uid = AppContext.helper.getLong("key.account.uid");
		PersonalInfo mPersonalInfo = PersonalInfoManager.getInstance().getUserDetail(uid);
		// Built the same way as in submitHospital, for example "A-City Hospital".
		String userHospital = "" + currPlaceIds + "-" + mJobHospitalName;// 区域id+医院名称
		// endsWith also matches when the stored hospital has more in front, so a stored "B-A-X"
		// blocks the userHospital "A-X".
		if (mPersonalInfo != null && mPersonalInfo.hospital.endsWith(userHospital)) {// 当前医院与之前医院相同
			CommonUtils.showGlobalToast(getString(R.string.otherjob_has_added));
			return;
		}
		ArrayList<ResultInfo> listAllInfos = DataRequestManager.getInstance().getCachedList(uid);
		if (listAllInfos != null && listAllInfos.size() > 0) {
			// 判断是否已使用了该医院
			for (int i = 0; i < listAllInfos.size(); i++) {
				ResultInfo resultInfo = listAllInfos.get(i);
				String str = "";
				if (resultInfo != null) {
					StringBuilder builder = new StringBuilder();
					// Each cached entry is joined as code-count-flag-content and compared whole
					// with userHospital; a null entry becomes "" and never matches.
					builder.append(resultInfo.code).append("-").append(resultInfo.count).append("-")
							.append(resultInfo.flag).append("-").append(resultInfo.content);
					str = builder.toString().trim();
				}
				if (userHospital.equals(str)) {
					// 提示不能使用同一所医院
					CommonUtils.showGlobalToast(getString(R.string.otherjob_has_added));
					return;
				}
			}
		}
		if (listAllInfos != null) {
			// A second pass compares only the content field, catching entries whose content alone
			// equals userHospital.
			for (ResultInfo resultInfo : listAllInfos) {
				if (resultInfo.content.equals(userHospital)) {
					CommonUtils.showGlobalToast(getString(R.string.otherjob_has_added));
					return;
				}
			}
		}
		// The address screen receives the place ids and the trimmed hospital name.
		Intent intent = new Intent(this, AddOtherJobAddressActivity.class);
		intent.putExtra("placeIds", currPlaceIds);
		intent.putExtra("hospitalName", mJobHospitalName);
		startActivity(intent);
		// After the address screen is launched, close broadcasts go to the address and search
		// screens, and then this screen finishes.
		sendBroadcast(new Intent(AddOtherJobAddressActivity.ACTION_CLOSE_ME_BROADCAST));
		sendBroadcast(new Intent(FindHosActivity.ACTION_CLOSE_ME_BROADCAST));
		finish();
	}

	@Override
	public void processResult(final Message msg) {
		switch (msg.what) {
		// For 70031 the progress dialog always closes first; arg1 0 closes the search screens and
		// finishes, 5009 shows the filter hint, and any other value shows the generic failure
		// text.
		case 70031:
			closeProgressDialog();
			if (msg.arg1 == 0) {
				sendBroadcast(new Intent(FindHosActivity.ACTION_CLOSE_ME_BROADCAST));
				finish();// 保存，提交成功
			} else if (msg.arg1 == 5009) {
				CommonUtils.showGlobalToast(getString(R.string.setting_hospital_filter_hint));
			} else {
				CommonUtils.showGlobalToast(getString(R.string.setting_hospital_edit_fail));
			}

			break;
		default:
			break;
		}
	}
}
