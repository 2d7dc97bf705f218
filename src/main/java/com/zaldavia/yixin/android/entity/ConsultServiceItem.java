/*
 * Adapter row for a service subscription, built from BaseConsultItem fields plus doctor,
 * department, service time and remaining seconds. Description and subtitle follow the category
 * rules of the other consult rows. getDetail and getExtra branch on kind compared with the STATE_
 * constants. getExtra splits remainSeconds into whole years plus a remainder that DateFormatUtils
 * formats. getName returns doctorName.
 */
package com.zaldavia.yixin.android.entity;

import android.text.TextUtils;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.widget.adapter.AdapterItem;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DateFormatUtils;

public final class ConsultServiceItem extends BaseConsultItem implements AdapterItem {

	private static String pendingLabel = AppContext.context.getResources().getString(R.string.kser_record_yuding_service);
	private static String activeLabel = AppContext.context.getResources().getString(R.string.kser_record_kaitong_service);
	private static String expiredLabel = AppContext.context.getResources().getString(R.string.kser_record_prefix_yixiangshou);
	private static String renewLabel = AppContext.context.getResources().getString(R.string.kser_record_prefix_yitigong);
	private static String remainSuffix = AppContext.context.getResources().getString(R.string.kser_record_postfix_fuwu);
	private static String endPrefix = AppContext.context.getResources().getString(R.string.kser_record_prefix_yizai);
	private static String endSuffix = AppContext.context.getResources().getString(R.string.kser_record_postfix_stop);

	/**
	 * getDetail and getExtra compare these constants with kind, not with state.
	 */
	public static int STATE_PENDING = 0;
	public static int STATE_ACTIVE = 1;
	public static int STATE_CLOSED = 2;
	public String doctorName;
	public String department;
	public String serviceTime;
	public long remainSeconds;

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
		// department goes through DateFormatUtils.formatDateTime before display. A null result
		// still leaves a single space inside the font tag.
		String departmentName = DateFormatUtils.formatDateTime(department);
		String description = departmentName != null ? " " + departmentName + " " : " ";
		StringBuilder buffer = new StringBuilder();
		buffer.append("<font color='").append(textColor).append("'>").append(description);
		// Each of the three STATE_ values appends a status label after the padded department text.
		// Any other kind closes the tag with only that text.
		if (kind == STATE_PENDING) {
			buffer.append(pendingLabel);
		} else if (kind == STATE_ACTIVE) {
			buffer.append(activeLabel);
		} else if (kind == STATE_CLOSED) {
			buffer.append(activeLabel);
		}
		buffer.append("</font>");
		return buffer.toString();
	}

	@Override
	public final String getExtra() {
		StringBuilder buffer = new StringBuilder();
		// Active rows start with expiredLabel for category 1 or renewLabel for category 2, then
		// the remaining time, then remainSuffix. Closed rows put the formatted serviceTime between
		// endPrefix and endSuffix. Every other kind returns the empty string.
		if (kind == STATE_ACTIVE) {
			if (category == 1) {
				buffer.append(expiredLabel);
			} else if (category == 2) {
				buffer.append(renewLabel);
			}
			// A negative remainSeconds adds no time, leaving only the prefix label and
			// remainSuffix.
			if (remainSeconds < 0) {
				buffer.append("");
			} else {
				// split the remaining seconds into whole years and the rest
				long years = remainSeconds / (365 * 24 * 60 * 60);
				// A year here is 365 days of 86,400 seconds, which is 31,536,000 seconds and fits
				// in an int. For example, 40,000,000 seconds gives 1 year, and the remaining
				// 8,464,000 seconds go to formatDuration.
				String remainedDays = DateFormatUtils.formatDuration(remainSeconds % (365 * 24 * 60 * 60));
				StringBuilder days = new StringBuilder();
				String yearUnit = AppContext.context.getResources().getString(R.string.str_nian);
				// The year count is shown only when it is at least 1. Below a year, the formatted
				// remainder stands alone.
				if (years > 0) {
					days.append(years).append(yearUnit);
				}
				if (!TextUtils.isEmpty(remainedDays)) {
					days.append(remainedDays);
				}
				buffer.append(days.toString());
			}
			buffer.append(remainSuffix);
		} else if (kind == STATE_CLOSED) {
			// serviceTime is a string passed through DateFormatUtils.formatDateTime, the same way
			// department is in getDetail.
			buffer.append(endPrefix);
			buffer.append(DateFormatUtils.formatDateTime(serviceTime));
			buffer.append(endSuffix);
		}
		return buffer.toString();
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
		return viewType;
	}

	@Override
	public final String getSummary() {
		return "";
	}

	@Override
	public final String getName() {
		return doctorName;
	}

	// Members the callers read and write.
	public String adId;
	public int age;
	public String area;
	public int auth;
	public long buyTime;
	public long buyerUid;
	public String city;
	public int clientType;
	public String doctorJid;
	public String endTime;
	public String hospital;
	public String hospitalDept;
	public long jid;
	public String jobTitle;
	public String livePlace;
	public String mobile;
	public String name;
	public String nameArea;
	public long nextTime;
	public String orderId;
	public String position;
	public String province;
	public String recordId;
	public int role;
	public String serviceId;
	public String serviceTitle;
	public String sexName;
	public String sof;
	public String startTime;
	public String title;
	public long uid;
}
