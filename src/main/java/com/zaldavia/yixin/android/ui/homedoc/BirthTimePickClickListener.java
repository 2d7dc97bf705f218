/*
 * Handles taps on the birth-time view in the reason dialog, reaching the activity through its
 * parent ReasonDialogClickListener to start time selection.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.view.View;

final class BirthTimePickClickListener implements View.OnClickListener {
    final ReasonDialogClickListener parent;

    BirthTimePickClickListener(ReasonDialogClickListener reasonDialogClickListener) {
        this.parent = reasonDialogClickListener;
    }

    @Override
    public final void onClick(View v) {
        this.parent.activity.selectTime();
    }
}
