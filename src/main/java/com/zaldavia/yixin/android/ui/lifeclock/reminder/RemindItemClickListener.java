/*
 * Records the tapped row in the activity's mCurrentClickPos before opening the operation dialog,
 * so the position is stored by the time an option is picked.
 */
package com.zaldavia.yixin.android.ui.lifeclock.reminder;

import android.view.View;
import android.widget.AdapterView;

/** 列表点击监听器 */
final class RemindItemClickListener implements
        AdapterView.OnItemClickListener {
    final RemindListActivity activity;

    RemindItemClickListener(RemindListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view,
            int pos, long id) {
        // 记录最后点击项
        activity.mCurrentClickPos = pos;
        // 弹出Dlg
        activity.showOperationDlg(pos);
    }
}
