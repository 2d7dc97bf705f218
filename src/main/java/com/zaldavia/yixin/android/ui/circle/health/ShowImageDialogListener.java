/*
 * Shows the activity's image-source dialog on click, so that dialog must already be built when the
 * view is clicked.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.view.View;

final class ShowImageDialogListener implements View.OnClickListener {
    final HealthCircleAddContentActivity activity;

    ShowImageDialogListener(HealthCircleAddContentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
   public final void onClick(View view) {
        activity.showImageSelectDialog.show();
    }
}
