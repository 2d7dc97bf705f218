/*
 * Told the new expand state as an int through onExpandChanged.
 */
package com.zaldavia.yixin.android.ui.widget;

public interface ExpandListener
{
    void onExpandChanged(int n);
}
