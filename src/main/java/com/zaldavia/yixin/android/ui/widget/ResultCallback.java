package com.zaldavia.yixin.android.ui.widget;

import java.util.HashMap;

/**
 * type is the dialog's type code. The map keys are ARGB color ints and the values are status
 * labels.
 */
public interface ResultCallback {
    // for result call back
    public void onResult(int type, HashMap classifyResult);
}
