/*
 * On a view click, opens DocServerActivity with three extras: page type 1, plus the groupType and
 * groupFlag of the activity's personInfo.
 */
package com.zaldavia.yixin.android.ui.friends;

import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.ui.setting.personalinformation.DocServerActivity;

final class DocServerClickListener implements View.OnClickListener {
	final PersonDetailActivity activity;

	DocServerClickListener(PersonDetailActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, DocServerActivity.class);
		
		// personInfo is dereferenced here, so it must be loaded before this view can be clicked.
		intent.putExtra("intent.key.page.type", 
				1);
		intent.putExtra("intent.key.doc.server.type", 
				activity.personInfo.groupType);
		intent.putExtra("intent.key.doc.server.info", 
				activity.personInfo.groupFlag);
		
		activity.startActivity(intent);
	}
}
