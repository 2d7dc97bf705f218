/*
 * Dialog button handler for the fuzzy search screen that only closes the dialog it was pressed on;
 * the held activity is not used.
 */
package com.zaldavia.yixin.android.ui.skyhos.bsearch;

import android.content.DialogInterface;

final class FuzzySearchDismissListener implements DialogInterface.OnClickListener {
    final BSearchFuzzySearchDocActivity activity;

    FuzzySearchDismissListener(BSearchFuzzySearchDocActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
