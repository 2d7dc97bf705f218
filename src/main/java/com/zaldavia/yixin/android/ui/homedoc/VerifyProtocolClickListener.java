/*
 * Click handler that opens the verification protocol screen, KserManagerDocVerifyProtocolActivity,
 * on top of the manager activity with no extras.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class VerifyProtocolClickListener implements OnClickListener {
	final KserManagerActivity activity;

	VerifyProtocolClickListener(KserManagerActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(this.activity,
				KserManagerDocVerifyProtocolActivity.class);
		this.activity.startActivity(intent);
	}
}
