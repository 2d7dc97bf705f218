/*
 * Opens the large picture view for the KeyValuePair stored as imageView1's tag; that tag is null
 * when no image is set.
 */
package com.zaldavia.yixin.android.ui.exchange;

import android.view.View;

import com.zaldavia.yixin.android.entity.KeyValuePair;

/**
 * 图片预览
 */
final class ImagePreviewClickListener implements View.OnClickListener {
    private final ExchangeDeliverActivity activity;

    ImagePreviewClickListener(ExchangeDeliverActivity exchangeDeliverActivity) {
        activity = exchangeDeliverActivity;
    }

    @Override
    public final void onClick(View v) {
        KeyValuePair keyValuePair2 = (KeyValuePair) activity.imageView1.getTag();
        activity.enterBigPicViewActivity(keyValuePair2);
    }
}
