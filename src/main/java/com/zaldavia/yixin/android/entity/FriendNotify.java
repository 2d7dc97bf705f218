package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

/**
 * Fields as the callers read and write them.
 */
public class FriendNotify implements Serializable {

	public PersonalBaseInfo baseInfo;
	public String content;
	public long friendUid;
	public int status;
	public String sysName;
	public int type;
}
