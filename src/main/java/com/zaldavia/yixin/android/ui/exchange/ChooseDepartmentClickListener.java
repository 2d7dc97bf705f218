/*
 * Opens the department picker for a result, passing type 1 and the activity's current
 * departmentId; the chosen department returns through the activity's result callback.
 */
package com.zaldavia.yixin.android.ui.exchange;

import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.ui.modules.department.ChooseDepartmentActivity;

/**
 * 选择科室按钮监听器
 */
final class ChooseDepartmentClickListener implements View.OnClickListener {
    private final ExchangeDeliverActivity activity;

    ChooseDepartmentClickListener(ExchangeDeliverActivity exchangeDeliverActivity) {
        activity = exchangeDeliverActivity;
    }


    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, ChooseDepartmentActivity.class);
        intent.putExtra("chose_department_type",
                1);
        intent.putExtra("chose_department_id", activity.departmentId);

        // Request code 0 is the value the activity sees when the picker returns its result.
        activity.startActivityForResult(intent, 0);
    }
}
