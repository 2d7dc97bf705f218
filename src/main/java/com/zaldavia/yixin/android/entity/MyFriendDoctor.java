package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

/**
 * Fields as the callers read and write them.
 */
public class MyFriendDoctor implements Serializable {

	public long msgId;
	public int type;
}
