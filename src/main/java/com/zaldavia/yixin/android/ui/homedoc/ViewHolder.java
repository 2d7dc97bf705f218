/*
 * Holds the child views of one doc list row, found once by id when the row is inflated so that
 * getView can refill a recycled row without repeated lookups; DocListAdapter reads the fields
 * directly.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;

final class ViewHolder {
	final DocListAdapter adapter;
	HeaderPhotoImageView avatarView;
	TextView nameView;
	TextView signView;
	TextView infoView;
	Button actionButton;

	public ViewHolder(DocListAdapter adapter, View view) {
		this.adapter = adapter;
		this.avatarView = (HeaderPhotoImageView) view
				.findViewById(R.id.kln_content_image_view);
		this.nameView = (TextView) view.findViewById(R.id.kln_doc_name);
		this.signView = (TextView) view.findViewById(R.id.kln_doc_title);
		this.infoView = (TextView) view.findViewById(R.id.kln_doc_info);
		this.actionButton = (Button) view
				.findViewById(R.id.kln_doc_level_button);
	}
}
