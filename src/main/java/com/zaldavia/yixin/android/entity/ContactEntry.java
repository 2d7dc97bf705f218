package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

/**
 * A friend notification (a row of friends_notify): the friend's uid, the notification type (1, 2
 * or 3), its status, its text (extra, the content column) and the display name (sys_name), with
 * the friend's stored profile attached when known. Keyed by uid in the notification list.
 */
public class ContactEntry implements KeyedItem, Serializable {

	public String displayName;
	public PersonalBaseInfo baseInfo;
	public String extra;
	public int status;
	public int type;
	public long uid;

	/** The name shown for the notification: its own (sys_name) when it has one, else the friend's stored profile's. */
	public final String getDisplayName() {
		return (displayName == null || displayName.isEmpty()) && baseInfo != null ? baseInfo.getDisplayName() : displayName;
	}

	@Override
	public final String getKey() {
		return String.valueOf(uid);
	}

	/**
	 * Notifications carry no time of their own; the list keeps the order they were read in.
	 */
	@Override
	public final long getSortOrder() {
		return 0;
	}
}
