/*
 * Confirm handler that shows a progress dialog built from two string resources. It then calls
 * dismissExpertMember on the details activity with "2", the group's gid and two empty strings.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.content.DialogInterface;

import com.zaldavia.yixin.android.R;

final class ExpertMemberDismissListener implements DialogInterface.OnClickListener {
	final DocExpertGroupDetailsActivity activity;
    
    ExpertMemberDismissListener(DocExpertGroupDetailsActivity activity){
        this.activity = activity;
    }
    
	@Override
    public final void onClick(DialogInterface dlg, int whichButton) {
		activity.showProgressDialog(activity.getString(R.string.ARMe22), activity.getString(R.string.qing_qui_chu));
		activity.dismissExpertMember("2",activity.gid,"","");
	}
}
