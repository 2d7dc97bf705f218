package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

/**
 * Fields as the callers read and write them.
 */
public class CustomerOrderItem implements Serializable {

	public String mobile;

	public final String getMobile() {
		return mobile;
	}
}
