package com.zaldavia.yixin.android.ui.consulting;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.ConsultTextItem;
import com.zaldavia.yixin.android.manager.TalkExManager;
import com.zaldavia.yixin.android.utility.DebugLog;

/**
 * 点击已结束的问诊：打开会话记录
 */
final class RecordItemClickListener implements AdapterView.OnItemClickListener {
    final ConsultingUserRecordActvity activity;

    RecordItemClickListener(ConsultingUserRecordActvity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DebugLog.info("test", "oic2:" + position);
        // List view positions are one ahead of recordList2.
        int posit = position - 1;
        if ((activity.recordList2 != null && activity.recordList2.size() > posit) && (posit >= 0)) {
            ConsultTextItem talkInfo = (ConsultTextItem) activity.recordList2.get(posit);
            TalkExManager.openMsgListHidingName(activity, talkInfo.text, talkInfo.id, true);
        }
    }
}
