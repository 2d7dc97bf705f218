/*
 * Dialog button handler for the friend-doctor result screen that only closes the dialog it was
 * pressed on, without touching the activity.
 */
package com.zaldavia.yixin.android.ui.skyhos.bsearch;

import android.content.DialogInterface;

final class FriendDocDismissListener implements DialogInterface.OnClickListener {
    final BSearchResultFriendDocActivity activity;

    FriendDocDismissListener(BSearchResultFriendDocActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
