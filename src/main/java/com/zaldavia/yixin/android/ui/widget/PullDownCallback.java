package com.zaldavia.yixin.android.ui.widget;

/**
 * Declares no methods; PullDownView holds one in its callback field.
 */
public interface PullDownCallback {
}
