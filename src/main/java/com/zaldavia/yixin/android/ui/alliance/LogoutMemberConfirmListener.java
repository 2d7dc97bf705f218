/*
 * Confirm handler that shows a progress dialog, then calls dismissLogoutExpertMember on the
 * details activity with "2", the group's gid and two empty strings.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.content.DialogInterface;

import com.zaldavia.yixin.android.R;

final class LogoutMemberConfirmListener implements DialogInterface.OnClickListener {
	final DocExpertGroupDetailsActivity activity;
    
    LogoutMemberConfirmListener(DocExpertGroupDetailsActivity activity){
        this.activity = activity;
    }
    
	@Override
    public final void onClick(DialogInterface dlg, int whichButton) {
		activity.showProgressDialog(activity.getString(R.string.ARMe22), activity.getString(R.string.qing_qui_chu));
		activity.dismissLogoutExpertMember("2",activity.gid,"","");
	}
}
