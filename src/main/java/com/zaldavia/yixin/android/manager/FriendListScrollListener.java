/*
 * Turns a JSON array of expert service entries into ExpertServerItem objects and hands the list to
 * the callback. Each of the nine fields is copied as a string with optString, so a missing key
 * gives an empty string.
 */
package com.zaldavia.yixin.android.manager;

import java.util.ArrayList;
import java.util.List;

import com.zaldavia.yixin.android.dispatch.listener.SimpleCallback;
import com.zaldavia.yixin.android.network.HttpCallback;
import com.zaldavia.yixin.android.network.HttpRequest;
import com.zaldavia.yixin.android.ui.alliance.model.ExpertServerItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FriendListScrollListener implements HttpCallback {

    private final SimpleCallback callback;
    final AllianceResponseHandler owner;

    FriendListScrollListener(AllianceResponseHandler ownerInfo, SimpleCallback callBack) {
        owner = ownerInfo;
        callback = callBack;
    }

    @Override
    public final void onResponse(HttpRequest httpRequest) {
        // On timeout the callback gets null and then onComplete; the success path below calls only
        // onResult.
        if (httpRequest.timeout != 0) {
            if (callback != null) {
                callback.onResult(null);
                callback.onComplete();
            }
            return;
        }

        String result = (String) httpRequest.params.get("result");

        List<ExpertServerItem> items = new ArrayList<ExpertServerItem>();
        JSONArray jsonArray;
        JSONObject jsonObject;
        try {
            // If result is not a JSON array, the constructor throws and the callback gets an empty
            // list; elements that are not objects are skipped.
            jsonArray = new JSONArray(result);
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject != null) {
                    ExpertServerItem item = new ExpertServerItem();
                    item.setOwnerId(jsonObject.optString("owner_id"));
                    item.setPrice(jsonObject.optString("price"));
                    item.setServeCount(jsonObject.optString("serve_count"));
                    item.setServiceContent(jsonObject.optString("service_content"));
                    item.setServiceId(jsonObject.optString("service_id"));
                    item.setServiceName(jsonObject.optString("service_name"));
                    item.setState(jsonObject.optString("state"));
                    item.setKbDiscount(jsonObject.optString("kb_discount"));
                    item.setPraiseCount(jsonObject.optString("praise_count"));
                    items.add(item);
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        // Outside the timeout path, the callback always receives a list, never null.
        if (callback != null) {
            callback.onResult(items);
        }
    }
}
