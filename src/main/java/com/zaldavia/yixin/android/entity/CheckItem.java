package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

/**
 * Fields as the callers read and write them.
 */
public class CheckItem implements Serializable {

	public String abnormal;
	public String abnormalResult;
	public String content;
	public String id;
	public String normal;
	public String normalValue;
	public String note;
	public String sort;
	public String title;
}
