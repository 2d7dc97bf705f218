/*
 * Stops a second decimal point in the hosting amount field by checking the activity's stored text
 * on each change; when two dots are found it shows a toast and cuts off the last character.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.user;

import android.text.Editable;
import android.text.TextWatcher;

import com.zaldavia.yixin.android.utility.CommonUtils;

final class HostingEditWatcher implements TextWatcher {
	
	final UserHealthHostingSettingActivity activity;
	
	HostingEditWatcher(UserHealthHostingSettingActivity activity) {
		this.activity = activity;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count){
		
	  // The check reads activity.userEditString, not s, so it sees whatever the activity last
	  // stored. The second indexOf starts one past the first dot, so "1.2." (dots at 1 and 3)
	  // matches and "1.2" does not.
	  if(activity.userEditString.indexOf(".") >= 0 
	  && activity.userEditString.indexOf(".",activity.userEditString.indexOf(".") + 1) > 0) {

		CommonUtils.showGlobalToast("已经输入\".\"不能重复输入");

		//删除重复输入的"."edtiText的结束标示重新读取数字
		activity.medEditText.setText(activity.userEditString.substring(0, activity.userEditString.length() - 1));
		activity.medEditText.setSelection(activity.userEditString.length());

			}
		} 
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void afterTextChanged(Editable s) {}
}
