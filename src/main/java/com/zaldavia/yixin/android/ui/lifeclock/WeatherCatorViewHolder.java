/*
 * Caches the child views of a weather index row so getView can rebind a recycled row without
 * looking each view up again. The adapter fills every field when it inflates the row.
 */
package com.zaldavia.yixin.android.ui.lifeclock;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Description: 天气指数列表项的 viewHolder 类
 *
 */
final class WeatherCatorViewHolder {

    private final WeatherCatorAdapter owner;

    WeatherCatorViewHolder(WeatherCatorAdapter owner) {
        this.owner = owner;
    }

    ImageView iconView;
    TextView titleView;
    TextView subtitleView;
    ImageView expandIconView;
    TextView detailView;
    LinearLayout detailContainer;
}
