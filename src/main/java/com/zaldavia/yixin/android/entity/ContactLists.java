package com.zaldavia.yixin.android.entity;

import java.util.List;

/**
 * Raw lists: element types are not fixed here, so readers must cast.
 */
public final class ContactLists {
    public List friends;
    public List groups;

	// Members the callers read and write.
	public List checkups;
	public List distinctions;
}
