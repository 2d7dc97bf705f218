/*
 * Click listener tied to PayMainActivity whose onClick does nothing, so a view given it accepts
 * taps with no effect.
 */
package com.zaldavia.yixin.android.ui.pay;

import android.view.View;

final class PayMainEmptyListener implements View.OnClickListener {
    final PayMainActivity activity;

    PayMainEmptyListener(PayMainActivity payMainActivity) {
        this.activity = payMainActivity;
    }

    @Override
    public final void onClick(View view) {
    }
}
