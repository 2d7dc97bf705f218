/*
 * Opens the department picker from the doctor-by-hospital search screen when clicked, and asks for
 * a result so the chosen department comes back to that activity.
 */
package com.zaldavia.yixin.android.ui.skyhos.bsearch;

import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.ui.modules.department.ChooseDepartmentActivity;

final class DocByHosDepartmentClickListener implements View.OnClickListener {
    final BSearchDocByHosActivity activity;

    DocByHosDepartmentClickListener(BSearchDocByHosActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent it = new Intent(this.activity, ChooseDepartmentActivity.class);
        it.putExtra("chose_department_type", 2);
        // Request code 1 tags the reply that the activity's result callback receives.
        this.activity.startActivityForResult(it, 1);
    }
}
