package com.zaldavia.yixin.android.entity;

/**
 * An appointment finance record: the common fields in TimedItem, plus the slot and its start.
 */
public class VoiceCallRecord extends TimedItem {

	public long bespeakTime;
	public int durationSeconds;

	public final void setBespeakTime(long bespeakTime) {
		this.bespeakTime = bespeakTime;
	}
}
