/*
 * Opens the department picker from the fuzzy doctor search screen when clicked, asking for a
 * result that returns to that activity.
 */
package com.zaldavia.yixin.android.ui.skyhos.bsearch;

import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.ui.modules.department.ChooseDepartmentActivity;

final class FuzzySearchDepartmentClickListener implements View.OnClickListener {
    final BSearchFuzzySearchDocActivity activity;

    FuzzySearchDepartmentClickListener(BSearchFuzzySearchDocActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.activity, ChooseDepartmentActivity.class);
        intent.putExtra("chose_department_type", 2);
        // Request code 0 tags the reply here, while the doctor-by-hospital screen uses 1 for the
        // same picker.
        this.activity.startActivityForResult(intent, 0);
    }
}
