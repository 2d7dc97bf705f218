package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

/**
 * Fields as the callers read and write them.
 */
public class VoiceCallRecord implements Serializable {

	public long bespeakTime;
	public long orderedTime;
	public int durationSeconds;
	public String name;
	public double price;
	public int type;
	public long uid;

	public final void setBespeakTime(long bespeakTime) {
		this.bespeakTime = bespeakTime;
	}

	public final void setOrderedTime(long orderedTime) {
		this.orderedTime = orderedTime;
	}
}
