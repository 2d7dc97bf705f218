package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

/**
 * Fields as the callers read and write them.
 */
public class BackupRecord implements Serializable {

	public int kind;
	public String label;
	public String title;
	public String value;
}
