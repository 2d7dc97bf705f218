package com.zaldavia.yixin.android.ui.consulting;

import android.content.DialogInterface;

import com.zaldavia.yixin.android.entity.ConsultTextItem;

final class CloseTalkConfirmListener implements DialogInterface.OnClickListener {
    private final ConsultTextItem talkRecord;
    final ConsultingDocRecordActvity activity;

    CloseTalkConfirmListener(ConsultingDocRecordActvity activity, ConsultTextItem talkRecord) {
        this.activity = activity;
        this.talkRecord = talkRecord;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The pressed button is ignored, so attach this only to the button meant to close the
        // talk.
        activity.closeConsultTalk(talkRecord);
    }
}
