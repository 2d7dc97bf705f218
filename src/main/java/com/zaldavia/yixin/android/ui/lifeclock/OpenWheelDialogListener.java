/*
 * Click listener that launches the wheel picker dialog screen for a result under request code 3,
 * which differs from the place pickers' codes 1 and 2.
 */
package com.zaldavia.yixin.android.ui.lifeclock;

import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.ui.widget.WheelViewDialog;

final class OpenWheelDialogListener implements View.OnClickListener {

    private final LifeStartClockActivity activity;

    OpenWheelDialogListener(LifeStartClockActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        Intent intent = new Intent(this.activity, WheelViewDialog.class);
        this.activity.startActivityForResult(intent, 3);
    }
}
