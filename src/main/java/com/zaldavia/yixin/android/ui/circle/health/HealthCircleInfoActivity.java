/*
 * Shows how many members each of five health circles has and whether each circle has reached its
 * opening threshold, and opens SelectMyFriendsActivity when a circle row is tapped. onCreate binds
 * the views and the click listeners. onResume rebuilds every label from
 * PersonalInfoManager.getAllProfiles() and HealthCacheManager.hasRequiredScores(), and it runs
 * again each time the activity comes back into view, so counts changed on the selection screen
 * show up on return. The map keys read in onResume (6, 7, 2, 8, 9) are the same numbers onClick
 * sends as the "type" extra.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.HealthCacheManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

import java.util.HashMap;
import java.util.Map;

public class HealthCircleInfoActivity extends Activity implements
		android.view.View.OnClickListener {
	/**
	 * Request codes for startActivityForResult; onClick turns each one into the "type" extra by a
	 * fixed offset, for example RELATIVES_CIRCLE + 5 = 6, the key onResume reads for the relatives
	 * count.
	 */
	private static final int RELATIVES_CIRCLE = 1;
	private static final int FRIENDS_CIRCLE = 2;
	private static final int DOCTOR_CIRCLE = 3;
	private static final int INTESTER_CIRCLE = 4;
	private static final int BELIEF_CIRCLE = 5;
	/**
	 * Reused by every click; it only ever holds the most recently built launch intent.
	 */
	private Intent intent;
	private TextView circleInfo;
	private TextView relativesCircle;
	private TextView doctorCircle;
	private TextView jobCircle;
	private TextView interestCircle;
	private TextView believeCircle;
	private LinearLayout relativesCircleLayout;
	private LinearLayout doctorCircleLayout;
	private LinearLayout jobCircleLayout;
	private LinearLayout interestCircleLayout;
	private LinearLayout believeCircleLayout;
	/**
	 * Counts cached from the last onResume; each is set only when its key exists in the profile
	 * map.
	 */
	private int relativesMemberCnt;
	private int doctorMemberCnt;
	private int friendsMemberCnt;
	private int interestMemberCnt;
	private int believeMemberCnt;
	private	TextView 	relativesStandard;
	private TextView     doctorStandard;
	private TextView	 jobStandard;
	private	TextView	 intesterStandard;
	private TextView    beliefStandard;
	/**
	 * Raw map from circle type (Integer) to member count (Integer); onResume replaces it with a
	 * fresh result each time.
	 */
	private Map memberCntList = new HashMap();
	private PersonalInfoManager	personalManager;
	private HealthCacheManager	healthCacheManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_circle_info);
		personalManager = PersonalInfoManager.getInstance();
		healthCacheManager = HealthCacheManager.getInstance();
		// findViews must run before listeners, because listeners dereferences the layout fields
		// that findViews assigns.
		findViews();
		listeners();
	}

	private void findViews() {
		final CommentTitleLayout titleLy = (CommentTitleLayout) this
				.findViewById(R.id.health_title_layout);
		titleLy.getCenterText().setText(R.string.ya_know_group_title_info);
		relativesCircleLayout = (LinearLayout) this
				.findViewById(R.id.ya_know_relatives_circle);
		doctorCircleLayout = (LinearLayout) this
				.findViewById(R.id.ya_know_doctor_circle);
		jobCircleLayout = (LinearLayout) this
				.findViewById(R.id.ya_know_job_circle);
		interestCircleLayout = (LinearLayout) this
				.findViewById(R.id.ya_know_interest_circle);
		believeCircleLayout = (LinearLayout) this
				.findViewById(R.id.ya_know_believe_circle);
		circleInfo = (TextView) this
				.findViewById(R.id.ya_know_health_circle_info);
		relativesCircle = (TextView) this
				.findViewById(R.id.ya_know_health_relatives_circle);
		doctorCircle = (TextView) this
				.findViewById(R.id.ya_know_health_doctor_circle);
		jobCircle = (TextView) this.findViewById(R.id.ya_know_health_job_circle);
		interestCircle = (TextView) this
				.findViewById(R.id.ya_know_health_interest_circle);
		believeCircle = (TextView) this
				.findViewById(R.id.ya_know_health_believe_circle);
		// Each "standard" label shows either the ible_open text or that circle's requirement text
		// from displayArray.
		relativesStandard = (TextView)this.findViewById(R.id.ya_know_health_relatives_standard);
		doctorStandard		= (TextView)this.findViewById(R.id.ya_know_health_doctor_standard);
		jobStandard		= (TextView) this.findViewById(R.id.ya_know_health_job_standard);
		intesterStandard = (TextView) this.findViewById(R.id.ya_know_health_intester_standard);
		beliefStandard  = (TextView) this.findViewById(R.id.ya_know_health_belief_standard);
	}

	/**
	 * 刷新页面显示信息
	 * */
	@Override
	protected void onResume() {
		super.onResume();
		// Read before the member counts, and it decides only the circleInfo banner at the end of
		// the method.
		boolean result = healthCacheManager.hasRequiredScores();
		memberCntList = personalManager.getAllProfiles();
		// Defined the array for display standard 
		String displayArray[] = getResources().getStringArray(R.array.family_count_standard_display);
		// When the map is null, the five circle rows keep whatever text the layout or an earlier
		// resume left in them, and only the banner below is updated.
		if(memberCntList!=null && !memberCntList.equals("")){
			// Key 6 is the relatives circle, which opens at 5 members: a count of 4 shows the
			// requirement text, and a count of 5 shows ible_open in the highlight colour.
			if(memberCntList.containsKey(6)){
				relativesMemberCnt = (Integer) memberCntList.get(6);
				relativesCircle.setText(relativesMemberCnt+"人");
				if(relativesMemberCnt>=5){
					//display standard
					relativesStandard.setText(R.string.ible_open);
					relativesStandard.setTextColor(getResources().getColor(R.color.dialog_area_bg_color));
				}else{
					relativesStandard.setText(displayArray[0]);
					relativesStandard.setTextColor(getResources().getColor(R.color.two_level_item_textColor));
				}
			}else{
				// No entry at all shows the add-member prompt in place of a count.
				relativesCircle.setText(R.string.add_member);
				relativesStandard.setText(displayArray[0]);
				relativesStandard.setTextColor(getResources().getColor(R.color.two_level_item_textColor));
			}
			
			// Key 7 fills the job row and uses the same threshold of 5.
			if(memberCntList.containsKey(7)){
				friendsMemberCnt = (Integer) memberCntList.get(7);
				jobCircle.setText(friendsMemberCnt+"人");
				if(friendsMemberCnt>=5){
					jobStandard.setText(R.string.ible_open);
					jobStandard.setTextColor(getResources().getColor(R.color.dialog_area_bg_color));
				}else{
					jobStandard.setText(displayArray[2]);
					jobStandard.setTextColor(getResources().getColor(R.color.two_level_item_textColor));
				}
			}else{
				jobCircle.setText(R.string.add_member);
				jobStandard.setText(displayArray[2]);
				jobStandard.setTextColor(getResources().getColor(R.color.two_level_item_textColor));
			}
			// Key 2 is the doctor circle, which needs only 3 members to open.
			if(memberCntList.containsKey(2)){
				doctorMemberCnt = (Integer) memberCntList.get(2);
				doctorCircle.setText(doctorMemberCnt+"人");
				if(doctorMemberCnt>=3){
					doctorStandard.setText(R.string.ible_open);
					doctorStandard.setTextColor(getResources().getColor(R.color.dialog_area_bg_color));
				}else{
					doctorStandard.setText(displayArray[1]);
					doctorStandard.setTextColor(getResources().getColor(R.color.two_level_item_textColor));
				}
			}else{
				doctorCircle.setText(R.string.add_member);
				doctorStandard.setText(displayArray[1]);
				doctorStandard.setTextColor(getResources().getColor(R.color.two_level_item_textColor));
			}
			// Key 8 is the interest circle, which needs 8 members.
			if(memberCntList.containsKey(8)){
				interestMemberCnt = (Integer) memberCntList.get(8);
				interestCircle.setText(interestMemberCnt+"人");
				if(interestMemberCnt>=8){
					intesterStandard.setText(R.string.ible_open);
					intesterStandard.setTextColor(getResources().getColor(R.color.dialog_area_bg_color));
				}else{
					intesterStandard.setText(displayArray[3]);
					intesterStandard.setTextColor(getResources().getColor(R.color.two_level_item_textColor));
				}
			}else{
				interestCircle.setText(R.string.add_member);
				intesterStandard.setText(displayArray[3]);
				intesterStandard.setTextColor(getResources().getColor(R.color.two_level_item_textColor));
			}
			// Key 9 is the belief circle, with a threshold of 5.
			if(memberCntList.containsKey(9)){
				believeMemberCnt = (Integer) memberCntList.get(9);
				believeCircle.setText(believeMemberCnt+"人");
				if(believeMemberCnt>=5){
					beliefStandard.setText(R.string.ible_open);
					beliefStandard.setTextColor(getResources().getColor(R.color.dialog_area_bg_color));
				}else{
					beliefStandard.setText(displayArray[4]);
					beliefStandard.setTextColor(getResources().getColor(R.color.two_level_item_textColor));
				}
			}else{
				believeCircle.setText(R.string.add_member);
				beliefStandard.setText(displayArray[4]);
				beliefStandard.setTextColor(getResources().getColor(R.color.two_level_item_textColor));
			}
		}
		// True shows the modify-info text in the highlight colour; false shows the description
		// text in red.
		if(result){
			circleInfo.setText(R.string.health_circle_modify_info);
			circleInfo.setTextColor(getResources().getColor(R.color.dialog_area_bg_color));
		}else{
			circleInfo.setText(R.string.health_circle_desc_01p);
			circleInfo.setTextColor(getResources().getColor(R.color.common_view_text_color_red));
		}
	}

	private void listeners() {
		// Only the five row layouts get the listener, so onClick sees their ids and not those of
		// the inner TextViews.
		relativesCircleLayout.setOnClickListener(this);
		doctorCircleLayout.setOnClickListener(this);
		jobCircleLayout.setOnClickListener(this);
		interestCircleLayout.setOnClickListener(this);
		believeCircleLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.ya_know_relatives_circle:
			// 1 + 5 = 6, the relatives key.
			bundle.putInt("type", RELATIVES_CIRCLE + 5);
			intent = new Intent();
			intent.setClass(HealthCircleInfoActivity.this,
					SelectMyFriendsActivity.class);
			intent.putExtras(bundle);
			startActivityForResult(intent, RELATIVES_CIRCLE);
			break;
		case R.id.ya_know_doctor_circle:
			// 3 - 1 = 2, the doctor key.
			bundle.putInt("type", DOCTOR_CIRCLE - 1);
			intent = new Intent();
			intent.setClass(HealthCircleInfoActivity.this,
					SelectMyFriendsActivity.class);
			intent.putExtras(bundle);
			startActivityForResult(intent, DOCTOR_CIRCLE);
			break;
		case R.id.ya_know_job_circle:
			// 2 + 5 = 7, the key whose count fills the job row.
			bundle.putInt("type", FRIENDS_CIRCLE + 5);
			intent = new Intent();
			intent.setClass(HealthCircleInfoActivity.this,
					SelectMyFriendsActivity.class);
			intent.putExtras(bundle);
			startActivityForResult(intent, FRIENDS_CIRCLE);
			break;
		case R.id.ya_know_interest_circle:
			// 4 + 4 = 8, the interest key.
			bundle.putInt("type", INTESTER_CIRCLE + 4);
			intent = new Intent();
			intent.setClass(HealthCircleInfoActivity.this,
					SelectMyFriendsActivity.class);
			intent.putExtras(bundle);
			startActivityForResult(intent, INTESTER_CIRCLE);
			break;
		case R.id.ya_know_believe_circle:
			// 5 + 4 = 9, the belief key.
			bundle.putInt("type", BELIEF_CIRCLE + 4);
			intent = new Intent();
			intent.setClass(HealthCircleInfoActivity.this,
					SelectMyFriendsActivity.class);
			intent.putExtras(bundle);
			startActivityForResult(intent, BELIEF_CIRCLE);
			break;

		default:
			break;
		}
	}
}
