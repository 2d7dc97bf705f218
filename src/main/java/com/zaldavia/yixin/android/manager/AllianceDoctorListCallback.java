/*
 * Turns an HTTP response holding a JSON array of doctor records into a list of ExpertHomeStarItem
 * objects and hands it to a SimpleCallback. onResponse reads the raw text from the request's
 * params under "result" and copies fifteen string fields from each object entry. It reports the
 * list, or null when parsing fails or the timeout field is nonzero.
 */
package com.zaldavia.yixin.android.manager;

import com.zaldavia.yixin.android.dispatch.listener.SimpleCallback;
import com.zaldavia.yixin.android.network.HttpCallback;
import com.zaldavia.yixin.android.network.HttpRequest;
import com.zaldavia.yixin.android.ui.alliance.model.ExpertHomeStarItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AllianceDoctorListCallback implements HttpCallback {
    final AllianceResponseHandler handler;
    private final SimpleCallback callback;

    AllianceDoctorListCallback(AllianceResponseHandler allianceresponsehandler, SimpleCallback simplecallback) {
        this.handler = allianceresponsehandler;
        this.callback = simplecallback;
    }

    @Override // com.zaldavia.yixin.android.network.HttpCallback
    public final void onResponse(HttpRequest httprequest) {
        // A zero timeout field is the success case; any other value skips parsing and goes to the
        // null-result branch at the end.
        if (httprequest.timeout == 0) {
            String result = (String) httprequest.params.get("result");

            try {
                JSONArray jsonarray = new JSONArray(result);
                List arraylist = new ArrayList();
                int length = jsonarray.length();
                for (int i = 0; i < length; i++) {
                    // optJSONObject returns null for entries that are not objects, so those
                    // entries are skipped instead of failing the whole list; an array of {...}, 5,
                    // {...} yields two items.
                    JSONObject jsonobject = jsonarray.optJSONObject(i);
                    if (jsonobject != null) {
                        ExpertHomeStarItem expertHomeStarItem = new ExpertHomeStarItem();
                        // optString does not throw for a missing key, so an object that lacks some
                        // of these fields still produces an item.
                        expertHomeStarItem.setAuth(jsonobject.optString("auth"));
                        expertHomeStarItem.setEgName(jsonobject.optString("eg_name"));
                        expertHomeStarItem.setEgId(jsonobject.optString("eg_id"));
                        expertHomeStarItem.setHospital(jsonobject.optString("hospital"));
                        expertHomeStarItem.setMobile(jsonobject.optString("mobile"));
                        expertHomeStarItem.setName(jsonobject.optString("name"));
                        expertHomeStarItem.setNum(jsonobject.optString("num"));
                        expertHomeStarItem.setPav(jsonobject.optString("pav"));
                        expertHomeStarItem.setPiv(jsonobject.optString("piv"));
                        expertHomeStarItem.setDutyId(jsonobject.optString("duty_id"));
                        expertHomeStarItem.setPraise(jsonobject.optString("praise"));
                        expertHomeStarItem.setRecollectionId(jsonobject.optString("recollection_id"));
                        expertHomeStarItem.setServe(jsonobject.optString("serve"));
                        expertHomeStarItem.setServiceNum(jsonobject.optString("service_num"));
                        expertHomeStarItem.setUid(jsonobject.optString("uid"));
                        arraylist.add(expertHomeStarItem);
                    }
                }
                if (callback != null) {
                    callback.onResult(arraylist);
                }
            } catch (JSONException jsonexception) {
                // A result that is not a JSON array lands here and is reported as null, which is
                // the same outcome as a failed request.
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
