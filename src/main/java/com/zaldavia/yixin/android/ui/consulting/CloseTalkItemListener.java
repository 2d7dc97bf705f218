package com.zaldavia.yixin.android.ui.consulting;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.ConsultTextItem;
import com.zaldavia.yixin.android.utility.DebugLog;

final class CloseTalkItemListener implements AdapterView.OnItemClickListener {

    /**
     * This holds the list row from the long press, still one ahead of recordList1. The onItemClick
     * parameter of the same name shadows it and is the dialog row.
     */
    private final int position;
    final DocRecordLongClickListener listener;

    CloseTalkItemListener(DocRecordLongClickListener listener, int i) {
        this.listener = listener;
        position = i;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only dialog row 0, the single option offered, closes the talk. The record is read from
        // recordList1 at the stored position minus one.
        switch (position) {
            default:
                break;
            case 0:
                // 1 检测选中数据是否合法
                if (this.listener.activity.recordList1 != null && this.listener.activity.recordList1.size() > 0) {
                    ConsultTextItem talkRecord = (ConsultTextItem) this.listener.activity.recordList1.get(this.position - 1);
                    if (talkRecord != null) {
                        this.listener.activity.closeConsultTalk(talkRecord);
                    } else {
                        DebugLog.debug(ConsultingDocRecordActvity.TAG, "recordList1 -->size=" + this.listener.activity.recordList1.size() + ",postion=" + this.position);
                    }
                    break;
                }
        }
    }
}
