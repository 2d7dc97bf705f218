/*
 * Drives the three-step expert group creation flow from the activity's mCurrSelIndex: 0 is the
 * name, 1 is the description, and 2 is the final submit. Each step reads and checks the activity's
 * fields, then advances the index through showNextQues or calls CreationExpertGroup. Text watchers
 * and the agreement checkbox listener write the same fields this listener checks.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.text.TextUtils;
import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.utility.CommonUtils;

final class CreationExpertGroupStepClickListener implements View.OnClickListener {

    final DocCreationExpertGroupActivity activity;

    CreationExpertGroupStepClickListener(DocCreationExpertGroupActivity docCreationExpertGroupActivity) {
        activity = docCreationExpertGroupActivity;
    }

    @Override
    public final void onClick(View view) {
        // Only the next button moves through the steps; a click on any other view goes straight to
        // the image-button refresh at the end.
        if (2131100046 != view.getId() && view.getId() == com.zaldavia.yixin.android.R.id.ive_btn_next) {
            switch (activity.mCurrSelIndex) {
                default:
                    break;

                // A name of "  abc " is trimmed to "abc", stored, and moves the index from 0 to 1
                // before the next question is shown. If the field view is null, nothing advances.
                case 0:
                    if(activity.expertGroupName != null){
                        String s = activity.expertGroupName.getText().toString().trim();
                        if(TextUtils.isEmpty(s)){
                            CommonUtils.showGlobalToast(activity.getResources().getString(R.string.creation_expert_name_not_null_str));
                            // Returning here skips the refresh at the end, so the step indicator
                            // stays unchanged after a rejected input.
                            return;
                        }else{
                            activity.strEexpertGroupName = s;
                            activity.mCurrSelIndex++;
                            activity.showNextQues(activity.mCurrSelIndex, 1);
                        }
                    }
                    break;

                case 1:
                    if(activity.expertGroupDes != null){
                        String s = activity.expertGroupDes.getText().toString().trim();
                        if(TextUtils.isEmpty(s)){
                            CommonUtils.showGlobalToast(activity.getResources().getString(R.string.creation_expert_des_not_null_str));
                            return;
                        }else{
                            activity.strEexpertGroupDes = s;
                            activity.mCurrSelIndex++;
                            activity.showNextQues(activity.mCurrSelIndex, 1);
                        }
                    }
                    break;

                // Checks the stored strings, which the watchers keep updating, so a field cleared
                // after advancing is still caught before submitting.
                case 2:
                    if(TextUtils.isEmpty(activity.strEexpertGroupName)){
                        CommonUtils.showGlobalToast(activity.getString(R.string.creation_expert_name_not_null_str));
                        return;
                    }
                    if(TextUtils.isEmpty(activity.strEexpertGroupDes)){
                        CommonUtils.showGlobalToast(activity.getString(R.string.creation_expert_des_not_null_str));
                        return;
                    }
                    // The submit call is made only while the agreement checkbox is ticked;
                    // otherwise a toast asks for agreement and the flow stays on step 2.
                    if(activity.proIsChecked){
                        activity.CreationExpertGroup(activity.strEexpertGroupName, activity.strEexpertGroupDes);
                    }else{
                        CommonUtils.showGlobalToast(activity.getString(R.string.creation_expert_page_agreement_str));
                    }
                    break;
            }
        }
        // Runs after a step change, a failed agreement check or a click on another view, but not
        // after the early returns for empty input.
        activity.refreashSelImageBtn();
    }
}
