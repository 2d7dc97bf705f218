/*
 * Holds one contact row's child views so that ContactAdapter.getView looks them up once at
 * inflation and then reuses them through the row's tag.
 */
package com.zaldavia.yixin.android.ui.skyhos.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;

final class ContactViewHolder {
	final ContactAdapter owner;
	HeaderPhotoImageView headerPhoto;
	TextView nameView;
	TextView subtitleView;
	ImageView badgeView;
	TextView detailView;
	TextView timeView;
	CheckBox checkBox;
	ImageView arrowView;

	ContactViewHolder(ContactAdapter owner) {
		this.owner = owner;
	}
}
