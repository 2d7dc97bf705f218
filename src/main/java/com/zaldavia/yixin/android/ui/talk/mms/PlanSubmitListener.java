/*
 * Builds the text of a health care plan from the activity's inputs, returns it as the result extra
 * health.care.plan and finishes the activity. activity.type picks the fields: 0 is nutrition
 * purpose, calorie intake and attentions; 1 is sport content and arrangement; 2 is mental content
 * and purpose; 3 is social content and purpose. Each non-empty field becomes one line of label,
 * value and newline, and for every type the duration picked through DurationItemClickListener
 * comes last.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import com.zaldavia.yixin.android.R;

final class PlanSubmitListener 
implements View.OnClickListener{
	final MsgHealthCarePlanActivity activity;
    PlanSubmitListener(MsgHealthCarePlanActivity msgHealthCarePlanActivity) {
       
        activity = msgHealthCarePlanActivity;
    }
    

    @Override
	public final void onClick(View v) {
    	// Created on every tap but used only when a plan is returned; any other type value falls
    	// to default and does nothing.
    	Intent intent = new Intent();
		switch (activity.type) {
		case 0: {
			StringBuilder sb = new StringBuilder();
			
			String nutritionPurpose = activity.etNutritionPurpose.getText().toString();
			String calorieTake = activity.etCalorieTake.getText().toString();
			String attentions = activity.etAttentions.getText().toString();
			// Lines follow a fixed order and empty fields leave no line; for example, a calorie
			// value of 1800 alone yields just the calorie label, 1800 and a newline.
			if(!TextUtils.isEmpty(nutritionPurpose))
			sb.append(activity.getString(R.string.msgfooter_attach_file_health_care_plan_program_purpose)).append(nutritionPurpose).append("\n");
			if(!TextUtils.isEmpty(calorieTake))
			sb.append(activity.getString(R.string.msgfooter_attach_file_nutrition_programs_calorie_intake)).append(calorieTake).append("\n");
			if(!TextUtils.isEmpty(attentions))
			sb.append(activity.getString(R.string.msgfooter_attach_file_health_care_plan_attentions)).append(attentions).append("\n");
			if(!TextUtils.isEmpty(activity.durationStr))
			sb.append(activity.getString(R.string.msgfooter_attach_file_health_care_plan_duration)).append(activity.durationStr).append("\n");
			// True when at least one line was appended, so a duration alone is enough to submit;
			// if every field is empty nothing happens and the activity stays open with no message.
			if(!(TextUtils.isEmpty(nutritionPurpose) && TextUtils.isEmpty(calorieTake) && TextUtils.isEmpty(attentions) && TextUtils.isEmpty(activity.durationStr)) ){
				// Kept on the activity as well as put into the result intent.
				activity.returnStr = sb.toString();
				intent.putExtra("health.care.plan", activity.returnStr);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			}
		}
			break;
		case 1: {
			StringBuilder sbSport = new StringBuilder();
			String sportContent = activity.etSportContent.getText().toString();
			String arrangement = activity.etArrangement.getText().toString();
			if(!TextUtils.isEmpty(sportContent))
			sbSport.append(activity.getString(R.string.msgfooter_attach_file_health_care_plan_program_content)).append(sportContent).append("\n");
			if(!TextUtils.isEmpty(arrangement))
			sbSport.append(activity.getString(R.string.msgfooter_attach_file_health_care_plan_program_arrangement)).append(arrangement).append("\n");
			if(!TextUtils.isEmpty(activity.durationStr))
			sbSport.append(activity.getString(R.string.msgfooter_attach_file_health_care_plan_duration)).append(activity.durationStr).append("\n");
			// Same rule as type 0: one of the two texts or the duration must be set.
			if(!(TextUtils.isEmpty(sportContent) && TextUtils.isEmpty(arrangement) && TextUtils.isEmpty(activity.durationStr)) ){
				activity.returnStr = sbSport.toString();
				intent.putExtra("health.care.plan", activity.returnStr);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			}
		}
			break;
		case 2: {
			StringBuilder sbMental = new StringBuilder();
			String mentalContent = activity.etMentalContent.getText().toString();
			String mentalPurpose = activity.etMentalPurpose.getText().toString();
			if(!TextUtils.isEmpty(mentalContent))
			sbMental.append(activity.getString(R.string.msgfooter_attach_file_health_care_plan_program_content)).append(mentalContent).append("\n");
			if(!TextUtils.isEmpty(mentalPurpose))
			sbMental.append(activity.getString(R.string.msgfooter_attach_file_health_care_plan_program_purpose)).append(mentalPurpose).append("\n");
			if(!TextUtils.isEmpty(activity.durationStr))
			sbMental.append(activity.getString(R.string.msgfooter_attach_file_health_care_plan_duration)).append(activity.durationStr).append("\n");
			// For example, only a purpose of relax plus a chosen duration gives two lines, purpose
			// first and then duration.
			if(!(TextUtils.isEmpty(mentalContent) && TextUtils.isEmpty(mentalPurpose) && TextUtils.isEmpty(activity.durationStr))){
				activity.returnStr = sbMental.toString();
				intent.putExtra("health.care.plan", activity.returnStr);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			}
		}
			break;
		case 3: {
			StringBuilder sbSoc = new StringBuilder();
			String socContent = activity.etSocialContent.getText().toString();
			String socPurpose = activity.etSocialPurpose.getText().toString();
			if(!TextUtils.isEmpty(socContent))
			sbSoc.append(activity.getString(R.string.msgfooter_attach_file_health_care_plan_program_content)).append(socContent).append("\n");
			if(!TextUtils.isEmpty(socPurpose))
			sbSoc.append(activity.getString(R.string.msgfooter_attach_file_health_care_plan_program_purpose)).append(socPurpose).append("\n");
			if(!TextUtils.isEmpty(activity.durationStr))
			sbSoc.append(activity.getString(R.string.msgfooter_attach_file_health_care_plan_duration)).append(activity.durationStr).append("\n");
			// The social plan follows the same non-empty rule; a content line comes before a
			// purpose line.
			if(!(TextUtils.isEmpty(socContent) && TextUtils.isEmpty(socPurpose) && TextUtils.isEmpty(activity.durationStr)) ){
				activity.returnStr = sbSoc.toString();
				intent.putExtra("health.care.plan", activity.returnStr);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			}
		}
			break;
		default:
			break;
		}
	}
    }
