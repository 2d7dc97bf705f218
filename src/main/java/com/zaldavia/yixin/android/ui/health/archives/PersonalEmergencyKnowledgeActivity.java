/*
 * Tracks whether the user knows four kinds of emergency knowledge, using yes/no radio pairs, and
 * offers to open the matching material. It extends EmergencyKnowledgeActivity and loads a list
 * from static_data/knowledge.xml with the inherited parse. findViews restores each pair from an
 * int key in AppContext.helper before the listeners are attached. Checking a pair writes 1 or 0 to
 * its key. Tapping the button that is checked when a key is 0 raises a dialog, whose positive
 * button uses a detail listener that is given this activity.
 */
package com.zaldavia.yixin.android.ui.health.archives;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.health.lifesafeguard.EmergencyKnowledgeActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

import java.util.ArrayList;

/**
 * @description (个人档案常见疾病知识（关于急救知识)
 */

public class PersonalEmergencyKnowledgeActivity extends EmergencyKnowledgeActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	private RadioGroup emergencyGroup1, emergencyGroup2, emergencyGroup3, emergencyGroup4;

	private RadioButton emergencyButtonNo1, emergencyButtonNo2, emergencyButtonNo3, emergencyButtonNo4;

	final String KNOWLEDGE_PATH = "static_data/knowledge.xml";

	ArrayList knowledgeList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_emergency_knowledge);

		findViews();
		listeners();
		// Parsing runs once per creation, after the views and listeners are set up, and the result
		// is kept in knowledgeList.
		knowledgeList = parse(KNOWLEDGE_PATH);
	}

	private void findViews() {
		CommentTitleLayout titleLayout = (CommentTitleLayout) findViewById(R.id.lay_health_emergency_knowledge_title);
		titleLayout.getCenterText().setText(R.string.health_emergency_knowledge);

		// The first three group ids and their button ids are the same numbers the emergency goods
		// screen uses. Each lookup is resolved against the layout set just above.
		emergencyGroup1 = (RadioGroup) findViewById(2131100784);
		emergencyGroup2 = (RadioGroup) findViewById(2131100792);
		emergencyGroup3 = (RadioGroup) findViewById(2131100800);
		emergencyGroup4 = (RadioGroup) findViewById(2131100818);

		emergencyButtonNo1 = (RadioButton) findViewById(2131100786);
		emergencyButtonNo2 = (RadioButton) findViewById(2131100794);
		emergencyButtonNo3 = (RadioButton) findViewById(2131100802);
		emergencyButtonNo4 = (RadioButton) findViewById(2131100820);

		// As on the goods screen, state is restored before listeners() runs, so loading does not
		// write it back. Example: a missing "key.has.get.heart.disease.knowledge" reads as 0 and
		// checks 2131100786, the same button that opens the heart-disease dialog when tapped.
		if (AppContext.helper.getInt("key.has.get.heart.disease.knowledge", 0) == 0)
			emergencyGroup1.check(2131100786);
		else
			emergencyGroup1.check(2131100785);

		if (AppContext.helper.getInt("key.has.get.cerebral.hemorrhage.emergency.knowledge", 0) == 0)
			emergencyGroup2.check(2131100794);
		else
			emergencyGroup2.check(2131100793);

		if (AppContext.helper.getInt("key.has.get.earthqueck.escape.knowledge", 0) == 0)
			emergencyGroup3.check(2131100802);
		else
			emergencyGroup3.check(2131100801);

		if (AppContext.helper.getInt("key.has.get.hire.escape.knowledge", 0) == 0)
			emergencyGroup4.check(2131100820);
		else
			emergencyGroup4.check(2131100819);
	}

	private void listeners() {
		emergencyGroup1.setOnCheckedChangeListener(this);
		emergencyGroup2.setOnCheckedChangeListener(this);
		emergencyGroup3.setOnCheckedChangeListener(this);
		emergencyGroup4.setOnCheckedChangeListener(this);

		// Click listeners go only on the four buttons that are checked when a key is 0. Tapping
		// one also checks it if needed, so onCheckedChanged stores 0 for that key before the
		// dialog appears.
		emergencyButtonNo1.setOnClickListener(this);
		emergencyButtonNo2.setOnClickListener(this);
		emergencyButtonNo3.setOnClickListener(this);
		emergencyButtonNo4.setOnClickListener(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.RadioGroup.OnCheckedChangeListener#onCheckedChanged(android .widget.RadioGroup, int)
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Only the id paired with 1 stores 1. Any other checked id, including -1 after a cleared
		// selection, stores 0.
		switch (group.getId()) {
		case 2131100784:
			if (2131100785 == checkedId)
				AppContext.helper.putInt("key.has.get.heart.disease.knowledge", 1);
			else
				AppContext.helper.putInt("key.has.get.heart.disease.knowledge", 0);
			break;
		case 2131100792:
			if (2131100793 == checkedId)
				AppContext.helper.putInt("key.has.get.cerebral.hemorrhage.emergency.knowledge", 1);
			else
				AppContext.helper.putInt("key.has.get.cerebral.hemorrhage.emergency.knowledge", 0);
			break;
		case 2131100800:
			if (2131100801 == checkedId)
				AppContext.helper.putInt("key.has.get.earthqueck.escape.knowledge", 1);
			else
				AppContext.helper.putInt("key.has.get.earthqueck.escape.knowledge", 0);
			break;
		case 2131100818:
			if (2131100819 == checkedId)
				AppContext.helper.putInt("key.has.get.hire.escape.knowledge", 1);
			else
				AppContext.helper.putInt("key.has.get.hire.escape.knowledge", 0);
			break;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		// A new dialog is built on each click. Each case sets its title, its message, a negative
		// button and the listener later passed to the positive button.
		final DialogBuilder alert = new DialogBuilder(this);
		// 确定按钮打开对应的急救知识
		DialogInterface.OnClickListener detailListener = null;
		switch (view.getId()) {

		case 2131100786:
			detailListener = new HeartDiseaseKnowledgeDetailListener(this);
			alert.setTitle(R.string.learn_heart_disease_emergency_knowledge);
			alert.setMessage(R.string.heart_disease_emergency_knowledge_discription);
			// The negative button only dismisses the dialog; opening the material goes through
			// detailListener on the positive button.
			alert.setNegativeButton(R.string.learn_now, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
				}
			});
			break;
		case 2131100794:
			detailListener = new CerebralHemorrhageKnowledgeDetailListener(this);
			alert.setTitle(R.string.learn_cerebral_hemorrhage_emergency_knowledge);
			alert.setMessage(R.string.cerebral_hemorrhage_emergency_knowledge_discription);
			alert.setNegativeButton(R.string.learn_now, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
				}
			});
			break;
		case 2131100802:
			detailListener = new EarthquakeEscapeKnowledgeDetailListener(this);
			alert.setTitle(R.string.learn_earthqueck_escape_knowledge);
			alert.setMessage(R.string.earthqueck_escape_knowledge_discription);
			alert.setNegativeButton(R.string.learn_now, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
				}
			});
			break;
		case 2131100820:
			detailListener = new FireEscapeKnowledgeDetailListener(this);
			alert.setTitle(R.string.learn_hire_escape_knowledge);
			alert.setMessage(R.string.hire_escape_knowledge_discription);
			alert.setNegativeButton(R.string.learn_now, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
				}
			});
			break;

		}
		// Added for every case; it opens the knowledge entry of the clicked item.
		alert.setPositiveButton(R.string.str_bnt_cancel, detailListener);

		alert.create().show();

	}
}
