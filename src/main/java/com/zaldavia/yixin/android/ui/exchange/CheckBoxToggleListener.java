/*
 * Flips the activity's shared mChecked flag on each click and repaints the checkbox to match, so
 * the flag and the drawable stay in step; SubmitClickListener reads mChecked.
 */
package com.zaldavia.yixin.android.ui.exchange;

import android.view.View;

import com.zaldavia.yixin.android.R;

/**
 * 顶置选框
 */
final class CheckBoxToggleListener implements View.OnClickListener {
    private final ExchangeDeliverActivity activity;

    CheckBoxToggleListener(ExchangeDeliverActivity exchangeDeliverActivity) {
        activity = exchangeDeliverActivity;
    }

    @Override
    public final void onClick(View v) {
        // Toggles first so the branch below paints the new state.
        activity.mChecked = !activity.mChecked;
        if (activity.mChecked) {
            activity.mCheckBox.setBackgroundResource(R.drawable.tiyan_checkbox_btn_p);
        } else {
            activity.mCheckBox.setBackgroundResource(R.drawable.tiyan_checkbox_btn_n);
        }
    }
}
