/*
 * Screen for editing the user's real name. onCreate builds the title bar and the field, then
 * prefills the field from the "trueName" extra. The save button calls doChangeTrueName, which
 * validates the text, blocks edits for some account auth states, closes without a request when the
 * name is unchanged, and otherwise sends the name as nickName through saveUserInfo. The reply
 * arrives in processResult, which finishes the screen on success and shows a toast on failure.
 */
package com.zaldavia.yixin.android.ui.setting.personalinformation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

public class TrueNameActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText etTrueName = null;
	private Intent intent = null;
	private Button btnSavseTrueName = null;
	private FavoriteResponseHandler mSettingManager = null;
	private String trueName = null;// 获取上一个界面传过来的真实名字

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_truename_modify);
		initView();
		// setListener needs btnSavseTrueName, which initView assigns, so initView must run first.
		setListener();
		mSettingManager = FavoriteResponseHandler.getInstance();

		intent = getIntent();
		trueName = intent.getStringExtra("trueName");
		// A missing extra leaves trueName null, and setSelection is then skipped.
		etTrueName.setText(trueName);
		try {
			if (trueName != null && trueName.length() > 0) {
				// Puts the cursor after the prefilled name.
				etTrueName.setSelection(trueName.length());
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The save manager is pointed at this screen's mUiHandler on every resume, so its reply
		// lands in this processResult.
		mSettingManager.setHandler(mUiHandler);
	}

	private void initView() {
		final CommentTitleLayout titleLayout = (CommentTitleLayout) findViewById(R.id.tl_trueName_title);
		titleLayout.getCenterText().setText(R.string.setting_username);
		btnSavseTrueName = titleLayout.getActionButton();
		btnSavseTrueName.setVisibility(View.VISIBLE);
		btnSavseTrueName.setText(R.string.setting_save_submit);
		etTrueName = (EditText) findViewById(R.id.et_truename_modify);
	}

	private void setListener() {
		btnSavseTrueName.setOnClickListener(this);
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		// Matches the save button only if the title layout's action button has the id
		// R.id.actionButton.
		case R.id.actionButton:
			doChangeTrueName();
			break;
		default:
			break;
		}
	}

	/**
	 * 修改真实姓名
	 */
	private void doChangeTrueName() {
		// The name is trimmed first, so text of only spaces counts as empty.
		String changeTrueName = etTrueName.getText().toString().trim();
		if (TextUtils.isEmpty(changeTrueName)) {
			CommonUtils.showGlobalToast(getString(R.string.doc_certification_real_name_empty));
			return;
		}
		// The trimmed name must also leave something after filterAlphanumeric, or a hint toast is
		// shown.
		if (TextUtils.isEmpty(CommonUtils.filterAlphanumeric(changeTrueName))) {
			CommonUtils.showGlobalToast(getString(R.string.common_input_name_hint));
			return;
		}

		// 按账户认证状态判断是否允许修改
		int incomeType = PersonalInfoManager.getInstance().getAccountAuth();
		// Auth states 1 and 11 block the edit with one message and state 2 with another; any other
		// value continues.
		if (incomeType == 1 || incomeType == 11) {
			CommonUtils.showGlobalToast(getString(R.string.setting_truename_edit_fail));
			return;
		}

		if (incomeType == 2) {
			CommonUtils.showGlobalToast(getString(R.string.setting_truename_can_not_modify));
			return;
		}

		// 真实姓名没有发生变化
		if (changeTrueName.equals(trueName)) {
			// The comparison uses the trimmed text, so adding spaces alone still counts as
			// unchanged and closes the screen without a request.
			finish();
			return;
		}
		// With no network, no dialog appears and no request is sent.
		if (CommonUtils.checkNetworkAvailable()) {
			long uid = AppContext.helper.getLong("key.account.uid");
			showProgressDialog(getString(R.string.common_submiting_lable),
					getString(R.string.common_please_waiting_hint));
			// pi carries only uid and nickName.
			PersonalInfo pi = new PersonalInfo();
			pi.uid = uid;
			pi.nickName = changeTrueName;
			mSettingManager.saveUserInfo(pi);
		}
	}

	@Override
	public void processResult(Message msg) {
		switch (msg.what) {
		// For 70031 the dialog always closes; arg1 0 finishes the screen, and any other value
		// shows the hospital edit failure string.
		case 70031:
			closeProgressDialog();
			if (msg.arg1 == 0) {
				finish();// 当前请求完成
			} else {
				CommonUtils.showGlobalToast(getString(R.string.setting_hospital_edit_fail));
			}
			break;
		default:
			break;
		}
	}
}
