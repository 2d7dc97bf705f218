/*
 * Reacts to the emergency-permission toggle on PrivacyActivity by sending a profile update, but
 * only when the network is up and the new switch state differs from the stored flag. The listener
 * reads the activity's settingManager, switchButton and curUid directly.
 */
package com.zaldavia.yixin.android.ui.setting.privacy;

import android.widget.CompoundButton;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.CommonUtils;

final class EmergencyPermissionCheckListener implements CompoundButton.OnCheckedChangeListener{
	final PrivacyActivity activity;
	EmergencyPermissionCheckListener(PrivacyActivity privacyActivity){
		activity = privacyActivity;
	}
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(CommonUtils.checkNetworkAvailable()){
			// The default -1 means no flag is stored, so neither branch below sends anything.
			int flag = AppContext.helper.getInt("key.sky.use.emergency.permission", -1);
			PersonalInfo personal = new PersonalInfo();
			if(isChecked){
				// PrivacyActivity.onResume shows flag 1 as off, so checking the switch from that
				// state sends docAuthState 0. A flag of 0 with a checked switch already matches
				// and sends nothing.
				if(flag == 1){
					activity.showProgressDialog(activity.getString(R.string.resetpwd_wait_title),activity.getString(R.string.resetpwd_wait_content));
					personal.uid = activity.curUid;
					personal.docAuthState = 0;
					activity.settingManager.saveUserInfo(personal);
					activity.switchButton.setBackgroundResource(isChecked == true?2130837877:2130837876);
				}
			}else{
				// This mirrors the checked case: flag 0 is shown as on, so unchecking sends
				// docAuthState 1.
				if(flag == 0){
					activity.showProgressDialog(activity.getString(R.string.resetpwd_wait_title),activity.getString(R.string.resetpwd_wait_content));
					personal.uid = activity.curUid;
					personal.docAuthState = 1;
					activity.settingManager.saveUserInfo(personal);
					activity.switchButton.setBackgroundResource(isChecked == true?2130837877:2130837876);
				}
			}
		}
	}
}
