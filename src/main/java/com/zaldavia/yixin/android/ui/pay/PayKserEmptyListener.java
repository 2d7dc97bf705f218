/*
 * Click listener tied to PayKserMainActivity whose onClick does nothing, so a view given it
 * accepts taps with no effect.
 */
package com.zaldavia.yixin.android.ui.pay;

import android.view.View;

final class PayKserEmptyListener implements View.OnClickListener {
    final PayKserMainActivity activity;

    PayKserEmptyListener(PayKserMainActivity payKserMainActivity) {
        this.activity = payKserMainActivity;
    }

    @Override
    public final void onClick(View view) {
    }
}
