/*
 * Closes the protocol text activity with a plain finish, unlike the other back listeners, which
 * call myfinish.
 */
package com.zaldavia.yixin.android.ui;

import android.view.View;

final class RegisterProtocolBackListener implements View.OnClickListener {

    final RegisterProtocolTEXTActivity activity;

    RegisterProtocolBackListener(RegisterProtocolTEXTActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
