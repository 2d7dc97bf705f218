/*
 * Click handler that launches UserConsultingWebViewActivity from the new doctor office activity
 * with a plain explicit intent that carries no extras.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.ui.consulting.user.UserConsultingWebViewActivity;

final class OpenConsultingWebClickListener implements View.OnClickListener {
    final SkyNewDocOfficeActivity activity;

    OpenConsultingWebClickListener(SkyNewDocOfficeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, UserConsultingWebViewActivity.class);
        this.activity.startActivity(intent);
    }
}
