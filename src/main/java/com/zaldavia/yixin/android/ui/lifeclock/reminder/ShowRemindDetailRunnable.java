/*
 * Shows a dialog with the reminder held by LifeRemindActivity, filling four buttons of the
 * inflated layout with its content, date, time and repeat-type label. Both dialog buttons finish
 * the activity, through ConfirmFinishListener and CancelFinishListener, so either choice closes
 * the screen.
 */
package com.zaldavia.yixin.android.ui.lifeclock.reminder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.lifeclock.kser.Reminder;
import com.zaldavia.yixin.android.utility.DateFormatUtils;

/**
 * 弹出提醒内容runnable
 */
final class ShowRemindDetailRunnable implements Runnable {
    final LifeRemindActivity activity;

    ShowRemindDetailRunnable(LifeRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // 加载视图
        View lifeView = LayoutInflater.from(activity).inflate(R.layout.base_product_item, null);
        Button btnRemindContent = (Button) lifeView.findViewById(R.id.btnRemindContent);
        Button btnRemindDate = (Button) lifeView.findViewById(R.id.btnRemindDate);
        Button btnRemindTime = (Button) lifeView.findViewById(R.id.btnRemindTime);
        Button btnRemindType = (Button) lifeView.findViewById(R.id.btnRemindType);

        // 设置数据
        btnRemindContent.setText(activity.mRemindItem.content);
        btnRemindDate.setText(Reminder.formatDate(activity.mRemindItem.time));
        // Date and time come from the same timestamp, split across two buttons.
        btnRemindTime.setText(DateFormatUtils.formatTime(activity.mRemindItem.time));
        btnRemindType.setText(Reminder.getRepeatTypeText(
                activity.mRemindItem.repeatType, activity.mRemindTypeContent));

        // 弹出Dialog
        DialogBuilder build = new DialogBuilder(activity);
        build.setTitle(activity.getString(R.string.product_title_tips));
        build.setBottomView(lifeView);
        // The yes label goes on the negative button and the no label on the positive one; each
        // passes this runnable so its listener can reach the activity.
        build.setNegativeButton(R.string.product_btn_yes, new ConfirmFinishListener(this));
        build.setPositiveButton(R.string.product_btn_no, new CancelFinishListener(this));
        build.create().show();
    }
}
