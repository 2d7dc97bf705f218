/*
 * Handles a tap on a list dialog row by passing it on to the builder's own item listener, if one
 * is set, and then closing the dialog when the builder's positive button is GONE (8); an INVISIBLE
 * button does not count as hidden.
 */
package com.zaldavia.yixin.android.ui.base;

import android.view.View;
import android.widget.AdapterView;

final class ListItemClickListener implements AdapterView.OnItemClickListener
{

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // itemClickListener is optional; when it is null the tap only affects whether the dialog
        // closes.
        if(builder.itemClickListener != null)
            builder.itemClickListener.onItemClick(adapterview, view, i, l);
        // Close the dialog on selection when it has no confirm button
        if(builder.positiveButton.getVisibility() == 8)
            dialog.dismiss();
    }

    final ListDialogBuilder builder;
    private final CancelableDialog dialog;

    ListItemClickListener(ListDialogBuilder listdialogbuilder, CancelableDialog cancelabledialog)
    {
        builder = listdialogbuilder;
        dialog = cancelabledialog;
    }
}
