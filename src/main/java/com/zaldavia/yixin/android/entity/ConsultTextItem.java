/*
 * Adapter row for a text consult record that shares the category-based description and subtitle of
 * the other consult rows. getDetail chooses by kind: TYPE_NORMAL and TYPE_NONE show displayTime in
 * a coloured font tag when imageUrl is set, and TYPE_WARNING shows formattedDate between labelText
 * and prefixLabel. setFormattedDate and setDisplayTime turn epoch milliseconds into those strings
 * and must be called before getDetail. getName returns text.
 */
package com.zaldavia.yixin.android.entity;

import android.text.TextUtils;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.widget.adapter.AdapterItem;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DateFormatUtils;

public final class ConsultTextItem extends BaseConsultItem implements AdapterItem {

	private static String prefixLabel = AppContext.context.getResources().getString(R.string.consulting_record_datelast);
	private static String suffixLabel = AppContext.context.getResources().getString(R.string.consulting_record_before);

	public static int TYPE_NONE = 0;
	public static int TYPE_NORMAL = 1;
	public static int TYPE_WARNING = 2;
	public int sequence;
	public String text;
	public String imageUrl;
	public String displayTime;
	private String formattedDate;

	/**
	 * Both date strings start empty. A TYPE_WARNING row whose setter was never called therefore
	 * shows no detail, while a TYPE_NORMAL row with an imageUrl still gets an empty font tag.
	 */
	public ConsultTextItem() {
		this.formattedDate = "";
		this.displayTime = "";
	}

	/**
	 * Uses formatShortDate here and formatDateTime in setDisplayTime, so the two getDetail
	 * branches show dates in different formats.
	 */
	public final void setFormattedDate(long timeInMillis) {
		this.formattedDate = DateFormatUtils.formatShortDate(timeInMillis);
	}

	public final void setDisplayTime(long timeInMillis) {
		this.displayTime = DateFormatUtils.formatDateTime(timeInMillis);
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
		String detail = "";
		// A non-empty imageUrl decides whether the time appears, though the URL itself is never
		// shown. Kinds 0 and 1 share this branch.
		if ((kind == TYPE_NORMAL) || (kind == TYPE_NONE)) {
			if (!TextUtils.isEmpty(imageUrl)) {
				detail = "<font color='" + textColor + "'>" + displayTime + "</font>";
			}
		} else if ((kind == TYPE_WARNING) && (!TextUtils.isEmpty(formattedDate))) {
			detail = labelText + "<font color='" + textColor + "'>" + formattedDate + "</font>" + prefixLabel;
		}
		return detail;
	}

	@Override
	public final String getExtra() {
		return "";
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
	public final String getSummary() {
		return "";
	}

	@Override
	public final String getName() {
		return text;
	}

	// Members the callers read and write.
	public int authDoctor;
}
