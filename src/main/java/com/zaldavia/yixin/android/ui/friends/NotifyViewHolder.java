/*
 * Holds the views of one notification row. They are found once in the inflated layout and stored
 * as the row's tag, so NotifyListAdapter.getView can reuse them when a row is recycled. The fields
 * are package-private and the adapter uses them directly.
 */
package com.zaldavia.yixin.android.ui.friends;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;

final class NotifyViewHolder {
	HeaderPhotoImageView avatar;
	TextView nameView;
	TextView descView;
	TextView statusView;
	Button actionButton;
	
	final NotifyListAdapter adapter;

	NotifyViewHolder(NotifyListAdapter a, View layout) {
		this.adapter = a;
		
		avatar = (HeaderPhotoImageView)layout.findViewById(R.id.contact_item_icon);
		nameView = (TextView)layout.findViewById(R.id.contact_item_name);
		descView = (TextView)layout.findViewById(R.id.tv_text);
		statusView = (TextView)layout.findViewById(R.id.tv_status);
		actionButton = (Button)layout.findViewById(R.id.contact_item_action_btn);
	}
}
