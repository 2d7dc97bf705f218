/*
 * Volley success callback for one image download: it logs the downloaded file's size and passes 0
 * and the KeyValuePair given at construction to updateLayoutView.
 */
package com.zaldavia.yixin.android.ui.exchange;

import com.android.volley.Response;
import com.zaldavia.yixin.android.entity.KeyValuePair;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.io.File;

/**
 * 图片下载成功
 */
final class FileLoadSuccessListener implements Response.Listener {
    private final ExchangeDeliverActivity activity;
    private final KeyValuePair item;

    FileLoadSuccessListener(ExchangeDeliverActivity exchangeDeliverActivity, KeyValuePair pair) {
        activity = exchangeDeliverActivity;
        item = pair;
    }

    @Override
    public final void onResponse(Object file) {
        // The response is cast to File, so this listener fits only requests that deliver a File.
        DebugLog.debug("file", "success>>>" + ((File) file).length());
        activity.updateLayoutView(0, item);
    }
}
