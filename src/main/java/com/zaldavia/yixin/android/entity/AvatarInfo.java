package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

/**
 * Fields as the callers read and write them.
 */
public class AvatarInfo implements Serializable {

	public String filePath;
	public byte[] thumbnail;
	public long uid;
}
