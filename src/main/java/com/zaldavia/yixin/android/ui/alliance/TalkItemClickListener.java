/*
 * Item click handler that opens the doctor office of the tapped member. It uses the row position
 * directly as the list index, with no offset for position 0, unlike the other list handlers here.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.ExpertFriendInfo;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;

final class TalkItemClickListener implements AdapterView.OnItemClickListener {
	final DocExpertGroupTalkActivity activity;
    
    TalkItemClickListener(DocExpertGroupTalkActivity activity){
        this.activity = activity;
    }
    
	@Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
		ExpertFriendInfo info = activity.listData.get(position);
		PersonalInfoManager.getInstance();
		PersonalInfoManager.openDocOffice(activity, info.uid);
	}
}
