package com.zaldavia.yixin.android.ui.widget;

/**
 * Told the index of the menu entry that the circle menu's arrow stopped at.
 */
public interface OnIndexSelectListener {
    void onIndexSelected(int index);
}
