/*
 * Parses an HTTP response holding a JSON array into a list through
 * AllianceResponseHandler.parseRecommendService and passes it to a SimpleCallback. On a parse
 * failure or a nonzero timeout field, the callback gets null.
 */
package com.zaldavia.yixin.android.manager;

import com.zaldavia.yixin.android.dispatch.listener.SimpleCallback;
import com.zaldavia.yixin.android.network.HttpCallback;
import com.zaldavia.yixin.android.network.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SimpleListCallback implements HttpCallback {
    final AllianceResponseHandler handler;
    private final SimpleCallback callback;

    SimpleListCallback(AllianceResponseHandler allianceresponsehandler, SimpleCallback simplecallback) {
        this.handler = allianceresponsehandler;
        this.callback = simplecallback;
    }

    @Override // com.zaldavia.yixin.android.network.HttpCallback
    public final void onResponse(HttpRequest httprequest) {
        if (httprequest.timeout == 0) {
            String result = (String) httprequest.params.get("result");
            try {
                List arraylist = new ArrayList();
                JSONArray jsonarray = new JSONArray(result);
                int len = jsonarray.length();
                for (int i = 0; i < len; i++) {
                    // Entries that are not JSON objects are skipped; each object is converted by
                    // parseRecommendService, whose return type decides what the list holds.
                    JSONObject jsonobject = jsonarray.optJSONObject(i);
                    if (jsonobject != null) {
                        arraylist.add(AllianceResponseHandler.parseRecommendService(jsonobject));
                    }
                }
                if (callback != null) {
                    callback.onResult(arraylist);
                }
            } catch (JSONException jsonexception) {
                // A result that is not a JSON array is reported as null through onResult.
                jsonexception.printStackTrace();
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        } else if (callback != null) {
            callback.onResult(null);
            callback.onComplete();
        }
    }
}
