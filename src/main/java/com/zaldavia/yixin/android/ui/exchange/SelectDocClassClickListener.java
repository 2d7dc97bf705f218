/*
 * Forwards a click to the activity's selectDocClass; DocClassItemClickListener records the column
 * class that is then picked.
 */
package com.zaldavia.yixin.android.ui.exchange;

import android.view.View;

/**
 * 点击显示栏目分类列表
 */
final class SelectDocClassClickListener implements View.OnClickListener {
    private final ExchangeDeliverActivity activity;

    SelectDocClassClickListener(ExchangeDeliverActivity exchangeDeliverActivity) {
        activity = exchangeDeliverActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.selectDocClass();
    }
}
