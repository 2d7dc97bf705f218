package com.zaldavia.yixin.android.ui.consulting;

import android.content.Intent;
import android.view.View;

final class UserRecordEntryListener implements View.OnClickListener {
    final ConsultingUserNewActivity activity;

    UserRecordEntryListener(ConsultingUserNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Starts the record screen with no extras. That screen loads its first tab when it is
        // created.
        Intent intent = new Intent(activity, ConsultingUserRecordActvity.class);
        activity.startActivity(intent);
    }
}
