/*
 * Holds the four child views of one doctor row, so the adapter can fill a recycled row without new
 * findViewById calls; one instance sits in each row's tag.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.widget.TextView;

import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;

final class UseSearchDocListViewHolder {

    final UseSearchDocListAdapter adapter;
    HeaderPhotoImageView photoView;
    TextView nameView;
    TextView titleView;
    TextView hospitalView;

    UseSearchDocListViewHolder(final UseSearchDocListAdapter adapter) {
        this.adapter = adapter;
    }
}
