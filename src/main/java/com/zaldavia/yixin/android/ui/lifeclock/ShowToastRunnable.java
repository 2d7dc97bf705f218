package com.zaldavia.yixin.android.ui.lifeclock;

final class ShowToastRunnable implements Runnable
{
    private final LifeClockMainActivity activity;

    ShowToastRunnable(LifeClockMainActivity activity)
    {
        this.activity = activity;
    }

    public final void run() {
        // The string is looked up from the activity's resources when the runnable runs, then shown
        // as a toast.
        String str = this.activity.getResources().getString(2131231628);
        this.activity.showToast(str);
    }
}
