/*
 * On a view click, opens NormalCheckCertificationActivity for the shown person. The activity's uid
 * goes into the intent extra intent.key.user.uid.dc, and the target must read it under that same
 * key.
 */
package com.zaldavia.yixin.android.ui.friends;

import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.ui.setting.personalinformation.NormalCheckCertificationActivity;

final class DocCertClickListener implements View.OnClickListener {
	final PersonDetailActivity activity;
	
	DocCertClickListener(PersonDetailActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, NormalCheckCertificationActivity.class);
		intent.putExtra("intent.key.user.uid.dc", activity.uid);
		
		activity.startActivity(intent);
	}
}
