package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

/**
 * Fields as the callers read and write them.
 */
public class DoctorInfo implements Serializable {

	public String avatar;
	public long uid;
}
