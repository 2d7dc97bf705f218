package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

/**
 * Fields as the callers read and write them.
 */
public class UserDetail implements Serializable {

	public int departmentId;
	public String name;
	public long uid;
}
