package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

/**
 * Fields as the callers read and write them.
 */
public class ContactEntry implements Serializable {

	public String displayName;
	public PersonalBaseInfo baseInfo;
	public String extra;
	public String id;
	public String mobile;
	public String name;
	public String nickname;
	public String remark;
	public int source;
	public int status;
	public int type;
	public long uid;

	public final String getDisplayName() {
		return displayName;
	}
}
