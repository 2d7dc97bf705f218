/*
 * Connects engine requests, network replies, local storage and a UI Handler for person lists, five
 * kinds of history record, examination items and pictures, friend lists and the account's urgency
 * info. The static methods pass their arguments straight to AppContext.engine. The
 * TransferCallback methods take replies, parse the JSON payloads, write rows through the three DAO
 * fields and, for list replies, turn any locally held avatar bytes into bitmaps. Most callbacks
 * then post one Message with a fixed what code through sendMessage5; a nonzero outcome value is
 * forwarded as arg1 with a null payload. History-list and picture replies are stored only when
 * their uid equals the logged-in uid from AppContext.helper. The class is a lazily built
 * singleton, and setHandler must be called before results are delivered or they are dropped.
 */
package com.zaldavia.yixin.android.manager;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zaldavia.yixin.android.dao.MedicalRecordDao;
import com.zaldavia.yixin.android.dao.PersonalInfoDao;
import com.zaldavia.yixin.android.dao.UserForecastScoreDao;
import com.zaldavia.yixin.android.entity.AvatarCache;
import com.zaldavia.yixin.android.entity.ChatImage;
import com.zaldavia.yixin.android.entity.ContactAvatarInfo;
import com.zaldavia.yixin.android.entity.ContactCard;
import com.zaldavia.yixin.android.entity.DiseaseHistory;
import com.zaldavia.yixin.android.entity.DrugUsedEntity;
import com.zaldavia.yixin.android.entity.FamilialDiseaseHistory;
import com.zaldavia.yixin.android.entity.FamilialDiseaseRelation;
import com.zaldavia.yixin.android.entity.MessageMedia;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.entity.PersonalUrgencyInfo;
import com.zaldavia.yixin.android.entity.PersonalVersion;
import com.zaldavia.yixin.android.entity.PhysicalExaminationHistory;
import com.zaldavia.yixin.android.entity.PhysicalExaminationItems;
import com.zaldavia.yixin.android.entity.SurgeryHistory;
import com.zaldavia.yixin.android.entity.UserForecastScoreInfo;
import com.zaldavia.yixin.android.dispatch.listener.TransferCallback;
import com.zaldavia.yixin.android.network.HttpRequest;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;
import com.zaldavia.yixin.android.utility.FileUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthCacheManager implements TransferCallback {

    private static final String TAG = HealthCacheManager.class.getSimpleName();

    /**
     * Built on the first getInstance call; nothing in this class ever clears it, so the same
     * object and its handler reference stay in use afterwards.
     */
    private static HealthCacheManager instance;

    /**
     * Backs the list getters and every history, examination-item, near-user and friend-doctor read
     * and write below; resetStores replaces it with a fresh object.
     */
    private MedicalRecordDao personCache = new MedicalRecordDao();
    /**
     * Holds the per-type, per-id score rows that only hasFlag and setFlag read and write.
     */
    private UserForecastScoreDao flagStore = new UserForecastScoreDao();
    /**
     * Holds personal base info, version rows and urgency info; the list callbacks read a contact's
     * stored version from it before choosing to insert, update or skip.
     */
    private PersonalInfoDao personStore = new PersonalInfoDao();

    /**
     * Fetched once when the singleton is built; getUnreadCount and hasRequiredScores read through
     * it, while the callbacks call PersonalInfoManager.getInstance() directly for avatar bytes.
     */
    private PersonalInfoManager dataManager = PersonalInfoManager.getInstance();

    /**
     * Held weakly so this long-lived singleton does not keep a registered Handler alive; once that
     * Handler is collected, or if none was set, sendMessage5 drops every result without notice.
     */
    private WeakReference handlerRef;

    /**
     * Swaps all three DAO objects for new instances, leaving the handler and dataManager as they
     * are; every later getter and callback writes through the new objects.
     */
    public final void resetStores() {
        personCache = new MedicalRecordDao();
        flagStore = new UserForecastScoreDao();
        personStore = new PersonalInfoDao();
    }

    @Override
    protected void finalize() throws Throwable {
        DebugLog.debug(TAG, "finalize -- executed.");
        super.finalize();
    }


    /**
     * Synchronized on the class so that two threads making the first call still end up with a
     * single instance; the DAO fields and dataManager are created during that one construction.
     */
    public static synchronized HealthCacheManager getInstance() {
        if (instance == null) {
            instance = new HealthCacheManager();
        }
        return instance;
    }


    /**
     * These static forwarders do no local work: each passes its arguments unchanged to one
     * AppContext.engine call, returns nothing and touches no instance field, so they work without
     * getInstance having been called.
     */
    public static void clearCache() {
        AppContext.engine.findNearUsers();
    }

    public static void flushCache() {
        AppContext.engine.findNearDoctors();
    }

    public static void logMessage(int type, String opmsg) {
        AppContext.engine.getHealthDoctorList(type, opmsg);
    }


    /**
     * Only passes the info object on; nothing is written to personStore here, and this class
     * stores urgency info only in onAccountInfoResult.
     */
    public static void saveAccount(final PersonalUrgencyInfo info) {
        AppContext.engine.updateEmergencyInfo(info);
    }

    public static void resetData() {
        AppContext.engine.getMyFriendDoctors();
    }

    public static void removeCacheItem(long l) {
        AppContext.engine.getMyFriendDoctorInfo(l);
    }

    /**
     * Returns the stored urgency row for a uid. Callers treat null as no row yet:
     * onAccountInfoResult inserts in that case, and hasAccountInfo answers false.
     */
    private PersonalUrgencyInfo getAccountInfo(long uid) {
        return personStore.queryUrgencyInfo(uid);
    }



    /**
     * Same pattern as the forwarders above: each of these record methods hands its arguments, in
     * the same order, to a single engine call.
     */
    public static void recordEvent(int code, long ms, int opres) {
        AppContext.engine.getPersonalHealthData(code, ms, opres);
    }

    public static void recordObjectEvent(Object obj, int code, int level) {
        AppContext.engine.editPersonalHealthData(obj, code, level);
    }

    public static void recordStateEvent(Object obj, int code) {
        AppContext.engine.addPersonalHealthData(obj, code);
    }

    public static void recordItemEvent(int code, Object obj, int id) {
        AppContext.engine.deletePersonalHealthData(code, obj, id);
    }

    public static void recordDetailEvent(int type, String detail, Object obj, int id) {
        AppContext.engine.operateExaminationItem(type, detail, obj, id);
    }

    public static void recordTimedEvent(int type, Object obj, long l, String desc) {
        AppContext.engine.getExaminationPicture(type, obj, l, desc);
    }

    /**
     * These getters each return one personCache query result as it stands, with no filtering or
     * caching in this class. They read from whichever DAO object resetStores last installed.
     */
    public final List getPersons() {
        return personCache.getDiseaseHistories();
    }

    public final List getKnowledges() {
        return personCache.getDrugUsedHistories();
    }

    public final List getSpecialDiseases() {
        return personCache.getSurgeryHistories();
    }

    public final List getEmergencyBoxes() {
        return personCache.getFamilialDiseases();
    }

    public final List getMedicalCases() {
        return personCache.getPhysicalExaminations();
    }

    public final List getPersonsByType(int type) {
        return personCache.getExaminationItems(type);
    }

    public final List getKnowledgesByType(int type) {
        return personCache.getNearUsers(type);
    }

    public final List getBoxesByType(int type) {
        return personCache.getAllMyDoctors(type);
    }

    public final List getContacts() {
        return personCache.getMyFriendDoctors();
    }

    public final ChatImage getContactById(long uid) {
        return personCache.getMyFriendDoctor(uid);
    }

    public final List getContactsByUser(long uid) {
        return personCache.getMyFriendDoctorInfos(uid);
    }

    /**
     * Reads through dataManager rather than personCache, so resetStores has no effect on it.
     */
    public final int getUnreadCount(long uid) {
        return dataManager.getProfileState(uid);
    }


    public static void removeContact(long uid) {
        AppContext.engine.getUrgencyInfo(uid);
    }

    public final List getNearbyPersons() {
        return personCache.getAllFriends();
    }

    public final List searchPersons(String keyword) {
        return personCache.searchFriends(keyword);
    }


    public static void removeByType(int type) {
        AppContext.engine.getMyFans(type);
    }

    /**
     * This and the next two getters return personCache's stored contact1, contact2 and doctor uid
     * values unchanged.
     */
    public final long getLastSyncTime() {
        return personCache.getContact1Uid();
    }

    public final long getLastUpdateTime() {
        return personCache.getContact2Uid();
    }

    public final long getCacheSize() {
        return personCache.getDoctorUid();
    }

    /**
     * 根据forecastType和forecastID，判断保存的score是否等于当前值.
     */
    public final boolean hasFlag(int classId, int discoveryId, int flag) {
        // The probe carries type, id and the expected score. The comparison below checks the
        // returned score itself, so the result is true only when a stored row exists and its score
        // equals flag.
        UserForecastScoreInfo info = new UserForecastScoreInfo();
        info.forecastId = discoveryId;
        info.forecastType = classId;
        info.score = flag;

        // Worked cases: stored score 3 and flag 3 give true; stored 3 and flag 4 give false; no
        // stored row for this type and id gives false.
        info = flagStore.queryScore(info);
        if (info == null || info.score != flag) {
            return false;
        }

        return true;
    }

    /**
     * 设置score.
     */
    public final boolean setFlag(int classId, int discoveryId, int flag) {
        // The probe sets only id and type before the lookup, and score is assigned just before an
        // insert.
        UserForecastScoreInfo info = new UserForecastScoreInfo();
        info.forecastId = discoveryId;
        info.forecastType = classId;

        // With no row, a new one is saved with the score set; with an existing row, updateScore
        // receives flag as a separate argument. Both branches return true, so callers get no
        // failure signal from this method.
        if (flagStore.queryScore(info) == null) {
            info.score = flag;
            flagStore.saveScore(info);

        } else {
            flagStore.updateScore(info, flag);
        }
        return true;
    }

    /**
     * Synchronized on the instance, and replaces any earlier handler. Passing null wraps null, so
     * sendMessage5 then drops all results.
     */
    public final synchronized void setHandler(Handler handler) {
        handlerRef = new WeakReference(handler);
    }

    /**
     * Builds a new Message from what and arg1, sets obj only when it is non-null, and posts it to
     * the live handler. It returns quietly when no handler is registered or the handler has been
     * collected, so callbacks never fail for lack of a receiver.
     */
    private void sendMessage5(int what, int arg1, Object obj) {
        if (handlerRef == null || handlerRef.get() == null) {
            return;
        }
        Message msg = new Message();
        msg.what = what;
        msg.arg1 = arg1;
        if (obj != null) {
            msg.obj = obj;
        }
        ((Handler) handlerRef.get()).sendMessage(msg);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so the engine call happens only when all three
     * strings have text; otherwise nothing is sent and no error is raised.
     */
    public static void reportEvent(String event, String channelId, String lable) {
        if (!TextUtils.isEmpty(event) && !TextUtils.isEmpty(channelId) && !TextUtils.isEmpty(lable)) {
            AppContext.engine.testProblem(event, channelId, lable);
        }
    }

    /**
     * Handles a person-list reply in three passes over one JSON array. The first syncs base info
     * and versions into personStore, the second builds the handler list with avatars, and the
     * third replaces personCache's type-1 near users. A nonzero i skips all of this and posts
     * 60002 with null.
     */
    @Override
    public final void onPersonListResult(int i, HashMap map) {
        if (i == 0) {
            String personList = (String) map.get("result");

            // Created before parsing, so a reply that fails to parse still posts a non-null,
            // possibly empty or partial list, with arg1 still 0.
            List msgList = new ArrayList();

            try {
                JSONArray nearByPersonListInfoArray = new JSONArray(personList);

                for (int personIndex = 0; personIndex < nearByPersonListInfoArray.length(); personIndex++) {
                    // Both lists are rebuilt for every entry, so each batch call below carries at
                    // most one row. An entry that throws ends the loop, and rows written for
                    // earlier entries stay in personStore.
                    List pInfoInsertList = new ArrayList();
                    List pInfoUpdateList = new ArrayList();

                    JSONObject nearByPersonJson = nearByPersonListInfoArray.getJSONObject(personIndex);

                    long uid = nearByPersonJson.getLong("uid"); // 用户uid
                    int ute = nearByPersonJson.getInt("ute"); // 用户类型
                    String userTel = nearByPersonJson.getString("mobile"); // 用户的tel
                    String realName = nearByPersonJson.getString("rn");
                    // Names arrive URL-encoded and are decoded as UTF-8. Java always supports
                    // UTF-8, but the checked UnsupportedEncodingException still has to be caught
                    // below.
                    realName = URLDecoder.decode(realName, "UTF-8");

                    int piv = nearByPersonJson.getInt("piv"); // Profile metainfo Version
                    int pav = nearByPersonJson.getInt("pav"); // Profile photo Version
                    int auth = nearByPersonJson.getInt("auth");

                    // PersonalInfo check
                    PersonalVersion p = (PersonalVersion)
                            personStore.getPersonVersions(FileUtil.splitToLongList(String.valueOf(uid))).
                                    get(uid);
                    // The stored version for this uid decides the path. With no version, a full
                    // row is inserted. If the stored piv and pav both match the reply, the entry
                    // is skipped; otherwise the row is updated. Example: stored 3/2 and reply 3/2
                    // skips; reply 4/2 or 3/5 updates.
                    if (p == null) { // 本地没有该联系人的版本信息.
                        PersonalBaseInfo contactPInfo = new PersonalBaseInfo();
                        contactPInfo.uid = uid;
                        contactPInfo.mobile = userTel;
                        contactPInfo.nickName = realName;
                        // Rows from this reply get role 1 and keep "ute" as subRole; the role-2
                        // paths in onNearbyResult and onContactSearchResult use the fixed value 2
                        // instead.
                        contactPInfo.role = 1;
                        contactPInfo.subRole = ute;

                        PersonalVersion contactPVersion = new PersonalVersion();
                        contactPVersion.serverProfileVersion = piv;
                        contactPVersion.serverAvatarVersion = pav;
                        contactPVersion.lastSycTime = System.currentTimeMillis();
                        contactPInfo.versionObj = contactPVersion;

                        pInfoInsertList.add(contactPInfo);

                    } else {
                        // 版本未变化时跳过
                        if (p.serverProfileVersion == piv && p.serverAvatarVersion == pav) {
                            // continue also skips the two batch calls below, which has no effect
                            // because both lists are still empty for this entry.
                            continue;
                        }
                        // The update row carries authDoctor but leaves mobile and role unset, the
                        // reverse of the insert row above.
                        PersonalBaseInfo contactPInfo = new PersonalBaseInfo();
                        contactPInfo.uid = uid;
                        contactPInfo.authDoctor = auth;
                        contactPInfo.nickName = realName;
                        contactPInfo.subRole = ute;

                        PersonalVersion contactPVersion = new PersonalVersion();
                        contactPVersion.serverProfileVersion = piv;
                        contactPVersion.serverAvatarVersion = pav;
                        contactPVersion.lastSycTime = System.currentTimeMillis();
                        contactPInfo.versionObj = contactPVersion;

                        pInfoUpdateList.add(contactPInfo);
                    }

                    // Runs once per entry inside the loop, with one of the two lists empty.
                    personStore.batchInsertPersonalBaseInfo(pInfoInsertList);
                    personStore.updatePersonalBaseInfos(pInfoUpdateList);
                }

                // The second pass re-reads the same array: type 1, count from "dis", content from
                // "mobile", and a decoded name for each entry.
                for (int personIndex = 0; personIndex < nearByPersonListInfoArray.length(); personIndex++) {
                    JSONObject nearByPersonJson = nearByPersonListInfoArray.getJSONObject(personIndex);
                    MessageMedia tempHistory = new MessageMedia();
                    tempHistory.uid = nearByPersonJson.getLong("uid");
                    tempHistory.type = 1;
                    tempHistory.count = nearByPersonJson.getInt("dis");
                    tempHistory.content = nearByPersonJson.getString("mobile");
                    tempHistory.name = nearByPersonJson.getString("rn");
                    tempHistory.name = URLDecoder.decode(tempHistory.name, "UTF-8");

                    // Bytes come from whatever PersonalInfoManager holds locally for the uid.
                    // BitmapFactory.decodeByteArray returns null for bytes it cannot decode, so
                    // image can be null in either branch.
                    byte[] data = PersonalInfoManager.getInstance().getAvatarBytes(tempHistory.uid);
                    if (data == null)
                        tempHistory.image = null;
                    else
                        tempHistory.image = BitmapFactory.decodeByteArray(
                                data, 0, data.length);

                    msgList.add(tempHistory);
                }
                // The old type-1 rows are removed only after the first two passes finished without
                // an exception, because any JSON or decoding failure jumps straight to the catch
                // and skips the delete and insert.
                personCache.deleteNearUsers(1);
                // The stored copies are built without content or image, so personCache receives
                // only uid, type, count and name from this reply.
                List nearUsersInfoList = new ArrayList();
                for (int personIndex = 0; personIndex < nearByPersonListInfoArray.length(); personIndex++) {
                    JSONObject nearByPersonJson = nearByPersonListInfoArray.getJSONObject(personIndex);
                    MessageMedia tempHistory = new MessageMedia();
                    tempHistory.uid = nearByPersonJson.getLong("uid");
                    tempHistory.type = 1;
                    tempHistory.count = nearByPersonJson.getInt("dis");
                    tempHistory.name = nearByPersonJson.getString("rn");
                    tempHistory.name = URLDecoder.decode(tempHistory.name, "UTF-8");

                    nearUsersInfoList.add(tempHistory);
                }
                personCache.insertNearUsers(nearUsersInfoList);

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Posted after the catch whether or not parsing succeeded, with the in-memory list
            // from the second pass rather than the stored copies.
            sendMessage5(60002, i, msgList);
        } else {
            sendMessage5(60002, i, null);
        }
    }

    /**
     * Handles a role-2 list reply. It parses PersonalInfo objects, merges them into personStore
     * through PersonalInfoManager.mergeUserList, and then builds type-2 entries. Those entries
     * replace personCache's type-2 near users and are posted with 60003. msgList is created before
     * the outcome check, but on failure null is posted instead.
     */
    @Override
    public final void onNearbyResult(int i, HashMap map) {
        List msgList = new ArrayList();

        if (i == 0) {
            String doctorList = (String) map.get("result");

            // Filled in array order by the first pass; the second pass pairs its JSON entries with
            // these objects by position.
            ArrayList<PersonalInfo> personalInfoList = new ArrayList<PersonalInfo>();
            try {
                JSONArray nearByDoctorListInfoArray = new JSONArray(doctorList);
                for (int doctorIndex = 0; doctorIndex < nearByDoctorListInfoArray.length(); doctorIndex++) {

                    JSONObject nearByDoctorJson = nearByDoctorListInfoArray.getJSONObject(doctorIndex);
                    PersonalInfo doctorInfo = new PersonalInfo();
                    doctorInfo.uid = nearByDoctorJson.getLong("uid");
                    doctorInfo.realName = nearByDoctorJson.getString("rn");
                    doctorInfo.realName = URLDecoder.decode(doctorInfo.realName, "UTF-8");
                    doctorInfo.role = 2;
                    doctorInfo.authDoctor = nearByDoctorJson.getInt("auth");
                    doctorInfo.hospital = nearByDoctorJson.getString("hp");
                    doctorInfo.hospital = URLDecoder.decode(doctorInfo.hospital, "UTF-8");
                    doctorInfo.office = nearByDoctorJson.getInt("rc");
                    PersonalVersion p = new PersonalVersion();

                    p.serverProfileVersion = nearByDoctorJson.getInt("piv");
                    p.serverAvatarVersion = nearByDoctorJson.getInt("pav");
                    p.lastSycTime = System.currentTimeMillis();

                    doctorInfo.mobile = nearByDoctorJson.getString("mobile");

                    doctorInfo.versionObj = p;
                    personalInfoList.add(doctorInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Runs even when the first pass stopped early, merging only the entries parsed before
            // the failing one. The second pass then stops at that same count through its size
            // bound.
            PersonalInfoManager.mergeUserList(personalInfoList, personStore);

            try {
                JSONArray nearByDoctorListInfoArray = new JSONArray(doctorList);
                for (int doctorIndex = 0; doctorIndex < nearByDoctorListInfoArray.length() && doctorIndex < personalInfoList.size(); doctorIndex++) {
                    // This index lookup relies on personalInfoList holding its entries in array
                    // order, as built by the first pass over the same JSON; this pass stops where
                    // that one stopped.
                    PersonalInfo d = personalInfoList.get(doctorIndex);
                    JSONObject nearByDoctorJson = nearByDoctorListInfoArray.getJSONObject(doctorIndex);
                    MessageMedia tempHistory = new MessageMedia();
                    tempHistory.uid = nearByDoctorJson.getLong("uid");
                    tempHistory.type = 2;
                    tempHistory.count = nearByDoctorJson.getInt("dis");

                    tempHistory.name = nearByDoctorJson.getString("rn");
                    tempHistory.name = URLDecoder.decode(tempHistory.name, "UTF-8");

                    // The department and hospital labels use the first-pass object, so they work
                    // from the already decoded hospital string and the integer "rc" value.
                    tempHistory.department = DepartmentNames.getDepartmentName(d.office);
                    tempHistory.url = CommonUtils.getHospitalName(d.hospital);

                    byte[] data = PersonalInfoManager.getInstance().getAvatarBytes(tempHistory.uid);

                    if (data == null)
                        tempHistory.image = null;
                    else
                        tempHistory.image = BitmapFactory.decodeByteArray(
                                data, 0, data.length);
                    msgList.add(tempHistory);
                }
                // The same list object is stored and posted, so the handler receives the very
                // objects just inserted, bitmaps included.
                personCache.deleteNearUsers(2);
                personCache.insertNearUsers(msgList);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Like the person-list handler, this posts after the catch, so a parse failure still
            // yields whatever entries were built before it.
            sendMessage5(60003,
                    i, msgList);
        } else {
            sendMessage5(60003, i, null);
        }
    }

    /**
     * Handles a contact-search reply with no version check. Every entry is batch-inserted as a
     * role-2 base row, then each matching PersonalInfo is updated one by one, and finally
     * ContactCard objects are built for the handler only. A nonzero i posts 60014 with null.
     */
    @Override
    public final void onContactSearchResult(int i, HashMap map) {
        if (i == 0) {
            String doctorList = (String) map.get("result");
            List msgList = new ArrayList();
            List pInfoList = new ArrayList();

            ArrayList<PersonalInfo> personalInfoList = new ArrayList<PersonalInfo>();

            try {
                JSONArray doctorListInfoArray = new JSONArray(doctorList);

                for (int doctorIndex = 0; doctorIndex < doctorListInfoArray.length(); doctorIndex++) {

                    JSONObject doctorJson = doctorListInfoArray.getJSONObject(doctorIndex);
                    long uid = doctorJson.getLong("uid");
                    String realName = doctorJson.getString("rn");
                    realName = URLDecoder.decode(realName, "UTF-8");
                    String mobile = doctorJson.getString("mobile");
                    int auth = doctorJson.getInt("auth");
                    PersonalVersion p = new PersonalVersion();

                    int piv = doctorJson.getInt("piv");
                    int pav = doctorJson.getInt("pav");
                    int rc = doctorJson.getInt("rc");
                    String hospital = doctorJson.getString("hp");
                    // Uses the one-argument URLDecoder.decode, which decodes with the platform
                    // default charset and declares no checked exception, unlike the UTF-8 calls
                    // around it.
                    hospital = URLDecoder.decode(hospital);

                    PersonalBaseInfo pInfo = new PersonalBaseInfo();
                    pInfo.uid = uid;
                    pInfo.mobile = mobile;
                    pInfo.nickName = realName;
                    pInfo.role = 2;
                    pInfo.authDoctor = auth;

                    p.serverProfileVersion = piv;
                    p.serverAvatarVersion = pav;

                    pInfo.versionObj = p;
                    pInfoList.add(pInfo);

                    // PersonalInfo
                    PersonalInfo mPInfo = new PersonalInfo();
                    mPInfo.uid = uid;
                    mPInfo.realName = realName;
                    mPInfo.mobile = mobile;
                    mPInfo.office = rc;
                    mPInfo.hospital = hospital;
                    mPInfo.role = 2;
                    personalInfoList.add(mPInfo);

                }
                // The batch insert runs only after the whole array parsed, so a failure at any
                // entry writes nothing from this reply. The version objects it writes were built
                // without a lastSycTime.
                personStore.batchInsertPersonalBaseInfo(pInfoList);
                for(int infoIndex = 0; infoIndex < personalInfoList.size(); infoIndex++){
                    PersonalInfo info = personalInfoList.get(infoIndex);
                    personStore.updatePersonalInfo(info);
                }

                // The third pass builds ContactCard objects for the handler; none of them are
                // written to personCache or personStore.
                for (int doctorIndex = 0; doctorIndex < doctorListInfoArray.length(); doctorIndex++) {

                    JSONObject doctorJson = doctorListInfoArray.getJSONObject(doctorIndex);
                    ContactCard list = new ContactCard();
                    list.uid = doctorJson.getLong("uid");
                    list.type = 2;
                    list.name = doctorJson.getString("rn");
                    list.name = URLDecoder.decode(list.name, "UTF-8");
                    // The department label comes straight from the JSON "rc" value through
                    // DepartmentNames, and the hospital is decoded again here as UTF-8.
                    list.department = DepartmentNames.getDepartmentName(doctorJson.getInt("rc"));
                    list.hospital = doctorJson.getString("hp");
                    list.hospital = URLDecoder.decode(list.hospital, "UTF-8");
                    byte[] data = PersonalInfoManager.getInstance().getAvatarBytes(list.uid);
                    if (data == null)
                        list.avatar = null;
                    else
                        list.avatar = BitmapFactory.decodeByteArray(
                                data, 0, data.length);
                    msgList.add(list);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            sendMessage5(60014, i, msgList);
        } else {
            sendMessage5(60014, i, null);
        }
    }

    /**
     * On success, the urgency info is stored for the logged-in account and then read back for the
     * handler; on failure, 70033 is posted with null.
     */
    @Override
    public final void onAccountInfoResult(int i, PersonalUrgencyInfo info) {
        if (i != 0) {
            sendMessage5(70033, i, null);
        } else {
            // Overwrites the reply's uid with the stored account uid, so the row is always keyed
            // to the current account whatever uid the reply carried.
            long accountUid = AppContext.helper.getLong("key.account.uid");
            info.uid = accountUid;
            PersonalUrgencyInfo dbInfo = getAccountInfo(accountUid);
            if (dbInfo == null) {
                personStore.insertUrgencyInfo(info);
            } else {
                personStore.updateUrgencyInfo(info);
            }
            // Posts the row read back from personStore after the write, not the reply object
            // itself.
            sendMessage5(70033,
                    i, getAccountInfo(accountUid));
        }

    }

    /**
     * Only forwards the result code as arg1 with 60001; nothing is stored.
     */
    @Override
    public final void onScoreUpdateResult(int i) {
        sendMessage5(60001, i, null);
    }

    /**
     * Request fields are reused here: url holds the category tag as a decimal string, resultCode
     * holds the uid whose history was fetched, and timeout holds the outcome, with 0 meaning
     * parse. Tags 1 to 5 each parse one record kind and post 60004 with a map of "type" and
     * "list1" to "list5". A tag outside 1 to 5 matches no case, so nothing is stored or posted.
     */
    @Override
    public final void onHistoryListResult(HttpRequest tReq) {
        if (tReq.timeout == 0) {
            int tag = Integer.parseInt(tReq.url);
            long uid = tReq.resultCode;
            String result = (String) tReq.params.get("result");
            switch (tag) {
                case 1:
                    ArrayList<DiseaseHistory> listDiseaseHistory = new ArrayList<DiseaseHistory>();
                    try {
                        JSONArray arrayDiseaseHistory = new JSONArray(result);
                        for (int i = 0; i < arrayDiseaseHistory.length(); i++) {
                            JSONObject objectDiseaseHistory = arrayDiseaseHistory.getJSONObject(i);
                            DiseaseHistory diseaseHistory = new DiseaseHistory();
                            diseaseHistory.recordId = objectDiseaseHistory.getInt("id");
                            diseaseHistory.diseaseName = objectDiseaseHistory.getString("dn");
                            diseaseHistory.diseaseName = URLDecoder.decode(diseaseHistory.diseaseName, "UTF-8");
                            // Keeps only the text before the first space, so "x y" becomes "x"; a
                            // value with no space is kept whole.
                            diseaseHistory.confirmDate = objectDiseaseHistory.getString("cd").split(" ")[0];
                            diseaseHistory.description = objectDiseaseHistory.getString("desc");
                            diseaseHistory.description = URLDecoder.decode(diseaseHistory.description, "UTF-8");
                            // The numeric "cure" code is stored as the value
                            // DepartmentNames.getStatus maps it to, not as the number.
                            diseaseHistory.cureStatus = DepartmentNames.getStatus(objectDiseaseHistory.getInt("cure"));
                            listDiseaseHistory.add(diseaseHistory);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Stored as one batch after the loop, so after a parse error the entries read
                    // so far are still stored, and the same partial list is posted.
                    if (uid == AppContext.helper.getLong("key.account.uid")) {
                        personCache.insertDiseaseHistories(listDiseaseHistory);
                    }
                    HashMap diseaseHistoryMap = new HashMap();
                    diseaseHistoryMap.put("type", tag);
                    diseaseHistoryMap.put("list1", listDiseaseHistory);
                    sendMessage5(60004, tReq.timeout, diseaseHistoryMap);
                    break;
                case 2:
                    ArrayList<DrugUsedEntity> listDrugUsed = new ArrayList<DrugUsedEntity>();
                    try {
                        JSONArray arrayDrugUsed = new JSONArray(result);
                        for (int i = 0; i < arrayDrugUsed.length(); i++) {
                            JSONObject objectDrugUsed = arrayDrugUsed.getJSONObject(i);
                            DrugUsedEntity drugUsed = new DrugUsedEntity();
                            drugUsed.id = objectDrugUsed.getInt("id");
                            drugUsed.drugName = objectDrugUsed.getString("dn");
                            drugUsed.drugName = URLDecoder.decode(drugUsed.drugName, "UTF-8");
                            drugUsed.reaction = objectDrugUsed.getString("reaction");
                            drugUsed.reaction = URLDecoder.decode(drugUsed.reaction, "UTF-8");
                            listDrugUsed.add(drugUsed);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    if (uid == AppContext.helper.getLong("key.account.uid")) {
                        personCache.insertDrugUsedHistories(listDrugUsed);
                    }
                    HashMap drugUsedMap = new HashMap();
                    drugUsedMap.put("type", tag);
                    drugUsedMap.put("list2", listDrugUsed);
                    sendMessage5(60004, tReq.timeout, drugUsedMap);
                    break;
                case 3:
                    ArrayList<SurgeryHistory> listSurgeryHistory = new ArrayList<SurgeryHistory>();
                    try {
                        JSONArray arraySurgery = new JSONArray(result);
                        for (int i = 0; i < arraySurgery.length(); i++) {
                            JSONObject objectSurgery = arraySurgery.getJSONObject(i);
                            SurgeryHistory surgeryHistory = new SurgeryHistory();
                            surgeryHistory.surgeryId = objectSurgery.getInt("id");

                            surgeryHistory.surgeryName = objectSurgery.getString("sn");
                            surgeryHistory.surgeryName = URLDecoder.decode(surgeryHistory.surgeryName, "UTF-8");

                            surgeryHistory.date = objectSurgery.getString("sd").split(" ")[0];
                            surgeryHistory.description = objectSurgery.getString("desc");
                            surgeryHistory.description = URLDecoder.decode(surgeryHistory.description, "UTF-8");

                            listSurgeryHistory.add(surgeryHistory);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    if (uid == AppContext.helper.getLong("key.account.uid")) {
                        personCache.insertSurgeryHistories(listSurgeryHistory);
                    }
                    HashMap surgeryMap = new HashMap();
                    surgeryMap.put("type", tag);
                    surgeryMap.put("list3", listSurgeryHistory);
                    sendMessage5(60004, tReq.timeout, surgeryMap);
                    break;
                case 4:
                    ArrayList<FamilialDiseaseHistory> listFamilialDisease = new ArrayList<FamilialDiseaseHistory>();
                    try {
                        JSONArray arrayDisease = new JSONArray(result);
                        for (int i = 0; i < arrayDisease.length(); i++) {
                            JSONObject objectDisease = arrayDisease.getJSONObject(i);
                            FamilialDiseaseHistory familialDisease = new FamilialDiseaseHistory();
                            familialDisease.id = objectDisease.getInt("id");

                            familialDisease.diseaseName = objectDisease.getString("dn");
                            familialDisease.diseaseName = URLDecoder.decode(familialDisease.diseaseName, "UTF-8");

                            familialDisease.isSicken = DepartmentNames.getStatus(objectDisease.getInt("os"));
                            familialDisease.isCure = DepartmentNames.getStatus(objectDisease.getInt("mcure"));

                            ArrayList<FamilialDiseaseRelation> relationArrayList = new ArrayList<FamilialDiseaseRelation>();
                            JSONArray myRelationArray = objectDisease.getJSONArray("relatives");
                            // getJSONArray throws when "relatives" is absent, which ends the whole
                            // case in the catch. An empty array gives the record an empty relation
                            // list.
                            if (myRelationArray != null && myRelationArray.length() > 0) {
                                for (int j = 0; j < myRelationArray.length(); j++) {
                                    JSONObject myrelationObject = myRelationArray.getJSONObject(j);
                                    FamilialDiseaseRelation relation = new FamilialDiseaseRelation();
                                    // Each relation takes the id of its parent disease record;
                                    // "code" and "scure" are the only fields read from the
                                    // relation object itself.
                                    relation.id = objectDisease.getInt("id");
                                    int loadRelationType = myrelationObject.getInt("code");
                                    relation.relationCode = DepartmentNames.getRelation(loadRelationType);
                                    relation.isCure = DepartmentNames.getStatus(myrelationObject.getInt("scure"));
                                    relationArrayList.add(relation);
                                }
                            }
                            familialDisease.familialDiseaseRelationList = relationArrayList;
                            listFamilialDisease.add(familialDisease);
                            // Unlike cases 1 to 3, each familial record is stored as soon as it is
                            // parsed, so records before a failing entry are already written.
                            if (uid == AppContext.helper.getLong("key.account.uid")) {
                                personCache.insertFamilialDisease(familialDisease);

                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    HashMap familialDiseaseMap = new HashMap();
                    familialDiseaseMap.put("type", tag);
                    familialDiseaseMap.put("list4", listFamilialDisease);
                    sendMessage5(60004, tReq.timeout, familialDiseaseMap);
                    break;
                case 5:
                    ArrayList<PhysicalExaminationHistory> listPhysicalExamination = new ArrayList<PhysicalExaminationHistory>();
                    try {
                        JSONArray examinationArray = new JSONArray(result);
                        for (int i = 0; i < examinationArray.length(); i++) {
                            JSONObject objectExamination = examinationArray.getJSONObject(i);
                            PhysicalExaminationHistory physicalExamination = new PhysicalExaminationHistory();
                            physicalExamination.examinationId = objectExamination.getInt("id");
                            physicalExamination.address = objectExamination.getString("eaddr");
                            physicalExamination.address = URLDecoder.decode(physicalExamination.address, "UTF-8");
                            // Same cut at the first space as the other date-like fields, keeping
                            // only the leading part.
                            physicalExamination.addDate = objectExamination.getString("ed").split(" ")[0];

                            ArrayList<PhysicalExaminationItems> physicalItemsArrayList = new ArrayList<PhysicalExaminationItems>();
                            JSONArray itemsArray = objectExamination.getJSONArray("items");
                            if (itemsArray != null) {
                                for (int j = 0; j < itemsArray.length(); j++) {
                                    JSONObject objectItem = itemsArray.getJSONObject(j);
                                    PhysicalExaminationItems physicalItems = new PhysicalExaminationItems();
                                    // Each item carries its parent examination's id, which ties it
                                    // to that record and forms part of its image path.
                                    physicalItems.examinationId = objectExamination.getInt("id");
                                    physicalItems.itemId = objectItem.getInt("itemid");
                                    physicalItems.itemName = objectItem.getString("name");
                                    physicalItems.itemName = URLDecoder.decode(physicalItems.itemName, "UTF-8");
                                    physicalItems.itemResult = objectItem.getString("result");
                                    physicalItems.itemResult = URLDecoder.decode(physicalItems.itemResult, "UTF-8");
                                    physicalItems.remark = objectItem.getString("remark");
                                    physicalItems.imageId = objectItem.getString("image");
                                    // The local image path is derived from the fetched uid, the
                                    // examination id, the item id and the image id, so it is
                                    // computed before anything is downloaded.
                                    if (physicalItems.imageId != null) {
                                        physicalItems.imagePath = PhysicalExaminationItems.getImageFilePath(
                                                uid, physicalItems.examinationId, physicalItems.itemId,
                                                physicalItems.imageId);
                                    }
                                    // Items are stored one by one, before their parent examination
                                    // is stored below; both writes happen only for the account's
                                    // own uid.
                                    if (uid == AppContext.helper.getLong("key.account.uid")) {
                                        personCache.insertExaminationItem(physicalItems);
                                    }
                                    physicalItemsArrayList.add(physicalItems);
                                }
                            }
                            physicalExamination.physicalExaminationItemsList = physicalItemsArrayList;
                            listPhysicalExamination.add(physicalExamination);
                            if (uid == AppContext.helper.getLong("key.account.uid")) {
                                personCache.insertPhysicalExamination(physicalExamination);
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    HashMap examinationMap = new HashMap();
                    examinationMap.put("type", tag);
                    examinationMap.put("list5", listPhysicalExamination);
                    sendMessage5(60004, tReq.timeout, examinationMap);
                    break;
            }
        } else {
            sendMessage5(60004, tReq.timeout, null);
        }
    }

    /**
     * On success, the entity carried in tReq.result gets the server-assigned id from params "id"
     * and is then stored. No account check is made, unlike the list handler. Both branches post
     * 60005 with null, and arg1 carries the outcome.
     */
    @Override
    public final void onHistoryInsertResult(HttpRequest tReq) {
        if (tReq.timeout == 0) {
            int tag = Integer.parseInt(tReq.url);
            // Integer.parseInt throws NumberFormatException when "id" is absent or not numeric,
            // and nothing in this method catches it.
            int uid = Integer.parseInt((String) tReq.params.get("id"));

            switch (tag) {
                case 1:
                    List listDiseaseHistory = new ArrayList();
                    DiseaseHistory diseaseHistory = (DiseaseHistory) tReq.result;
                    diseaseHistory.recordId = uid;
                    listDiseaseHistory.add(diseaseHistory);
                    // Cases 1 to 3 wrap the single entity in a one-element list because the insert
                    // calls take lists; cases 4 and 5 insert the object directly.
                    personCache.insertDiseaseHistories(listDiseaseHistory);
                    break;
                case 2:
                    List listDrugUsed = new ArrayList();
                    DrugUsedEntity drugUsed = (DrugUsedEntity) tReq.result;
                    drugUsed.id = uid;
                    listDrugUsed.add(drugUsed);
                    personCache.insertDrugUsedHistories(listDrugUsed);
                    break;
                case 3:
                    List listSurgeryHistory = new ArrayList();
                    SurgeryHistory surgeryHistory = (SurgeryHistory) tReq.result;
                    surgeryHistory.surgeryId = uid;
                    listSurgeryHistory.add(surgeryHistory);
                    personCache.insertSurgeryHistories(listSurgeryHistory);
                    break;
                case 4:
                    FamilialDiseaseHistory familialDisease = (FamilialDiseaseHistory) tReq.result;
                    familialDisease.id = uid;
                    personCache.insertFamilialDisease(familialDisease);
                    break;
                case 5:
                    PhysicalExaminationHistory physicalExamination = (PhysicalExaminationHistory) tReq.result;
                    physicalExamination.examinationId = uid;
                    personCache.insertPhysicalExamination(physicalExamination);
                    break;
            }
            sendMessage5(60005, tReq.timeout, null);
        } else {
            sendMessage5(60005, tReq.timeout, null);
        }
    }

    /**
     * On success, writes the edited entity from tReq.result over the stored row with the same id;
     * the id is read from the entity itself, not from any reply payload.
     */
    @Override
    public final void onHistoryUpdateResult(HttpRequest tReq) {
        if (tReq.timeout == 0) {
            int tag = Integer.parseInt(tReq.url);

            switch (tag) {
                case 1:
                    DiseaseHistory diseaseHistory = (DiseaseHistory) tReq.result;
                    personCache.updateDiseaseHistory(diseaseHistory, diseaseHistory.recordId);
                    break;
                case 2:
                    DrugUsedEntity drugUsed = (DrugUsedEntity) tReq.result;
                    personCache.updateDrugUsedHistory(drugUsed, drugUsed.id);
                    break;
                case 3:
                    SurgeryHistory surgeryHistory = (SurgeryHistory) tReq.result;
                    personCache.updateSurgeryHistory(surgeryHistory, surgeryHistory.surgeryId);
                    break;
                case 4:
                    FamilialDiseaseHistory familialDisease = (FamilialDiseaseHistory) tReq.result;
                    // For familial records, the stored relations are deleted before the record
                    // update, and both calls are given the same entity.
                    personCache.deleteFamilialDiseaseRelations(familialDisease);
                    personCache.updateFamilialDisease(familialDisease, familialDisease.id);
                    break;
                case 5:
                    PhysicalExaminationHistory physicalExamination = (PhysicalExaminationHistory) tReq.result;
                    personCache.updatePhysicalExamination(physicalExamination, physicalExamination.examinationId);
                    break;
            }
            sendMessage5(60006, tReq.timeout, null);
        } else {
            sendMessage5(60006, tReq.timeout, null);
        }
    }

    /**
     * On success, deletes the stored row matching the entity carried in tReq.result; no reply
     * payload is parsed, and 60007 is posted either way.
     */
    @Override
    public final void onHistoryDeleteResult(HttpRequest tReq) {
        if (tReq.timeout == 0) {
            int tag = Integer.parseInt(tReq.url);

            switch (tag) {
                case 1:
                    DiseaseHistory diseaseHistory = (DiseaseHistory) tReq.result;
                    personCache.deleteDiseaseHistory(diseaseHistory);
                    break;
                case 2:
                    DrugUsedEntity drugUsed = (DrugUsedEntity) tReq.result;
                    personCache.deleteDrugUsedHistory(drugUsed);
                    break;
                case 3:
                    SurgeryHistory surgeryHistory = (SurgeryHistory) tReq.result;
                    personCache.deleteSurgeryHistory(surgeryHistory);
                    break;
                case 4:
                    FamilialDiseaseHistory familialDisease = (FamilialDiseaseHistory) tReq.result;
                    personCache.deleteFamilialDisease(familialDisease);
                    break;
                case 5:
                    PhysicalExaminationHistory physicalExamination = (PhysicalExaminationHistory) tReq.result;
                    personCache.deletePhysicalExamination(physicalExamination);
                    break;
            }
            sendMessage5(60007, tReq.timeout, null);
        } else {
            sendMessage5(60007, tReq.timeout, null);
        }
    }

    /**
     * Tag 1 stores a new item built from the request's item plus the server's "itemid", and tag 2
     * deletes the carried item; both post 60008 with that item. A tag other than 1 or 2 posts
     * nothing.
     */
    @Override
    public final void onExaminationItemResult(HttpRequest tReq) {
        if (tReq.timeout == 0) {
            int tag = Integer.parseInt(tReq.url);
            // The logged-in uid is used for the image path, so an item added here is always filed
            // under the current account.
            long ms = AppContext.helper.getLong("key.account.uid");
            switch (tag) {
                case 1:
                    int itemId = Integer.parseInt((String) tReq.params.get("itemid"));
                    PhysicalExaminationItems examinationItems = (PhysicalExaminationItems) tReq.result;
                    PhysicalExaminationItems newPhysicalExaminationItem = new PhysicalExaminationItems();
                    newPhysicalExaminationItem.examinationId = examinationItems.examinationId;
                    newPhysicalExaminationItem.itemId = itemId;
                    newPhysicalExaminationItem.itemName = examinationItems.itemName;
                    newPhysicalExaminationItem.itemResult = examinationItems.itemResult;
                    newPhysicalExaminationItem.remark = examinationItems.remark;
                    // The image id and path are copied only when the source item had a local
                    // imagePath; otherwise both stay unset on the stored item.
                    if (examinationItems.imagePath != null) {
                        newPhysicalExaminationItem.imageId = examinationItems.imageId;
                        newPhysicalExaminationItem.imagePath = PhysicalExaminationItems.getImageFilePath(
                                ms, newPhysicalExaminationItem.examinationId,
                                newPhysicalExaminationItem.itemId, newPhysicalExaminationItem.imageId);
                    }
                    personCache.insertExaminationItem(newPhysicalExaminationItem);
                    sendMessage5(60008, tReq.timeout, newPhysicalExaminationItem);
                    break;
                case 2:
                    PhysicalExaminationItems deleteExaminationItems = (PhysicalExaminationItems) tReq.result;
                    personCache.deleteExaminationItem(deleteExaminationItems);
                    sendMessage5(60008, tReq.timeout, deleteExaminationItems);
                    break;
            }
        } else {
            sendMessage5(60008, tReq.timeout, null);
        }

    }

    /**
     * url carries the uid and is parsed as an int before the outcome is checked, so a non-numeric
     * url throws even on failure. On success, the stored image path is updated only for the
     * account's own uid, while the File is posted with 60009 for any uid.
     */
    @Override
    public final void onPictureDownloadResult(HttpRequest tReq) {
        long uid = Integer.valueOf(tReq.url).intValue();
        if (tReq.timeout == 0) {
            File file = tReq.file;
            PhysicalExaminationItems item = (PhysicalExaminationItems) tReq.result;
            // A fresh item carries just the key fields plus the downloaded file's absolute path,
            // which is all updateExaminationItemImagePath receives.
            PhysicalExaminationItems loadItem = new PhysicalExaminationItems();
            loadItem.examinationId = item.examinationId;
            loadItem.imageId = item.imageId;
            loadItem.imagePath = file.getAbsolutePath();
            loadItem.itemId = item.itemId;
            if(uid == AppContext.helper.getLong("key.account.uid")){
                personCache.updateExaminationItemImagePath(loadItem);
            }
            sendMessage5(60009, tReq.timeout, file);

        } else {
            sendMessage5(60009, tReq.timeout, null);
        }

    }

    /**
     * Replaces the stored friend-doctor list with the reply and posts the same list with 60012.
     */
    @Override
    public final void onMyFriendsResult(HttpRequest tReq) {
        if (tReq.timeout == 0) {
            String request = (String) tReq.params.get("result");
            // All stored rows are deleted before parsing, so after a JSON error personCache holds
            // only the entries read before it, and an unparsable reply leaves it empty.
            personCache.deleteAllMyFriendDoctors();
            List myFriendDoctors = new ArrayList();
            try {
                JSONArray arrayMyFriendDoctors = new JSONArray(request);
                for (int i = 0; i < arrayMyFriendDoctors.length(); i++) {
                    JSONObject objectDoctors = arrayMyFriendDoctors.getJSONObject(i);
                    ChatImage myfriendDoctor = new ChatImage();
                    // ChatImage fields are reused for this data: msgId holds the uid, type holds
                    // "num", and status holds "ute", which optInt reads as 0 when the key is
                    // absent.
                    myfriendDoctor.msgId = objectDoctors.getLong("uid");
                    myfriendDoctor.type = objectDoctors.getInt("num");
                    myfriendDoctor.status = objectDoctors.optInt("ute");
                    byte[] data = PersonalInfoManager.getInstance().getAvatarBytes(objectDoctors.getInt("uid"));
                    if (data == null)
                        myfriendDoctor.thumb = null;
                    else
                        myfriendDoctor.thumb = BitmapFactory.decodeByteArray(
                                data, 0, data.length);
                    myFriendDoctors.add(myfriendDoctor);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs after the catch, so the partial list from a failed parse is stored and posted.
            personCache.insertMyFriendDoctors(myFriendDoctors);
            sendMessage5(60012, tReq.timeout, myFriendDoctors);
        } else {
            sendMessage5(60012, tReq.timeout, null);
        }
    }

    /**
     * url holds the owner uid. The first pass syncs each contact's base info and versions into
     * personStore, using the same insert/skip/update rule as onPersonListResult with role 2 on
     * both paths. The second pass builds AvatarCache links from owner to contact, which are stored
     * and posted with 60013.
     */
    @Override
    public final void onFriendDoctorsResult(HttpRequest tReq) {
        if (tReq.timeout == 0) {
            List msgList = new ArrayList();
            long uid = Integer.valueOf(tReq.url).intValue();
            String result = (String) tReq.params.get("result");
            long lastGetTime = System.currentTimeMillis();
            // The last-get time is stamped before parsing, so it advances even when the reply then
            // fails to parse.
            personCache.updateMyFriendDoctorLastGetTime(lastGetTime, uid);
            try {
                JSONArray arrayContacts = new JSONArray(result);

                for (int i = 0; i < arrayContacts.length(); i++) {
                    // Rebuilt for every entry, as in onPersonListResult, so each batch call writes
                    // at most one row.
                    List pInfoInsertList = new ArrayList();
                    List pInfoUpdateList = new ArrayList();

                    JSONObject contactJson = arrayContacts.getJSONObject(i);
                    long uid1 = contactJson.getLong("uid"); // 用户uid
                    String userTel = contactJson.getString("mobile"); // 用户的tel
                    String realName = contactJson.getString("rn");
                    realName = URLDecoder.decode(realName, "UTF-8");
                    String nickName = contactJson.getString("nick");
                    nickName = URLDecoder.decode(nickName, "UTF-8");

                    int piv = contactJson.getInt("piv"); // Profile metainfo Version
                    int pav = contactJson.getInt("pav"); // Profile photo Version
                    int auth = contactJson.getInt("auth");

                    // PersonalInfo check
                    PersonalVersion p = (PersonalVersion)
                            personStore.getPersonVersions(FileUtil.splitToLongList(String.valueOf(uid1))).
                                    get(uid1);
                    if (p == null) { // 本地没有该联系人的版本信息.
                        PersonalBaseInfo contactPInfo = new PersonalBaseInfo();
                        contactPInfo.uid = uid1;
                        contactPInfo.mobile = userTel;
                        contactPInfo.nickName = realName;
                        contactPInfo.role = 2;
                        contactPInfo.authDoctor = auth;

                        PersonalVersion contactPVersion = new PersonalVersion();
                        contactPVersion.serverProfileVersion = piv;
                        contactPVersion.serverAvatarVersion = pav;
                        contactPVersion.lastSycTime = System.currentTimeMillis();
                        contactPInfo.versionObj = contactPVersion;
                        pInfoInsertList.add(contactPInfo);

                    } else {
                        // 版本未变化时跳过
                        if (p.serverProfileVersion == piv && p.serverAvatarVersion == pav) {
                            continue;
                        }
                        PersonalBaseInfo contactPInfo = new PersonalBaseInfo();
                        contactPInfo.uid = uid1;
                        contactPInfo.mobile = userTel;
                        contactPInfo.nickName = realName;
                        contactPInfo.role = 2;
                        contactPInfo.authDoctor = auth;

                        PersonalVersion contactPVersion = new PersonalVersion();
                        contactPVersion.serverProfileVersion = piv;
                        contactPVersion.serverAvatarVersion = pav;
                        contactPVersion.lastSycTime = System.currentTimeMillis();
                        contactPInfo.versionObj = contactPVersion;

                        pInfoUpdateList.add(contactPInfo);
                    }

                    personStore.batchInsertPersonalBaseInfo(pInfoInsertList);
                    personStore.updatePersonalBaseInfos(pInfoUpdateList);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            try {
                JSONArray contactInfoListArray = new JSONArray(result);
                for (int i = 0; i < contactInfoListArray.length(); i++) {
                    JSONObject contactInfoJson = contactInfoListArray.getJSONObject(i);
                    AvatarCache contactInfo = new AvatarCache();
                    // uid is the owner and groupId is the contact's uid, so each object links one
                    // owner to one contact.
                    contactInfo.uid = uid;
                    contactInfo.groupId = contactInfoJson.getInt("uid");
                    msgList.add(contactInfo);
                    byte[] data = PersonalInfoManager.getInstance().getAvatarBytes(contactInfoJson.getInt("uid"));
                    if (data == null)
                        contactInfo.avatar = null;
                    else
                        contactInfo.avatar = BitmapFactory.decodeByteArray(
                                data, 0, data.length);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Inserted after the catch, so a JSON error stores and posts the links built before
            // it; the first pass's outcome does not affect this step.
            personCache.insertMyFriendDoctorInfos(msgList);
            sendMessage5(60013, tReq.timeout, msgList);
        } else {
            sendMessage5(60013, tReq.timeout, null);
        }
    }

    /**
     * True only when a stored urgency row exists for the logged-in uid, at least one contact has
     * both a non-empty name and mobile, and the doctor name and mobile are both non-empty.
     * Example: contact1 complete, contact2 blank and doctor complete gives true; contact1 with a
     * name but no mobile and contact2 blank gives false.
     */
    public final boolean hasAccountInfo() {
        PersonalUrgencyInfo account = getAccountInfo(AppContext.helper.getLong("key.account.uid"));
        if (account == null || !((account.contact1Name != null && !account.contact1Name.equals("")
                && account.contact1Mobile != null && !account.contact1Mobile.equals(""))
                || (account.contact2Name != null && !account.contact2Name.equals("")
                && account.contact2Mobile != null && !account.contact2Mobile.equals("")))
                || account.doctorName == null || account.doctorName.equals("")
                || account.doctorMobile == null || account.doctorMobile.equals("")) {
            return false;
        }
        return true;
    }

    /**
     * Each flag defaults to 0 when unset, so all three must have been stored as exactly 1; any
     * other value counts as not done.
     */
    public static boolean hasEmergencyBoxes() {
        if (1 == AppContext.helper.getInt("key.has.get.familial.emergency.box", 0)
                && 1 == AppContext.helper.getInt("key.has.get.car.emergency.box", 0)
                && 1 == AppContext.helper.getInt("key.has.get.body.emergency.box", 0)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same rule as hasEmergencyBoxes over four flags: every one must read exactly 1.
     */
    public static boolean hasKnowledgeDownloaded() {
        if (1 == AppContext.helper.getInt("key.has.get.heart.disease.knowledge", 0)
                && 1 == AppContext.helper.getInt("key.has.get.cerebral.hemorrhage.emergency.knowledge", 0)
                && 1 == AppContext.helper.getInt("key.has.get.earthqueck.escape.knowledge", 0)
                && 1 == AppContext.helper.getInt("key.has.get.hire.escape.knowledge", 0)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * All three checks are evaluated before they are combined, so the two static checks still run
     * when account info is missing.
     */
    public final boolean isHealthDataReady() {
        boolean hasAccountInfo = hasAccountInfo();
        boolean hasEmergencyBoxes = hasEmergencyBoxes();
        boolean hasKnowledge = hasKnowledgeDownloaded();
        return hasAccountInfo && hasEmergencyBoxes && hasKnowledge;
    }

    /**
     * Requires keys 6, 7, 2, 8 and 9 in the profile map, with values of at least 5, 5, 3, 8 and 5
     * respectively. Example: 5, 5, 3, 8, 5 passes; lowering key 8's value to 7 or dropping key 2
     * fails.
     */
    public final boolean hasRequiredScores() {
        HashMap score = new HashMap();
        Map m = dataManager.getAllProfiles();
        if (m == null || m.equals("") || !m.containsKey(6)
                || !m.containsKey(7)
                || !m.containsKey(2)
                || !m.containsKey(8)
                || !m.containsKey(9)) {
            return false;
        }

        int bmi = (Integer) m.get(6);
        int bloodPressure = (Integer) m.get(7);
        int blood = (Integer) m.get(2);
        int alcohol = (Integer) m.get(8);
        int smoke = (Integer) m.get(9);

        if (!(bmi >= 5
                && bloodPressure >= 5
                && blood >= 3
                && alcohol >= 8
                && smoke >= 5)) {
            return false;
        }

        return true;
    }

    /**
     * On success, forwards the request's params map itself with 60015; on any other outcome
     * nothing is posted.
     */
    @Override
    public final void onPersonalDataResult(HttpRequest request) {
        if (request.timeout == 0) {
            sendMessage5(60015,
                    request.timeout, request.params);
        }
    }

    /**
     * Uses the same version sync as onFriendDoctorsResult, except that role comes from the reply's
     * "role" and the update row carries only uid, auth, name and versions. The second pass builds
     * ContactAvatarInfo objects that are posted with 60016 and never stored.
     */
    @Override
    public final void onContactInfoResult(HttpRequest request) {
        if (request.timeout == 0) {
            String param = (String) request.params.get("result");
            List contactInfoList = new ArrayList();
            try {
                JSONArray contactsInfoArray = new JSONArray(param);

                for (int i = 0; i < contactsInfoArray.length(); i++) {
                    List pInfoInsertList = new ArrayList();
                    List pInfoUpdateList = new ArrayList();

                    JSONObject contactJson = contactsInfoArray.getJSONObject(i);
                    long uid1 = contactJson.getLong("uid"); // 用户uid
                    String userTel = contactJson.getString("mobile"); // 用户的tel
                    String realName = contactJson.getString("rn");
                    realName = URLDecoder.decode(realName, "UTF-8");
                    int piv = contactJson.getInt("piv"); // Profile metainfo Version
                    int pav = contactJson.getInt("pav"); // Profile photo Version
                    int auth = contactJson.getInt("auth");
                    // Used only for the insert row; an existing contact keeps its stored role,
                    // because the update row does not set one.
                    int ruc = contactJson.getInt("role");

                    // PersonalInfo check
                    PersonalVersion p = (PersonalVersion)
                            personStore.getPersonVersions(FileUtil.splitToLongList(String.valueOf(uid1))).
                                    get(uid1);
                    if (p == null) { // 本地没有该联系人的版本信息.
                        PersonalBaseInfo contactPInfo = new PersonalBaseInfo();
                        contactPInfo.uid = uid1;
                        contactPInfo.mobile = userTel;
                        contactPInfo.nickName = realName;
                        contactPInfo.role = ruc;
                        contactPInfo.authDoctor = auth;

                        PersonalVersion contactPVersion = new PersonalVersion();
                        contactPVersion.serverProfileVersion = piv;
                        contactPVersion.serverAvatarVersion = pav;
                        contactPVersion.lastSycTime = System.currentTimeMillis();
                        contactPInfo.versionObj = contactPVersion;

                        pInfoInsertList.add(contactPInfo);

                    } else {
                        // 版本未变化时跳过
                        if (p.serverProfileVersion == piv && p.serverAvatarVersion == pav) {
                            continue;
                        }
                        // Unlike the insert row, this row leaves mobile and role unset.
                        PersonalBaseInfo contactPInfo = new PersonalBaseInfo();
                        contactPInfo.uid = uid1;
                        contactPInfo.authDoctor = auth;
                        contactPInfo.nickName = realName;

                        PersonalVersion contactPVersion = new PersonalVersion();
                        contactPVersion.serverProfileVersion = piv;
                        contactPVersion.serverAvatarVersion = pav;
                        contactPVersion.lastSycTime = System.currentTimeMillis();
                        contactPInfo.versionObj = contactPVersion;

                        pInfoUpdateList.add(contactPInfo);
                    }

                    personStore.batchInsertPersonalBaseInfo(pInfoInsertList);
                    personStore.updatePersonalBaseInfos(pInfoUpdateList);
                }

                for (int i = 0; i < contactsInfoArray.length(); i++) {
                    JSONObject contactInfoJson = contactsInfoArray.getJSONObject(i);
                    ContactAvatarInfo contactInfo = new ContactAvatarInfo();
                    contactInfo.uid = contactInfoJson.getLong("uid");
                    contactInfo.name = contactInfoJson.getString("rn");
                    contactInfo.name = URLDecoder.decode(contactInfo.name, "UTF-8");
                    // Fields are filled as coded: avatarUrl takes "mobile", gender takes "piv" and
                    // level takes "pav".
                    contactInfo.avatarUrl = contactInfoJson.getString("mobile");
                    contactInfo.role = contactInfoJson.getInt("role");
                    contactInfo.auth = contactInfoJson.getInt("auth");
                    contactInfo.gender = contactInfoJson.getInt("piv");
                    contactInfo.level = contactInfoJson.getInt("pav");
                    byte[] data = PersonalInfoManager.getInstance().getAvatarBytes(contactInfo.uid);

                    if (data == null)
                        contactInfo.avatar = null;
                    else
                        contactInfo.avatar = BitmapFactory.decodeByteArray(
                                data, 0, data.length);
                    contactInfoList.add(contactInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            sendMessage5(60016, request.timeout, contactInfoList);
        } else {
            sendMessage5(60016, request.timeout, null);
        }
    }

    /**
     * Merges every parsed entry into personStore and posts one of them with 60021. pInfo is
     * assigned before an entry's fields are read, so if that entry throws, the posted object is
     * the partly filled one; an empty array posts null.
     */
    @Override
    public final void onOtherPersonInfoResult(int resultCode, HashMap result) {
        PersonalInfo pInfo = null;

        if (resultCode == 0) {
            String personList = (String) result.get("result");
            ArrayList<PersonalInfo> personalInfoList = new ArrayList<PersonalInfo>();
            try {
                JSONArray nearByDoctorListInfoArray = new JSONArray(personList);
                for (int i = 0; i < nearByDoctorListInfoArray.length(); i++) {
                    JSONObject nearByPersonInfoJson = nearByDoctorListInfoArray.getJSONObject(i);
                    PersonalInfo personInfo = new PersonalInfo();
                    // 最后解析的一条作为结果发送
                    pInfo = personInfo;
                    personInfo.uid = nearByPersonInfoJson.getLong("uid");
                    personInfo.realName = nearByPersonInfoJson.getString("rn");
                    personInfo.realName = URLDecoder.decode(personInfo.realName, "UTF-8");
                    personInfo.role = nearByPersonInfoJson.getInt("role");
                    personInfo.mobile = nearByPersonInfoJson.getString("mobile");
                    personInfo.authDoctor = nearByPersonInfoJson.getInt("auth");
                    PersonalVersion p = new PersonalVersion();

                    p.serverProfileVersion = nearByPersonInfoJson.getInt("piv");
                    p.serverAvatarVersion = nearByPersonInfoJson.getInt("pav");
                    p.lastSycTime = System.currentTimeMillis();

                    personInfo.versionObj = p;
                    personalInfoList.add(personInfo);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            PersonalInfoManager.mergeUserList(personalInfoList, personStore);

            sendMessage5(60021, resultCode, pInfo);
        } else {
            sendMessage5(60021, resultCode, null);
        }
    }


}
