/*
 * Click handler that starts DocOfficeSetActivity from the new doctor office activity with an
 * explicit intent and no extras.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.content.Intent;
import android.view.View;

final class OpenDocOfficeSetClickListener implements View.OnClickListener {
    final SkyNewDocOfficeActivity activity;

    OpenDocOfficeSetClickListener(SkyNewDocOfficeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, com.zaldavia.yixin.android.ui.skyhos.DocOfficeSetActivity.class);
        this.activity.startActivity(intent);
    }
}
