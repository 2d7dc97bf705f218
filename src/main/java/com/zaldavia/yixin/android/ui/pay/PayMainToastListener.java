/*
 * Click listener for the JKB button of PayMainActivity that only shows a fixed coming-soon toast
 * and starts no payment.
 */
package com.zaldavia.yixin.android.ui.pay;

import android.view.View;

import com.zaldavia.yixin.android.utility.CommonUtils;

final class PayMainToastListener implements View.OnClickListener {
    final PayMainActivity activity;

    PayMainToastListener(PayMainActivity payMainActivity) {
        this.activity = payMainActivity;
    }

    @Override
    public final void onClick(View view) {
        CommonUtils.showGlobalToast("敬请期待！");
    }
}
