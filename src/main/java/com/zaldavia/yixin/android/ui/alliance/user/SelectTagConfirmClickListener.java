/*
 * Confirms the tag choice: it reads one selection or several from the adapter depending on
 * isSingle, returns the result in the "selTag" extra with RESULT_OK, and finishes the screen.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

final class SelectTagConfirmClickListener implements View.OnClickListener {
    final SelectTagActivity activity;

    SelectTagConfirmClickListener(SelectTagActivity activitySrc) {
        activity = activitySrc;
    }

    @Override
    public final void onClick(View arg0) {

        if (activity.isSingle) {
            activity.selectLabel = activity.adapter.getSelectedItem();
        } else {
            activity.selectLabel = activity.adapter.getSelectedItems();
        }

        Intent intent = new Intent();
        intent.putExtra("selTag", activity.selectLabel);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();

        // Logging runs after finish; finish only schedules closing, so selectLabel is still
        // readable.
        Log.e("selTag=", activity.selectLabel);
    }
}
