/*
 * Adapter row for a time-limited service record, turning BaseConsultItem fields and its own
 * service fields into display strings. getDescription and getSubtitle choose their text by
 * category. getExtra and getSummary choose by kind, compared with TYPE_ONE and TYPE_TWO. getDetail
 * wraps serviceDesc in a font tag coloured with textColor. setFormattedStart must run before
 * getExtra for a TYPE_TWO row to show its date, since formattedStart starts empty; getDurationName
 * also serves ConsultHeaderItem as a static lookup.
 */
package com.zaldavia.yixin.android.entity;

import android.text.TextUtils;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.widget.adapter.AdapterItem;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DateFormatUtils;

public final class ConsultDurationItem extends BaseConsultItem implements AdapterItem {

	private static String durationLabel = AppContext.context.getResources().getString(R.string.homedoc_record_datelast);
	private static String durationPrefix = AppContext.context.getResources().getString(R.string.homedoc_record_yizai);
	private static String durationSuffix = AppContext.context.getResources().getString(R.string.homedoc_record_guoqi);
	private static String expiryPrefix = AppContext.context.getResources().getString(R.string.homedoc_record_haiyou);
	private static String expirySuffix = AppContext.context.getResources().getString(R.string.homedoc_record_daoqi);
	/**
	 * getDurationName reads indexes 0 to 4 of this array, one for each of the day counts 7, 30,
	 * 90, 180 and 360.
	 */
	private static String[] durationNames = AppContext.context.getResources().getStringArray(2131361846);

	public static int TYPE_ONE = 1;
	public static int TYPE_TWO = 2;
	public String serviceName;
	public String serviceType;
	public String serviceDesc;
	public String serviceDate;
	public int remainDays;
	public long startTime;
	private String formattedStart;
	private String formattedEnd;

	/**
	 * Both formatted strings start empty rather than null, so the TextUtils.isEmpty checks in
	 * getExtra and getSummary treat an unset date as absent.
	 */
	public ConsultDurationItem() {
		this.formattedEnd = "";
		this.formattedStart = "";
	}

	public final void setFormattedStart(long timeInMillis) {
		this.formattedStart = DateFormatUtils.formatDate(timeInMillis);
	}

	/**
	 * Maps an exact day count to its name, so 90 gives durationNames[2]. Any other count, such as
	 * 60, gives the empty string, and if the array lacks the entry the exception is swallowed and
	 * the result stays empty.
	 */
	public static String getDurationName(int duration) {
		String name = "";
		switch (duration) {
		case 7:
			try {
				name = durationNames[0];
			} catch (Exception e) {
			}
			break;
		case 30:
			try {
				name = durationNames[1];
			} catch (Exception e) {
			}
			break;
		case 90:
			try {
				name = durationNames[2];
			} catch (Exception e) {
			}
			break;
		case 180:
			try {
				name = durationNames[3];
			} catch (Exception e) {
			}
			break;
		case 360:
			try {
				name = durationNames[4];
			} catch (Exception e) {
			}
			break;
		default:
			break;
		}
		return name;
	}

	@Override
	public final long getId() {
		return id;
	}

	@Override
	public final String getTitle() {
		return content;
	}

	@Override
	public final String getDescription() {
		// Category 1 joins primaryText and secondaryText with defaultText between them, skipping
		// either when empty. Any other category uses groupText, then count followed by unitText. A
		// count of 35 appends "35" and then unitText, while 0, a negative count or anything above
		// 120 is left out.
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
		// Category 1 gives suffixText followed by mainLabel, or by emptyText when mainLabel is
		// empty. Category 2 asks CommonUtils for a region name from quantity as a string and
		// dateText, then puts prefixText before it, falling back to emptyText. Any other category
		// returns the empty string.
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
		// A null serviceDesc still yields a single space inside the font tag, so the detail is
		// never empty. textColor goes in as its decimal int value.
		String description = serviceDesc != null ? " " + serviceDesc + " " : " ";
		String detail = "<font color='" + textColor + "'>" + description + "</font>";
		return detail;
	}

	@Override
	public final String getExtra() {
		String extra = "";
		// TYPE_ONE puts serviceDate between expiryPrefix and expirySuffix, and TYPE_TWO puts
		// formattedStart between durationPrefix and durationSuffix. Either is skipped when its
		// date is empty, and every other kind returns the empty string.
		if (kind == TYPE_ONE) {
			if (!TextUtils.isEmpty(serviceDate)) {
				extra = expiryPrefix + serviceDate + expirySuffix;
			}
		} else if (kind == TYPE_TWO) {
			if (!TextUtils.isEmpty(formattedStart)) {
				extra = durationPrefix + formattedStart + durationSuffix;
			}
		}
		return extra;
	}

	@Override
	public final String getHint() {
		return "";
	}

	@Override
	public final float getRating() {
		return 0;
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
		// The level reported to the adapter comes from viewType, not from type.
		return viewType;
	}

	@Override
	public final String getSummary() {
		String summary = "";
		// Only TYPE_ONE rows have a summary, and only while formattedEnd is non-empty.
		if (kind == TYPE_ONE) {
			if (!TextUtils.isEmpty(formattedEnd)) {
				summary = formattedEnd;
			}
		}
		return summary;
	}

	@Override
	public final String getName() {
		return serviceType;
	}

	// Members the callers read and write.
	public int auth;
	public String hospitalName;
	public String packageId;
	public int role;
	public int scoreCount;
	public String userAddress;
	public int userType;
}
