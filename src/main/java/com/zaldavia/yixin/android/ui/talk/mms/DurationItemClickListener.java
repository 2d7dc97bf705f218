/*
 * Handles a pick in the duration dialog by saving its position and text on the activity, where
 * PlanSubmitListener later reads durationStr.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

final class DurationItemClickListener
implements AdapterView.OnItemClickListener {
	final DurationClickListener parent;
    private final Button button;
    DurationItemClickListener(DurationClickListener parent,Button btn) {
        
        this.parent = parent;
        button = btn;
    }
	

    @Override
	public final void onItemClick(AdapterView adapterView, View view, int position,
			long id) {
		// Saved so the next opening of the dialog marks this row as checked again.
		parent.activity.chickedId = position;
		// Reads the same array the dialog shows, so the position indexes it directly.
		String[] strs = parent.activity.getResources().getStringArray(2131361812);
		parent.activity.durationStr = strs[position];
		// An empty entry still overwrites durationStr but leaves the button's old label.
		if(!TextUtils.isEmpty(parent.activity.durationStr)){
			button.setText(parent.activity.durationStr);
		}
	}
}
