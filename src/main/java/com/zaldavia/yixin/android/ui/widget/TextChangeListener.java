package com.zaldavia.yixin.android.ui.widget;

/**
 * Told the whole current text of a field and the field's position whenever the text changes.
 */
public interface TextChangeListener {
    void onPositionChanged(CharSequence text, int position);
}
