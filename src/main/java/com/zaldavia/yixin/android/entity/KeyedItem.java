package com.zaldavia.yixin.android.entity;

/**
 * An item that KeyedItemList can find by key and the lists can order by time.
 */
public interface KeyedItem {

	String getKey();

	long getSortOrder();
}
