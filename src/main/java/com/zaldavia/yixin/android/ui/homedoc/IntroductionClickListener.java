/*
 * Click handler for the introduction screen that branches on the activity's mIsShowDoc flag: when
 * set it opens KserManagerActivity on top, otherwise it opens the search results screen and
 * finishes the introduction.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.zaldavia.yixin.android.ui.skyhos.bsearch.BSearchResultMainActivity;

final class IntroductionClickListener implements OnClickListener {
	final KserIntroductionProtocolActivity activity;

	IntroductionClickListener(KserIntroductionProtocolActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		if (this.activity.mIsShowDoc) {
			Intent managerIntent = new Intent(this.activity, KserManagerActivity.class);
			this.activity.startActivity(managerIntent);
		} else {
			// The search screen's two static selectors are assigned before the start, so they are
			// already in place when it launches.
			BSearchResultMainActivity.mCurBn = 5;
			BSearchResultMainActivity.mCurSBn = 1;
			Intent searchIntent = new Intent(this.activity,
					BSearchResultMainActivity.class);
			this.activity.startActivity(searchIntent);
			this.activity.finish();
		}

	}
}
