/*
 * Parses an expert-group doctor response into an ExpertDoctors object for the caller and saves
 * those doctors locally. The JSON object may hold own_doctor, chief_doctor and an other_doctor
 * array. Each entry present becomes an ExpertDocItem with the same eleven string fields; it is
 * attached to expertDoctors and passed with personalInfoList to
 * AllianceResponseHandler.addDoctorMember. After the callback gets the result, that list is merged
 * into the owner's personalInfoStore.
 */
package com.zaldavia.yixin.android.manager;

import java.util.ArrayList;
import java.util.List;

import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.dispatch.listener.SimpleCallback;
import com.zaldavia.yixin.android.network.HttpCallback;
import com.zaldavia.yixin.android.network.HttpRequest;
import com.zaldavia.yixin.android.ui.alliance.model.ExpertDocItem;
import com.zaldavia.yixin.android.ui.alliance.model.ExpertDoctors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FriendItemClickListener implements HttpCallback {

    /**
     * May be null; every use is guarded, and parsing and the database merge still run without it.
     */
    private final SimpleCallback callback;
    final AllianceResponseHandler owner;

    FriendItemClickListener(AllianceResponseHandler ownerInfo, SimpleCallback simpleCallback) {
        owner = ownerInfo;
        callback = simpleCallback;
    }

    @Override
    public final void onResponse(HttpRequest httpRequest) {
        // On a non-zero timeout the callback gets null and then onComplete, and nothing is parsed
        // or stored. The success path below calls only onResult.
        if (httpRequest.timeout != 0) {
            if (callback != null) {
                callback.onResult(null);
                callback.onComplete();
            }
            return;
        }

        String result = (String) httpRequest.params.get("result");
        // Created before parsing, so the callback never gets null outside the timeout path.
        ExpertDoctors expertDoctors = new ExpertDoctors();
        ArrayList<PersonalInfo> personalInfoList = new ArrayList<PersonalInfo>();
        ExpertDocItem eaDocInfo;
        JSONArray jsonArray;
        JSONObject jsonObject;
        try {
            // If result is not a JSON object, the constructor throws; the callback still receives
            // an empty ExpertDoctors and an empty list is merged.
            jsonObject = new JSONObject(result);

            // optJSONObject returns null for a missing or non-object value, so that section is
            // skipped; optString gives an empty string for a missing field.
            JSONObject eaDocInfoObject = jsonObject.optJSONObject("own_doctor");
            if (eaDocInfoObject != null) {
                eaDocInfo = new ExpertDocItem();
                expertDoctors.setOwnDoctor(eaDocInfo);

                eaDocInfo.setAuth(eaDocInfoObject.optString("auth"));
                eaDocInfo.setDutyId(eaDocInfoObject.optString("duty_id"));
                eaDocInfo.setHospital(eaDocInfoObject.optString("hospital"));
                eaDocInfo.setMobile(eaDocInfoObject.optString("mobile"));
                eaDocInfo.setName(eaDocInfoObject.optString("name"));
                eaDocInfo.setPav(eaDocInfoObject.optString("pav"));
                eaDocInfo.setPiv(eaDocInfoObject.optString("piv"));
                eaDocInfo.setRecollectionId(eaDocInfoObject.optString("recollection_id"));
                eaDocInfo.setSexId(eaDocInfoObject.optString("sex_id"));
                eaDocInfo.setSummary(eaDocInfoObject.optString("summary"));
                eaDocInfo.setUid(eaDocInfoObject.optString("uid"));

                // Collected here so that all doctors are merged in one call after parsing.
                AllianceResponseHandler.addDoctorMember(personalInfoList, eaDocInfo);
            }

            // Same field mapping as own_doctor, stored as the chief doctor.
            eaDocInfoObject = jsonObject.optJSONObject("chief_doctor");
            if (eaDocInfoObject != null) {
                eaDocInfo = new ExpertDocItem();
                expertDoctors.setChiefDoctor(eaDocInfo);

                eaDocInfo.setAuth(eaDocInfoObject.optString("auth"));
                eaDocInfo.setDutyId(eaDocInfoObject.optString("duty_id"));
                eaDocInfo.setHospital(eaDocInfoObject.optString("hospital"));
                eaDocInfo.setMobile(eaDocInfoObject.optString("mobile"));
                eaDocInfo.setName(eaDocInfoObject.optString("name"));
                eaDocInfo.setPav(eaDocInfoObject.optString("pav"));
                eaDocInfo.setPiv(eaDocInfoObject.optString("piv"));
                eaDocInfo.setRecollectionId(eaDocInfoObject.optString("recollection_id"));
                eaDocInfo.setSexId(eaDocInfoObject.optString("sex_id"));
                eaDocInfo.setSummary(eaDocInfoObject.optString("summary"));
                eaDocInfo.setUid(eaDocInfoObject.optString("uid"));

                AllianceResponseHandler.addDoctorMember(personalInfoList, eaDocInfo);
            }

            // The list is set even for an empty array; elements that are not objects are skipped.
            jsonArray = jsonObject.optJSONArray("other_doctor");
            if (jsonArray != null) {
                int len = jsonArray.length();
                List<ExpertDocItem> otherDoctors = new ArrayList<ExpertDocItem>();
                expertDoctors.setOtherDoctors(otherDoctors);

                for (int i = 0; i < len; i++) {
                    eaDocInfoObject = jsonArray.optJSONObject(i);
                    if (eaDocInfoObject != null) {
                        eaDocInfo = new ExpertDocItem();
                        eaDocInfo.setAuth(eaDocInfoObject.optString("auth"));
                        eaDocInfo.setDutyId(eaDocInfoObject.optString("duty_id"));
                        eaDocInfo.setHospital(eaDocInfoObject.optString("hospital"));
                        eaDocInfo.setMobile(eaDocInfoObject.optString("mobile"));
                        eaDocInfo.setName(eaDocInfoObject.optString("name"));
                        eaDocInfo.setPav(eaDocInfoObject.optString("pav"));
                        eaDocInfo.setPiv(eaDocInfoObject.optString("piv"));
                        eaDocInfo.setRecollectionId(eaDocInfoObject.optString("recollection_id"));
                        eaDocInfo.setSexId(eaDocInfoObject.optString("sex_id"));
                        eaDocInfo.setSummary(eaDocInfoObject.optString("summary"));
                        eaDocInfo.setUid(eaDocInfoObject.optString("uid"));
                        otherDoctors.add(eaDocInfo);

                        AllianceResponseHandler.addDoctorMember(personalInfoList, eaDocInfo);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The callback runs before the merge, so the caller gets the result before the doctors are
        // written to the store.
        if (callback != null) {
            callback.onResult(expertDoctors);
        }
        // 将用户添加到数据库
        PersonalInfoManager.mergeUserList(personalInfoList, owner.personalInfoStore);
    }
}
