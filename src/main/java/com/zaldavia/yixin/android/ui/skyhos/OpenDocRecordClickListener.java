/*
 * Click handler that starts HomeDocDocRecordActivity from the new doctor office activity, using an
 * explicit intent without extras.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.ui.homedoc.HomeDocDocRecordActivity;

final class OpenDocRecordClickListener implements View.OnClickListener {
    final SkyNewDocOfficeActivity activity;

    OpenDocRecordClickListener(SkyNewDocOfficeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, HomeDocDocRecordActivity.class);
        this.activity.startActivity(intent);
    }
}
