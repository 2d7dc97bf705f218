/*
 * Click handler that starts DoctorAppointRecordActivity from the new doctor office activity, using
 * an explicit intent with no extras.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.ui.appointment.DoctorAppointRecordActivity;

final class OpenAppointRecordClickListener implements View.OnClickListener {
    final SkyNewDocOfficeActivity activity;

    OpenAppointRecordClickListener(SkyNewDocOfficeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, DoctorAppointRecordActivity.class);
        this.activity.startActivity(intent);
    }
}
