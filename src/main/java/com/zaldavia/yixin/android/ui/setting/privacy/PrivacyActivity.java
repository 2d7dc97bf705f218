/*
 * Privacy settings screen. One row opens the add-friend permission screen, an archives row is
 * hidden but still wired to PermissionSettingActivity, and an emergency-permission toggle is
 * managed by EmergencyPermissionCheckListener. onResume sets the toggle from the stored flag, but
 * only when the current user's details can be loaded. processResult shows a success or failure
 * toast for message 70031.
 */
package com.zaldavia.yixin.android.ui.setting.privacy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.health.archives.PermissionSettingActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

public class PrivacyActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout layPremissionAddFriend = null;
	private LinearLayout layPremissionCheckArchives = null;
	private Intent intent = null;
	/**
	 * Package-private so EmergencyPermissionCheckListener can send the update through it.
	 */
	FavoriteResponseHandler settingManager;
	
	/**
	 * Read and styled by EmergencyPermissionCheckListener, which is attached in setListener.
	 */
	ToggleButton switchButton;
	//当前用户的uid用来判断当前用户的权限等信息
	long curUid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_privacy);
		settingManager = FavoriteResponseHandler.getInstance();
		curUid = AppContext.helper.getLong("key.account.uid");
		initView();
		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The handler is re-registered on resume so replies from the shared manager reach this
		// activity's processResult.
		settingManager.setHandler(mUiHandler);
		int flag = AppContext.helper.getInt("key.sky.use.emergency.permission", -1);
		PersonalInfo personal = PersonalInfoManager.getInstance().getUserDetail(curUid);
		//如果获取到的当前用户的havePermission值是0就是有权限，则设置开关打开
		//如果是1就是没有权限，那么开关关闭
		if(personal!=null){
			// setChecked fires the listener, but the state then matches the flag. For example,
			// flag 0 gives checked=true, and the listener only sends when flag is 1, so nothing is
			// sent. Values other than 0 and 1 leave the toggle as it was.
			if(0 == flag){
				switchButton.setChecked(true);
			}else if(1 == flag){
				switchButton.setChecked(false);
			}
		}
	}

	private void initView() {
		CommentTitleLayout title = (CommentTitleLayout) this
				.findViewById(R.id.titlePrivacy);
		title.getCenterText().setText(R.string.title_activity_privacy);
		layPremissionAddFriend = (LinearLayout) this
				.findViewById(R.id.layout_premission_add_friend);
		layPremissionCheckArchives = (LinearLayout) this
				.findViewById(R.id.layout_premission_check_archives);
		switchButton = (ToggleButton)findViewById(R.id.global_setting_newmsg_push_switch_btn);
		//获取用户角色
		PersonalInfo personal = PersonalInfoManager.getInstance().getUserDetail(AppContext.helper.getLong("key.account.uid"));
		if(personal!=null){
			int role = personal.role;
		}
		// The archives row is hidden regardless of the role read above.
		layPremissionCheckArchives.setVisibility(View.GONE);
	}

	private void setListener() {
		layPremissionAddFriend.setOnClickListener(this);
		layPremissionCheckArchives.setOnClickListener(this);
		switchButton.setOnCheckedChangeListener(new EmergencyPermissionCheckListener(this));
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_premission_add_friend:
			intent = new Intent(this, PremissionAddFriendActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_premission_check_archives:
			intent = new Intent(this, PermissionSettingActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void processResult(Message msg) {
		switch (msg.what) {
		case 70031:
			// An arg1 of 0 marks success.
			if (msg.arg1 == 0) {
				CommonUtils.showGlobalToast(getString(R.string.set_success));
			} else {
				CommonUtils.showGlobalToast(getString(R.string.set_fail));
			}
			break;

		default:
			break;
		}
	}
}
