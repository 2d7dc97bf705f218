package com.zaldavia.yixin.android.ui.consulting;

import android.content.DialogInterface;

import com.zaldavia.yixin.android.entity.ConsultTextItem;

/**
 * 确认结束问诊
 */
final class CloseTalkDialogClickListener implements DialogInterface.OnClickListener {
    private final ConsultTextItem talkRecord;
    final ConsultingUserRecordActvity activity;

    CloseTalkDialogClickListener(ConsultingUserRecordActvity activity, ConsultTextItem talkRecord) {
        this.activity = activity;
        this.talkRecord = talkRecord;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.closeConsultTalk(talkRecord);
    }
}
