/*
 * Runnable that loads the life_main_warn_start_life_clock string from resources and shows it
 * through the main activity's showToast.
 */
package com.zaldavia.yixin.android.ui.lifeclock;

import com.zaldavia.yixin.android.R;

final class ShowToastRunnable implements Runnable
{
    private final LifeClockMainActivity activity;

    ShowToastRunnable(LifeClockMainActivity activity)
    {
        this.activity = activity;
    }

    public final void run() {
        String str = this.activity.getResources().getString(R.string.life_main_warn_start_life_clock);
        this.activity.showToast(str);
    }
}
