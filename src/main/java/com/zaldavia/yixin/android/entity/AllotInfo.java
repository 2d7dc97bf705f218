package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

/**
 * Fields as the callers read and write them.
 */
public class AllotInfo implements Serializable {

	public String income;

	public final String getIncome() {
		return income;
	}
}
