/*
 * Opens the search result screen after setting its static mCurBn to 4. The assignment comes before
 * startActivity, so the value is in place when the screen starts.
 */
package com.zaldavia.yixin.android.ui.skyhos.bsearch;

import android.content.Intent;
import android.view.View;

final class ResultMainClickListener implements View.OnClickListener {
    final BSearchRecommendActivity activity;

	ResultMainClickListener(BSearchRecommendActivity bsearchrecommendactivity) {
		activity = bsearchrecommendactivity;
	}

	public final void onClick(View view) {
		BSearchResultMainActivity.mCurBn = 4;
		Intent intent = new Intent(activity, BSearchResultMainActivity.class);
		activity.startActivity(intent);
	}
}
