/*
 * Volley error callback for image downloads that logs the error message and shows a global toast
 * saying the image failed to load; it changes no activity state.
 */
package com.zaldavia.yixin.android.ui.exchange;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

/**
 * 图片下载出错
 */
final class ImageLoadErrorListener implements Response.ErrorListener {
    private final ExchangeDeliverActivity activity;

    ImageLoadErrorListener(ExchangeDeliverActivity exchangeDeliverActivity) {
        activity = exchangeDeliverActivity;
    }

    /**
     * The same instance can serve any image request, because it keeps no per-request data.
     */
    @Override
    public final void onErrorResponse(VolleyError error) {
        DebugLog.debug("file", "error>>>" + error.getMessage());
        CommonUtils.showGlobalToast("加载图片出错");
    }
}
