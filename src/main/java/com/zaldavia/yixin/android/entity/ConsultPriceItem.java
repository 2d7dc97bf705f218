/*
 * Adapter row for a priced entry. The title is titleText, a space and content; the subtitle is
 * description, with null shown as empty; getRating returns the price. The remaining string getters
 * return the empty string, except getName, which returns null.
 */
package com.zaldavia.yixin.android.entity;

import com.zaldavia.yixin.android.ui.widget.adapter.AdapterItem;

public final class ConsultPriceItem extends BaseConsultItem implements AdapterItem {

	public static int TYPE_ONE = 1;
	public static int TYPE_TWO = 2;
	public static int TYPE_THREE = 3;
	public static int TYPE_FOUR = 4;
	public float price;
	public String description;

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
		StringBuilder buffer = new StringBuilder();
		// StringBuilder appends a null content as the text "null" after the space.
		buffer.append(titleText).append(" ").append(content);
		return buffer.toString();
	}

	@Override
	public final String getDescription() {
		return "";
	}

	@Override
	public final String getSubtitle() {
		return description == null ? "" : description;
	}

	@Override
	public final String getDetail() {
		return "";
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
		// Negative prices are reported as 0, so -5.5 gives 0 while 12.5 passes through unchanged.
		float rating = 0;
		if (price < 0) {
			rating = 0;
		} else {
			rating = price;
		}
		return rating;
	}

	@Override
	public final String getSummary() {
		return "";
	}

	@Override
	public final String getName() {
		return null;
	}

}
