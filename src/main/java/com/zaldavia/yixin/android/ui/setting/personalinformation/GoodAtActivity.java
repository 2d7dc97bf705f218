package com.zaldavia.yixin.android.ui.setting.personalinformation;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

/**
 * 医生擅长（speciality）编辑页面，传入 "speciality"，保存后结果为 70031。
 */
public class GoodAtActivity extends BaseActivity implements View.OnClickListener {

	private EditText etGoodAt;
	private Button btnSave;
	private FavoriteResponseHandler mSettingManager;
	private String speciality;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_personalinformation_good_at);
		mSettingManager = FavoriteResponseHandler.getInstance();
		CommentTitleLayout titleLayout = (CommentTitleLayout) findViewById(R.id.titleGoodAt);
		titleLayout.getTitleText().setText(R.string.title_activity_good_at);
		btnSave = titleLayout.getActionButton();
		btnSave.setVisibility(View.VISIBLE);
		btnSave.setText(R.string.save);
		btnSave.setOnClickListener(this);
		etGoodAt = (EditText) findViewById(R.id.et_goodat);
		etGoodAt.setHint(R.string.set_personalinformation_input_goodat);

		speciality = getIntent().getStringExtra("speciality");
		if (!TextUtils.isEmpty(speciality)) {
			etGoodAt.setText(speciality);
			etGoodAt.setSelection(speciality.length());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mSettingManager.setHandler(mUiHandler);
	}

	@Override
	public void onClick(View v) {
		String goodAt = etGoodAt.getText().toString().trim();
		// 未修改则直接关闭
		if (goodAt.equals(speciality == null ? "" : speciality)) {
			finish();
			return;
		}
		if (CommonUtils.checkNetworkAvailable()) {
			showProgressDialog(getString(R.string.common_prompt), getString(R.string.toast_save_userinfo_now));
			PersonalInfo pi = new PersonalInfo();
			pi.uid = AppContext.helper.getLong("key.account.uid");
			pi.speciality = goodAt;
			mSettingManager.saveUserInfo(pi);
		}
	}

	@Override
	public void processResult(Message msg) {
		switch (msg.what) {
		case 70031:
			closeProgressDialog();
			if (msg.arg1 == 0) {
				finish();
			} else {
				CommonUtils.showGlobalToast(getString(R.string.toast_save_userinfo_failed));
			}
			break;
		default:
			break;
		}
	}
}
