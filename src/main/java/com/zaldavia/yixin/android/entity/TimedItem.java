package com.zaldavia.yixin.android.entity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A finance record row (FinanceRecordAdapter): the appointment records (VoiceCallRecord) and the
 * home-doctor service records (TextRecord) share these fields. type 1 is a payment, 2 an income.
 */
public class TimedItem implements Serializable {

	public String name;
	public double price;
	public int type;
	public long uid;
	/** When the order was made, as "yyyy-MM-dd HH:mm" text. */
	public String timeText;

	public final void setOrderedTime(long orderedTime) {
		this.timeText = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(orderedTime));
	}

	public String getDisplayText() {
		return name;
	}
}
