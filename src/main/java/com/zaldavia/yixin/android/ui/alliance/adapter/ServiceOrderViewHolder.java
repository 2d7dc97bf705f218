/*
 * Holds the avatar and six text views of one purchased-service row, so they are looked up once per
 * inflated row. The constructor sets every reference to null until the adapter fills them.
 */
package com.zaldavia.yixin.android.ui.alliance.adapter;

import android.widget.TextView;

import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;

/**
 * 已购服务成员
 */
final class ServiceOrderViewHolder {
    HeaderPhotoImageView avatar;
    TextView titleView;
    TextView purchaseCountView;
    TextView priceView;
    TextView summaryView;
    TextView regionView;
    TextView dateView;

    ServiceOrderViewHolder() {
        this.avatar = null;
        this.titleView = null;
        this.purchaseCountView = null;
        this.priceView = null;
        this.summaryView = null;
        this.regionView = null;
        this.dateView = null;
    }

}
