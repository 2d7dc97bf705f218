/*
 * Opens the personal-profile office view for the tapped member of the activity's list.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.ImageTransfer;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;

class MemberItemClickListener implements AdapterView.OnItemClickListener {

	private final DocCreationExpertMemberActivity activity;
	
	MemberItemClickListener(DocCreationExpertMemberActivity activity){
		this.activity = activity;
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 has no entry in listData and other rows are shifted by one, so tapping
		// position 3 opens listData.get(2).
		if (position == 0) {
			return;
		}
		//点击其它时，进入个人资料
		ImageTransfer m = (ImageTransfer) activity.listData.get(position - 1);
		PersonalInfoManager.getInstance().openDocOffice(activity, m.getSendTime());
	}
}
