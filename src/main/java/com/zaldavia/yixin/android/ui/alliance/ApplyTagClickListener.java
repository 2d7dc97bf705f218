/*
 * Opens the tag-application screen for the current group when the bound view is tapped. The owning
 * activity's gid is read at click time, so later changes to it are picked up.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.content.Intent;
import android.view.View;

class ApplyTagClickListener implements View.OnClickListener {

	private final DocCreationExpertMemberActivity activity;
	
	ApplyTagClickListener(DocCreationExpertMemberActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
        // it_type is sent as the String "2", not an int, so it has to be read back as a String
        // extra.
        intent.putExtra("it_type", "2");
        intent.putExtra("groupId", activity.gid);
	    intent.setClass(activity, DocApplyForTagActivity.class);
	    activity.startActivity(intent);
	}

}
