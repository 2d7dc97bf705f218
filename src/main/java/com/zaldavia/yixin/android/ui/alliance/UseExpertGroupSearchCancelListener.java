package com.zaldavia.yixin.android.ui.alliance;

import android.content.DialogInterface;

/**
 * Negative-button handler for the search dialog. It cancels the dialog it was clicked in, using
 * only the DialogInterface passed to it.
 */
final class UseExpertGroupSearchCancelListener implements android.content.DialogInterface.OnClickListener
{
    final UseExpertGroupSearchClickListener listener;

    UseExpertGroupSearchCancelListener(UseExpertGroupSearchClickListener useexpertgroupsearchclicklistener)
    {
        listener = useexpertgroupsearchclicklistener;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.cancel();
    }
}
