/*
 * Collects a user's registration details (name, sex, birthday, region, address, education and work
 * history) and submits them. onCreate loads the signed-in user's PersonalInfo by the stored
 * account uid and prefills name, sex and birthday. Free-text items are edited in
 * HrepVerifyEditItemDetailActivity under request code 1, the region in FindPlaceNUIActivity under
 * request code 2, and sex, education and birthday in dialogs. onActivityResult writes the returned
 * values into the views and fields that submit validates and packs into a parameter map for
 * AppContext.engine.setHealthManagerInfo. onResume hands mUiHandler to DoctorDataManager, and
 * processResult acts on message 90255.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PatientInfoBean;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.DoctorDataManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.base.ListDialogBuilder;
import com.zaldavia.yixin.android.ui.modules.search.FindPlaceNUIActivity;
import com.zaldavia.yixin.android.ui.setting.personalinformation.birthday.BirthdayPicker;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.HashMap;

/**
 * Handles its own clicks and checkbox changes; each clickable row and the submit button are routed
 * through onClick by view id.
 */
public class HrepVerifyRegInfoActivity extends BaseActivity
	implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private static final String TAG = HrepVerifyRegInfoActivity.class
			.getSimpleName();
	/**
	 * Selectors for createItemDialog; only these two values call setItems, and any other value
	 * skips it.
	 */
	private final int SEX = 1;
	private final int EDUCATION = 3;

	private CloseActivityReceiver mExitBroad;
	/**
	 * Action the close receiver is registered for in onCreate; senders must match it exactly,
	 * including its space.
	 */
	public static final String BROADCAST_CLOSE_ME = "broad_to close_me";

	private PersonalInfo mPersonalInfo;

	private RelativeLayout mName_rl;
	private TextView mName_tv;
	private RelativeLayout mSex_rl;
	TextView mSex_tv;
	private RelativeLayout mBirthday_rl;
	TextView mBirthday_tv;

	private RelativeLayout mAddress_rl;
	private TextView mAddress_tv;
	private RelativeLayout mAddrDetail_rl;
	private TextView mAddrDetail_tv;
	/**
	 * Like the education and work strings below, kept beside its TextView because submit reads
	 * these strings, not the views; they start empty so trim() never sees null.
	 */
	private String mStrAddrDetail = "";

	private RelativeLayout mEducation_rl;
	TextView mEducation_tv;
	private RelativeLayout mEducationExperience_rl;
	private TextView mEducationExperience_tv;
	private String mStrEducationExperience = "";

	private RelativeLayout mWorkExperience_rl;
	private TextView mWorkExperience_tv;
	private String mStrWorkExperience = "";

	private CheckBox mCb;
	private TextView mTvCb;

	private Button mSubmit_btn;
	/**
	 * tmpBirthrd: 格式-yyyy-MM-dd HH:mm:ss 出生日期
	 * */
	String tmpBirthrd = "0000-00-00 00:00:00";
	/**
	 * Education choice, -1 until one is picked, which submit rejects; it is sent as degree and
	 * also used as the dialog's checked index.
	 */
	int tmpEduId = -1;

	// 行政区域ID
	private int provinceId, cityId, areaId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hosp_verify_reg_info_layout);
		long uid = AppContext.helper
				.getLong("key.account.uid");
		// May be null, in which case setData leaves every field blank.
		mPersonalInfo = PersonalInfoManager.getInstance().getUserDetail(uid);

		// initView must run first, since addListener and setData use the views it looks up.
		initView();
		addListener();
		setData();

		// Registered here and unregistered in onDestroy; keep the pair in these two callbacks, or
		// unregisterReceiver throws for a receiver that was never registered.
		mExitBroad = new CloseActivityReceiver(this, (byte) 0);
		IntentFilter iner = new IntentFilter();
		iner.addAction(BROADCAST_CLOSE_ME);
		registerReceiver(mExitBroad, iner);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Done on every resume, not only in onCreate, so the handler is set again whenever the
		// user comes back from a child screen.
		DoctorDataManager.getInstance().setMainHandler(mUiHandler);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mExitBroad);
	}

	/**
	 * Prefills only name, sex and birthday from the profile; region, address, education and work
	 * history start blank.
	 */
	private void setData() {
		if (mPersonalInfo != null) {
			mName_tv.setText(mPersonalInfo.nickName);
			mSex_tv.setText(DepartmentNames.getSexName(mPersonalInfo.gender));

			if (!TextUtils.isEmpty(mPersonalInfo.birthday)) {
				tmpBirthrd = mPersonalInfo.birthday;
				// The all-zero value is also the field default; tmpBirthrd keeps it, but nothing
				// is shown.
				if (!tmpBirthrd.equals("0000-00-00 00:00:00")) {
					// Example: "1990-05-12 08:30:00" splits on the space to "1990-05-12", then on
					// dashes into three parts rejoined as "1990-05-12"; the date needs at least
					// three dash-separated parts.
					String[] dateParts = tmpBirthrd.split(" ")[0].toString().split(
							"-");
					String strBirthday = new StringBuffer().append(dateParts[0])
							.append("-").append(dateParts[1]).append("-")
							.append(dateParts[2]).toString();
					mBirthday_tv.setText(strBirthday);
				}
			}
		}
	}

	private void initView() {
		CommentTitleLayout mTopTitle_cv = (CommentTitleLayout) findViewById(R.id.layout_top);
		mTopTitle_cv.getCenterText().setText(R.string.doctor_hrep_verify_title);

		mName_rl = (RelativeLayout) findViewById(R.id.rl_hosp_verify_name);
		mSex_rl = (RelativeLayout) findViewById(R.id.rl_hosp_verify_sex);
		mAddress_rl = (RelativeLayout) findViewById(R.id.rl_hosp_verify_address);
		mAddrDetail_rl = (RelativeLayout) findViewById(R.id.rl_hosp_verify_address_detailinfo);
		mEducation_rl = (RelativeLayout) findViewById(R.id.rl_hosp_verify_education);
		mEducationExperience_rl = (RelativeLayout) findViewById(R.id.rl_hosp_verify_education_experience);
		mBirthday_rl = (RelativeLayout) findViewById(R.id.rl_hosp_verify_birthday);
		mWorkExperience_rl = (RelativeLayout) findViewById(R.id.rl_hosp_work_experience);

		mName_tv = (TextView) findViewById(R.id.tv_hosp_verify_name);
		mSex_tv = (TextView) findViewById(R.id.tv_hosp_verify_sex);
		mAddress_tv = (TextView) findViewById(R.id.tv_hosp_verify_profession);
		mAddrDetail_tv = (TextView) findViewById(R.id.tv_hosp_verify_hosp_address);
		mEducation_tv = (TextView) findViewById(R.id.tv_hosp_verify_education);
		mEducationExperience_tv = (TextView) findViewById(R.id.tv_hosp_verify_education_experience);
		mBirthday_tv = (TextView) findViewById(R.id.tv_hosp_verify_birthday);
		mWorkExperience_tv = (TextView) findViewById(R.id.tv_hosp_work_experience);

		mCb = (CheckBox) findViewById(R.id.cb_hosp_verify_trip);
		mTvCb = (TextView) findViewById(R.id.tv_hosp_verify_trip);
		SpannableString trip = new SpannableString(
				getString(R.string.hosp_verify_reg_trip));
		// Colours characters 0 to 4 of the notice yellow, so the string resource must be at least
		// five characters long or setSpan throws.
		trip.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.yellow)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTvCb.setText(trip);
		mSubmit_btn = (Button) findViewById(R.id.bt_hosp_verify_submit);
	}

	private void addListener() {
		mSex_rl.setOnClickListener(this);
		mName_rl.setOnClickListener(this);
		mAddress_rl.setOnClickListener(this);
		mAddrDetail_rl.setOnClickListener(this);
		mEducation_rl.setOnClickListener(this);
		mEducationExperience_rl.setOnClickListener(this);
		mBirthday_rl.setOnClickListener(this);
		mWorkExperience_rl.setOnClickListener(this);
		mSubmit_btn.setOnClickListener(this);
		mCb.setOnCheckedChangeListener(this);
		mTvCb.setOnClickListener(this);
	}

	@Override
	public void processResult(Message msg) {
		switch (msg.what) {
		case 90255:
			// An arg1 of 0 is treated as success; any other value only shows a failure toast and
			// leaves the form as filled.
			if (msg.arg1 == 0) {
				// obj is turned into text and parsed, so it must hold a whole number or
				// NumberFormatException is thrown.
				int type = Integer.parseInt(msg.obj + "");
				if (type == 4) {
					// type=4 时进入提交照片界面
					startActivity(new Intent(this,
							HrepVerifySubmitPicsActivityEx.class));
				} else {
					// 其他状态，显示已提交提示
					CommonUtils
							.showToast(this, getString(R.string.hrep_item_submitted_tips1));
					finish();
				}
			} else {
				CommonUtils.showToast(this, "提交失败，请稍后重试");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.rl_hosp_verify_name:
			intent = new Intent(this, HrepVerifyEditItemDetailActivity.class);
			intent.putExtra(HrepVerifyEditItemDetailActivity.INTENT_TYPE, 1);
			intent.putExtra(
					HrepVerifyEditItemDetailActivity.INTENT_RESUTL_STR, mName_tv
							.getText().toString());
			// All four text editors share request code 1; onActivityResult tells them apart by the
			// INTENT_TYPE the editor returns, and if none comes back the default 1 writes the
			// result into the name.
			this.startActivityForResult(intent, 1);
			break;
		case R.id.rl_hosp_verify_sex:
			createItemDialog(SEX);
			break;
		case R.id.rl_hosp_verify_address: // 所在区域
			Intent intent_hosparea = new Intent(this,
					FindPlaceNUIActivity.class);
			// Request code 2 sends the picked place to the region branch of onActivityResult.
			startActivityForResult(intent_hosparea, 2);
			break;

		case R.id.rl_hosp_verify_address_detailinfo: // 详细地址
			intent = new Intent(this, HrepVerifyEditItemDetailActivity.class);
			intent.putExtra(HrepVerifyEditItemDetailActivity.INTENT_TYPE, 2);
			intent.putExtra(
					HrepVerifyEditItemDetailActivity.INTENT_RESUTL_STR,
					mStrAddrDetail);
			this.startActivityForResult(intent, 1);
			break;

		case R.id.rl_hosp_verify_education:
			createItemDialog(EDUCATION);
			break;
		case R.id.rl_hosp_verify_education_experience: // 教育经历
			intent = new Intent(this, HrepVerifyEditItemDetailActivity.class);
			intent.putExtra(HrepVerifyEditItemDetailActivity.INTENT_TYPE, 3);
			intent.putExtra(
					HrepVerifyEditItemDetailActivity.INTENT_RESUTL_STR,
					mStrEducationExperience);
			this.startActivityForResult(intent, 1);
			break;
		case R.id.rl_hosp_verify_birthday:
			createDateDialog();
			break;
		case R.id.rl_hosp_work_experience: // 工作经历
			intent = new Intent(this, HrepVerifyEditItemDetailActivity.class);
			intent.putExtra(HrepVerifyEditItemDetailActivity.INTENT_TYPE, 4);
			intent.putExtra(
					HrepVerifyEditItemDetailActivity.INTENT_RESUTL_STR,
					mStrWorkExperience);
			this.startActivityForResult(intent, 1);
			break;
		case R.id.tv_hosp_verify_trip:
			Intent intent_manual = new Intent(this,
					HrepVerifyManualWebActivity.class);
			startActivity(intent_manual);
			break;
		case R.id.bt_hosp_verify_submit:
			submit();
			break;
		default:
			break;
		}
	}

	private void createDateDialog() {
		DialogBuilder dialogBuilder = new DialogBuilder(HrepVerifyRegInfoActivity.this);
		LayoutInflater factory = LayoutInflater.from(HrepVerifyRegInfoActivity.this);
		final View textEntryView = factory.inflate(R.layout.asset_select_date, null, false);
		View layout = textEntryView.findViewById(R.id.asset_select_date_layout);
		BirthdayPicker datePicker = new BirthdayPicker(layout);
		String tmpStr1 = "";
		if (!TextUtils.isEmpty(tmpBirthrd)) {
			// Drops minutes and seconds: "1990-05-12 08:30:00" becomes "1990-05-12 08" before it
			// is handed to the picker.
			tmpStr1 = tmpBirthrd.split(":")[0];
		}
		datePicker.init(this, tmpStr1);

		dialogBuilder.setTitle("选择出生日期");
		dialogBuilder.setCustomView(textEntryView, Color.rgb(0xFF, 0xFF, 0xFF));
		dialogBuilder.setNegativeButton(R.string.btn_cancel_ch, null);
		// Cancel has no listener; only OK passes the picker to BirthdayDialogListener.
		dialogBuilder.setPositiveButton(R.string.btn_ok_ch, new BirthdayDialogListener(HrepVerifyRegInfoActivity.this, datePicker));
		dialogBuilder.create().show();
	}

	private void submit() {
		// The checkbox state is read only here, because onCheckedChanged does nothing.
		if (!mCb.isChecked()) {
			CommonUtils.showToast(this, "请先阅读《健康代表服务手册》");
			return;
		}

		String name, sex, sexCode, addrDetail, educationBackground, workExperience;
		name = mName_tv.getText().toString();
		sex = mSex_tv.getText().toString(); // 男1，女2, 其他0
		// Following the comment above, "男" maps to 1, "女" to 2, and any other text, including
		// empty, to 0.
		if ("男".equals(sex)) {
			sexCode = "1";
		} else if ("女".equals(sex)) {
			sexCode = "2";
		} else {
			sexCode = "0";
		}

		addrDetail = mStrAddrDetail.trim();
		educationBackground = mStrEducationExperience.trim();
		workExperience = mStrWorkExperience.trim();

		// provinceId stays 0 until onActivityResult stores a region, and tmpEduId stays -1 until
		// an education entry is set, so either blocks submission.
		if (provinceId <= 0 || tmpEduId < 0 || TextUtils.isEmpty(name)
				|| TextUtils.isEmpty(sex) || TextUtils.isEmpty(tmpBirthrd)
				|| TextUtils.isEmpty(addrDetail)
				|| TextUtils.isEmpty(educationBackground)
				|| TextUtils.isEmpty(workExperience)) {
			SpannableString spanStr = new SpannableString(
					"带\"*\"内容不能为空");
			// Span 2 to 3 covers the asterisk: in 带"*"内容不能为空, index 0 is 带, 1 is the quote and 2
			// is the star.
			spanStr.setSpan(new ForegroundColorSpan(Color.RED), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			Toast.makeText(this, spanStr, Toast.LENGTH_SHORT).show();
			return;
		}

		HashMap<String, String> parameters = new HashMap<String, String>();
		// 姓名
		parameters.put("name", name);
		// 性别
		parameters.put("sex", sexCode);
		// 出生年月日
		parameters.put("birthday", tmpBirthrd);
		// 省
		parameters.put("province", provinceId + "");
		// 市
		parameters.put("city", cityId + "");
		// 区/县 id
		parameters.put("district", areaId + "");
		// 详细地址
		parameters.put("address", addrDetail);
		// 学历
		parameters.put("degree", tmpEduId + "");
		// 教育背景
		parameters.put("education", educationBackground);
		// 工作经历
		parameters.put("resume", workExperience);

		// With no network nothing is sent and no progress dialog appears; the form stays as
		// filled.
		if (CommonUtils.checkNetworkAvailable()) {
			this.showProgressDialog(getString(R.string.waiting_for_submit),
					getString(R.string.please_wait_short));
			AppContext.engine.setHealthManagerInfo(parameters);
		}
	}

	/**
	 * Required by the listener interface; submit reads the box directly instead.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or data-less returns change nothing, so the fields keep their last values.
		if (data == null) {
			return;
		}

		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 1:
			int typeId = data
					.getIntExtra(HrepVerifyEditItemDetailActivity.INTENT_TYPE,
							1);
			String resultStr = data
					.getStringExtra(HrepVerifyEditItemDetailActivity.INTENT_RESUTL_STR);
			// A null result becomes empty, so the stored strings never hold null when submit trims
			// them.
			resultStr = resultStr == null ? "" : resultStr;
			switch (typeId) {
			// The name is kept only in its TextView, which submit reads back; the other three also
			// update their mStr fields.
			case 1:
				mName_tv.setText(resultStr);
				break;
			case 2:
				mStrAddrDetail = resultStr;
				mAddrDetail_tv.setText(resultStr);
				break;
			case 3:
				mStrEducationExperience = resultStr;
				mEducationExperience_tv.setText(mStrEducationExperience);
				break;
			case 4:
				mStrWorkExperience = resultStr;
				mWorkExperience_tv.setText(resultStr);
				break;
			default:
				break;
			}
			break;
		case 2:
			PatientInfoBean hosp = (PatientInfoBean) data
					.getSerializableExtra("place");
			String text = "";
			if (hosp != null) {
				// When getAgeText equals the province_bao_kuo or city_bao_kuo string, it is left
				// out of the label; otherwise all three texts are joined.
				if (hosp.getAgeText().equals(
						getString(R.string.province_bao_kuo))
						|| hosp.getAgeText().equals(
								getString(R.string.city_bao_kuo))) {
					text = hosp.getGenderText() + hosp.getHeightText();
				} else {
					text = hosp.getGenderText() + hosp.getAgeText()
							+ hosp.getHeightText();
				}

				// The IDs change only when getHeightText is non-empty; otherwise the label
				// updates, but the earlier IDs, or 0, remain and decide submit's region check.
				if (!TextUtils.isEmpty(hosp.getHeightText())) {
					provinceId = hosp.getGender();
					cityId = hosp.getAge();
					areaId = hosp.getHeight();
				}
			}
			// A null place clears the label but leaves the IDs as they were.
			mAddress_tv.setText(text);
			break;

		default:
			break;
		}
	}

	private void createItemDialog(int type) {
		ListDialogBuilder dialog = new ListDialogBuilder(this);
		switch (type) {
		case SEX:
			// -1 is used when the current text is neither option; "男" preselects index 0 and "女"
			// index 1.
			int defIndex = -1;
			String sexStr = mSex_tv.getText().toString();
			if ("男".equals(sexStr)) {
				defIndex = 0;
			} else if ("女".equals(sexStr)) {
				defIndex = 1;
			}
			dialog.setCheckedIndex(defIndex);
			dialog.setItems(R.array.sex_select_array, new SexItemClickListener(this));
			break;
		case EDUCATION:
			// tmpEduId is used directly as the checked index, so it must stay a position in
			// education_select, or -1 before any choice.
			dialog.setCheckedIndex(tmpEduId);
			dialog.setItems(R.array.education_select, new EducationItemClickListener(
					this));
			break;
		default:
			break;
		}
		dialog.create().show();
	}

}
