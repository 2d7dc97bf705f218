package com.zaldavia.yixin.android.ui.consulting;

import android.app.Dialog;
import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.base.ListDialogBuilder;

/**
 * 长按进行中的数据列表，弹出结束问诊
 */
final class DocRecordLongClickListener implements AdapterView.OnItemLongClickListener {
    final ConsultingDocRecordActvity activity;

    DocRecordLongClickListener(ConsultingDocRecordActvity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        ListDialogBuilder builder = new ListDialogBuilder(activity);
        builder.setTitle(activity.getString(R.string.str_tip));
        builder.setItems(new String[]{activity.getString(R.string.consulting_record_guanbi)}, new CloseTalkItemListener(this, position));
        Dialog alert = builder.create();
        alert.show();
        return true;
    }
}
