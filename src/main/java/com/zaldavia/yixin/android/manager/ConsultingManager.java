/*
 * Turns consultation-list and consult-talk results into Messages for one UI Handler. onListResult
 * reads a JSON array of users into PersonalInfo records and merges them into the local
 * personal-info store. It then walks the same array again to build ConsultTextItem rows whose
 * fields depend on parentKind (1 or 2) and on the list kind; the rows go out as message 90004 or
 * 90005. onResult maps a result code to 90006 or 90007. The static report and checkAndSave methods
 * send engine requests only for accepted kinds or a matching uid. setHandler must be called first,
 * or every message is dropped.
 */
package com.zaldavia.yixin.android.manager;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zaldavia.yixin.android.dao.PersonalInfoDao;
import com.zaldavia.yixin.android.dispatch.listener.GroupCallback;
import com.zaldavia.yixin.android.entity.ConsultTextItem;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.entity.PersonalVersion;
import com.zaldavia.yixin.android.network.HttpRequest;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DateFormatUtils;
import com.zaldavia.yixin.android.utility.DebugLog;
import com.zaldavia.yixin.android.utility.FileUtil;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConsultingManager implements GroupCallback {
    private static final String TAG = ConsultingManager.class.getSimpleName();
    private static ConsultingManager instance;
    private PersonalInfoDao contactDao = new PersonalInfoDao();

    private String keyword = "";

    /**
     * Held weakly, so once the Handler is collected, messages are silently dropped.
     */
    private WeakReference handlerRef;

    private ConsultingManager() {
    }

    public final void resetDao() {
        contactDao = new PersonalInfoDao();
    }

    @Override
    protected void finalize() throws Throwable {
        DebugLog.debug(TAG, "finalize -- executed.");
        super.finalize();
    }

    public synchronized static ConsultingManager getInstance() {
        if (null == instance) {
            instance = new ConsultingManager();
        }

        return instance;
    }

    /**
     * Replaces any previous Handler; only the latest one receives messages.
     */
    public final synchronized void setHandler(Handler handler) {
        handlerRef = new WeakReference<Handler>(handler);
    }

    /**
     * what carries the message state and arg1 the server error code; obj stays null when none is
     * given.
     */
    private void sendHandlerMessage(int state, int errorCode, Object obj) {
        if (handlerRef == null || handlerRef.get() == null) {
            return;
        }
        Message msg = new Message();
        msg.what = state;
        msg.arg1 = errorCode;
        if (obj != null) {
            msg.obj = obj;
        }
        ((Handler) handlerRef.get()).sendMessage(msg);
    }

    public final void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public final String getKeyword() {
        return keyword;
    }

    /**
     * Kinds other than these three are ignored; this method sends 1 as the last argument, where
     * reportTypeTwo sends 2.
     */
    public static void reportTypeOne(int id, int poikind) {
        // 只处理这三种状态
        if (poikind == ConsultTextItem.TYPE_NORMAL
                || poikind == ConsultTextItem.TYPE_NONE
                || poikind == ConsultTextItem.TYPE_WARNING) {
            AppContext.engine.getConsultRecord(id, poikind, 1);
        }
    }

    public static void reportTypeTwo(int id, int poikind) {
        // 只处理这三种状态
        if (poikind == ConsultTextItem.TYPE_NORMAL
                || poikind == ConsultTextItem.TYPE_NONE
                || poikind == ConsultTextItem.TYPE_WARNING) {
            AppContext.engine.getConsultRecord(id, poikind, 2);
        }
    }

    /**
     * Ends the talk only when chat and adid are non-empty, uid is positive and the uid extracted
     * from chat equals uid as text; for example, uid 42 needs an extracted "42".
     */
    public static boolean checkAndSave(String chat, String adid, long uid) {
        if (!TextUtils.isEmpty(chat) && !TextUtils.isEmpty(adid) && uid > 0) {
            String s = FileUtil.extractUid(chat);
            if (!TextUtils.isEmpty(s) && s.equals(String.valueOf(uid))) {
                AppContext.engine.endConsultTalk(adid, chat);
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onRequestDone(HttpRequest httpRequest) {
    }

    @Override
    public final void onListResult(int errorCode, HashMap result, String state, int parentKind) {
        // state must be a decimal integer string; otherwise parseInt throws before any message is
        // sent.
        int kind = Integer.parseInt(state);
        List<ConsultTextItem> ctiList = new ArrayList<ConsultTextItem>();
        // On a non-zero errorCode nothing is parsed, but an empty list is still sent.
        if (errorCode == 0) {
            String res = (String) result.get("result");
            ArrayList<PersonalInfo> pis = new ArrayList<PersonalInfo>();
            // A JSON or decoding error ends this pass, leaving pis with the users parsed so far.
            // Required fields use get and throw when missing, while ute defaults to 0.
            try {
                JSONArray array = new JSONArray(res);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    PersonalInfo pi = new PersonalInfo();
                    pi.uid = obj.getLong("uid");
                    pi.nickName = URLDecoder.decode(obj.getString("rn"), "UTF-8");
                    pi.role = obj.getInt("role");
                    pi.docScore = obj.optInt("ute");
                    pi.mobile = obj.getString("mobile");
                    pi.authDoctor = obj.getInt("auth");
                    // Doctor details are read only for parentKind 1 with role 2; parentKind 2
                    // reads home province, area and gender instead.
                    if (parentKind == 1 && pi.role == 2) {
                        pi.hospital = URLDecoder.decode(obj.getString("hp"), "UTF-8");
                        pi.office = obj.getInt("sc");
                        pi.title = obj.getInt("rc");
                    } else if (parentKind == 2) {
                        pi.liveProvince = obj.getInt("lp");
                        pi.livePlace = URLDecoder.decode(obj.getString("area"), "UTF-8");
                        pi.gender = obj.getInt("sex");
                    }

                    PersonalVersion version = new PersonalVersion();
                    version.serverProfileVersion = obj.getInt("piv");
                    version.serverAvatarVersion = obj.getInt("pav");
                    // Records the local time of this sync next to the server versions.
                    version.lastSycTime = System.currentTimeMillis();
                    pi.versionObj = version;
                    pis.add(pi);
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            PersonalInfoManager.mergeUserList(pis, contactDao);

            // The second pass pairs array element i with pis.get(i). If the first pass stopped
            // early, get throws once i passes its size, and the generic catch keeps the rows built
            // so far.
            JSONArray array = null;
            try {
                array = new JSONArray(res);
                for (int i = 0; i < array.length(); i++) {
                    PersonalInfo pi = pis.get(i);
                    JSONObject obj = array.getJSONObject(i);
                    ConsultTextItem cti = new ConsultTextItem();
                    cti.id = pi.uid;
                    cti.content = pi.getDisplayName();
                    cti.authDoctor = pi.authDoctor;
                    cti.type = pi.role;
                    cti.valueText = URLDecoder.decode(obj.getString("opid"), "UTF-8");
                    cti.kind = kind;
                    cti.category = parentKind;
                    cti.text = URLDecoder.decode(obj.getString("adid"), "UTF-8");
                    if (parentKind == 1) {
                        cti.secondaryText = DepartmentNames.getOfficeName(pi.office);
                        cti.primaryText = DepartmentNames.getTitleName(pi.title);
                        cti.mainLabel = CommonUtils.getHospitalName(pi.hospital);
                        // For kinds NONE and NORMAL, imageUrl holds the formatted data date, and
                        // createDate, in seconds, is multiplied by 1000 to get milliseconds; for
                        // example, 5 becomes 5000.
                        if (kind == ConsultTextItem.TYPE_NONE
                                || kind == ConsultTextItem.TYPE_NORMAL) {
                            cti.imageUrl = DateFormatUtils.formatDate(obj.getLong("data"));
                            cti.setDisplayTime(obj.getLong("createDate") * 1000);
                        } else if (kind == ConsultTextItem.TYPE_WARNING) {
                            // WARNING rows take sequence from ie and a formatted date from data
                            // times 1000.
                            cti.sequence = obj.getInt("ie");
                            cti.setFormattedDate(obj.getLong("data") * 1000);
                        }
                    } else if (parentKind == 2) {
                        // Patient rows reuse count, quantity and dateText for age, province and
                        // area.
                        cti.groupText = DepartmentNames.getGenderName(pi.gender);
                        cti.count = obj.getInt("age");
                        cti.quantity = pi.liveProvince;
                        cti.dateText = pi.livePlace;
                        cti.content = pi.getDisplayName();
                        if (kind == ConsultTextItem.TYPE_NONE
                                || kind == ConsultTextItem.TYPE_NORMAL) {
                            cti.imageUrl = DateFormatUtils.formatDate(obj.getLong("data"));
                            cti.setDisplayTime(obj.getLong("createDate") * 1000);
                        } else if (kind == ConsultTextItem.TYPE_WARNING) {
                            cti.setFormattedDate(obj.getLong("data") * 1000);
                        }
                    }
                    ctiList.add(cti);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // state carries the parsed kind and list carries the rows; a parentKind other than 1 or 2
        // sends nothing.
        HashMap res = new HashMap();
        res.put("state", kind);
        res.put("list", ctiList);
        if (1 == parentKind) {
            sendHandlerMessage(90004, errorCode, res);
        } else if (2 == parentKind) {
            sendHandlerMessage(90005, errorCode, res);
        }
    }

    @Override
    public final void onResult(int errorCode, String state) {
        // Success sends 90006 with state as obj, 5031 sends 90007, and any other code sends 90006
        // with no obj, so receivers tell success from failure by arg1.
        switch (errorCode) {
            case 0:
                sendHandlerMessage(90006, errorCode, state);
                break;
            case 5031:
                sendHandlerMessage(90007, errorCode, state);
                break;
            default:
                sendHandlerMessage(90006, errorCode, null);
                break;
        }
    }
}
