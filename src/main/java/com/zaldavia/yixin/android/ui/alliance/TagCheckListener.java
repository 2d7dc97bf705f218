/*
 * Flips the selected flag for one tag position in DocEgServeTagsActivity's static isSelected map.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.view.View;

class TagCheckListener implements View.OnClickListener {
	
	private final ServeTagsAdapter adapter;
	private int position;
	
	public TagCheckListener(ServeTagsAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		// The clicked view is not read; ServeTagsAdapter takes the map value on its next bind, so
		// true becomes false and false becomes true.
		if ((Boolean) DocEgServeTagsActivity.isSelected.get(position)){
			DocEgServeTagsActivity.isSelected.put(position, false);
		}else{
			DocEgServeTagsActivity.isSelected.put(position, true);
		}
	}
}
