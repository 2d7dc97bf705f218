/*
 * Handles evaluation and service data. Static helpers open the evaluation screen and fire stat
 * requests through AppContext.engine. The SessionCallback methods parse their JSON results and
 * post them as Messages to a weakly held Handler, with the status always in arg1 and what codes
 * 90301 to 90304 for error, service list, package list and statistics. onServiceList also merges
 * the parsed users into the dao in contactDao, which the singleton keeps until resetCache replaces
 * it, as SessionManager.switchAccount does after switching databases.
 */
package com.zaldavia.yixin.android.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zaldavia.yixin.android.dao.PersonalInfoDao;
import com.zaldavia.yixin.android.entity.ConsultHeaderItem;
import com.zaldavia.yixin.android.entity.ConsultPriceItem;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.entity.PersonalVersion;
import com.zaldavia.yixin.android.dispatch.listener.SessionCallback;
import com.zaldavia.yixin.android.network.HttpRequest;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.evaluate.UserEvaluateActivity;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EvaluationDataManager implements SessionCallback {
    private static EvaluationDataManager instance;
    private static final String TAG = EvaluationDataManager.class.getSimpleName();
    /**
     * Replaced, not cleared, by resetCache, so later merges go to a dao created after an account
     * switch.
     */
    private PersonalInfoDao contactDao;
    private WeakReference handlerRef;

    private EvaluationDataManager() {
        this.contactDao = new PersonalInfoDao();
    }

    public final void resetCache() {
        this.contactDao = new PersonalInfoDao();
    }

    @Override // java.lang.Object
    protected void finalize() throws Throwable {
        DebugLog.debug(TAG, "finalize -- executed.");
        super.finalize();
    }

    public static synchronized EvaluationDataManager getInstance() {
        EvaluationDataManager evaluationDataManager;
        synchronized (EvaluationDataManager.class) {
            if (instance == null) {
                instance = new EvaluationDataManager();
            }
            evaluationDataManager = instance;
        }
        return evaluationDataManager;
    }

    public final synchronized void setHandler(Handler handler) {
        this.handlerRef = new WeakReference(handler);
    }

    /**
     * Posts only while the weakly held handler is alive; otherwise the result is dropped.
     */
    private void notifyHandler(int what, int arg1, Object obj) {
        if (this.handlerRef != null && this.handlerRef.get() != null) {
            Message message = new Message();
            message.what = what;
            message.arg1 = arg1;
            if (obj != null) {
                message.obj = obj;
            }
            ((Handler) this.handlerRef.get()).sendMessage(message);
        }
    }

    /**
     * Starts UserEvaluateActivity for a result with request code 11, passing the business type,
     * business id and doctor uid as extras. startActivityForResult needs an Activity, so with any
     * other Context this only logs an error and nothing starts.
     */
    public static void startEvaluate(Context context, long l, int i, String str) {
        Intent intent = new Intent(context, UserEvaluateActivity.class);
        intent.putExtra("business_type", i);
        intent.putExtra("business_id", str);
        intent.putExtra("doc_uid", l);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 11);
        } else {
            DebugLog.error(TAG, "evaluatemanager content error!");
        }
    }

    /**
     * Records a stat only when docId is positive and type is one of the four ConsultPriceItem types.
     * TYPE_THREE also requires psid > 0.
     */
    public static void recordEvaluateStat(long docId, int type, int page, long psid) {
        // For example, TYPE_THREE with psid 0 sends nothing, while TYPE_ONE with docId 5 and psid
        // 0 sends a request.
        if (docId > 0 && ((type != ConsultPriceItem.TYPE_THREE || psid > 0) && (type == ConsultPriceItem.TYPE_TWO || type == ConsultPriceItem.TYPE_ONE || type == ConsultPriceItem.TYPE_THREE || type == ConsultPriceItem.TYPE_FOUR))) {
            AppContext.engine.getEvaluateRecord(docId, type, page, psid);
        }
    }

    /**
     * Each of these recordXStat helpers ignores ids of zero or below; recordSecondStat through
     * recordFifthStat pass 1, 2, 3 and 4 as the second argument of getEvaluateScoreCount.
     */
    public static void recordFirstStat(long l) {
        if (l > 0) {
            AppContext.engine.getEvaluateHomedocRecord(l);
        }
    }

    public static void recordSecondStat(long l) {
        if (l > 0) {
            AppContext.engine.getEvaluateScoreCount(l, 1);
        }
    }

    public static void recordThirdStat(long l) {
        if (l > 0) {
            AppContext.engine.getEvaluateScoreCount(l, 2);
        }
    }

    public static void recordFourthStat(long l) {
        if (l > 0) {
            AppContext.engine.getEvaluateScoreCount(l, 3);
        }
    }

    public static void recordFifthStat(long l) {
        if (l > 0) {
            AppContext.engine.getEvaluateScoreCount(l, 4);
        }
    }

    @Override // com.zaldavia.yixin.android.dispatch.listener.SessionCallback
    public final void onError(int i, String str) {
        // The error text travels in obj alongside the code in arg1.
        notifyHandler(90301, i, str);
    }

    @Override // com.zaldavia.yixin.android.dispatch.listener.SessionCallback
    public final void onRequestDone(HttpRequest httprequest) {
    }

    @Override // com.zaldavia.yixin.android.dispatch.listener.SessionCallback
    public final void onServiceList(int i, HashMap hashmap, String str) {
        // str must be a decimal integer. parseInt runs before the status check, so a non-numeric
        // str throws out of this callback and no message is posted, even for an error status.
        int serviceState = Integer.parseInt(str);
        ArrayList arraylist = new ArrayList();
        // A nonzero status still posts a map, with an empty list, not null.
        if (i == 0) {
            ArrayList arrayList = new ArrayList();
            try {
                // First pass: builds PersonalInfo objects, and each entry needs uid, rn, role,
                // mobile, auth, piv and pav. rn is URL-decoded as UTF-8, so "a+b%21" becomes "a
                // b!". lastSycTime is stamped with the parse time.
                JSONArray jSONArray = new JSONArray((String) hashmap.get("result"));
                for (int userIndex = 0; userIndex < jSONArray.length(); userIndex++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(userIndex);
                    PersonalInfo personalInfo = new PersonalInfo();
                    personalInfo.uid = jSONObject.getLong("uid");
                    personalInfo.nickName = URLDecoder.decode(jSONObject.getString("rn"), "UTF-8");
                    personalInfo.role = jSONObject.getInt("role");
                    personalInfo.mobile = jSONObject.getString("mobile");
                    personalInfo.authDoctor = jSONObject.getInt("auth");
                    PersonalVersion personalVersion = new PersonalVersion();
                    personalVersion.serverProfileVersion = jSONObject.getInt("piv");
                    personalVersion.serverAvatarVersion = jSONObject.getInt("pav");
                    personalVersion.lastSycTime = System.currentTimeMillis();
                    personalInfo.versionObj = personalVersion;
                    arrayList.add(personalInfo);
                }
            } catch (JSONException jSONException) {
                jSONException.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The merge runs even after a parse failure, with whatever users were parsed before
            // it.
            PersonalInfoManager.mergeUserList(arrayList, this.contactDao);
            try {
                // Second pass reparses the same text and pairs entry n with the PersonalInfo at
                // index n, taking identity fields from the user and scid, s and c from the entry.
                // If the first pass stopped early, get(n) throws IndexOutOfBoundsException, which
                // the generic catch absorbs, so the list keeps only the items before that index.
                JSONArray jSONArray2 = new JSONArray((String) hashmap.get("result"));
                for (int userIndex = 0; userIndex < jSONArray2.length(); userIndex++) {
                    PersonalInfo personalInfo2 = (PersonalInfo) arrayList.get(userIndex);
                    JSONObject jSONObject2 = jSONArray2.getJSONObject(userIndex);
                    ConsultPriceItem consultPriceItem = new ConsultPriceItem();
                    consultPriceItem.id = personalInfo2.uid;
                    consultPriceItem.content = personalInfo2.nickName;
                    consultPriceItem.viewType = personalInfo2.authDoctor;
                    consultPriceItem.type = personalInfo2.role;
                    consultPriceItem.valueText = URLDecoder.decode(jSONObject2.getString("scid"), "UTF-8");
                    // Every item carries the same kind, the state parsed from str; price narrows
                    // the double s to float.
                    consultPriceItem.kind = serviceState;
                    consultPriceItem.price = (float) jSONObject2.getDouble("s");
                    consultPriceItem.description = URLDecoder.decode(jSONObject2.getString("c"), "UTF-8");
                    arraylist.add(consultPriceItem);
                }
            } catch (JSONException jSONException2) {
                jSONException2.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // The posted map always has the "state" and "list" keys.
        HashMap hashMap = new HashMap();
        hashMap.put("state", Integer.valueOf(serviceState));
        hashMap.put("list", arraylist);
        notifyHandler(90302, i, hashMap);
    }

    @Override // com.zaldavia.yixin.android.dispatch.listener.SessionCallback
    public final void onPackageList(int i, HashMap hashmap) {
        if (i == 0) {
            ArrayList arrayList = new ArrayList();
            try {
                JSONArray jSONArray = new JSONArray((String) hashmap.get("result"));
                for (int packageIndex = 0; packageIndex < jSONArray.length(); packageIndex++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(packageIndex);
                    ConsultHeaderItem consultHeaderItem = new ConsultHeaderItem();
                    // Holder mapping: sortOrder gets psid, headerText the decoded name, dayCount
                    // days, waitCount price and unreadCount ieu.
                    consultHeaderItem.sortOrder = jSONObject.getInt("psid");
                    consultHeaderItem.headerText = URLDecoder.decode(jSONObject.getString("name"), "UTF-8");
                    consultHeaderItem.dayCount = jSONObject.getInt("days");
                    // The cast truncates toward zero, so a price of 19.9 is stored as 19.
                    consultHeaderItem.waitCount = (int) jSONObject.getDouble("price");
                    consultHeaderItem.unreadCount = jSONObject.getInt("ieu");
                    arrayList.add(consultHeaderItem);
                }
            } catch (JSONException jSONException) {
                jSONException.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // As in the other parsers, a parse failure posts the items built before it.
            notifyHandler(90303, i, arrayList);
            return;
        }
        notifyHandler(90303, i, (Object) null);
    }

    /**
     * Reports good and total counts plus the requested type. A zero status with unparseable
     * "gs" or "cs" sends a null map.
     */
    @Override // com.zaldavia.yixin.android.dispatch.listener.SessionCallback
    public final void onStatistics(int i, HashMap hashmap, int type) {
        HashMap hashMap = null;
        if (i == 0) {
            try {
                // Both counts must parse before the map exists. For example, gs "8" and cs "10"
                // give goodcnt 8 and sumcnt 10, while a missing key makes parseInt throw
                // NumberFormatException.
                int goodCount = Integer.parseInt((String) hashmap.get("gs"));
                int sumCount = Integer.parseInt((String) hashmap.get("cs"));
                hashMap = new HashMap();
                hashMap.put("goodcnt", Integer.valueOf(goodCount));
                hashMap.put("sumcnt", Integer.valueOf(sumCount));
                hashMap.put("type", Integer.valueOf(type));
            } catch (Exception e) {
                e.printStackTrace();
            }
            notifyHandler(90304, i, hashMap);
            return;
        }
        notifyHandler(90304, i, (Object) null);
    }
}
