/*
 * Closes the doctor search list; calling overridePendingTransition(0, 0) right after finish turns
 * off the exit animation.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.view.View;

final class UseSearchDocListCloseListener implements View.OnClickListener {

    final UseSearchDocListActivity activity;

    UseSearchDocListCloseListener(final UseSearchDocListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
