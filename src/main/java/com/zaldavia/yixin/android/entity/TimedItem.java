package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

/**
 * Fields as the callers read and write them.
 */
public class TimedItem implements Serializable {

	public String displayText;
	public String ratio;
	public String timeText;
	public int type;

	public final String getDisplayText() {
		return displayText;
	}
}
