/*
 * Closes the dialog whose button was pressed, whichever button it is, and does nothing else.
 */
package com.zaldavia.yixin.android.ui.health;

import android.content.DialogInterface;

final class HealthMainDismissClickListener implements DialogInterface.OnClickListener {
    final HealthMainNUiActivity activity;

    HealthMainDismissClickListener(HealthMainNUiActivity uiActivity) {
        activity = uiActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
