/*
 * Dialog button handler that opens the use-record screen through NuiNavigator, with
 * PayKserMainActivity as the starting context, whichever button index is passed in.
 */
package com.zaldavia.yixin.android.ui.pay;

import android.content.DialogInterface;

import com.zaldavia.yixin.android.ui.NuiNavigator;

final class PayKserDialogListener implements DialogInterface.OnClickListener {
    final PayKserMainActivity activity;

    PayKserDialogListener(PayKserMainActivity payKserMainActivity) {
        this.activity = payKserMainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        NuiNavigator.openUseRecord(this.activity);
    }
}
