/*
 * Receives a collapsible text state; onStateChangedAt also gets the row position.
 */
package com.zaldavia.yixin.android.ui.widget;

public interface CollapsibleStateListener
{
    void onStateChanged(int n);
    
    void onStateChangedAt(int n, int n2);
}
