/*
 * Reads the RepeatType stored as the type button's tag, converts it with Reminder.repeatTypeToCode
 * and opens the type list with that entry preselected.
 */
package com.zaldavia.yixin.android.ui.lifeclock.reminder;

import android.view.View;

import com.zaldavia.yixin.android.ui.lifeclock.kser.Reminder;
import com.zaldavia.yixin.android.ui.lifeclock.kser.RepeatType;

/** 类型选择监听器 */
final class TypeClickListener implements View.OnClickListener {
    final RemindListActivity activity;

    TypeClickListener(RemindListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 类型选择
        RepeatType type = (RepeatType) v.getTag();
        int sel = Reminder.repeatTypeToCode(type);
        activity.showTypeListDialog(sel);
    }
}
