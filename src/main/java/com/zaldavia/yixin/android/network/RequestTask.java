/*
 * Runnable executed on the dispatcher's executor that logs the host name plus URL, then performs
 * one request through the dispatcher.
 */
package com.zaldavia.yixin.android.network;

import com.zaldavia.yixin.android.utility.DebugLog;

/**
 * 网络请求
 */
final class RequestTask implements Runnable {

    final RequestDispatcher manager;
    private ApiRequest request;

    public RequestTask(RequestDispatcher manager, ApiRequest mBaseRequest) {
        this.manager = manager;
        this.request = mBaseRequest;
    }

    @Override
    public final void run() {
        DebugLog.debug("DoRquestThread", String.format(
                "start new DoRquestThread url=%s", request.host.getHostName()
                        + request.url));
        // The task keeps no result of its own, so any outcome is whatever executeRequest records.
        manager.executeRequest(request);
    }
}
