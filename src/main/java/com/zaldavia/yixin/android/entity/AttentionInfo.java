package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

/**
 * Fields as the callers read and write them.
 */
public class AttentionInfo implements Serializable {

	public int attentionCount;
	public long attentionUid;
	public PersonalBaseInfo baseInfo;
	public int hasNewMsg;
}
