package com.zaldavia.yixin.android.ui.alliance;

import android.content.DialogInterface;

/**
 * Dialog button handler that ends the creation activity through its finishmyself method instead of
 * finish, whichever button index the dialog passes in.
 */
final class CreationExpertGroupCancelListener implements android.content.DialogInterface.OnClickListener
{

    final DocCreationExpertGroupActivity activity;
    
    CreationExpertGroupCancelListener(DocCreationExpertGroupActivity doccreationexpertgroupactivity)
    {
        activity = doccreationexpertgroupactivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i){
        activity.finishmyself();
    }
}
