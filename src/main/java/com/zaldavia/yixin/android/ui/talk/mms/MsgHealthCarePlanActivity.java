/*
 * Shows a form for one of four care-plan kinds, chosen by the "type" int extra. intitView makes
 * only the matching section visible and sets the title to match. It looks up only that section's
 * EditTexts and duration button. It wires the title bar's action button to PlanSubmitListener and
 * the duration button to DurationClickListener, each given this activity. The fields of the other
 * sections stay null, and processResult ignores every message.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

public class MsgHealthCarePlanActivity extends BaseActivity {

	/**
	 * Center text of the title bar; the switch in intitView sets it to the plan-specific title.
	 */
	private TextView titleTv;
	/**类型*/
	int type;
	public static final String health_care_plan = "health.care.plan";
	/** 营养方案 */
	public static final int NUTRITION_PROGRAM = 0;
	/** 运动方案 */
	public static final int SPORT_PROGRAM = 1;
	/** 心理方案 */
	public static final int MENTAL_PROGRAM = 2;
	/** 社会适应方案 */
	public static final int SOCIAL_ADAPTATION_PROGRAM = 3;

	/**
	 * Only the container matching type is made visible here; the others keep their layout
	 * visibility.
	 */
	private LinearLayout mNutritionProgramLayout = null;
	private LinearLayout mSportProgramLayout = null;
	private LinearLayout mMentalProgramLayout = null;
	private LinearLayout mSocialAdaptationProgramLayout = null;

	/** 布局加载器  */
	LayoutInflater mLayoutInflater;

	/**
	 * Package-private and never assigned in this class, so only other classes in this package can
	 * set or read it.
	 */
	String returnStr;
	int chickedId = -1;
	/**
	 * Only the button for the current type is looked up; the other three stay null.
	 */
	private Button btnDuration1, btnDuration2, btnDuration3, btnDuration4;
	String durationStr;

	/**
	 * As with every section's EditTexts, these are bound only when type selects their section and
	 * stay null otherwise. Code reading them must therefore check type first.
	 */
	EditText etNutritionPurpose = null;
	EditText etCalorieTake = null;
	EditText etAttentions = null;

	EditText etSportContent = null;
	EditText etArrangement = null;

	EditText etMentalContent = null;
	EditText etMentalPurpose = null;

	EditText etSocialContent = null;
	EditText etSocialPurpose = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_health_care_plan);
		// A missing extra gives 0, which is NUTRITION_PROGRAM.
		type = getIntent().getIntExtra("type", 0);
		intitView();
	}

	/**
	 * 初始化界面
	 */
	private void intitView() {
		// 界面头
		CommentTitleLayout titlelayout = (CommentTitleLayout) findViewById(R.id.clHealth);
		titleTv = titlelayout.getCenterText();
		Button addBtn = titlelayout.getActionButton();
		addBtn.setVisibility(View.VISIBLE);
		addBtn.setText(getString(R.string.subject_publish));
		// The listener receives the activity itself, so it can reach the package-private fields
		// such as type and the EditTexts.
		addBtn.setOnClickListener(new PlanSubmitListener(this));
		mNutritionProgramLayout = (LinearLayout) findViewById(R.id.ll_nutrition_program);
		mSportProgramLayout = (LinearLayout) findViewById(R.id.ll_sport_program);
		mMentalProgramLayout = (LinearLayout) findViewById(R.id.ll_mental_program);
		mSocialAdaptationProgramLayout = (LinearLayout) findViewById(R.id.ll_social_adaptaion_program);
		// A type outside 0–3 matches no case: no section is shown, the title is not set and every
		// EditText stays null.
		switch (type) {
		case NUTRITION_PROGRAM:
			mNutritionProgramLayout.setVisibility(View.VISIBLE);
			titleTv.setText(R.string.patient_care_nutrition);
			etNutritionPurpose = (EditText) findViewById(R.id.et_nutrition_purpose);
			etCalorieTake = (EditText) findViewById(R.id.et_calorie_take);
			etAttentions = (EditText) findViewById(R.id.et_attentions);
			btnDuration1 = (Button) findViewById(R.id.btn_duration1);
			setDurationStr(btnDuration1);
			break;
		case SPORT_PROGRAM:
			mSportProgramLayout.setVisibility(View.VISIBLE);
			titleTv.setText(R.string.patient_care_sports);
			etSportContent = (EditText) findViewById(R.id.et_sport_content);
			etArrangement = (EditText) findViewById(R.id.et_arrangement);
			btnDuration2 = (Button) findViewById(R.id.btn_duration2);
			setDurationStr(btnDuration2);
			break;
		case MENTAL_PROGRAM:
			mMentalProgramLayout.setVisibility(View.VISIBLE);
			titleTv.setText(R.string.patient_care_mental);
			etMentalContent = (EditText) findViewById(R.id.et_mental_content);
			etMentalPurpose = (EditText) findViewById(R.id.et_mental_purpose);
			btnDuration3 = (Button) findViewById(R.id.btn_duration3);
			setDurationStr(btnDuration3);
			break;
		case SOCIAL_ADAPTATION_PROGRAM:
			mSocialAdaptationProgramLayout.setVisibility(View.VISIBLE);
			titleTv.setText(R.string.patient_care_social);
			etSocialContent = (EditText) findViewById(R.id.et_social_content);
			etSocialPurpose = (EditText) findViewById(R.id.et_social_purpose);
			btnDuration4 = (Button) findViewById(R.id.btn_duration4);
			setDurationStr(btnDuration4);
			break;
		}
	}

	/**
	 * 时间段
	 */
	private void setDurationStr(Button durationStr) {
		// The parameter is the Button, not the String field of the same name; the listener gets
		// both the activity and that button.
		DurationClickListener durationClickListener = new DurationClickListener(this, durationStr);
		durationStr.setOnClickListener(durationClickListener);
	}

	/**
	 * Left empty, so messages delivered here have no effect.
	 */
	@Override
	public void processResult(Message msg) {
	}

}
