/*
 * Caches the views of one service row so a recycled row can be refilled without repeated
 * findViewById calls. ServiceListAdapter stores it in the row's tag.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.view.View;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;

final class ServiceItemHolder {

    HeaderPhotoImageView headerImage;
    TextView             nameText;
    /**
     * The adapter that created this holder; the holder does not use it after construction.
     */
    final ServiceListAdapter adapter;
    TextView             detailText;
    TextView             infoText;
    TextView             timeText;
    TextView             countText;
    TextView             priceText;

    /**
     * The views are bound by id. infoText comes from at_least_time_text and timeText from
     * service_hosp_text, and the adapter fills each by these field names.
     */
    public ServiceItemHolder(ServiceListAdapter adapter, View convertView) {
        this.adapter = adapter;
        headerImage = (HeaderPhotoImageView) convertView
                .findViewById(R.id.IDC_NPC_STD_FORMAL_PHOTO_IMG);
        nameText = (TextView) convertView.findViewById(R.id.service_name_text);
        detailText = (TextView) convertView.findViewById(R.id.service_detail_text);
        infoText = (TextView) convertView.findViewById(R.id.at_least_time_text);
        timeText = (TextView) convertView.findViewById(R.id.service_hosp_text);
        countText = (TextView) convertView.findViewById(R.id.serve_count_text);
        priceText = (TextView) convertView.findViewById(R.id.service_price_text);
    }
}
