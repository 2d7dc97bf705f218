/*
 * Click handler that opens the group editing screen. It passes the details activity's current gid,
 * title and description as the gid, groupTitle and groupDesc extras.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.content.Intent;
import android.view.View;

final class EditExpertGroupClickListener implements View.OnClickListener {
	final DocExpertGroupDetailsActivity activity;
    
    EditExpertGroupClickListener(DocExpertGroupDetailsActivity activity) {
        this.activity = activity;
    }
    
	@Override
    public final void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("gid",activity.gid);
        intent.putExtra("groupTitle",activity.groupTitle);
        intent.putExtra("groupDesc",activity.groupDesc);
        intent.setClass(activity, DocCompileExpertGroupActivity.class);
        activity.startActivity(intent);
	}
}
