/*
 * Click handler that starts DocSpecialistMainActivity from the new doctor office activity, using
 * an explicit intent with no extras.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.ui.alliance.DocSpecialistMainActivity;

final class OpenSpecialistClickListener implements View.OnClickListener {
    final SkyNewDocOfficeActivity activity;

    OpenSpecialistClickListener(SkyNewDocOfficeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, DocSpecialistMainActivity.class);
        this.activity.startActivity(intent);
    }
}
