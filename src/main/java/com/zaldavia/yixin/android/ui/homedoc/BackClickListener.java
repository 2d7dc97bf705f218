/*
 * Handles a click on the back button by asking the owning activity to close itself through
 * selfFinish rather than calling finish directly.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.view.View;

/**
 * 返回按钮的单击侦听处理
 * 
 *
 */
final class BackClickListener implements View.OnClickListener {
	final HrepVerifySubmitPicsActivityEx activity;

    BackClickListener(HrepVerifySubmitPicsActivityEx activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.selfFinish();
    }
}
