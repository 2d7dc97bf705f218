/*
 * Turns a StatusCounter into its grouping key, the decimal string of getTotal(), for
 * CalendarAdapter.groupByKey.
 */
package com.zaldavia.yixin.android.ui.appointment.adapter;

import com.zaldavia.yixin.android.entity.StatusCounter;

final class ItemKeyExtractor implements KeyExtractor {
    final CalendarAdapter adapter;
    
    ItemKeyExtractor(CalendarAdapter adapter) {
        this.adapter=adapter;
    }
    
    @Override
    public final Object extractKey(Object item) {
        // A string key puts equal values into one HashMap group; 5 gives "5".
        return String.valueOf(((StatusCounter)item).getTotal());
    }

}
