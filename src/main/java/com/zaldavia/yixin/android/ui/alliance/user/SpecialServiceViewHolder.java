/*
 * Looks up eight views of a special service row once, at construction, and keeps them in fields
 * for the adapter; some are found by named resource ids, others by fixed numeric ids.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;

final class SpecialServiceViewHolder {

    final UserSpecialServiceActivity activity;
    TextView titleView;
    ImageView iconView;
    TextView priceView;
    TextView countView;
    TextView ratingView;
    TextView dateView;
    TextView nameView;
    TextView descView;

    public SpecialServiceViewHolder(UserSpecialServiceActivity activitySrc, View convertView) {
        activity = activitySrc;
        // Every lookup casts straight to TextView or ImageView, so the layout's views must be of
        // those types or construction throws a ClassCastException.
        titleView = (TextView) convertView.findViewById(R.id.special_service_name);
        iconView = (ImageView) convertView.findViewById(R.id.iv_search_icon);
        priceView = (TextView) convertView.findViewById(2131100396);
        countView = (TextView) convertView.findViewById(R.id.search_count);
        ratingView = (TextView) convertView.findViewById(2131102631);
        dateView = (TextView) convertView.findViewById(R.id.search_time);
        nameView = (TextView) convertView.findViewById(2131100298);
        descView = (TextView) convertView.findViewById(2131100297);
    }
}
