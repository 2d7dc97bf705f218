/*
 * Opens the office page of the doctor tapped in the otherStarDoc list.
 */
package com.zaldavia.yixin.android.ui.skyhos.bsearch;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.StarDoctorCard;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;

final class StarDocItemClickListener implements AdapterView.OnItemClickListener {
    final BSearchRecommendActivity activity;

	StarDocItemClickListener(BSearchRecommendActivity bsearchrecommendactivity) {
		activity = bsearchrecommendactivity;
	}

	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		// The row id serves as the index and is checked against otherStarDoc's size. A null card,
		// or one whose cardId is not positive, is ignored.
		if (l >= 0L && l < (long) activity.otherStarDoc.size()) {
			StarDoctorCard cardinfo = (StarDoctorCard) activity.otherStarDoc.get((int) l);
			if (cardinfo != null && cardinfo.cardId > 0L)
				PersonalInfoManager.getInstance().openDocOffice(activity,
						cardinfo.cardId);
		}
	}
}
