/*
 * Opens the department picker for a result. It passes picker type 1 and the activity's current
 * myInfo.office value.
 */
package com.zaldavia.yixin.android.ui.consulting.user;

import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.ui.modules.department.ChooseDepartmentActivity;

/**
 * 点击选取科室按钮时做的操作
 * 
 */
final class ChooseDepartmentClickListener implements View.OnClickListener {
    final UserConsultingActivity activity;

    ChooseDepartmentClickListener(UserConsultingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, ChooseDepartmentActivity.class);
        intent.putExtra("chose_department_type", 1);
        intent.putExtra("chose_department_id", activity.myInfo.office);
        // Request code 0 is the code the activity gets back when the picker returns.
        activity.startActivityForResult(intent, 0);
    }
}
