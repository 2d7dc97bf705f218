package com.zaldavia.yixin.android.ui.widget;

/**
 * Told that the action of a row (its button, or the row itself) was triggered; position is the
 * row's index in its list.
 */
public interface ActionListener
{
    void onAction(int position);
}
