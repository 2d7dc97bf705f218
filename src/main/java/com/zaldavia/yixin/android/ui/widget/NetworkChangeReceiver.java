package com.zaldavia.yixin.android.ui.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Shows or hides the hint whenever connectivity changes.
 */
final class NetworkChangeReceiver extends BroadcastReceiver {

    final NoNetworkHintView view;

    NetworkChangeReceiver(final NoNetworkHintView view) {
        this.view = view;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        view.updateVisibility();
    }
}
