/*
 * Summarizes how complete the user's emergency preparation is and links to the screens that fill
 * in each part. onResume rereads four status flags from HealthCacheManager each time the screen
 * returns. It then sets each status label to a done or not-done string and decides whether the
 * explanatory description is visible. Each of the four rows opens its own screen.
 */
package com.zaldavia.yixin.android.ui.health.archives;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.HealthCacheManager;
import com.zaldavia.yixin.android.ui.health.lifesafeguard.EmergencyCardDescribeActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

/**
 * @description 个人档案急救信息（急救信息，如遇意外等）
 */

public class PersonalEmergencyInfoActivity extends Activity implements View.OnClickListener {

	private LinearLayout emergencyInfoLayout, emergencyCardLayout, emergencyGoodsLayout, emergencyKonwledgeLayout;

	private TextView emergencyInfo, emergencyGoods, emergencyKonwledge, emergencyInfoIsFull, emergencyDescription;

	private Intent intent;

	private HealthCacheManager healthManager;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_emergency_info);
		healthManager = HealthCacheManager.getInstance();
		findViews();
		listeners();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Two of these checks are instance calls and two are static. All are recomputed on every
		// resume, so changes made in the linked screens appear when the user comes back.
		boolean hasAccountInfo = healthManager.hasAccountInfo();
		boolean hasEmergencyBoxes = HealthCacheManager.hasEmergencyBoxes();
		boolean hasKnowledgeDownloaded = HealthCacheManager.hasKnowledgeDownloaded();
		boolean isHealthDataReady = healthManager.isHealthDataReady();

		// An incomplete part makes the description visible, but a complete part never hides it
		// here; hiding is left to the overall flag below.
		if (hasAccountInfo) {
			emergencyInfo.setText(R.string.already_perfect);
		} else {
			emergencyInfo.setText(R.string.not_perfect);
			emergencyDescription.setVisibility(View.VISIBLE);
		}

		if (hasEmergencyBoxes) {
			emergencyGoods.setText(R.string.already_provide);
		} else {
			emergencyGoods.setText(R.string.not_provide);
			emergencyDescription.setVisibility(View.VISIBLE);
		}

		if (hasKnowledgeDownloaded) {
			emergencyKonwledge.setText(R.string.already_master);
		} else {
			emergencyKonwledge.setText(R.string.not_master);
			emergencyDescription.setVisibility(View.VISIBLE);
		}

		// The overall flag is applied last and overrides the three earlier visibility choices.
		// When it is true the description is hidden even if a part above was incomplete. When it
		// is false the description is shown even if all three parts were complete. The label
		// colour also switches between two colour resources.
		if (isHealthDataReady) {
			emergencyInfoIsFull.setText(R.string.already_perfectly);
			emergencyInfoIsFull.setTextColor(getResources().getColor(2131165238));
			emergencyDescription.setVisibility(View.GONE);
		} else {
			emergencyInfoIsFull.setText(R.string.not_perfectly);
			emergencyInfoIsFull.setTextColor(getResources().getColor(2131165220));
			emergencyDescription.setVisibility(View.VISIBLE);
		}
	}

	private void findViews() {
		CommentTitleLayout titleLayout = (CommentTitleLayout) this.findViewById(R.id.lay_health_emergency_info_title);
		titleLayout.getCenterText().setText(R.string.life_main_complete_emergency);

		// The card row has no status label; only the info, goods and knowledge rows get text in
		// onResume.
		emergencyInfoLayout = (LinearLayout) findViewById(2131100805);
		emergencyCardLayout = (LinearLayout) findViewById(2131100807);
		emergencyGoodsLayout = (LinearLayout) findViewById(2131100809);
		emergencyKonwledgeLayout = (LinearLayout) findViewById(2131100811);

		emergencyInfo = (TextView) findViewById(2131100806);
		emergencyGoods = (TextView) findViewById(2131100810);
		emergencyKonwledge = (TextView) findViewById(2131100812);

		emergencyInfoIsFull = (TextView) findViewById(2131100804);
		emergencyDescription = (TextView) findViewById(2131100813);
	}

	private void listeners() {
		emergencyInfoLayout.setOnClickListener(this);
		emergencyCardLayout.setOnClickListener(this);
		emergencyGoodsLayout.setOnClickListener(this);
		emergencyKonwledgeLayout.setOnClickListener(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		// Each of the four row ids starts one activity with no extras; any other id is ignored.
		switch (view.getId()) {
		case 2131100805:
			intent = new Intent(this, PersonalHelpDataActivity.class);
			startActivity(intent);
			break;
		case 2131100807:
			intent = new Intent(this, EmergencyCardDescribeActivity.class);
			startActivity(intent);
			break;
		case 2131100809:
			intent = new Intent(this, PersonalEmergencyGoodsActivity.class);
			startActivity(intent);
			break;
		case 2131100811:
			intent = new Intent(this, PersonalEmergencyKnowledgeActivity.class);
			startActivity(intent);
			break;
		}
	}

}
