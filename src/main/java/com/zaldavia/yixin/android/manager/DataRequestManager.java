package com.zaldavia.yixin.android.manager;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zaldavia.yixin.android.dao.PersonalInfoDao;
import com.zaldavia.yixin.android.dao.PracticeSiteDao;
import com.zaldavia.yixin.android.dispatch.listener.MessageCallback;
import com.zaldavia.yixin.android.entity.ConsultMedicineItem;
import com.zaldavia.yixin.android.entity.MessageInfo;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.entity.PersonalVersion;
import com.zaldavia.yixin.android.entity.ResultInfo;
import com.zaldavia.yixin.android.entity.StatusCounter;
import com.zaldavia.yixin.android.network.HttpRequest;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that parses server callbacks into entities and posts them to one weakly held Handler.
 * Each callback replies with the result code in arg1.
 */
public class DataRequestManager implements MessageCallback {
    private PracticeSiteDao cache;
    private PersonalInfoDao dataStore;
    private WeakReference handlerRef;

    private static DataRequestManager instance = null;
    private static final String TAG = DataRequestManager.class.getSimpleName();

    private DataRequestManager(){
        this.cache = null;
        this.dataStore = new PersonalInfoDao();
        this.cache = new PracticeSiteDao();
    }

    /**
     * Swaps in fresh DAOs. A DAO taken earlier from getSiteDao keeps pointing at the old instance.
     */
    public final void reset()
    {
        this.dataStore = new PersonalInfoDao();
        this.cache = new PracticeSiteDao();
    }

    @Override
    protected void finalize()
            throws Throwable
    {
        DebugLog.debug(TAG, "finalize -- executed.");
        super.finalize();
    }

    public static synchronized DataRequestManager getInstance()
    {
        DataRequestManager mInstance;
        if(instance == null)
            instance = new DataRequestManager();
        mInstance = instance;
        return mInstance;
    }

    private void sendMessage2(int i, int j, Object obj)
    {
        // With no handler, or one already collected, the message is dropped silently.
        if(handlerRef != null && handlerRef.get() != null)
        {
            Message message = new Message();
            message.what = i;
            message.arg1 = j;
            if(obj != null)
                message.obj = obj;
            ((Handler)handlerRef.get()).sendMessage(message);
        }
    }

    @Override
    public final void onItemsLoaded(int resultCode, HashMap params, String kindText, int i)
    {
        ArrayList arraylist;
        // kindText must be a decimal string. Otherwise this throws before anything is sent, even for a
        // failed result.
        int j = Integer.parseInt(kindText);
        arraylist = new ArrayList();
        // On failure the listener still gets the state and an empty list. Modes other than 1 and 2
        // get no message.
        if(resultCode != 0) {
            {
                HashMap hashmap = new HashMap();
                hashmap.put("state", Integer.valueOf(j));
                hashmap.put("list", arraylist);
                if(1 == i){
                    sendMessage2(90115, resultCode, hashmap);
                }else if(2 == i){
                    sendMessage2(90116, resultCode, hashmap);
                }
            }
            return;
        }

        ArrayList<PersonalInfo> userList = new ArrayList<PersonalInfo>();
        try {
            JSONArray userArray = new JSONArray((String) params.get("result"));
            for(int userIndex = 0; userIndex < userArray.length(); userIndex++) {
                {
                    JSONObject userJson = userArray.getJSONObject(userIndex);
                    PersonalInfo personalinfo = new PersonalInfo();
                    personalinfo.uid = userJson.getLong("uid");
                    // UTF-8 is always supported by the platform, so the encoding catch is not
                    // expected to run.
                    personalinfo.nickName = URLDecoder.decode(userJson.getString("name"), "UTF-8");
                    personalinfo.role = userJson.getInt("role");
                    personalinfo.docScore = userJson.optInt("ute");
                    personalinfo.mobile = userJson.getString("mobile");
                    personalinfo.authDoctor= userJson.getInt("auth");
                    // Hospital, office and title are read only for role 2 in mode 1. Mode 2 reads
                    // location and gender instead.
                    if(1 == i && personalinfo.role == 2){
                        personalinfo.hospital = URLDecoder.decode(userJson.getString("hp"), "UTF-8");
                        personalinfo.office = userJson.getInt("sc");
                        personalinfo.title = userJson.getInt("rc");
                    }
                    else if(2 == i){
                        personalinfo.liveProvince = userJson.getInt("lp");
                        personalinfo.livePlace = URLDecoder.decode(userJson.getString("area"), "UTF-8");
                        personalinfo.gender= userJson.getInt("sex");
                    }

                    PersonalVersion personalversion = new PersonalVersion();
                    personalversion.serverProfileVersion = userJson.getInt("piv");
                    personalversion.serverAvatarVersion = userJson.getInt("pav");
                    personalversion.lastSycTime = System.currentTimeMillis();
                    personalinfo.versionObj = personalversion;
                    userList.add(personalinfo);
                }
            }

        }catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        {
            // Merging runs before the items are built, using whatever entries parsed.
            PersonalInfoManager.mergeUserList(userList, dataStore);
            try {
                JSONArray jsonarray;
                int k;
                jsonarray = new JSONArray((String) params.get("result"));
                k = 0;
                while (k < jsonarray.length()) {
                    {
                        // Items line up with userList by index. If the first pass stopped early,
                        // get throws here, and the generic catch below keeps the items built so
                        // far.
                        PersonalInfo personalinfo1 = userList.get(k);
                        JSONObject jsonobject;
                        jsonobject = jsonarray.getJSONObject(k);
                        ConsultMedicineItem cmi = new ConsultMedicineItem();
                        cmi.id = personalinfo1.uid;
                        cmi.content = personalinfo1.getDisplayName();
                        cmi.authStatus = personalinfo1.authDoctor;
                        cmi.role = personalinfo1.role;
                        cmi.score = personalinfo1.docScore;
                        cmi.valueText = URLDecoder.decode(jsonobject.getString("upid"), "UTF-8");
                        // Server times are in seconds. For example, 1700 becomes 1,700,000 ms.
                        cmi.startTime = jsonobject.getLong("bespeak") * 1000L;
                        cmi.setStartTimeText(jsonobject.getLong("bespeak") * 1000L);
                        cmi.optionIndex = jsonobject.getInt("t");
                        // j is the item kind, and it selects which extra fields are read below.
                        cmi.kind = j;
                        cmi.category = i;
                        cmi.layout = jsonobject.getInt("authIE");
                        cmi.unitName = URLDecoder.decode(jsonobject.getString("adid"), "UTF-8");
                        if(1 == i) {
                            {
                                cmi.primaryText = DepartmentNames.getDepartmentName(personalinfo1.office);
                                cmi.secondaryText = DepartmentNames.getTitleName(personalinfo1.title);
                                cmi.mainLabel = CommonUtils.getHospitalName(personalinfo1.hospital);
                                cmi.weightValue = jsonobject.getDouble("price");
                            }
                        }
                        else if(2 == i) {
                            {
                                cmi.groupText = DepartmentNames.getGenderName(personalinfo1.gender);
                                cmi.count = jsonobject.getInt("age");
                                cmi.quantity = personalinfo1.liveProvince;
                                cmi.dateText = personalinfo1.livePlace;
                            }
                        }

                        if(j == ConsultMedicineItem.KIND_TEXT) {
                            {
                                cmi.setEndTimeText(jsonobject.getLong("createDate") * 1000L);
                                cmi.verifyStatus = jsonobject.getInt("state");
                            }
                        }
                        else if(j == ConsultMedicineItem.KIND_IMAGE) {
                            {
                                cmi.detailText = URLDecoder.decode(jsonobject.getString("deadline"), "UTF-8");
                            }
                        }
                        else if(j == ConsultMedicineItem.KIND_AUDIO) {
                            {
                                cmi.detailText = URLDecoder.decode(jsonobject.getString("deadline"), "UTF-8");
                                // Only mode 1 audio items carry "ie".
                                if(1 == i) {
                                    {
                                        cmi.evaluated = jsonobject.getInt("ie");
                                    }
                                }

                            }
                        }
                        else if(j == ConsultMedicineItem.KIND_VIDEO) {
                            // no extra fields for this kind
                        }
                        arraylist.add(cmi);
                    }
                    k++;
                }

            }catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // This is sent even after a parse error, with the partial list.
        HashMap hashmap = new HashMap();
        hashmap.put("state", j);
        hashmap.put("list", arraylist);
        if(1 == i){
            sendMessage2(90115, resultCode, hashmap);
        }else if(2 == i){
            sendMessage2(90116, resultCode, hashmap);
        }
    }

    @Override
    public final void onJobPlaceList(int resultCode, HashMap params, long offset)
    {
        if(resultCode == 0)
        {
            // The flag is set on any successful response, even if parsing below fails.
            AppContext.helper.putBoolean("key.has.get.jobplace.list", true);
            String s = (String)params.get("result");
            ArrayList arraylist = new ArrayList();
            try
            {
                JSONArray jsonarray = new JSONArray(s);
                int k = 0;
                // k, j and i live outside the loop and are reset to 0 for each entry, so an entry
                // whose "hp" lacks four numeric parts gets 0 for them. A part that
                // fails to parse leaves the earlier parts already updated.
                int i = 0;
                int j = 0;
                for(int l = 0; l < jsonarray.length(); l++)
                {
                    k = 0;
                    j = 0;
                    i = 0;
                    JSONObject jsonobject = jsonarray.getJSONObject(l);
                    int dpid = jsonobject.getInt("dpid");
                    String hp = URLDecoder.decode(jsonobject.getString("hp"), "UTF-8");
                    // The price is truncated toward zero. For example, 12.9 becomes 12.
                    int price = (int)jsonobject.getDouble("price");
                    String name = URLDecoder.decode(jsonobject.getString("name"), "UTF-8");
                    // Entries with an empty "hp" are skipped entirely.
                    if(TextUtils.isEmpty(hp))
                        continue;
                    // "hp" may hold four dash-separated parts, the last being the text
                    String hpParts[] = hp.split("-");
                    // Text containing a dash splits into more than four parts and is kept whole.
                    if(hpParts != null && hpParts.length == 4)
                    {
                        try
                        {
                            k = Integer.parseInt(hpParts[0]);
                            j = Integer.parseInt(hpParts[1]);
                            i = Integer.parseInt(hpParts[2]);
                            hp = hpParts[3];
                        }
                        catch(NumberFormatException numberformatexception)
                        {
                            numberformatexception.printStackTrace();
                        }
                    }
                    ResultInfo resultinfo = new ResultInfo();
                    resultinfo.startIndex = dpid;
                    resultinfo.code = k;
                    resultinfo.count = j;
                    resultinfo.flag = i;
                    resultinfo.content = hp;
                    resultinfo.startDate = name;
                    resultinfo.endIndex = price;
                    arraylist.add(resultinfo);
                }

                // The cache is replaced only for the first page with at least one entry. A parse
                // error skips this, leaving the cache untouched.
                if(offset == 0L && arraylist.size() > 0)
                {
                    cache.deleteAll();
                    for(int siteIndex = 0; siteIndex < arraylist.size(); siteIndex++)
                        cache.saveSite((ResultInfo)arraylist.get(siteIndex));

                }
            }
            catch(JSONException jsonexception)
            {
                jsonexception.printStackTrace();
            }
            catch(UnsupportedEncodingException unsupportedencodingexception)
            {
                unsupportedencodingexception.printStackTrace();
            }
            // The list may be partial if parsing stopped early.
            sendMessage2(90101, resultCode, arraylist);
            return;
        } else
        {
            sendMessage2(90101, resultCode, null);
            return;
        }
    }

    @Override
    public final void onRecordLoaded(int i, HashMap hashmap)
    {
        if(i == 0)
        {
            MessageInfo messageinfo = new MessageInfo();
            try
            {
                messageinfo.title = URLDecoder.decode((String)hashmap.get("userName"), "UTF-8");
                messageinfo.content = (String)hashmap.get("createDate");
                messageinfo.url = URLDecoder.decode((String)hashmap.get("hp"), "UTF-8");
                messageinfo.thumbnail = URLDecoder.decode((String)hashmap.get("name"), "UTF-8");
                messageinfo.avatar = URLDecoder.decode((String)hashmap.get("content"), "UTF-8");
            }
            catch(NumberFormatException numberformatexception)
            {
                numberformatexception.printStackTrace();
            }
            catch(UnsupportedEncodingException unsupportedencodingexception)
            {
                unsupportedencodingexception.printStackTrace();
            }
            // Sent even if decoding failed part way, with the fields filled so far.
            sendMessage2(90118, i, messageinfo);
        } else
        {
            sendMessage2(90118, i, null);
        }
    }

    @Override
    public final void onPaymentResult(int i, HashMap hashmap)
    {
        if(i == 0)
        {
            MessageInfo messageinfo = new MessageInfo();
            try
            {
                // The price is truncated to an int. For example, "19.99" becomes 19.
                messageinfo.visibility = (int)Double.parseDouble((String)hashmap.get("price"));
                messageinfo.url = URLDecoder.decode((String)hashmap.get("hp"), "UTF-8");
                messageinfo.avatar = URLDecoder.decode((String)hashmap.get("reason"), "UTF-8");
                messageinfo.count = Integer.valueOf((String)hashmap.get("code"));
                messageinfo.thumbnail = URLDecoder.decode((String)hashmap.get("name"), "UTF-8");
                messageinfo.extra = (String)hashmap.get("state");
            }
            catch(UnsupportedEncodingException unsupportedencodingexception)
            {
                unsupportedencodingexception.printStackTrace();
            }
            catch(NumberFormatException numberformatexception) { }
            catch(Exception exception) { }
            sendMessage2(90111, i, messageinfo);
        } else
        {
            sendMessage2(90111, i, null);
        }
    }

    @Override
    public final void onResultCode(int i)
    {
        sendMessage2(90117, i, null);
    }

    /**
     * s selects the operation. For 0, obj must be a ResultInfo that receives the server's dpid.
     * For 1, obj must be an Integer id that is removed from the cache. Other values send nothing.
     */
    @Override
    public final void onSiteOperation(int i, HashMap hashmap, String s, Object obj)
    {
        if(i == 0)
        {
            switch(Integer.parseInt(s))
            {
                default:
                    break;

                case 0: // '\0'
                {
                    int j = Integer.valueOf((String)hashmap.get("dpid")).intValue();
                    ResultInfo resultinfo = (ResultInfo)obj;
                    resultinfo.startIndex = j;
                    sendMessage2(90102, i, resultinfo);
                    break;
                }

                case 1: // '\001'
                {
                    int k = ((Integer)obj).intValue();
                    // The local cache is updated only after the server confirms.
                    cache.deleteByPracticeId(k);
                    sendMessage2(90103, i, Integer.valueOf(k));
                    break;
                }
            }
        } else
        {
            switch(Integer.parseInt(s))
            {
                default:
                    break;

                case 0: // '\0'
                    sendMessage2(90102, i, null);
                    break;

                case 1: // '\001'
                    sendMessage2(90103, i, null);
                    break;
            }
        }
    }

    @Override
    public final void onRequestDone(HttpRequest mhr)
    {
    }

    public final PracticeSiteDao getSiteDao()
    {
        return cache;
    }

    /**
     * Reads from the current cache DAO, so results follow the last reset.
     */
    public final ArrayList getCachedList(long userId)
    {
        return cache.getSitesByDoctorUid(userId);
    }

    @Override
    public final void onTimeSlotsLoaded(int resultCode, HashMap params)
    {
        // The list may be partial if parsing stopped early. It is sent either way.
        if(resultCode == 0){
            String s = (String)params.get("result");
            ArrayList<MessageInfo> arraylist = new ArrayList<MessageInfo>();
            try {

                JSONArray jsonarray = new JSONArray(s);
                int k = 0;
                while(k < jsonarray.length()) {
                    JSONObject jsonobject = jsonarray.getJSONObject(k);
                    int j = jsonobject.getInt("wtid");
                    int i = jsonobject.getInt("s");
                    int l = jsonobject.getInt("state");
                    MessageInfo messageInfo = new MessageInfo();
                    messageInfo.type = j;
                    messageInfo.level = i;
                    messageInfo.state = l;
                    arraylist.add(messageInfo);
                    k++;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendMessage2(90106, resultCode, arraylist);
        }
        else{
            sendMessage2(90106, resultCode, null);
        }
    }

    @Override
    public final void onTextResult(int i, String s)
    {
        if(i == 0)
            sendMessage2(90113, i, s);
        else
            sendMessage2(90113, i, null);
    }

    /**
     * A missing or non-numeric upid is reported as "0". The message is sent whatever the result
     * code.
     */
    @Override
    public final void onUpidLoaded(int i, HashMap hashmap)
    {
        int j = 0;
        try
        {
            String s = (String)hashmap.get("upid");
            j = Integer.parseInt(s);
        }
        catch(Exception exception)
        {
        	j = 0;
        }
        sendMessage2(90112, i, String.valueOf(j));
    }

    @Override
    public final void onCalendarLoaded(int resultCode, HashMap params){

        if(resultCode == 0){
            String currentDay = (String)params.get("currentday");
            String result = (String)params.get("result");
            ArrayList<StatusCounter> arraylist = new ArrayList<StatusCounter>();
            try {
                JSONArray jsonarray = new JSONArray(result);
                for(int i = 0; i < jsonarray.length(); i++) {
                    // Only the "d" value of each entry is kept.
                    String day = jsonarray.getJSONObject(i).getString("d");
                    StatusCounter sc = new StatusCounter();
                    sc.label = day;
                    arraylist.add(sc);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HashMap hashmap = new HashMap();
            hashmap.put("curr_date", currentDay);
            hashmap.put("appointTagInfo_list", arraylist);
            sendMessage2(90105, resultCode, hashmap);
        }
        else{
            sendMessage2(90105, resultCode, null);
        }
    }

    @Override
    public final void onAppointDataLoaded(int resultCode, HashMap params, String s)
    {
        if(resultCode == 0){
            // messageInfo is created inside the try, so it is non-null once the try starts. A
            // failed parse sends it with the fields filled so far.
            MessageInfo messageInfo = null;
            try {
                messageInfo = new MessageInfo();
                messageInfo.level = Integer.valueOf((String)params.get("s"));
                messageInfo.visibility = (int)Double.parseDouble((String)params.get("price"));
                messageInfo.url = URLDecoder.decode((String)params.get("hp"), "UTF-8");
                messageInfo.thumbnail = URLDecoder.decode((String)params.get("name"), "UTF-8");
            } catch (NumberFormatException numberformatexception) {
                numberformatexception.printStackTrace();
            }catch (UnsupportedEncodingException unsupportedencodingexception) {
                unsupportedencodingexception.printStackTrace();
            }
            HashMap hashmap = new HashMap();
            hashmap.put("wtid", s);
            hashmap.put("AppointDataInfo", messageInfo);
            sendMessage2(90107, resultCode, hashmap);
        }
        else{
            sendMessage2(90107, resultCode, null);
        }
    }

    /**
     * s selects the operation, and it must be decimal.
     */
    @Override
    public final void onAppointOperation(int resultCode, HashMap params, String s, Object obj)
    {
        // obj is unboxed before the result is checked, so it must be an Integer for every
        // operation and outcome.
        int j = ((Integer)obj).intValue();
        if(resultCode == 0){
            switch (Integer.parseInt(s)) {
                // Case 0 falls into default, which only breaks.
                case 0:
                    int wtid = Integer.valueOf((String)params.get("wtid")).intValue();
                    sendMessage2(90108, resultCode, Integer.valueOf(wtid));
                default:
                    break;
                case 1:
                    sendMessage2(90109, resultCode, Integer.valueOf(j));
                    break;
                case 2:
                    sendMessage2(90110, resultCode, Integer.valueOf(j));
                    break;
            }
        }
        else{
            switch (Integer.parseInt(s)) {
                case 0:
                    sendMessage2(90108, resultCode, null);
                default:
                    break;
                case 1:
                    sendMessage2(90109, resultCode, null);
                    break;
                case 2:
                    sendMessage2(90110, resultCode, null);
                    break;
            }
        }
    }

    public final synchronized void setHandler(Handler handler)
    {
        handlerRef = new WeakReference(handler);
    }

    public static void submitTypeOne(int caseId, int itemKind) {
        if(itemKind == ConsultMedicineItem.KIND_IMAGE
                || itemKind == ConsultMedicineItem.KIND_TEXT
                || itemKind == ConsultMedicineItem.KIND_AUDIO
                || itemKind == ConsultMedicineItem.KIND_VIDEO
        ) {
            // Only the four known kinds are forwarded, with state 1. Any other kind is ignored.
            AppContext.engine.getAppointRecord(caseId, itemKind, 1);
        }

    }

    public static void submitTypeTwo(int caseId, int kind) {
        if(kind == ConsultMedicineItem.KIND_IMAGE
                || kind == ConsultMedicineItem.KIND_TEXT
                || kind == ConsultMedicineItem.KIND_AUDIO
                || kind == ConsultMedicineItem.KIND_VIDEO
        ) {
            // Same kind filter as submitTypeOne, but with state 2.
            AppContext.engine.getAppointRecord(caseId, kind, 2);
        }

    }

    /**
     * Clears the flag that onJobPlaceList sets on a successful response.
     */
    public static void clearJobPlaceFlag() {
        AppContext.helper.putBoolean("key.has.get.jobplace.list", false);
    }
}
