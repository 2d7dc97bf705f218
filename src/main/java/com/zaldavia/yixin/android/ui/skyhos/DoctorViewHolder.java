/*
 * Caches a row's photo view and two text views, with a link to its adapter, so a recycled row
 * needn't look them up again.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.widget.TextView;

import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;

class DoctorViewHolder {
	final DoctorListAdapter adapter;

	DoctorViewHolder(DoctorListAdapter doctorlistadapter) {
		super();
		adapter = doctorlistadapter;
	}

	public HeaderPhotoImageView photo = null;
    public TextView nameText = null;
    public TextView infoText = null;
}
