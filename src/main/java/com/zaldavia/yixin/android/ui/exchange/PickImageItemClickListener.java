/*
 * Maps the picker list position to an image source: position 0 starts the camera flow and position
 * 1 the album flow on the activity. Any other position is ignored, so the list order must match
 * these cases.
 */
package com.zaldavia.yixin.android.ui.exchange;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选择图片item点击
 */
final class PickImageItemClickListener implements AdapterView.OnItemClickListener {
    private final ExchangeDeliverActivity activity;

    PickImageItemClickListener(ExchangeDeliverActivity exchangeDeliverActivity) {
        activity = exchangeDeliverActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        switch (position) {
            case 0:
                activity.startCamara();
                break;
            case 1:
                activity.startAlbum();
                break;
            default:
                break;
        }
    }
}
