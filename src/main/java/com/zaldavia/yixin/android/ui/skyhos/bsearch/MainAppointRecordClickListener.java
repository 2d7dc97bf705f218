/*
 * Opens NormalAppointRecordActivity from the main search result screen on click, with no extras
 * and no result expected.
 */
package com.zaldavia.yixin.android.ui.skyhos.bsearch;

import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.ui.appointment.NormalAppointRecordActivity;

final class MainAppointRecordClickListener implements View.OnClickListener {
    final BSearchResultMainActivity activity;

    MainAppointRecordClickListener(BSearchResultMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.activity, NormalAppointRecordActivity.class);
        this.activity.startActivity(intent);
    }
}
