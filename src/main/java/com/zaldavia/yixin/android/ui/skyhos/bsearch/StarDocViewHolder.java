/*
 * Holds one recommended-doctor row's photo view and four text views, looked up once at inflation
 * and reused whenever StarDocAdapter rebinds the row.
 */
package com.zaldavia.yixin.android.ui.skyhos.bsearch;

import android.widget.TextView;

import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;

final class StarDocViewHolder {
    final StarDocAdapter adapter;
	HeaderPhotoImageView photoView;
	TextView nameView;
	TextView infoView;
	TextView locationView;
	TextView signView;

	StarDocViewHolder(StarDocAdapter stardocadapter) {
		adapter = stardocadapter;
	}
}
