/*
 * Records whether the user already has each of three emergency kits. Each kit is a yes/no radio
 * pair persisted in AppContext.helper under its own int key, with 1 for yes and 0 for no.
 * findViews restores each group's checked button from its key, defaulting to 0. The listeners are
 * attached afterwards, and each change writes its key at once. Tapping a kit's row opens that
 * kit's detail screen.
 */
package com.zaldavia.yixin.android.ui.health.archives;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

/**
 * @description 个人档案应急物品（救生包，车载急救箱，随身急救包）
 */

public class PersonalEmergencyGoodsActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	/**
	 * Three yes/no groups, one per kit, in the same order as the three clickable rows below.
	 */
	private RadioGroup emergencyGroup1, emergencyGroup2, emergencyGroup3;

	private LinearLayout familialEmergencyBox, carEmergencyBox, bodyEmergencyBox;

	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_emergency_goods);

		findViews();
		listeners();
	}

	private void findViews() {
		CommentTitleLayout titleLayout = (CommentTitleLayout) this.findViewById(R.id.lay_health_emergency_goods_title);
		titleLayout.getCenterText().setText(R.string.health_emergency_goods);

		emergencyGroup1 = (RadioGroup) this.findViewById(2131100784);
		emergencyGroup2 = (RadioGroup) this.findViewById(2131100792);
		emergencyGroup3 = (RadioGroup) this.findViewById(2131100800);

		familialEmergencyBox = (LinearLayout) this.findViewById(2131100779);
		carEmergencyBox = (LinearLayout) this.findViewById(2131100787);
		bodyEmergencyBox = (LinearLayout) this.findViewById(2131100795);
		// Restoring happens before listeners() attaches the change listener, so loading the saved
		// state does not write it back. Example: a stored 1 checks 2131100785, while a missing key
		// reads as 0 and checks 2131100786.
		if (AppContext.helper.getInt("key.has.get.familial.emergency.box", 0) == 0)
			emergencyGroup1.check(2131100786);
		else
			emergencyGroup1.check(2131100785);

		if (AppContext.helper.getInt("key.has.get.car.emergency.box", 0) == 0)
			emergencyGroup2.check(2131100794);
		else
			emergencyGroup2.check(2131100793);

		if (AppContext.helper.getInt("key.has.get.body.emergency.box", 0) == 0)
			emergencyGroup3.check(2131100802);
		else
			emergencyGroup3.check(2131100801);

	}

	private void listeners() {
		emergencyGroup1.setOnCheckedChangeListener(this);
		emergencyGroup2.setOnCheckedChangeListener(this);
		emergencyGroup3.setOnCheckedChangeListener(this);
		familialEmergencyBox.setOnClickListener(this);
		carEmergencyBox.setOnClickListener(this);
		bodyEmergencyBox.setOnClickListener(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.RadioGroup.OnCheckedChangeListener#onCheckedChanged(android .widget.RadioGroup, int)
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Only the button paired with 1 stores 1. Any other checked id, including -1 after a
		// selection is cleared, stores 0.
		switch (group.getId()) {
		case 2131100784:
			if (2131100785 == checkedId)
				AppContext.helper.putInt("key.has.get.familial.emergency.box", 1);
			else
				AppContext.helper.putInt("key.has.get.familial.emergency.box", 0);
			break;
		case 2131100792:
			if (2131100793 == checkedId)
				AppContext.helper.putInt("key.has.get.car.emergency.box", 1);
			else
				AppContext.helper.putInt("key.has.get.car.emergency.box", 0);
			break;
		case 2131100800:
			if (2131100801 == checkedId)
				AppContext.helper.putInt("key.has.get.body.emergency.box", 1);
			else
				AppContext.helper.putInt("key.has.get.body.emergency.box", 0);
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
		// Each of the three row ids starts one detail activity with no extras; any other id is
		// ignored.
		switch (view.getId()) {
		case 2131100779:
			intent = new Intent(this, FamilialEmergencyBoxActivity.class);
			startActivity(intent);
			break;
		case 2131100787:
			intent = new Intent(this, CarEmergencyBoxActivity.class);
			startActivity(intent);
			break;
		case 2131100795:
			intent = new Intent(this, BodyEmergencyBoxActivity.class);
			startActivity(intent);
			break;
		}
	}
}
