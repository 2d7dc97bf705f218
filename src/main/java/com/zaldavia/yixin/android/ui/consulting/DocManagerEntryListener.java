package com.zaldavia.yixin.android.ui.consulting;

import android.content.Intent;
import android.view.View;

final class DocManagerEntryListener implements View.OnClickListener {
    final ConsultingDocRecordActvity activity;

    DocManagerEntryListener(ConsultingDocRecordActvity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Starts ConsultingDocManagerActivity with no extras and expects no result.
        Intent intent = new Intent(activity, ConsultingDocManagerActivity.class);
        activity.startActivity(intent);
    }
}
