/*
 * Click listener that passes every click to the main screen's showOrDimissPopWindow, without
 * checking which view was clicked.
 */
package com.zaldavia.yixin.android.ui.lifeclock;

import android.view.View;

/**
 * Description: PopWindow的Click监听器
 *
 */
final class PopWindowClickListener implements View.OnClickListener
{
    private final LifeClockMainActivity activity;

    PopWindowClickListener(LifeClockMainActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v) {
        this.activity.showOrDimissPopWindow();
    }
}
