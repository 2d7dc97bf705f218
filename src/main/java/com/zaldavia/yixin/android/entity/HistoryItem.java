package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

/**
 * Fields as the callers read and write them.
 */
public class HistoryItem implements Serializable {

	public int code;
	public int count;
	public String kind;
	public String name;
	public String remark;
	public String status;
}
