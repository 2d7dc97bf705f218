package com.zaldavia.yixin.android.ui.widget;

/**
 * Callback with a single dismissal notification.
 */
public interface ActionListener
{
    void onDismiss();
}
