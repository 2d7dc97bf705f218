package com.zaldavia.yixin.android.dispatch.listener;

import com.zaldavia.yixin.android.network.HttpRequest;

import java.util.HashMap;

/**
 * Not a RequestCallback, so onResponse takes the raw request instead of onRequestDone.
 */
public interface ResponseCallback {
    void onQueryDone(int dataType);
    void onQueryResult(int dataType, HashMap params);

    void onSubmitDone(int dataType);

    void onSubmitResult(int dataType, HashMap params);

    void onUpdateDone(int dataType);

    void onUpdateResult(int dataType, HashMap params);

    void onDeleteResult(int dataType, HashMap params);
    void onResponse(HttpRequest req);
}
