package com.zaldavia.yixin.android.ui.consulting;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.ConsultTextItem;

/**
 * 长按进行中的数据列表，弹出结束问诊
 */
final class RecordItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ConsultingUserRecordActvity activity;

    RecordItemLongClickListener(ConsultingUserRecordActvity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // List view positions are one ahead of recordList1.
        int posit = position - 1;
        if (activity.recordList1 != null && posit >= 0 && posit < activity.recordList1.size()) {
            activity.showCloseConsultTalkexDialog((ConsultTextItem) activity.recordList1.get(posit));
            return true;
        }
        return false;
    }
}
