/*
 * Parses an expert-group detail JSON object into an EgGroupDetail and passes it to the callback.
 * Top-level fields and an optional chief_doctor object, mapped to ChiefDoctor, are read with
 * optString and optJSONObject, so missing keys give empty strings or no chief doctor. A malformed
 * body sends null through onResult without onComplete; a timeout sends null and then onComplete.
 */
package com.zaldavia.yixin.android.manager;

import com.zaldavia.yixin.android.dispatch.listener.SimpleCallback;
import com.zaldavia.yixin.android.network.HttpCallback;
import com.zaldavia.yixin.android.network.HttpRequest;
import com.zaldavia.yixin.android.ui.alliance.model.ChiefDoctor;
import com.zaldavia.yixin.android.ui.alliance.model.EgGroupDetail;

import org.json.JSONException;
import org.json.JSONObject;

final class TitleRightClickListener implements HttpCallback {

    private final SimpleCallback callback;
    final AllianceResponseHandler owner;

    TitleRightClickListener(AllianceResponseHandler ownerInfo, SimpleCallback callBack) {
        owner = ownerInfo;
        callback = callBack;
    }

    @Override
    public final void onResponse(HttpRequest httpRequest) {
    	String result = null;
        if (httpRequest.timeout == 0) {
            result = (String) httpRequest.params.get("result");
            try {
                // Every later read uses an opt method, so a JSONException here comes from parsing
                // result itself.
                JSONObject jsonObject = new JSONObject(result);
                EgGroupDetail egDetail = new EgGroupDetail();

                egDetail.setAuth(jsonObject.optString("auth"));
                egDetail.setDuty(jsonObject.optString("duty"));
                egDetail.setEgDesc(jsonObject.optString("eg_desc"));
                egDetail.setEgName(jsonObject.optString("eg_name"));
                egDetail.setEgNum(jsonObject.optString("eg_num"));
                egDetail.setGroupAmount(jsonObject.optString("group_amount"));
                egDetail.setHospital(jsonObject.optString("hospital"));
                egDetail.setMobile(jsonObject.optString("mobile"));
                egDetail.setName(jsonObject.optString("name"));
                egDetail.setPav(jsonObject.optString("pav"));
                egDetail.setPiv(jsonObject.optString("piv"));
                egDetail.setPraiseCount(jsonObject.optString("praise_count"));
                egDetail.setRecollection(jsonObject.optString("recollection"));
                egDetail.setRn(jsonObject.optString("rn"));
                egDetail.setServeCount(jsonObject.optString("serve_count"));
                egDetail.setServiceNum(jsonObject.optString("service_num"));
                egDetail.setUid(jsonObject.optString("uid"));

                // When chief_doctor is missing or not an object, no ChiefDoctor is set on the
                // detail.
                JSONObject chObject = jsonObject.optJSONObject("chief_doctor");
                if (chObject != null) {
                    ChiefDoctor chDoc = new ChiefDoctor();
                    egDetail.setChiefDoctor(chDoc);

                    chDoc.setAuth(chObject.optString("auth"));
                    chDoc.setDutyId(chObject.optString("duty_id"));
                    chDoc.setHospital(chObject.optString("hospital"));
                    chDoc.setMobile(chObject.optString("mobile"));
                    chDoc.setName(chObject.optString("name"));
                    chDoc.setPav(chObject.optString("pav"));
                    chDoc.setPiv(chObject.optString("piv"));
                    chDoc.setRecollectionId(chObject.optString("recollection_id"));
                    chDoc.setUid(chObject.optString("uid"));
                }

                // Called inside the try, after the detail is fully filled.
                if (callback != null) {
                    callback.onResult(egDetail);
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
                if (callback != null) {
                    // On a parse failure the callback gets null without onComplete, unlike the
                    // timeout branch.
                    callback.onResult(null);
                }
            }
        } else {
            // 失败，提示超时
            if (callback != null) {
                // On timeout: a null result followed by onComplete.
                callback.onResult(null);
                callback.onComplete();
            }
        }
    }
}
