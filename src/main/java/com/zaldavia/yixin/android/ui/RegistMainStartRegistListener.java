/*
 * Dialog button listener that keeps a registration type fixed at construction. On any button click
 * it starts the registration activity for that type.
 */
package com.zaldavia.yixin.android.ui;

import android.content.DialogInterface;

final class RegistMainStartRegistListener implements
        DialogInterface.OnClickListener {

    final RegistMainActivity activity;
    private final int regType;

    RegistMainStartRegistListener(RegistMainActivity activity, int regType) {
        this.activity = activity;
        this.regType = regType;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.startToRegistActivity(this.regType);
    }
}
