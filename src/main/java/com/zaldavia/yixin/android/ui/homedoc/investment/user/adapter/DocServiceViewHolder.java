/*
 * Plain holder for the thirteen views of one service row. Its constructor only keeps the adapter,
 * and DocServiceAdapter.getView fills every view field on each bind.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.user.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;

final class DocServiceViewHolder {
    
    final DocServiceAdapter adapter;
    
    DocServiceViewHolder(DocServiceAdapter adapter) {
        this.adapter = adapter;
    }
    
    HeaderPhotoImageView photo;
    TextView nameText;
    TextView subtitleText;
	TextView infoText;
    TextView locationText;
    TextView clinicText;
    TextView titleText;
    TextView actionText;
    TextView statusText;
    TextView dateText;
    RelativeLayout tagLayout;
    TextView statusLabel;
    RelativeLayout clinicLayout;
}
