/*
 * View click listener that sends every click to FeedBackActivity.doFeedBack, whichever view was
 * clicked.
 */
package com.zaldavia.yixin.android.ui.setting;

import android.view.View;

final class FeedBackClickListener implements android.view.View.OnClickListener {

    final FeedBackActivity feedBackActivity;

    FeedBackClickListener(FeedBackActivity v)
    {
        feedBackActivity = v;
    }
    @Override
    public final void onClick(View view) {
        feedBackActivity.doFeedBack();
    }
}
