/*
 * Collects a birthday, birthplace and gender, fills them in from the account's PersonalInfo, and
 * sends them through FavoriteResponseHandler.saveUserInfo. The two text fields open a wheel date
 * dialog and a place search for results instead of the keyboard, and radio changes set mSelGender.
 * A 70031 message moves on to GuideUserPageSecondActivity, and the skip button opens
 * MainNuiActivity; both paths finish this screen.
 */
package com.zaldavia.yixin.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PatientInfoBean;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.modules.search.FindPlaceNUIActivity;
import com.zaldavia.yixin.android.ui.widget.WheelViewDialog;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DateFormatUtils;

@Deprecated
public class GuideUserPageOneActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	private EditText birthday_et, place_et;
	private RadioGroup group;
	private RadioButton m_btn, f_btn;
	private Button pass_btn, submit_btn;
	/**
	 * sBirthday is the full date-time string sent on submit; mBirthday is its date part, shown in
	 * the field.
	 */
	private String sBirthday, mBirthday;
	/**
	 * Region code sent as birthPlace on submit.
	 */
	private int areaId;
	private int cityId;
	private int provinceId;
	// 时间返回码
	private static final int TIME_REQUEST_CODE = 100;
	private static final int PLACE_REQUEST_CODE = 200;
	/** 选择性别 */
	private int mSelGender;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_user_one);
		 
		initData();
		initView();
		popIme();
		// Listeners are added before setData, so setChecked there fires onCheckedChanged and fills
		// mSelGender.
		addListener();
		setData();
	}

	/** 设置第一次打开时默认数据 */
	private void setData() {
		long uid = AppContext.helper.getLong("key.account.uid");
		try {
			// A uid of 0 leaves the fields empty; a missing PersonalInfo closes the screen.
			if (0 != uid) {
				PersonalInfo pinfo = PersonalInfoManager.getInstance().getUserDetail(uid);
				if (null == pinfo) {
					finish();
					return;
				}
				// The all-zero timestamp is treated as no birthday; the field shows the text
				// before the first space, which is the date part.
				if (!TextUtils.isEmpty(pinfo.birthday) && (!TextUtils.equals(pinfo.birthday, "0000-00-00 00:00:00"))) {
					sBirthday = pinfo.birthday;
					mBirthday = pinfo.birthday.substring(0, pinfo.birthday.indexOf(" "));
					birthday_et.setText(mBirthday);
				}

				// "000000" is treated as no birthplace; a non-numeric value makes parseInt throw,
				// the catch below absorbs it, and the gender is then not filled in.
				if (!TextUtils.isEmpty(pinfo.birthPlace) && (!TextUtils.equals("000000", pinfo.birthPlace))) {
					place_et.setText(CommonUtils.resolveRegion(pinfo.birthPlace));
					areaId = Integer.parseInt(pinfo.birthPlace);
				}

				// Gender values other than 1 and 2 leave both radio buttons unchecked.
				if (pinfo.gender > 0) {
					if (pinfo.gender == 1)
						m_btn.setChecked(true);

					if (pinfo.gender == 2)
						f_btn.setChecked(true);
				}

			}
		} catch (Exception e) {
		}

	}

	private void initData() {
		// Registers this activity's handler with the shared singleton so the response to
		// saveUserInfo is delivered here.
		FavoriteResponseHandler.getInstance().setHandler(mUiHandler);
	}

	private void initView() {
		birthday_et = (EditText) findViewById(R.id.birthday_et);
		place_et = (EditText) findViewById(R.id.place_et);
		group = (RadioGroup) findViewById(R.id.group);
		m_btn = (RadioButton) findViewById(R.id.m_btn);
		f_btn = (RadioButton) findViewById(R.id.f_btn);
		submit_btn = (Button) findViewById(R.id.submit_btn);
		pass_btn = (Button) findViewById(R.id.pass_btn);
	}

	private void addListener() {
		birthday_et.setOnClickListener(this);
		place_et.setOnClickListener(this);
		submit_btn.setOnClickListener(this);
		pass_btn.setOnClickListener(this);
		group.setOnCheckedChangeListener(this);
	}

	private void popIme() {
		banPopIme(birthday_et);
		banPopIme(place_et);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.birthday_et:
				//使用原始滚轮
				Intent builder = new Intent(GuideUserPageOneActivity.this,WheelViewDialog.class);
				startActivityForResult(builder, TIME_REQUEST_CODE);
				break;

			case R.id.place_et:
				Intent intent = new Intent(this, FindPlaceNUIActivity.class);
				startActivityForResult(intent, PLACE_REQUEST_CODE);
				break;
			case R.id.submit_btn:
				// Without a network, submit does nothing visible.
				if (CommonUtils.checkNetworkAvailable()) {
					if (!TextUtils.isEmpty(sBirthday) && !TextUtils.isEmpty(place_et.getText().toString().trim())
							&& mSelGender > 0) {
						showProgressDialog(getString(R.string.hander_tippedtext), getString(R.string.hander_tippedmessage));
						PersonalInfo pinfo = new PersonalInfo();
						pinfo.uid = AppContext.helper.getLong("key.account.uid");
						pinfo.birthday = sBirthday;
						pinfo.gender = mSelGender;

						// Pads areaId to six digits after a space, so 1234 becomes " 001234".
						pinfo.birthPlace = String.format(" %06d", areaId);
						FavoriteResponseHandler.getInstance().saveUserInfo(pinfo);
					} else {
						Toast.makeText(this, "请完善信息！", Toast.LENGTH_SHORT).show();
					}
				}
				break;

			case R.id.pass_btn:
				startActivity(new Intent(this, MainNuiActivity.class));
				finish();
				break;
		}
	}

	@Override
	public void processResult(Message msg) {
		switch (msg.what) {
			case 70031:
				startActivity(new Intent(GuideUserPageOneActivity.this,GuideUserPageSecondActivity.class));
				finish();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case TIME_REQUEST_CODE:
			 if (resultCode == RESULT_OK) {
				if (null != data) {
					long backtime = data.getLongExtra("back_time", 0L);
					sBirthday = DateFormatUtils.formatDateTime(backtime);
					// Keeps the full formatted string for submission while the field shows only
					// the part before the first space.
					mBirthday = sBirthday.substring(0, sBirthday.indexOf(" "));
					birthday_et.setText(mBirthday);
				}
			}
			break;
			case PLACE_REQUEST_CODE:
				if (resultCode == RESULT_OK) {
					if (null != data){
						String str = "";
						PatientInfoBean pib = (PatientInfoBean) data.getSerializableExtra("place");
						if (null != pib) {
							// The age text is dropped when it equals either place string for no
							// restriction; areaId takes getGender() when
							// CommonUtils.isMunicipality accepts it, otherwise getHeight().
							if (!pib.getAgeText().equals(getString(R.string.place_unlimited))
									&& !pib.getAgeText().equals(getString(R.string.place_unrestricted))) {
								str = pib.getGenderText() + pib.getAgeText() + pib.getHeightText();
							} else {
								str = pib.getGenderText() + pib.getHeightText();
							}
							if(CommonUtils.isMunicipality(pib.getGender())){
								areaId = pib.getGender();
							}else{
								areaId = pib.getHeight();
							}
						}
						// A null bean clears the field but keeps the previous areaId.
						place_et.setText(str);
					}
				}
				break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Only the button that became checked sets the gender; an unchecked change leaves
		// mSelGender as it was.
		if (m_btn.getId() == checkedId) {
			if (m_btn.isChecked())
				mSelGender = 1;
		}
		if (f_btn.getId() == checkedId) {
			if (f_btn.isChecked())
				mSelGender = 2;
		}
	}

	/** 禁止弹出系统输入法 */
	private void banPopIme(View textView) {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// TYPE_NULL stops the field from opening a keyboard, so taps reach onClick and open the
		// pickers.
		inputMethodManager.hideSoftInputFromWindow(textView.getWindowToken(), 0);
		((TextView) textView).setInputType(EditorInfo.TYPE_NULL);
	}
}
