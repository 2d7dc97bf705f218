/*
 * Handles a choice in the per-item operation dialog: row 0 edits the reminder at the stored list
 * position, row 1 asks to confirm deletion.
 */
package com.zaldavia.yixin.android.ui.lifeclock.reminder;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.ui.lifeclock.kser.Reminder;

/** 操作列表点击监听器 */
final class OperationItemClickListener implements
        AdapterView.OnItemClickListener {
    final RemindListActivity activity;
    private final int position;

    OperationItemClickListener(RemindListActivity activity, int pos) {
        this.activity = activity;
        // position is the reminder's index in mRmdData, fixed when the dialog was built; pos in
        // onItemClick is the chosen operation row.
        position = pos;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int pos,
            long id) {
        // 处理点击项
        if (pos == 0) {
            Reminder curItem = (Reminder) activity.mRmdData
                    .get(position);
            activity.showRemindDlg(2, curItem);

        } else if (1 == pos) {
            activity.showConformDeleteDlg();
        }
        // 关闭
        activity.mDlgOperate.dismiss();
        activity.mDlgOperate = null;
    }
}
