/*
 * Opens the office page of the first card in todayStarDoc.
 */
package com.zaldavia.yixin.android.ui.skyhos.bsearch;

import android.view.View;

import com.zaldavia.yixin.android.entity.StarDoctorCard;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;

final class TodayStarDocClickListener implements View.OnClickListener {
    final BSearchRecommendActivity activity;

	TodayStarDocClickListener(BSearchRecommendActivity bsearchrecommendactivity) {
		activity = bsearchrecommendactivity;
	}

	public final void onClick(View view) {
		// Requires todayStarDoc to hold at least one entry. The office opens only when that card
		// is non-null and its cardId is positive.
		StarDoctorCard cardinfo = (StarDoctorCard) activity.todayStarDoc
				.get(0);
		if (cardinfo != null && cardinfo.cardId > 0L)
			PersonalInfoManager.getInstance().openDocOffice(activity,
					cardinfo.cardId);
	}
}
