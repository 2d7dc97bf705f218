package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

/**
 * Fields as the callers read and write them.
 */
public class UserDetailInfo implements Serializable {

	public String displayName;

	public final String getDisplayName() {
		return displayName;
	}
}
