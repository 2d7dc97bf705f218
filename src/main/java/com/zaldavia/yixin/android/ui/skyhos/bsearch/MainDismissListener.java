/*
 * Dialog button handler for the main search result screen that only closes the dialog it was
 * pressed on.
 */
package com.zaldavia.yixin.android.ui.skyhos.bsearch;

import android.content.DialogInterface;

final class MainDismissListener implements DialogInterface.OnClickListener {
    final BSearchResultMainActivity activity;

    MainDismissListener(BSearchResultMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
