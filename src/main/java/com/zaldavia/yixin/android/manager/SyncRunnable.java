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
        // enable is LoginManager's switchAccount result: a new (or first) account also uploads every
        // stored mobile; the same account again only registers the contact observer.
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
