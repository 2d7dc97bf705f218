/*
 * Holds a row's title and subtitle TextViews, found once by the ids name and maxim, so
 * SkyDocBeanAdapter can rebind a recycled row without searching its view tree again.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.view.View;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;

final class SkyDocItemViewHolder {
    TextView titleView;
    TextView subtitleView;
    final SkyDocOfficeToUserActivity activity;

    public SkyDocItemViewHolder(SkyDocOfficeToUserActivity skyDocOfficeToUserActivity,
            View convertView) {
        super();
        this.activity = skyDocOfficeToUserActivity;
        this.titleView = (TextView)convertView.findViewById(R.id.name);
        this.subtitleView = (TextView)convertView.findViewById(R.id.maxim);
    }
}
