/*
 * Closes the placeholder dialog shown for unsupported attachment actions; pressing its button only
 * dismisses the dialog.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.content.DialogInterface;

final class ComingSoonDialogListener implements DialogInterface.OnClickListener
{
    final AttachItemClickListener parent;

    ComingSoonDialogListener(AttachItemClickListener listener)
    {
        parent = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
