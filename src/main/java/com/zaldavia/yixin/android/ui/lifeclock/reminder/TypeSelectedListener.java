/*
 * Applies a choice from the repeat-type list: the clicked index becomes a RepeatType through
 * repeatTypeFromCode, is stored as the type button's tag for TypeClickListener to read back, and
 * its label is shown.
 */
package com.zaldavia.yixin.android.ui.lifeclock.reminder;

import android.content.DialogInterface;

import com.zaldavia.yixin.android.ui.lifeclock.kser.Reminder;
import com.zaldavia.yixin.android.ui.lifeclock.kser.RepeatType;

/** 类型选择监听器 */
final class TypeSelectedListener implements DialogInterface.OnClickListener {
    final RemindListActivity activity;

    TypeSelectedListener(RemindListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // When the type button is null, the label is skipped and only the list dialog is closed.
        if (activity.mBtnDlgType != null) {
            // 类型显示
            RepeatType selType = Reminder.repeatTypeFromCode(which);
            activity.mBtnDlgType.setTag(selType);
            String typeStr = Reminder.getRepeatTypeText(
                    selType, activity.mRemindTypeContent);
            activity.mBtnDlgType.setText(typeStr);
        }
        // 关闭
        activity.mDlgTypeLst.dismiss();
        activity.mDlgTypeLst = null;
    }
}
