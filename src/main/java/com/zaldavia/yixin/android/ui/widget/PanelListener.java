/*
 * Callbacks a panel reports through: start and stop, plus the start and end of a scroll.
 */
package com.zaldavia.yixin.android.ui.widget;

public interface PanelListener {
    void onPanelStart();

    void onPanelStop();

    void onPanelScrollStart();

    void onPanelScrollEnd();
}
