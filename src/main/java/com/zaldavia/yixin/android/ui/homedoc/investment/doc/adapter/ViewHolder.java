/*
 * Holds one row's child views, which getView finds once and keeps in the row's tag so that
 * recycled rows skip the lookups.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.doc.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	final DocListAdapter adapter;
	ImageView icon;
	TextView titleView;
	TextView authorView;
	TextView subtitleView;
	CheckBox checkBox;
	TextView countView;
	TextView commentView;
	TextView extraView;
	
	ViewHolder(DocListAdapter ad){
		adapter=ad;
	}
}
