/*
 * Caches a tag row's title text and checkbox so ServeTagsAdapter calls findViewById once per
 * inflated row instead of on every bind.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;

final class TagViewHolder {
	
	private final DocEgServeTagsActivity activity;
	
	TextView title;
	CheckBox checkBox;

	public TagViewHolder(DocEgServeTagsActivity activity,View view) {
		this.activity = activity;
		title = (TextView) view.findViewById(R.id.title);
		checkBox = (CheckBox) view.findViewById(R.id.ischeck);
	}

}
