/*
 * Adapter row that builds display text from BaseConsultItem fields plus its own time, weight and
 * option fields. category chooses the layout. Category 1 puts a weight line in getDetail and the
 * time-and-option line in getExtra, while category 2 moves the time-and-option line into
 * getDetail. kind, compared with KIND_IMAGE, KIND_AUDIO and KIND_TEXT, chooses getHint and
 * getSummary. setStartTimeText and setEndTimeText turn epoch milliseconds into the text fields
 * these getters read, so they must run first for dates to appear.
 */
package com.zaldavia.yixin.android.entity;

import android.text.TextUtils;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.widget.adapter.AdapterItem;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DateFormatUtils;

public final class ConsultMedicineItem extends BaseConsultItem implements AdapterItem {

	private static String unitPrefix = AppContext.context.getResources().getString(R.string.str_appointment_attendance);
	private static String unitSuffix = AppContext.context.getResources().getString(R.string.str_appointment_attendance_come);
	private static String dosageLabel = AppContext.context.getResources().getString(R.string.str_service_remaining_time);
	private static String frequencyLabel = AppContext.context.getResources().getString(R.string.str_tian);
	private static String startLabel = AppContext.context.getResources().getString(R.string.str_due_time);
	private static String endLabel = AppContext.context.getResources().getString(R.string.str_been_cancelled);
	private static String typeLabel = AppContext.context.getResources().getString(R.string.str_shijianduan);
	private static String weightLabel = AppContext.context.getResources().getString(R.string.str_yuyuejia);
	private static String weightUnit = AppContext.context.getResources().getString(R.string.str_yuanmeici);
	/**
	 * getOptionName reads this array with optionIndex as a zero-based index.
	 */
	private static String[] optionNames = AppContext.context.getResources().getStringArray(2131361845);

	public static int KIND_TEXT = 1;
	public static int KIND_IMAGE = 2;
	public static int KIND_AUDIO = 3;
	public static int KIND_VIDEO = 4;
	public long timestamp;
	public int level;
	public int flags;
	public String unitName;
	public double weightValue;
	public String detailText;
	public int optionIndex;
	public String startTimeText;
	public String endTimeText;

	/**
	 * The text fields start empty rather than null. isEmpty checks therefore skip an unset start
	 * time, and getSummary returns the empty string for a KIND_TEXT row whose end time was never
	 * set.
	 */
	public ConsultMedicineItem() {
		this.startTimeText = "";
		this.endTimeText = "";
		this.flags = 0;
		this.detailText = "";
	}

	/**
	 * The start uses formatLongDate while setEndTimeText uses formatDateTime, so the two times
	 * appear in different formats.
	 */
	public final void setStartTimeText(long timeInMillis) {
		this.startTimeText = DateFormatUtils.formatLongDate(timeInMillis);
	}

	public final void setEndTimeText(long timeInMillis) {
		this.endTimeText = DateFormatUtils.formatDateTime(timeInMillis);
	}

	/**
	 * Returns the name only when the index lies inside the array. For example, -1 or an index
	 * equal to the array length gives the empty string.
	 */
	public static String getOptionName(int optionIndex) {
		if (optionIndex >= 0 && optionIndex < optionNames.length)
			return optionNames[optionIndex];
		else
			return "";
	}

	@Override
	public final long getId() {
		return id;
	}

	@Override
	public final int getType() {
		return type;
	}

	@Override
	public final int getState() {
		return state;
	}

	@Override
	public final int getLevel() {
		return viewType;
	}

	@Override
	public final String getTitle() {
		return content;
	}

	@Override
	public final String getDescription() {
		// Uses the same category rules as ConsultDurationItem.getDescription: primary and
		// secondary text for category 1, group text and a count from 1 to 120 otherwise.
		StringBuilder buffer = new StringBuilder();
		if (category == 1) {
			if (!TextUtils.isEmpty(primaryText)) {
				buffer.append(primaryText).append(defaultText);
			}
			if (!TextUtils.isEmpty(secondaryText)) {
				buffer.append(secondaryText);
			}
		} else {
			if (!TextUtils.isEmpty(groupText)) {
				buffer.append(groupText).append(defaultText);
			}
			if (count > 0 && count <= 120) {
				buffer.append(count).append(unitText);
			}
		}
		return buffer.toString();
	}

	@Override
	public final String getSubtitle() {
		StringBuilder buffer = new StringBuilder();
		String subtitle = "";
		if (category == 1) {
			buffer.append(suffixText);
			if (!TextUtils.isEmpty(mainLabel)) {
				buffer.append(mainLabel);
			} else {
				buffer.append(emptyText);
			}
			subtitle = buffer.toString();
		} else if (category == 2) {
			String regionName = CommonUtils.getRegionName(String.valueOf(quantity), dateText);
			if (!TextUtils.isEmpty(regionName)) {
				subtitle = prefixText + regionName;
			} else {
				subtitle = prefixText + emptyText;
			}
		}
		return subtitle;
	}

	@Override
	public final String getDetail() {
		// Category 1 gives weightLabel, then weightValue and weightUnit when the weight is zero or
		// more; since it is a double, 3 is appended as "3.0". Category 2 gives typeLabel,
		// startTimeText with defaultText when set, then the option name. Other categories return
		// the empty string.
		StringBuilder buffer = new StringBuilder();
		String detail = "";
		if (category == 1) {
			buffer.append(weightLabel);
			if (weightValue >= 0) {
				buffer.append(weightValue).append(weightUnit);
			}
			detail = buffer.toString();
		} else if (category == 2) {
			buffer.append(typeLabel);
			if (!TextUtils.isEmpty(startTimeText)) {
				buffer.append(startTimeText).append(defaultText);
			}
			String usageOptionName = getOptionName(optionIndex);
			if (!TextUtils.isEmpty(usageOptionName)) {
				buffer.append(usageOptionName);
			}
			detail = buffer.toString();
		}
		return detail;
	}

	@Override
	public final String getExtra() {
		StringBuilder buffer = new StringBuilder();
		String extra = "";
		// Builds the same time-and-option text that category 2 shows in getDetail, but only for
		// category 1. All other categories get the empty string.
		if (category == 1) {
			buffer.append(typeLabel);
			if (!TextUtils.isEmpty(startTimeText)) {
				buffer.append(startTimeText).append(defaultText);
			}
			String usageOptionName = getOptionName(optionIndex);
			if (!TextUtils.isEmpty(usageOptionName)) {
				buffer.append(usageOptionName);
			}
			extra = buffer.toString();
		}
		return extra;
	}

	@Override
	public final String getHint() {
		String summary = "";
		// KIND_IMAGE and KIND_AUDIO each fill a different format string with detailText. An empty
		// detailText, or any other kind, gives the empty string.
		if (kind == KIND_IMAGE && !TextUtils.isEmpty(detailText)) {
			summary = AppContext.context.getResources().getString(R.string.str_appointment_record_service_end_text2, detailText);
		} else if (kind == KIND_AUDIO && !TextUtils.isEmpty(detailText)) {
			summary = AppContext.context.getResources().getString(R.string.str_appointment_record_service_end_text3, detailText);
		}
		return summary;
	}

	@Override
	public final float getRating() {
		return 0;
	}

	@Override
	public final String getSummary() {
		String summary = "";
		// Only KIND_TEXT rows show endTimeText, which holds whatever setEndTimeText last
		// formatted.
		if (kind == KIND_TEXT) {
			summary = endTimeText;
		}
		return summary;
	}

	@Override
	public final String getName() {
		return unitName;
	}

	// Members the callers read and write.
	public int authStatus;
	public int detailState;
	public int evaluated;
	public int role;
	public int score;
	public long startTime;
	public int verifyStatus;
}
