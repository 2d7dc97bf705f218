/*
 * Orders map entries by their Long keys divided by 10000, so keys in the same block of 10000
 * compare equal.
 */
package com.zaldavia.yixin.android.manager;

import java.util.Comparator;
import java.util.Map;

final class EntryKeyComparator implements Comparator {
    final LifeClockManager manager;

    EntryKeyComparator(LifeClockManager lifeclockmanager) {
        this.manager = lifeclockmanager;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj1) {
        Map.Entry entry = (Map.Entry) obj;
        Map.Entry entry1 = (Map.Entry) obj1;
        // Integer division: keys 123456 and 129999 both give 12 and compare as 0.
        return (int) (((Long) entry.getKey()).longValue() / 10000 - ((Long) entry1.getKey()).longValue() / 10000);
    }
}
