/*
 * Maps an item to the key it is grouped under.
 */
package com.zaldavia.yixin.android.ui.appointment.adapter;

public interface KeyExtractor {
    Object extractKey(Object item);
}
