/*
 * Edits one free-text profile field of the logged-in user, taking the screen title and starting
 * text from the title and content intent extras. The title-bar button calls save, which sends a
 * PersonalInfo carrying only the uid and the field chosen by the title. processResult closes the
 * dialog on result code 70031 and finishes the screen on success.
 */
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
 * 个人信息，医生，所有者输入栏 
 * 
 */
public class SetPersonalOtherInfoAct extends BaseActivity implements View.OnClickListener{
	
	private CommentTitleLayout titleLL;
	private EditText otherInfo_et;
	private Button btnSaveSet;
	private String title;
	private String content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_setpersonaloherinfoaft_layout);
		getValue4Intent();
		initView();
		addListener();
		setData();
	}
	
	private void getValue4Intent() {
		title = this.getIntent().getStringExtra("title");
		content = this.getIntent().getStringExtra("content");
	}
	
	private void initView() {
		titleLL = (CommentTitleLayout)this.findViewById(R.id.ctlSetPersonalOtherInfoTitle);
		otherInfo_et = (EditText)this.findViewById(R.id.et_PersonalOtherInfo);
		btnSaveSet = (Button)this.findViewById(R.id.btnTopRightMine);
	}
	
	private void addListener() {
		btnSaveSet.setOnClickListener(this);
	}
	
	private void setData() {
		titleLL.getCenterText().setText(title);
		if (!TextUtils.isEmpty(content)) {
			otherInfo_et.setText(content);
		}
		btnSaveSet.setVisibility(View.VISIBLE);
		btnSaveSet.setText(R.string.save);
		// Registered once during onCreate rather than in onResume.
		FavoriteResponseHandler.getInstance().setHandler(mUiHandler);
	}

	@Override
	public void processResult(Message apiMessage) {
		switch (apiMessage.what) {
			case 70031:
				closeProgressDialog();
				// Only success finishes the screen; on failure it stays open with the text for
				// another try.
				if ((Integer) apiMessage.arg1 == 0) {
					CommonUtils.showGlobalToast("成功提交");
					finish();
				}else {
					CommonUtils.showGlobalToast(getString(R.string.toast_save_userinfo_failed));
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnTopRightMine:
				save();
				break;
			default:
				break;
		}
	}
	
	private void save() {
		String infoStr = otherInfo_et.getText().toString();
		// Empty or unchanged text closes the screen without a request, so the field cannot be
		// cleared here.
		if (TextUtils.isEmpty(infoStr) || infoStr.equals(content)) {
			this.finish();
			return;
		}
		// Newlines become spaces before both the filter check and the request.
		infoStr = infoStr.replace("\n", " ");
		// When the filtered text is empty or there is no network, nothing is sent and the screen
		// stays open with no message.
		if (!TextUtils.isEmpty(CommonUtils.filterText(infoStr)) && CommonUtils.checkNetworkAvailable()) {
			long uId = AppContext.helper.getLong("key.account.uid");
			showProgressDialog(getString(R.string.common_prompt), getString(R.string.toast_save_userinfo_now));
			PersonalInfo userInfo = new PersonalInfo();
			userInfo.uid = uId;
			// The field is picked by comparing the title with two fixed strings; any other title
			// sends a PersonalInfo with neither field set.
			if ("荣誉称号".equals(title)) {
				userInfo.docHonor = infoStr;
			} else if ("个人介绍".equals(title)) {
				userInfo.docIntroduce = infoStr;
			}
			FavoriteResponseHandler mFavoriteResponseHandler = FavoriteResponseHandler.getInstance();
			mFavoriteResponseHandler.saveUserInfo(userInfo);
		}
	}
}
