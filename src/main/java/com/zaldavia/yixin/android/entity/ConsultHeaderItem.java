/*
 * Serializable section header for the consult list that implements AdapterItem directly instead of
 * extending BaseConsultItem. Id, type, state and level are always 0. Title, subtitle, detail and
 * summary are built from its public fields, using resource labels loaded once when the class is
 * initialised.
 */
package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.widget.adapter.AdapterItem;

public final class ConsultHeaderItem implements AdapterItem, Serializable {

	private static String titleLabel = AppContext.context.getResources().getString(R.string.homedoc_server_prefix_type);
	private static String unitLabel = AppContext.context.getResources().getString(R.string.evaluation_good_mark_num);
	private static String countLabel = AppContext.context.getResources().getString(R.string.homedoc_service_price);
	private static String countSuffix = AppContext.context.getResources().getString(R.string.str_yuan);

	public int sortOrder;
	public String headerText;
	public int dayCount;
	public int waitCount;
	public String groupName;
	public int readCount;
	public long updateTime;
	public int unreadCount;
	public int groupId;

	protected int textColor = AppContext.context.getResources().getColor(2131165212);
	public int visible;

	public ConsultHeaderItem() {
		// visible starts at 1, and every other field keeps its Java default until a caller sets
		// it.
		this.visible = 1;
	}

	@Override
	public final long getId() {
		return 0;
	}

	@Override
	public final int getType() {
		return 0;
	}

	@Override
	public final int getState() {
		return 0;
	}

	@Override
	public final int getLevel() {
		return 0;
	}

	@Override
	public final String getTitle() {
		// headerText is wrapped in a font tag with textColor as a decimal int. A null headerText
		// becomes an empty string inside the tag, so the markup is always well formed.
		StringBuilder buffer = new StringBuilder();
		buffer.append("<font color='").append(textColor).append("'>");
		String title = headerText == null ? "" : headerText;
		buffer.append(title).append("</font>");
		return buffer.toString();
	}

	@Override
	public final String getDescription() {
		return "";
	}

	@Override
	public final String getSubtitle() {
		// Reuses the day-count names of ConsultDurationItem. A dayCount other than 7, 30, 90, 180
		// or 360 leaves titleLabel alone.
		String durationName = ConsultDurationItem.getDurationName(dayCount);
		return titleLabel + durationName;
	}

	@Override
	public final String getDetail() {
		// A negative waitCount is clamped to 0, so -3 gives countLabel + "0" + countSuffix.
		return countLabel + (waitCount < 0 ? 0 : waitCount) + countSuffix;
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
		// A negative unreadCount is clamped to 0 before unitLabel is appended, so -1 shows as "0"
		// followed by the label.
		return (unreadCount < 0 ? 0 : unreadCount) + unitLabel;
	}

	@Override
	public final String getName() {
		return null;
	}

	// Members the callers read and write.
	public String summary;
	public String remark;
	public String createTime;
}
