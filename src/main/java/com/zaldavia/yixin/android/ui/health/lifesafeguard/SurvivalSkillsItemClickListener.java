/*
 * Opens the web page screen for a tapped survival skill row.
 */
package com.zaldavia.yixin.android.ui.health.lifesafeguard;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class SurvivalSkillsItemClickListener implements AdapterView.OnItemClickListener {
	final SurvivalSkillsMainActivity	activity;

	SurvivalSkillsItemClickListener(SurvivalSkillsMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent = new Intent(this.activity,
				SurvivalSkillsItemWebActivity.class);
		// The row position is passed unchanged as survival_page_id, so row 2 opens page id 2 and
		// the list order must match the pages.
		intent.putExtra("survival_page_id", position);
		this.activity.startActivity(intent);
	}
}
