/*
 * Holds the avatar and three text views of one earnings detail row, found once when the row is
 * inflated, together with the adapter that created it.
 */
package com.zaldavia.yixin.android.ui.alliance.adapter;

import android.widget.TextView;

import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;

/**
 * 我的服务盈收 - 每一单详细页面成员
 */
final class EarningsDetailViewHolder {
	final EarningsDetailAdapter adapter;
	HeaderPhotoImageView avatar=null;
	TextView priceView=null;
	TextView titleView=null;
	TextView purchaseView=null;

	EarningsDetailViewHolder(EarningsDetailAdapter adapter) {
        this.adapter = adapter;
    }

}
