/*
 * Copies the agreement checkbox state into the activity's proIsChecked each time it changes. Step
 * 2 of the creation flow refuses to submit while that flag is false.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.widget.CompoundButton;

final class CreationExpertGroupProtocolCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final DocCreationExpertGroupActivity activity;
    
    CreationExpertGroupProtocolCheckListener(DocCreationExpertGroupActivity doccreationexpertgroupactivity)
    {
        activity = doccreationexpertgroupactivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean){
        activity.proIsChecked = paramBoolean;
    }
}
