/*
 * Comparator that orders KeyedItems by descending sort order for the business talk list; sort
 * orders 5 and 9 compare as 1, so 9 comes first.
 */
package com.zaldavia.yixin.android.ui.talk;

import com.zaldavia.yixin.android.entity.KeyedItem;

import java.util.Comparator;

final class BusinessTalkTimeComparator implements Comparator {

	final BusinessTalkUIActivity activity;
	
	BusinessTalkTimeComparator(BusinessTalkUIActivity argBusinessTalkUIActivity) {
        activity = argBusinessTalkUIActivity;
    }

    @Override
	public final int compare(Object argObject1, Object argObject2) {
        KeyedItem ki1 = (KeyedItem)argObject1;
        KeyedItem ki2 = (KeyedItem)argObject2;
        // Comparing instead of subtracting keeps the sign right even when two sort orders are far
        // apart; equal orders return 0.
        return ki2.getSortOrder() > ki1.getSortOrder() ? 1 : ki2.getSortOrder() < ki1.getSortOrder() ? -1 : 0;
    }
}
