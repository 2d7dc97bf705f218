package com.zaldavia.yixin.android.ui.consulting;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.ConsultTextItem;
import com.zaldavia.yixin.android.manager.TalkExManager;
import com.zaldavia.yixin.android.utility.DebugLog;

final class UserRecordList1ClickListener implements AdapterView.OnItemClickListener {
    final ConsultingUserRecordActvity activity;

    UserRecordList1ClickListener(ConsultingUserRecordActvity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DebugLog.info("test", "oic1:" + position);
        // List view positions are one ahead of recordList1. Position 0 maps to -1 and is ignored,
        // as is any position past the end.
        int posit = position - 1;
        if ((activity.recordList1 != null && activity.recordList1.size() > posit) && (posit >= 0)) {
            ConsultTextItem talkInfo = (ConsultTextItem) activity.recordList1.get(posit);
            //进入会话
            TalkExManager.openMsgListHidingName(activity, talkInfo.text, talkInfo.id, false);
        }
    }
}
