/*
 * Holds the four text views of one earnings row, found once at inflation, together with the
 * adapter that created it.
 */
package com.zaldavia.yixin.android.ui.alliance.adapter;

import android.widget.TextView;

/**
 * 我的服务盈收 - 页面成员
 */
final class EarningsViewHolder {
	final EarningsAdapter adapter;
	TextView amountView=null;
	TextView subtitleView=null;
	TextView titleView=null;
	TextView statusView=null;

	EarningsViewHolder(EarningsAdapter adapter) {
        this.adapter = adapter;
    }

}
