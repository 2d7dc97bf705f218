/*
 * Ends the detail screen by calling UserApplyDetailActivity.myfinish for whichever view is
 * clicked.
 */
package com.zaldavia.yixin.android.ui.alliance.doc;

import android.view.View;

final class FinishClickListener implements android.view.View.OnClickListener
{

    final UserApplyDetailActivity activity;

    FinishClickListener(UserApplyDetailActivity userapplydetailactivity)
    {
        super();
        activity = userapplydetailactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.myfinish();
    }
}
