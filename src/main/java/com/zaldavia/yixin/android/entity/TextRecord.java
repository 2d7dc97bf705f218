package com.zaldavia.yixin.android.entity;

/**
 * A home-doctor service finance record: the common fields in TimedItem, plus the service.
 */
public class TextRecord extends TimedItem {

	public int amount;
	public int serviceId;
	public String textContent;
}
