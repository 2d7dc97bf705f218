/*
 * Builds the expert home page model, ExpertHomeResult, from one JSON object. The recommend_list,
 * best_list and new_list arrays share one element parser,
 * AllianceResponseHandler.parseRecommendService. star_list becomes ExpertHomeStarItem objects and
 * tags_list becomes id and tag pairs. A list is set on the result only when its key holds an
 * array, so a missing section leaves that list unset rather than empty. On timeout the callback
 * gets null and then onComplete; otherwise it gets the model through onResult alone.
 */
package com.zaldavia.yixin.android.manager;

import java.util.ArrayList;
import java.util.List;

import com.zaldavia.yixin.android.dispatch.listener.SimpleCallback;
import com.zaldavia.yixin.android.network.HttpCallback;
import com.zaldavia.yixin.android.network.HttpRequest;
import com.zaldavia.yixin.android.ui.alliance.model.ExpertHomeResult;
import com.zaldavia.yixin.android.ui.alliance.model.ExpertHomeStarItem;
import com.zaldavia.yixin.android.ui.alliance.model.ExpertHomeTagsItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SearchClickListener implements HttpCallback {

    private final SimpleCallback callback;
    final AllianceResponseHandler owner;

    SearchClickListener(AllianceResponseHandler ownerInfo, SimpleCallback simpleCallback) {
        owner = ownerInfo;
        callback = simpleCallback;
    }

    @Override
    public final void onResponse(HttpRequest httpRequest) {
        String result = null;
        if (httpRequest.timeout == 0) {
            result = (String) httpRequest.params.get("result");

            // Created before parsing, so a failed parse still hands an object to the callback.
            ExpertHomeResult expertHome = new ExpertHomeResult();
            JSONArray jsonArray;
            JSONObject jsonObject;
            try {
                // If result is not a JSON object, the constructor throws and the callback still
                // gets an ExpertHomeResult with no lists set.
                jsonObject = new JSONObject(result);

                jsonArray = jsonObject.optJSONArray("recommend_list");
                if (jsonArray != null) {
                    List itemList = new ArrayList();
                    // Elements that are not objects are skipped, so an array holding none yields
                    // an empty list rather than an unset one.
                    expertHome.setRecommendList(itemList);
                    int len = jsonArray.length();
                    JSONObject eiObject;
                    for (int i = 0; i < len; i++) {
                        eiObject = jsonArray.optJSONObject(i);
                        if (eiObject != null) {
                            itemList.add(AllianceResponseHandler.parseRecommendService(eiObject));
                        }
                    }
                }

                // Parsed exactly like recommend_list, into the best list.
                jsonArray = jsonObject.optJSONArray("best_list");
                if (jsonArray != null) {
                    List itemList = new ArrayList();
                    expertHome.setBestList(itemList);
                    int len = jsonArray.length();
                    JSONObject eiObject;
                    for (int i = 0; i < len; i++) {
                        eiObject = jsonArray.optJSONObject(i);
                        if (eiObject != null) {
                            itemList.add(AllianceResponseHandler.parseRecommendService(eiObject));
                        }
                    }
                }

                // Parsed exactly like recommend_list, into the new list.
                jsonArray = jsonObject.optJSONArray("new_list");
                if (jsonArray != null) {
                    List itemList = new ArrayList();
                    expertHome.setNewList(itemList);
                    int len = jsonArray.length();
                    JSONObject eiObject;
                    for (int i = 0; i < len; i++) {
                        eiObject = jsonArray.optJSONObject(i);
                        if (eiObject != null) {
                            itemList.add(AllianceResponseHandler.parseRecommendService(eiObject));
                        }
                    }
                }

                // Star entries copy fifteen string fields with optString; a missing key becomes an
                // empty string.
                jsonArray = jsonObject.optJSONArray("star_list");
                if (jsonArray != null) {
                    List<ExpertHomeStarItem> itemList = new ArrayList<ExpertHomeStarItem>();
                    expertHome.setStarList(itemList);
                    int len = jsonArray.length();
                    JSONObject ehsiObject;
                    for (int i = 0; i < len; i++) {
                        ehsiObject = jsonArray.optJSONObject(i);
                        if (ehsiObject != null) {
                            ExpertHomeStarItem item = new ExpertHomeStarItem();
                            item.setAuth(ehsiObject.optString("auth"));
                            item.setEgName(ehsiObject.optString("eg_name"));
                            item.setEgId(ehsiObject.optString("eg_id"));
                            item.setHospital(ehsiObject.optString("hospital"));
                            item.setMobile(ehsiObject.optString("mobile"));
                            item.setName(ehsiObject.optString("name"));
                            item.setNum(ehsiObject.optString("num"));
                            item.setPav(ehsiObject.optString("pav"));
                            item.setPiv(ehsiObject.optString("piv"));
                            item.setDutyId(ehsiObject.optString("duty_id"));
                            item.setPraise(ehsiObject.optString("praise"));
                            item.setRecollectionId(ehsiObject.optString("recollection_id"));
                            item.setServe(ehsiObject.optString("serve"));
                            item.setServiceNum(ehsiObject.optString("service_num"));
                            item.setUid(ehsiObject.optString("uid"));
                            itemList.add(item);
                        }
                    }
                }

                // Tag entries keep only id and tag.
                jsonArray = jsonObject.optJSONArray("tags_list");
                if (jsonArray != null) {
                    List<ExpertHomeTagsItem> itemList = new ArrayList<ExpertHomeTagsItem>();
                    expertHome.setTagsList(itemList);
                    int len = jsonArray.length();
                    JSONObject ehtiObject;
                    for (int i = 0; i < len; i++) {
                        ehtiObject = jsonArray.optJSONObject(i);
                        if (ehtiObject != null) {
                            ExpertHomeTagsItem item = new ExpertHomeTagsItem();
                            item.setId(ehtiObject.optString("id"));
                            item.setTag(ehtiObject.optString("tag"));
                            itemList.add(item);
                        }
                    }
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }

            // Also reached after a parse failure, so the callback gets a possibly empty model, not
            // null.
            if (callback != null) {
                callback.onResult(expertHome);
            }
        } else {
            // 失败，提示超时
            if (callback != null) {
                // On timeout: a null result, then onComplete; the success path never calls
                // onComplete here.
                callback.onResult(null);
                callback.onComplete();
            }
        }
    }
}
