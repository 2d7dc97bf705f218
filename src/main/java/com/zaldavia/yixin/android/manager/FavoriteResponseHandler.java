/*
 * Sits between the network engine and the UI. The static methods forward requests to
 * AppContext.engine, and the on... callbacks take the engine's results. The callbacks parse the
 * JSON payload and store it through the two DAOs, the service-info cache or AppContext.helper
 * preferences. They then post a Message to the Handler given to setHandler, with a fixed what
 * code, the result code in arg1 and any parsed object in obj. One lazily created instance holds
 * that Handler weakly. Two maps act as in-flight sets, one keyed by favorite id and one by save
 * path, so a repeat request is dropped until the matching callback removes the key.
 */
package com.zaldavia.yixin.android.manager;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zaldavia.yixin.android.dao.PersonalInfoDao;
import com.zaldavia.yixin.android.dao.FavoritesDao;
import com.zaldavia.yixin.android.db.ServiceInfoCache;
import com.zaldavia.yixin.android.entity.DimTreatmentMessage;
import com.zaldavia.yixin.android.entity.DimTreatmentMsg;
import com.zaldavia.yixin.android.entity.ExamItem;
import com.zaldavia.yixin.android.entity.HistoryItem;
import com.zaldavia.yixin.android.entity.MyFavorites;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.entity.PersonalVersion;
import com.zaldavia.yixin.android.entity.ShareInfo;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.image.BitmapLoader;
import com.zaldavia.yixin.android.utility.BitmapUtil;
import com.zaldavia.yixin.android.utility.DateFormatUtils;
import com.zaldavia.yixin.android.utility.DebugLog;
import com.zaldavia.yixin.android.utility.FileUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteResponseHandler {
    private static final String TAG = FavoriteResponseHandler.class.getSimpleName();
    private static FavoriteResponseHandler instance;
    /**
     * Held weakly so this long-lived singleton does not keep the Handler reachable; sendMessage
     * checks both the reference and its referent before posting.
     */
    private WeakReference handlerRef;
    private PersonalInfoDao favoriteDao;
    private FavoritesDao favoriteCache;
    /**
     * Favorite ids whose article text has been requested through queueFavoriteTreat;
     * onTreatDeleted removes the id. Every access synchronizes on the map itself.
     */
    private HashMap favoriteTreatQueue;
    /**
     * Maps save path to URL for media downloads in flight, filled by queueFavoritePic and emptied
     * by the two download callbacks, also synchronized on the map itself.
     */
    private HashMap favoritePicQueue;

    private FavoriteResponseHandler() {
        favoriteDao = new PersonalInfoDao();
        favoriteCache = new FavoritesDao();
        favoriteTreatQueue = new HashMap();
        favoritePicQueue = new HashMap();
    }

    /**
     * Replaces both DAOs with fresh instances but keeps the queues and Handler; anyone still
     * holding the FavoritesDao returned earlier by getFavoriteCache keeps using that old object.
     */
    public final void resetDaos() {
        favoriteDao = new PersonalInfoDao();
        favoriteCache = new FavoritesDao();
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static FavoriteResponseHandler getInstance() {
        if (instance == null) {
            instance = new FavoriteResponseHandler();
        }
        return instance;
    }

    public final void setHandler(Handler handler) {
        handlerRef = new WeakReference(handler);
    }

    /**
     * Delivers the result on the Handler's thread: what is the message id, arg1 the result code,
     * obj the payload when non-null. With no Handler set, or one already collected, the result is
     * dropped without notice.
     */
    private void sendMessage(int msgId, int code, Object object) {
        if (handlerRef != null && handlerRef.get() != null) {
            Message message = ((Handler) handlerRef.get()).obtainMessage();
            message.what = msgId;
            message.arg1 = code;
            if (object != null) {
                message.obj = object;
            }
            message.sendToTarget();
        }
    }

    /**
     * Reads favorites from the local cache only; fromId goes straight to
     * FavoritesDao.queryFavorites and no request is sent.
     */
    public final ArrayList getFavoriteList(int fromId) {
        return favoriteCache.queryFavorites(fromId);
    }

    /**
     * Turns the server's JSON array into MyFavorites objects and saves each one to favoriteCache.
     * Null or empty input, and any JSONException, give null instead of a list; the list callbacks
     * replace that null with an empty list.
     */
    private ArrayList parseFavoriteList(String s) {
        ArrayList arraylist;
        long l;
        if (s != null && !s.equals("")) {
            arraylist = new ArrayList();
            try {
                JSONArray jsonArray = new JSONArray(s);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonobject = jsonArray.getJSONObject(i);
                    MyFavorites myFavorites = new MyFavorites();
                    myFavorites.favId = jsonobject.getInt("fid");
                    myFavorites.type = jsonobject.getInt("type");
                    myFavorites.collectTime = DateFormatUtils.parseDateTime(jsonobject.getString("fdt"));
                    // Reset for each item so an item of types 5 to 7 never inherits the previous
                    // item's numeric uid.
                    l = 0L;
                    String headlinePath = "";
                    // types 5-7 carry a string uid, types 1-4 a numeric one
                    if (myFavorites.type == 5 || myFavorites.type == 6 || myFavorites.type == 7) {
                        headlinePath = jsonobject.getString("uid");
                    } else if (myFavorites.type == 3 || myFavorites.type == 4 || myFavorites.type == 2 || myFavorites.type == 1) {
                        l = jsonobject.getLong("uid");
                    }
                    // sdt, fileid and msg are read with getString for every type, so an item
                    // missing any of them throws JSONException and the whole parse returns null.
                    long senderTime = DateFormatUtils.parseDateTime(jsonobject.getString("sdt"));
                    String fileId = jsonobject.getString("fileid");
                    String msg = URLDecoder.decode(jsonobject.getString("msg"), "UTF-8");
                    // Each type keeps a different subset of fields, e.g. a type 3 item with fileid
                    // "abc" gets thumbUrl and imgUrl both "abc", while type 1 keeps only the
                    // decoded msg as treatmentId. An unlisted type keeps just favId, type and
                    // collectTime.
                    if (1 == myFavorites.type) {
                        myFavorites.treatmentId = msg;
                    } else if (2 == myFavorites.type) {
                        myFavorites.senderUid = l;
                        myFavorites.senderTime = senderTime;
                        myFavorites.content = msg;
                    } else if (3 == myFavorites.type || 4 == myFavorites.type) {
                        myFavorites.senderUid = l;
                        myFavorites.senderTime = senderTime;
                        myFavorites.thumbUrl = fileId;
                        myFavorites.imgUrl = fileId;
                    } else if (myFavorites.type == 5 || myFavorites.type == 6 || myFavorites.type == 7) {
                        myFavorites.headlinePath = headlinePath;
                        myFavorites.senderTime = senderTime;
                        myFavorites.thumbUrl = fileId;
                        myFavorites.content = msg;
                    }
                    // Only types 2 to 4 assign senderUid in this loop, so sender details are
                    // looked up just for them and only for a positive uid; name, auth and role
                    // stay unset when PersonalInfoManager has no record, and avatar stays unset
                    // without cached bytes.
                    if (myFavorites.senderUid > 0L) {
                        PersonalInfo personalinfo = PersonalInfoManager.getInstance().getUserDetail(myFavorites.senderUid);
                        if (personalinfo != null) {
                            myFavorites.senderName = personalinfo.getDisplayName();
                            myFavorites.auth = personalinfo.authDoctor;
                            myFavorites.role = personalinfo.role;
                        }
                        byte abyte0[] = PersonalInfoManager.getInstance().getAvatarBytes(myFavorites.senderUid);
                        if (abyte0 != null) {
                            myFavorites.avatar = BitmapFactory.decodeByteArray(abyte0, 0, abyte0.length);
                        }
                    }
                    arraylist.add(myFavorites);
                }

                // Saving starts only after the whole array has parsed, so a malformed item
                // anywhere leaves nothing from this response saved.
                if (arraylist.size() > 0) {
                    for (int j = 0; j < arraylist.size(); j++) {
                        favoriteCache.save((MyFavorites) arraylist.get(j));
                    }
                }
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
                arraylist = null;
            } catch (UnsupportedEncodingException unsupportedencodingexception) {
                unsupportedencodingexception.printStackTrace();
            }
        } else {
            arraylist = null;
        }
        return arraylist;
    }

    /**
     * Parses the article response for favorite i, reading only the first element. The result is
     * null when content, thumb or image is empty; an accepted article updates the cached
     * favorite's content and URLs and picks up local thumbnail and image paths already recorded
     * for it.
     */
    private DimTreatmentMessage parseArticle(int i, String article) {
        DimTreatmentMessage dimTreatmentMessage;
        dimTreatmentMessage = null;

        if (article != null && !article.equals("")) {
            try {
                JSONArray jsonArray = new JSONArray(article);
                if (jsonArray.length() > 0) {
                    JSONObject jsonobject = jsonArray.getJSONObject(0);
                    dimTreatmentMessage = new DimTreatmentMessage();
                    dimTreatmentMessage.title = jsonobject.getString("title");
                    dimTreatmentMessage.publishDate = jsonobject.getString("time");
                    dimTreatmentMessage.thumbnailUrl = jsonobject.getString("thumb");
                    dimTreatmentMessage.imageUrl = jsonobject.getString("image");
                    dimTreatmentMessage.excol0 = jsonobject.getString("content");
                    dimTreatmentMessage.msgId = i;
                    // All three fields must be non-empty, so the content check below never sees an
                    // empty excol0.
                    if (TextUtils.isEmpty(dimTreatmentMessage.excol0) ||
                            TextUtils.isEmpty(dimTreatmentMessage.thumbnailUrl) ||
                            TextUtils.isEmpty(dimTreatmentMessage.imageUrl)) {
                        dimTreatmentMessage = null;
                    }
                }
                if (dimTreatmentMessage != null) {
                    // store at most the first 200 characters of the content
                    String title = null;
                    if (dimTreatmentMessage.excol0 != null && dimTreatmentMessage.excol0.length() > 0) {
                        // E.g. content of 350 characters is stored as its first 200, while the
                        // returned message still carries all 350 in excol0.
                        if (dimTreatmentMessage.excol0.length() > 200) {
                            title = dimTreatmentMessage.excol0.substring(0, 200);
                        } else {
                            title = dimTreatmentMessage.excol0;
                        }
                    }
                    favoriteCache.updateContent(i, title, dimTreatmentMessage.thumbnailUrl, dimTreatmentMessage.imageUrl);
                    // Re-read after the update so paths recorded by earlier downloads are copied
                    // onto the returned message.
                    MyFavorites myfavorites = favoriteCache.findFavorite(i);
                    if (myfavorites != null && !TextUtils.isEmpty(myfavorites.thumbPath)) {
                        dimTreatmentMessage.thumbnailPath = myfavorites.thumbPath;
                    }
                    if (myfavorites != null && !TextUtils.isEmpty(myfavorites.imgPath)) {
                        dimTreatmentMessage.imagePath = myfavorites.imgPath;
                    }
                }
            } catch (JSONException jsonexception) {
                dimTreatmentMessage = null;
                jsonexception.printStackTrace();
            }
        }
        return dimTreatmentMessage;
    }

    /**
     * Requests article text for favorite i only if no request for it is pending; the id stays in
     * the map until onTreatDeleted removes it. A non-positive id or empty treatment id is ignored,
     * and the engine call runs inside the lock.
     */
    public final void queueFavoriteTreat(int i, String s) {
        synchronized (favoriteTreatQueue) {
            if (!favoriteTreatQueue.containsKey(Integer.valueOf(i))) {
                if (i > 0 && !TextUtils.isEmpty(s)) {
                    DebugLog.warn(TAG, (new StringBuilder("Add FavoTreat_Queue-->favId=")).append(i).append(",TreatId=").append(s).toString());
                    favoriteTreatQueue.put(Integer.valueOf(i), s);
                    AppContext.engine.getFavoriteTitle(i, s);
                }
            }
        }
    }

    /**
     * Starts at most one download per save path at a time. The path, not the URL, is the key, so
     * the same URL saved to two paths is fetched twice. A non-positive id, empty URL or empty path
     * is ignored, and flag passes through unchanged to the engine.
     */
    public final void queueFavoritePic(int favId, String url, boolean flag, String savePath) {
        if (favId > 0 && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(savePath)) {
            synchronized (favoritePicQueue) {
                if (!favoritePicQueue.containsKey(savePath)) {
                    DebugLog.warn(TAG, (new StringBuilder("Add FavoPics_Queue-->")).append(savePath).append(",").append(url).toString());
                    favoritePicQueue.put(savePath, url);
                    AppContext.engine.downloadFavoriteMedia(favId, url, flag, savePath);
                }
            }
        }
    }

    /**
     * Keeps the new password under a temporary key until onPasswordChanged learns the outcome;
     * only success copies it to the login password key.
     */
    public static void savePassword(String key, String password) {
        AppContext.helper.put("key.temp.change.pwd", password);
        AppContext.engine.changePassword(key, password);
    }

    /**
     * These static helpers only pass their arguments to the engine call shown and change no local
     * state.
     */
    public static void saveUserInfo(PersonalInfo info) {
        AppContext.engine.updatePersonalInfo(info);
    }

    public static void clearByKey(String key) {
        AppContext.engine.updateAvatar(key);
    }

    public static void clearByType(int type) {
        AppContext.engine.getFavorite(type);
    }

    public static void saveRecord(long uid, int type, String s) {
        AppContext.engine.uploadDoctorCertification(Long.valueOf(uid), type, s);
    }

    public static void removeRecord(long uid, int type, String s) {
        AppContext.engine.deleteDoctorCertification(Long.valueOf(uid), type, s);
    }

    public static void removeString(String s) {
        AppContext.engine.updateAccessPermission(s);
    }

    public static void deleteItem(String s) {
        AppContext.engine.sendFeedback(s);
    }

    /**
     * Returns true only to say a request was issued for a non-empty key; it does not reflect that
     * request's outcome.
     */
    public static boolean removeEntry(String key) {
        boolean flag = false;
        if (!TextUtils.isEmpty(key)) {
            AppContext.engine.getKServiceInfo(key);
            flag = true;
        }
        return flag;
    }

    public final void onPasswordChanged(int code) {
        if (code == 0) {
            String newPwd = AppContext.helper.getString("key.temp.change.pwd", null);
            AppContext.helper.put("key.account.login.pwd", newPwd);
        }
        // Removed after failure as well, so a rejected change leaves no candidate password stored.
        AppContext.helper.remove("key.temp.change.pwd");
        sendMessage(20006, code, null);
    }

    /**
     * On success stores piv as both server and client profile version, marking the local copy as
     * in sync. A missing or non-numeric piv throws NumberFormatException out of this method before
     * any message is posted, unlike hpid, whose errors are swallowed.
     */
    public final void onDoctorInfoLoaded(int code, HashMap params, PersonalInfo info) {
        if (code != 0) {
            sendMessage(70031, code, null);
        } else {
            try {
                // hpid is optional: a missing or non-numeric value is ignored, and only a positive
                // id is stored.
                int jobPlaceId = Integer.valueOf((String) params.get("hpid"));
                if (jobPlaceId > 0) {
                    AppContext.helper.put("key.doc.first.jobplace.id", jobPlaceId);
                }
            } catch (Exception e1) {
            }
            int i = Integer.valueOf((String) params.get("piv"));
            PersonalVersion version = new PersonalVersion();
            version.serverProfileVersion = i;
            version.clientProfileVersion = i;
            version.lastSycTime = System.currentTimeMillis();
            info.versionObj = version;

            favoriteDao.updatePersonalInfo(info);

            // A value of -1 leaves the matching preference untouched; any other value, including
            // 0, overwrites it.
            if (info.docNumAppointDay != -1) {
                AppContext.helper.put("key.doc.appointment.day.count", info.docNumAppointDay);
            }
            if (info.docNumConsulting != -1) {
                AppContext.helper.put("key.doc.consulting_num", info.docNumConsulting);
            }
            if (info.docNumHomeDoc != -1) {
                AppContext.helper.put("key.doc.homedoc.num", info.docNumHomeDoc);
            }
            if (info.docRank != -1) {
                AppContext.helper.put("key.doc.appointment.price", info.docRank);
            }
            if (info.docAuthState != -1) {
                AppContext.helper.put("key.sky.use.emergency.permission", info.docAuthState);
            }

            sendMessage(70031, code, info);
        }
    }

    /**
     * On success writes the new avatar version pav and the image file's bytes into the self-avatar
     * record, updating it or inserting one. markLoading runs on failure too, keyed by the uid as a
     * string, before the Handler is notified.
     */
    public final void onAvatarUploaded(int code, HashMap params, String imagePath) {
        long uid = AppContext.helper.getLong("key.account.uid");
        if (code == 0) {
            int pav = Integer.valueOf((String) params.get("pav"));
            byte imageBytes[] = BitmapUtil.readFileBytes(imagePath);
            if (favoriteDao.isExistAvatarRecord(uid)) {
                favoriteDao.updateSelfAvatar(uid, imagePath, imageBytes, pav);
            } else {
                favoriteDao.insertSelfAvatar(uid, imagePath, imageBytes, pav);
            }
        }
        BitmapLoader.markLoading(String.valueOf(uid));
        sendMessage(70032, code, null);
    }

    public final void onFavoriteAdded(int code, HashMap params, Object obj) {
        // Works on a copy so the caller's object is not changed; the copy is posted whether or not
        // the add succeeded.
        MyFavorites myFavorites = new MyFavorites((MyFavorites) obj);
        if (code == 0) {
            try {
                int favId = Integer.valueOf((String) params.get("fid"));
                String image_id = (String) params.get("fileid");
                myFavorites.favId = favId;
                myFavorites.imgUrl = image_id;
                myFavorites.thumbUrl = image_id;
                myFavorites.collectTime = System.currentTimeMillis();
                // For type 1 the server's fileid is cleared and the content comes from the locally
                // stored article whose id is treatmentId parsed as an int.
                if (1 == myFavorites.type) {
                    myFavorites.imgUrl = null;
                    myFavorites.thumbUrl = null;
                    int msgId = Integer.parseInt(myFavorites.treatmentId);
                    DimTreatmentMessage message = LifeClockManager.getInstance().getMediaStore().queryById(msgId);
                    if (message != null && message.excol0 != null &&
                            message.excol0.length() > 0) {
                        myFavorites.content = message.excol0;
                    }
                }
                favoriteCache.save(myFavorites);
            } catch (Exception e) {
            }
        }
        sendMessage(70036, code, myFavorites);
    }

    /**
     * The files are deleted first because their paths are read from the row that removeFavorite
     * drops next.
     */
    public final void onFavoriteDeleted(int code, Object obj) {
        if (code == 0) {
            try {
                Integer id = (Integer) obj;
                MyFavorites myFavorites = favoriteCache.findFavorite(id.intValue());
                if (myFavorites != null) {
                    FileUtil.deleteFile(myFavorites.imgPath);
                    FileUtil.deleteFile(myFavorites.thumbPath);
                }
                favoriteCache.removeFavorite(id.intValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        sendMessage(70038, code, obj);
    }

    /**
     * Both list callbacks share the parsing and differ only in message id; the Handler receives a
     * non-null list, empty on failure or unparsable JSON.
     */
    public final void onFavoriteListLoaded(int code, HashMap params) {
        ArrayList result = null;
        if (code == 0) {
            result = parseFavoriteList((String) params.get("result"));
        }
        if (result == null) {
            result = new ArrayList();
        }
        sendMessage(70037, code, result);
    }

    public final void onFavoriteListQueried(int code, HashMap params) {
        ArrayList result = null;
        if (code == 0) {
            result = parseFavoriteList((String) params.get("result"));
        }
        if (result == null) {
            result = new ArrayList();
        }
        sendMessage(70086, code, result);
    }

    /**
     * Receives the article result for favorite id o. It parses and caches the article on success
     * and posts it, or null on failure. It then frees the id in favoriteTreatQueue so
     * queueFavoriteTreat can request that favorite again.
     */
    public final void onTreatDeleted(int code, HashMap paramz, Object o) {
        int i;
        DimTreatmentMessage article;
        i = ((Integer) o).intValue();
        article = null;
        if (code == 0) {
            article = parseArticle(i, (String) paramz.get("result"));
        }
        sendMessage(70039, code, article);
        synchronized (favoriteTreatQueue) {
            favoriteTreatQueue.remove(Integer.valueOf(i));
            DebugLog.warn(TAG, "Delete FavoTreat_Queue-->favId=" + i);
        }
    }

    /**
     * Handles a thumbnail download for favorite id obj. The file is deleted if the favorite no
     * longer exists, if the download failed or if the file is empty. Only a non-empty file is
     * recorded as thumbPath and reported.
     */
    public final void onFavoriteThumbDownloaded(int code, String tag, String path, Object obj) {
        int i = (Integer) obj;
        MyFavorites myfavorites = favoriteCache.findFavorite(i);
        File file = new File(path);
        if (myfavorites == null) {
            if (file.exists()) {
                file.delete();
            }
        } else {
            if (code != 0) {
                if (file.exists()) {
                    file.delete();
                }
                DebugLog.warn(TAG, (new StringBuilder("onDownloadMyFavoriteThumbEnd failed-->")).append(path).toString());
            } else if (file.exists() && file.length() == 0L) {
                file.delete();
                DebugLog.warn(TAG, (new StringBuilder("onDownloadMyFavoriteThumbEnd Exception-->")).append(path).toString());
            } else {
                // Failures post nothing from this callback; only a recorded thumbnail reaches the
                // Handler.
                favoriteCache.updateThumbnailPath(i, path);
                myfavorites.thumbPath = path;
                sendMessage(70040, code, myfavorites);
            }
            synchronized (favoritePicQueue) {
                favoritePicQueue.remove(path);
                DebugLog.warn(TAG, (new StringBuilder("Delete FavoPics_Queue-->")).append(path).append(",").append(tag).toString());
            }
        }
    }

    /**
     * Runs the same checks as the thumbnail callback, but message 70041 is posted for failures
     * too, carrying the favorite without a new imgPath.
     */
    public final void onFavoriteImageDownloaded(int code, String tag, String path, Object obj) {
        int i = (Integer) obj;
        MyFavorites myfavorites = favoriteCache.findFavorite(i);
        File file = new File(path);
        if (myfavorites == null) {
            if (file.exists()) {
                file.delete();
            }
        } else {
            if (code != 0) {
                if (file.exists()) {
                    file.delete();
                }
                DebugLog.warn(TAG, (new StringBuilder("onDownloadMyFavoriteImageEnd failed-->")).append(path).toString());
            } else if (file.exists() && file.length() == 0L) {
                file.delete();
                DebugLog.warn(TAG, (new StringBuilder("onDownloadMyFavoriteImageEnd Exception-->")).append(path).toString());
            } else {
                favoriteCache.updateImagePath(i, path);
                myfavorites.imgPath = path;
            }
            sendMessage(70041, code, myfavorites);
            synchronized (favoritePicQueue) {
                favoritePicQueue.remove(path);
                DebugLog.warn(TAG, (new StringBuilder("Delete FavoPics_Queue-->")).append(path).append(",").append(tag).toString());
            }
        }
    }

    public final FavoritesDao getFavoriteCache() {
        return favoriteCache;
    }

    /**
     * Both record helpers build a DimTreatmentMsg with an empty docUrl and post it; they differ
     * only in message id and store nothing.
     */
    public final void sendRecordRequest(int code, long uid, int role) {
        DimTreatmentMsg msg = new DimTreatmentMsg();
        msg.docUid = uid;
        msg.type = role;
        msg.docUrl = "";
        sendMessage(70035, code, msg);
    }

    public final void sendRecordUpdate(int code, long uid, int role) {
        DimTreatmentMsg msg = new DimTreatmentMsg();
        msg.docUid = uid;
        msg.type = role;
        msg.docUrl = "";
        sendMessage(70082, code, msg);
    }

    /**
     * The permission value is stored only when the server accepted it; the Handler is notified in
     * both cases.
     */
    public final void onPermissionSet(int code, String value) {
        if (code == 0) {
            AppContext.helper.put("key.user.permission", value);
        }
        sendMessage(70034, code, null);
    }

    /**
     * A failure posts nothing, so only successful saves reach the Handler.
     */
    public final void onSettingsSaved(int code) {
        if (code == 0) {
            sendMessage(70078, code, null);
        }
    }

    /**
     * Replaces the whole service-info table with the parsed list and records the version and time
     * only if the insert succeeded. A parse error leaves the table intact because clearAll runs
     * only after every item has parsed. Code 6010 only refreshes the check time, and message 20100
     * follows in every case.
     */
    public final void onKserviceInfoLoaded(int code, HashMap params) {
        if (code == 0) {
            List list = new ArrayList();
            try {
                JSONArray jsonarray = new JSONArray((String) params.get("result"));
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                    ShareInfo info = new ShareInfo();
                    info.kind = jsonobject.getInt("id");
                    info.address = URLDecoder.decode(jsonobject.getString("resume"), "UTF-8");
                    info.longitude = (float) jsonobject.getDouble("deposit");
                    info.title = URLDecoder.decode(jsonobject.getString("name"), "UTF-8");
                    info.latitude = (float) jsonobject.getDouble("money");
                    info.radius = jsonobject.getInt("panel");
                    info.startIndex = jsonobject.getInt("cycle");
                    info.total = jsonobject.getInt("position");
                    info.endIndex = jsonobject.getInt("rate");
                    info.count = jsonobject.getInt("status");
                    list.add(info);
                }

                boolean flag;
                ServiceInfoCache servicecache = new ServiceInfoCache(AppContext.context);
                servicecache.clearAll();
                flag = servicecache.insertAll(list);
                servicecache.close();
                if (flag) {
                    String version_prev = (String) params.get("version");
                    AppContext.helper.put("key.kservice.info.version", version_prev);
                    AppContext.helper.put("key.kservice.info.ver.time", System.currentTimeMillis());
                }
            } catch (UnsupportedEncodingException unsupportedencodingexception) {
                unsupportedencodingexception.printStackTrace();
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            } catch (IllegalArgumentException illegalargumentexception) {
                illegalargumentexception.printStackTrace();
            } catch (Exception e1) {
            }
        } else if (code == 6010) {
            AppContext.helper.put("key.kservice.info.ver.time", System.currentTimeMillis());
        }
        sendMessage(20100, code, null);
    }

    /**
     * The raw map is passed through unparsed on success.
     */
    public final void onMessageListLoaded(int code, HashMap message) {
        if (code == 0) {
            sendMessage(70044, code, message);
        } else {
            sendMessage(70044, code, null);
        }
    }

    /**
     * queryMode picks the message: 0 posts 70042, 1 posts 70043, any other value posts nothing. A
     * parse error keeps the items read before it, so a partial list can be sent with code 0.
     */
    public final void onQuestionsLoaded(int code, HashMap params, int queryMode) {
        ArrayList arraylist = new ArrayList();
        if (code == 0) {
            try {
                JSONArray jsonarray = new JSONArray((String) params.get("result"));
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsongroup = jsonarray.getJSONObject(i);
                    HistoryItem historyitem = new HistoryItem();
                    historyitem.code = jsongroup.getInt("id");
                    historyitem.name = jsongroup.getString("title");
                    historyitem.kind = jsongroup.getString("content");
                    historyitem.count = jsongroup.getInt("state");
                    historyitem.remark = jsongroup.getString("answer");
                    historyitem.status = jsongroup.getString("answer_time");
                    arraylist.add(historyitem);
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            } catch (IllegalArgumentException e2) {
                e2.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (queryMode == 0) {
            sendMessage(70042, code, arraylist);
        } else if (1 == queryMode) {
            sendMessage(70043, code, arraylist);
        }
    }

    /**
     * Forwards the raw result value; a null params map throws inside the try, and then nothing is
     * posted.
     */
    public final void onResultForwarded(int code, HashMap params) {
        try {
            sendMessage(70087, code, params.get("result"));
        } catch (Exception e1) {
        }
    }

    /**
     * Builds an ExamItem header from code, rmb and cash with optString, so missing keys become
     * empty strings, then a PersonalInfo list from the list array. The list is merged into the
     * local store through favoriteDao even if parsing stopped partway, keeping the entries read
     * before the error.
     */
    public final void onCashDetailLoaded(int code, HashMap result) {
        ExamItem examItem;
        if (code == 0) {
            examItem = new ExamItem();
            ArrayList list = new ArrayList();
            String resp = (String) result.get("result");
            if (!TextUtils.isEmpty(resp)) {
                try {
                    JSONObject obj = new JSONObject(resp);

                    examItem.title = obj.optString("code");
                    examItem.date = obj.optString("rmb");
                    examItem.content = obj.optString("cash");

                    JSONArray jsonarray = new JSONArray(obj.optString("list"));

                    if (jsonarray.length() > 0) {
                        int len = jsonarray.length();
                        for (int j = 0; j < len; j++) {
                            PersonalInfo p = new PersonalInfo();
                            JSONObject jsongroup = jsonarray.optJSONObject(j);
                            // uid arrives as a string; a non-numeric value throws
                            // NumberFormatException, which ends the loop with the entries read so
                            // far.
                            p.uid = Long.valueOf(jsongroup.optString("uid"));
                            p.nickName = URLDecoder.decode(jsongroup.getString("name"), "UTF-8");
                            p.role = jsongroup.getInt("role");
                            p.authDoctor = jsongroup.getInt("auth");
                            p.mobile = jsongroup.getString("mobile");
                            PersonalVersion v = new PersonalVersion();
                            v.serverProfileVersion = jsongroup.getInt("piv");
                            v.serverAvatarVersion = jsongroup.getInt("pav");
                            v.lastSycTime = System.currentTimeMillis();
                            p.versionObj = v;
                            p.hospital = URLDecoder.decode(jsongroup.getString("hp"), "UTF-8");
                            p.office = jsongroup.getInt("sc");
                            p.title = jsongroup.getInt("rc");
                            // contains relies on PersonalInfo.equals, so duplicates are dropped
                            // only as far as that equals defines them.
                            if (!list.contains(p)) {
                                list.add(p);
                            }
                        }
                    }

                } catch (JSONException jsonexception) {
                    jsonexception.printStackTrace();
                } catch (UnsupportedEncodingException unsupportedencodingexception) {
                    unsupportedencodingexception.printStackTrace();
                } catch (NumberFormatException numberformatexception) {
                    numberformatexception.printStackTrace();
                }
            }
            PersonalInfoManager.mergeUserList(list, favoriteDao);
            examItem.items = list;

            sendMessage(70088, code, examItem);
        } else {
            sendMessage(70088, code, null);
        }
    }
}
