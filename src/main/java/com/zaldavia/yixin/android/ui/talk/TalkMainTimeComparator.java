/*
 * Comparator that TalkMainDataThread uses to sort the main talk list by descending sort order. An
 * item with order 9 comes before one with order 5, and equal orders compare as 0.
 */
package com.zaldavia.yixin.android.ui.talk;

import com.zaldavia.yixin.android.entity.KeyedItem;

import java.util.Comparator;

final class TalkMainTimeComparator implements Comparator {

    final TalkMainDataThread outer;
    
    TalkMainTimeComparator(TalkMainDataThread talkll) {
        outer = talkll;
    }

    @Override
	public final int compare(Object argObject1, Object argObject2) {
        KeyedItem ki1 = (KeyedItem)argObject1;
        KeyedItem ki2 = (KeyedItem)argObject2;
        return ki2.getSortOrder() > ki1.getSortOrder() ? 1 : ki2.getSortOrder() < ki1.getSortOrder() ? -1 : 0;
    }
}
