package com.zaldavia.yixin.android.ui.consulting;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.ConsultTextItem;
import com.zaldavia.yixin.android.manager.TalkExManager;
import com.zaldavia.yixin.android.utility.DebugLog;

/**
 * 点击第二个问诊列表事件
 */
final class DocRecordList2ClickListener implements AdapterView.OnItemClickListener {
    final ConsultingDocRecordActvity activity;

    DocRecordList2ClickListener(ConsultingDocRecordActvity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DebugLog.info("test", "oic2:" + position);
        // This uses the same one-row offset as the first list. This list passes true as the final
        // flag when opening the conversation; the first list passes false.
        int posit = position - 1;
        if ((activity.recordList2 != null && activity.recordList2.size() > posit) && (posit >= 0)) {
            ConsultTextItem talkInfo = (ConsultTextItem) activity.recordList2.get(posit);
            TalkExManager.openMsgListHidingName(activity, talkInfo.text, talkInfo.id, true);
        }
    }
}
