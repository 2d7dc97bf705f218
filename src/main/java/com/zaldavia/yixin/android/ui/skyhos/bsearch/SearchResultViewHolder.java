/*
 * Holds the views of one search result row for DocListAdapter. Only the adapter is set here, and
 * it cannot change afterwards. The view fields start null.
 */
package com.zaldavia.yixin.android.ui.skyhos.bsearch;

import android.widget.TextView;

import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.ui.widget.LinearLayoutPos;

final class SearchResultViewHolder {
    HeaderPhotoImageView headPhoto;
    TextView titleView;
    TextView hospitalView;
    TextView departmentView;
    TextView priceView;
    TextView timeView;
    TextView countView;
    LinearLayoutPos itemLayout;

    final DocListAdapter adapter;

    SearchResultViewHolder(DocListAdapter adapter) {
        super();
        this.adapter = adapter;

    }
}
