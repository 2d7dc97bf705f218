package com.zaldavia.yixin.android.ui.consulting.formatter;

/**
 * Turns an item into the text shown for it (a title, a label, a count).
 */
public interface ObjectFormatter {

	String format(Object obj);
}
