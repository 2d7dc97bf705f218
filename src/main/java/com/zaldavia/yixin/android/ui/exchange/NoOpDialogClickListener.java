/*
 * Dialog button handler that does nothing, so a click only lets the dialog dismiss as platform
 * alert dialog buttons do by default.
 */
package com.zaldavia.yixin.android.ui.exchange;

import android.content.DialogInterface;

/**
 * 空操作
 */
final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    private final ExchangeDeliverActivity activity;

    NoOpDialogClickListener(ExchangeDeliverActivity exchangeDeliverActivity) {
        this.activity = exchangeDeliverActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
