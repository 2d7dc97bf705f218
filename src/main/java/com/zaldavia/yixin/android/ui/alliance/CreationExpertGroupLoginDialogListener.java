package com.zaldavia.yixin.android.ui.alliance;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.zaldavia.yixin.android.ui.setting.personalinformation.PersonalInformationActivity;

/**
 * Dialog button handler that opens PersonalInformationActivity from the Activity given as the
 * second constructor argument, whichever button is pressed.
 */
final class CreationExpertGroupLoginDialogListener implements DialogInterface.OnClickListener
{
    final DocCreationExpertGroupActivity activity;
    
    private final Activity context;

    CreationExpertGroupLoginDialogListener(DocCreationExpertGroupActivity doccreationexpertgroupactivity, Activity activity)
    {
        this.activity = doccreationexpertgroupactivity;
        context = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int paramInt){
        // Starting from an Activity context means the intent needs no new-task flag.
        Intent intent = new Intent(context, PersonalInformationActivity.class);
        context.startActivity(intent);
    }

}
