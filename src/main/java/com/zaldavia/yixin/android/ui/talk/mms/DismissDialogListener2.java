package com.zaldavia.yixin.android.ui.talk.mms;

import android.content.DialogInterface;

/**
 * Negative button of the placeholder dialog. It only closes the dialog.
 */
final class DismissDialogListener2 implements DialogInterface.OnClickListener
{
    final AttachItemClickListener parent;

    DismissDialogListener2(AttachItemClickListener a)
    {
        parent = a;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
