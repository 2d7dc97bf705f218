/*
 * Forwards a view click to the second registration step's myfinish, which handles the exit.
 */
package com.zaldavia.yixin.android.ui;

import android.view.View;

final class RegisterDocSecBackListener implements View.OnClickListener {

    final RegisterDocSecActivity activity;

    RegisterDocSecBackListener(RegisterDocSecActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.myfinish();
    }

}
