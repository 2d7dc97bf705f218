/*
 * Item click callback that copies the name at the tapped position of the static timename array
 * into tvType; the position must lie inside that array.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.view.View;
import android.widget.AdapterView;

final class TimeSelectListener implements AdapterView.OnItemClickListener {
	TimeSelectListener(HomedocServiceDetailDocActivity activity){
		this.activity=activity;
	}
	
	public final void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		activity.tvType.setText(HomedocServiceDetailDocActivity.timename[i]);
	}
	
	final HomedocServiceDetailDocActivity activity;
}
