/*
 * Handles the previous and next page buttons of RoleRegExActivity. It moves mCurrSelIndex by one,
 * shows that page with the matching slide direction, and then refreshes which buttons are enabled.
 */
package com.zaldavia.yixin.android.ui.skyhos.role.reg;

import android.view.View;

import com.zaldavia.yixin.android.R;

final class ImageButtonClickListener implements View.OnClickListener {
    final RoleRegExActivity activity;

    ImageButtonClickListener(RoleRegExActivity roleRegExActivity) {
        this.activity = roleRegExActivity;
    }

    @Override
    public final void onClick(View v) {
        if (R.id.iv_btn_pre == v.getId()) {
            // The index is not range-checked here. It depends on refreashSelImageBtn disabling the
            // button at either end; an index past the ends would make createMyView return null.
            activity.mCurrSelIndex--;
            activity.showNextQues(activity.mCurrSelIndex, -1);
        } else if (R.id.iv_btn_next == v.getId()) {
            activity.mCurrSelIndex++;
            activity.showNextQues(activity.mCurrSelIndex, 1);
        }
        activity.refreashSelImageBtn();
    }
}
