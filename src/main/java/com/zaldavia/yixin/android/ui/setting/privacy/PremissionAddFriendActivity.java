/*
 * Lets the user edit add-friend permissions, stored as a string of '0'/'1' characters with one
 * character per check box: three for ordinary users and four when the stored login role is 2.
 * onResume loads the stored string into the boxes. Every box change rebuilds the candidate string
 * in value. The title save button calls doChangePremission, which finishes if nothing differs and
 * otherwise sends the string through the shared FavoriteResponseHandler. processResult finishes
 * the screen on a successful 70034 reply.
 */
package com.zaldavia.yixin.android.ui.setting.privacy;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

public class PremissionAddFriendActivity extends BaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private Button btnSavePremission = null;
	private LinearLayout layRecommendContractFriend = null;
	private LinearLayout layAddFamilyDoctor = null;
	private CheckBox cbAddNeedPrimission = null;
	private CheckBox cbSearchByMobilePhone = null;
	private CheckBox cbRecommendContractFriend = null;
	private CheckBox cbAddFamilyDoctor = null;
	private FavoriteResponseHandler mSettingManager = null;

	/**
	 * Holds the last string built by onCheckedChanged. It is compared with normalPermission or
	 * doctorPermission before anything is sent.
	 */
	private String value = null;
	private String normalPermission = null;
	private String doctorPermission = null;

	private boolean isDoctor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_premission_addfriend);

		initView();

		setListener();

		mSettingManager = FavoriteResponseHandler.getInstance();

		// Role 2 marks a doctor, and a missing role counts as 1. onResume and the string length
		// depend on this flag, so it must be set before onResume runs.
		if (AppContext.helper.getInt("key.account.login.role", 1) == 2) {
			isDoctor = true;
		} else {
			isDoctor = false;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The manager is a shared instance, so this screen re-registers its handler on every
		// resume to receive the replies in processResult.
		mSettingManager.setHandler(mUiHandler);

		if (!isDoctor) {
			// The family-doctor row is hidden here and in the doctor branch alike, while the
			// doctor string still carries the fourth flag.
			layAddFamilyDoctor.setVisibility(View.GONE);
			layRecommendContractFriend.setBackgroundResource(2130837801);
			normalPermission = AppContext.helper.getString(
					"key.user.permission", "011");
			// Character positions map to the boxes in order. For example, "011" leaves
			// add-needs-permission unchecked and checks search-by-phone and recommend-contacts.
			// The stored string needs at least three characters here and four in the doctor
			// branch.
			char[] num = normalPermission.toCharArray();
			// Listeners are already attached in onCreate, so a setChecked that changes state fires
			// onCheckedChanged and may fill value with the stored string itself.
			cbAddNeedPrimission
					.setChecked(num[0] == '1');
			cbSearchByMobilePhone
					.setChecked(num[1] == '1');
			cbRecommendContractFriend
					.setChecked(num[2] == '1');
		} else if (isDoctor) {
			layAddFamilyDoctor.setVisibility(View.GONE);
			layRecommendContractFriend.setBackgroundResource(2130837801);
			doctorPermission = AppContext.helper.getString(
					"key.user.permission", "1111");
			char[] num = doctorPermission.toCharArray();
			cbAddNeedPrimission
					.setChecked(num[0] == '1');
			cbSearchByMobilePhone
					.setChecked(num[1] == '1');
			cbRecommendContractFriend
					.setChecked(num[2] == '1');
			cbAddFamilyDoctor
					.setChecked(num[3] == '1');
		}
	}

	private void initView() {
		CommentTitleLayout title = (CommentTitleLayout) this
				.findViewById(R.id.titlePrimissionAddFriend);
		title.getCenterText().setText(R.string.set_privacy_permissionaddfriend);
		btnSavePremission = title.getActionButton();
		btnSavePremission.setVisibility(View.VISIBLE);
		btnSavePremission.setText(R.string.btn_personinformation_save);
		btnSavePremission
				.setOnClickListener(new PremissionSaveClickListener(this));

		layAddFamilyDoctor = (LinearLayout) this
				.findViewById(R.id.layout_add_family_doctor);
		layRecommendContractFriend = (LinearLayout) this
				.findViewById(R.id.layout_recommend_contract_friend);
		cbAddNeedPrimission = (CheckBox) this
				.findViewById(R.id.cb_agree_add_need_prmission);
		cbSearchByMobilePhone = (CheckBox) this
				.findViewById(R.id.cb_agree_search_by_mobile_phone);
		cbRecommendContractFriend = (CheckBox) this
				.findViewById(R.id.cb_agree_recommend_contract_friend);
		cbAddFamilyDoctor = (CheckBox) this
				.findViewById(R.id.cb_agree_add_family_doctor);
	}

	private void setListener() {
		cbAddNeedPrimission.setOnCheckedChangeListener(this);
		cbSearchByMobilePhone.setOnCheckedChangeListener(this);
		cbRecommendContractFriend.setOnCheckedChangeListener(this);
		cbAddFamilyDoctor.setOnCheckedChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The string is rebuilt from every box rather than from buttonView, which keeps the
		// character order fixed. For example, boxes on, off, on give "101", and doctors get a
		// fourth digit appended.
		StringBuffer permission = new StringBuffer();
		permission
				.append(cbAddNeedPrimission.isChecked() ? "1"
						: "0");
		permission
				.append(cbSearchByMobilePhone.isChecked() ? "1"
						: "0");
		permission
				.append(cbRecommendContractFriend.isChecked() ? "1"
						: "0");
		if (isDoctor) {
			permission
					.append(cbAddFamilyDoctor.isChecked() ? "1"
							: "0");
		}

		value = permission.toString();
	}

	final void doChangePremission() {
		// value stays null while no check box has changed
		if (isDoctor) {
			if (value == null || value.equals(doctorPermission)) {
				finish();
				return;
			}
		} else {
			if (value == null || value.equals(normalPermission)) {
				finish();
				return;
			}
		}
		// Without a network nothing is sent and the screen stays open.
		if(CommonUtils.checkNetworkAvailable()){
			showProgressDialog(getString(R.string.resetpwd_wait_title),getString(R.string.resetpwd_wait_content));
			// The outcome returns to processResult, which closes this progress dialog.
			mSettingManager.removeString(value);
		}
	}

	@Override
	public void processResult(Message msg) {
		// The dialog is closed for any incoming message, before the type is checked.
		closeProgressDialog();
		switch (msg.what) {
		case 70034:
			// An arg1 of 0 marks success; any other value keeps the screen open and shows a toast.
			if (msg.arg1 == 0) {
				finish();
			} else {
				CommonUtils.showGlobalToast(getString(R.string.set_personalinformation_input_birthday));
			}
			break;

		default:
			break;
		}
	}
}
