package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

/**
 * Fields as the callers read and write them.
 */
public class TextRecord implements Serializable {

	public long orderedTime;
	public int amount;
	public String name;
	public double price;
	public int serviceId;
	public String textContent;
	public int type;
	public long uid;

	public final void setOrderedTime(long orderedTime) {
		this.orderedTime = orderedTime;
	}
}
