package com.zaldavia.yixin.android.manager;

final class SyncRunnable
    implements Runnable
{

    final LoginManager owner;
    private final boolean enable;

    SyncRunnable(LoginManager loginmanager, boolean flag)
    {
        owner = loginmanager;
        enable = flag;
    }

    @Override
    public final void run()
    {
        // Enabling both clears the pause flag and resumes the task. Disabling only sets the flag.
        if(enable)
        {
            BackgroundTask.getInstance().registerObserver();
            BackgroundTask.getInstance().uploadAllContacts();
            return;
        } else
        {
            BackgroundTask.getInstance().registerObserver();
            return;
        }
    }
}
