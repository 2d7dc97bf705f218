/*
 * A titled group holding a count and a raw list of items.
 */
package com.zaldavia.yixin.android.entity;

import java.io.Serializable;
import java.util.List;

public final class GroupInfo implements Serializable {
	
	public int count;
	public String title;
	public List items;

}
