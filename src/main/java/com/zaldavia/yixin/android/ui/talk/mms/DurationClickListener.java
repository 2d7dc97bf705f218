/*
 * Opens a list dialog over string array resource 2131361812 with the activity's chickedId marked
 * as checked; DurationItemClickListener then stores the pick on the activity and shows it on the
 * button.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.view.View;
import android.widget.Button;

import com.zaldavia.yixin.android.ui.base.ListDialogBuilder;

final class DurationClickListener 
implements View.OnClickListener {
	final MsgHealthCarePlanActivity activity;
    private final Button button;
     DurationClickListener(MsgHealthCarePlanActivity msgHealthCarePlanActivity, Button btn) {
        activity = msgHealthCarePlanActivity;
        button = btn;
    }
	

    @Override
	public final void onClick(View v) {
    	ListDialogBuilder ldb = new ListDialogBuilder(activity);
		ldb.setCheckedIndex(activity.chickedId);
		ldb.setItems(2131361812,
				new DurationItemClickListener(this,button));

		ldb.create().show();
	}
}
