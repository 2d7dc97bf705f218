package com.zaldavia.yixin.android.ui.widget.adapter;

/**
 * One row of ItemListAdapter. Each getter gives the text of one line of the row; getTitle may hold
 * HTML (font tags).
 */
public interface AdapterItem {
	long getId();

	int getType();

	int getState();

	int getLevel();

	String getTitle();

	String getDescription();

	String getSubtitle();

	String getDetail();

	String getExtra();

	String getHint();

	float getRating();

	String getSummary();

	String getName();
}
