/*
 * Turns each app action into an ApiRequest and starts it over HTTP. An ApiRequest holds the
 * endpoint path, POST or GET, string form fields, optional upload files, and tag, arg and extra
 * values that travel with it to whoever handles the response. Most requests go through
 * submitRequest, which runs a new HttpRequestTask on a shared thread pool and records the task in
 * pendingTasks; a few go to a RequestDispatcher with an explicit receiver singleton instead. No
 * method here returns server data: the boolean methods only report whether a request was started,
 * and responses go to the listeners installed through the static registration methods or to the
 * receivers set on the request. Most calls need a stored session, which submitIfLoggedIn adds as
 * the ss field; account creation, login and password reset skip it and use a host fixed at
 * construction, while the host used by most other calls is null until setHosts runs and again
 * after cancelAll.
 */
package com.zaldavia.yixin.android.network;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.zaldavia.yixin.android.manager.CircleManager;
import com.zaldavia.yixin.android.manager.DataRequestManager;
import com.zaldavia.yixin.android.manager.DoctorDataManager;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.manager.LifeClockManager;
import com.zaldavia.yixin.android.manager.OfflineMessageHandler;
import com.zaldavia.yixin.android.manager.QueryThread;
import com.zaldavia.yixin.android.dispatch.listener.AccountCallback;
import com.zaldavia.yixin.android.dispatch.listener.ContactListCallback;
import com.zaldavia.yixin.android.dispatch.listener.EventCallback;
import com.zaldavia.yixin.android.dispatch.listener.FilterCallback;
import com.zaldavia.yixin.android.dispatch.listener.GroupCallback;
import com.zaldavia.yixin.android.dispatch.listener.GroupInfoCallback;
import com.zaldavia.yixin.android.dispatch.listener.NotifyCallback;
import com.zaldavia.yixin.android.dispatch.listener.ProfileCallback;
import com.zaldavia.yixin.android.dispatch.listener.ProgressCallback;
import com.zaldavia.yixin.android.dispatch.listener.ResponseCallback;
import com.zaldavia.yixin.android.dispatch.listener.SessionCallback;
import com.zaldavia.yixin.android.dispatch.listener.SettingsCallback;
import com.zaldavia.yixin.android.dispatch.listener.StateCallback;
import com.zaldavia.yixin.android.dispatch.listener.StatusCallback;
import com.zaldavia.yixin.android.dispatch.listener.TransferCallback;
import com.zaldavia.yixin.android.entity.BaseTalkMsg;
import com.zaldavia.yixin.android.entity.CircleHealthImages;
import com.zaldavia.yixin.android.entity.ConsultPriceItem;
import com.zaldavia.yixin.android.entity.DiseaseHistory;
import com.zaldavia.yixin.android.entity.DrugUsedEntity;
import com.zaldavia.yixin.android.entity.FamilialDiseaseHistory;
import com.zaldavia.yixin.android.entity.FamilialDiseaseRelation;
import com.zaldavia.yixin.android.entity.HealthPlan;
import com.zaldavia.yixin.android.entity.MyFavorites;
import com.zaldavia.yixin.android.entity.NotifyMessage;
import com.zaldavia.yixin.android.entity.ResultInfo;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.entity.PersonalUrgencyInfo;
import com.zaldavia.yixin.android.entity.PhysicalExaminationHistory;
import com.zaldavia.yixin.android.entity.PhysicalExaminationItems;
import com.zaldavia.yixin.android.entity.SurgeryHistory;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.utility.FileUtil;
import com.zaldavia.yixin.android.utility.VersionUtils;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpHost;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance owns the hosts, the dispatcher and the list of started tasks, while the thread
 * pool, its queue and the listener registration are static and shared by every instance.
 */
public class ApiClient {
    private static final String TAG = ApiClient.class.getSimpleName();

    /**
     * Holds at most 10 runnables waiting for a pool thread. Being static, it is shared by every
     * ApiClient, so cancelAll on any instance empties it for all of them.
     */
    private static final BlockingQueue workQueue = new LinkedBlockingQueue(10);

    /**
     * Supplies every thread the pool below creates.
     */
    private static final ThreadFactory threadFactory = new ApiThreadFactory();

    /**
     * With these settings the pool runs up to 5 threads, then queues the next 10 tasks in
     * workQueue, and only then adds threads up to 128; threads beyond the first 5 end after 1
     * second idle. Example: with 5 tasks running and 10 waiting, a 16th task starts a sixth
     * thread. No rejection handler is passed, so the default policy throws
     * RejectedExecutionException once 128 threads are busy and the queue is full.
     */
    private static final Executor executor = new ThreadPoolExecutor(5, 128, 1, TimeUnit.SECONDS, workQueue,
            threadFactory);

    /**
     * Every task started by submitRequest or getCommonRequest is added here. The queue is created
     * without a capacity, and within this class only cancelAll removes entries.
     */
    protected final LinkedBlockingQueue pendingTasks = new LinkedBlockingQueue();

    /**
     * Second route for requests: methods that set req.receiver hand the request to this dispatcher
     * instead of starting an HttpRequestTask, so those requests never enter pendingTasks.
     */
    private RequestDispatcher dispatcher;

    /**
     * API server used by most endpoints. It stays null until setHosts and is reset to null by
     * cancelAll; each ApiRequest receives whatever value it holds when the request is built.
     */
    private HttpHost host = null;

    /**
     * Only changePassword routes through this field; setHosts builds it from the same server name
     * and port as host.
     */
    private HttpHost httpsHost = null;

    /**
     * File server used for weather data, the disease XML pages and the self-examination query.
     */
    private HttpHost fileHost = null;

    /**
     * Built once per instance from ServerConfig with HttpHost's default scheme. Registration,
     * login and password reset use it, so those calls work before setHosts and after cancelAll.
     */
    private HttpHost defaultHost = new HttpHost(ServerConfig.getHost(), ServerConfig.getPort(), HttpHost.DEFAULT_SCHEME_NAME);

    /**
     * HttpRequestTask is initialised with the context before any request can run; the three
     * configurable hosts stay null until setHosts is called.
     */
    public ApiClient(Context ctx) {
        HttpRequestTask.init(ctx);
        dispatcher = new RequestDispatcher();
    }

    /**
     * Must run before the session-based calls, because each of them reads host or fileHost at the
     * moment it builds its request. The API server pair fills both host and httpsHost, and the
     * file server pair fills fileHost.
     */
    public final void setHosts(String apiServer, int apiServerPort, String fileServer, int fileServerPort) {
        host = new HttpHost(apiServer, apiServerPort);
        httpsHost = new HttpHost(apiServer, apiServerPort);
        fileHost = new HttpHost(fileServer, fileServerPort);
    }

    /**
     * Returns null before setHosts and after cancelAll.
     */
    public final HttpHost getHost() {
        return host;
    }

    /**
     * Static because it reads ServerConfig directly rather than the per-instance defaultHost.
     */
    public static String getDefaultHost() {
        return ServerConfig.getHost();
    }

    /**
     * Clears the hosts first, so requests built after this call carry null hosts. It then empties
     * the shared pool queue and cancels each recorded task with interruption, removing it through
     * the iterator. Requests sent through the dispatcher were never recorded in pendingTasks and
     * are not touched here.
     */
    public final void cancelAll() {
        host = null;
        httpsHost = null;
        fileHost = null;
        // Because workQueue is static, this also drops runnables queued by other ApiClient
        // instances.
        workQueue.clear();
        Iterator it = pendingTasks.iterator();
        while (it.hasNext()) {
            // The entries are AsyncTask objects, because executeOnExecutor and execute both return
            // the task they started.
            AsyncTask t = (AsyncTask) it.next();
            t.cancel(true);
            it.remove();
        }
    }

    /**
     * Stores nothing here; the session string is only forwarded to HttpRequestTask.cancelRequest.
     */
    public static void setSession(String session) {
        HttpRequestTask.cancelRequest(session);
    }

    /**
     * A null handler is ignored, so the handler set earlier stays in effect.
     */
    public static void setHandler(Handler handler) {
        if (handler != null) {
            HttpRequestTask.setHandler(handler);
        }
    }

    /**
     * The listeners are stored on HttpRequestTask, a static place, so they apply to tasks started
     * by any instance.
     */
    public static void registerListener(FilterCallback filterListener, ResponseCallback responseListener) {
        HttpRequestTask.setAccountListeners(filterListener, responseListener);
    }

    /**
     * Forwards all sixteen listeners to HttpRequestTask in a single call, in the order they are
     * declared here; registering again replaces them through that same setter.
     */
    public static void registerAllListeners(AccountCallback accountListener, SettingsCallback settingsListener,
                                            ProfileCallback profileListener, GroupInfoCallback groupInfoListener, TransferCallback transferListener,
                                            FavoriteResponseHandler favoriteListener, DoctorDataManager doctorDataListener,
                                            DataRequestManager dataRequestListener, NotifyCallback notifyListener, GroupCallback groupListener,
                                            SessionCallback sessionListener, ContactListCallback contactListListener, StatusCallback statusListener,
                                            StateCallback stateListener, EventCallback eventListener, ProgressCallback progressListener) {
        HttpRequestTask.setListeners(accountListener, settingsListener, profileListener,
                groupInfoListener, transferListener, favoriteListener, doctorDataListener, dataRequestListener,
                notifyListener, groupListener, sessionListener, contactListListener, statusListener, stateListener,
                eventListener, progressListener);
    }

    /**
     * Starts one HttpRequestTask for the request and records it in pendingTasks. Nothing here
     * checks the host or the session, so every gate lives in the caller. On SDK 13 and later the
     * task runs on this class's pool; on older versions execute uses the platform's default
     * AsyncTask executor, which bypasses the pool limits above.
     */
    private void submitRequest(ApiRequest request) {
        if (Build.VERSION.SDK_INT > 12) {
            pendingTasks.add(new HttpRequestTask().executeOnExecutor(executor, new ApiRequest[] {request}));
        } else {
            pendingTasks.add(new HttpRequestTask().execute(new ApiRequest[] {request}));
        }
    }

    // Adds the session to the request and submits it; returns false when there is no session.
    private boolean submitIfLoggedIn(ApiRequest request) {
        // Reads the session from the app's stored preferences under this key; when it is null or
        // empty the request is dropped before it reaches the pool.
        String session = AppContext.helper.getString("key.account.session", null);
        if (TextUtils.isEmpty(session)) {
            return false;
        }
        // Writes the session into the request's own map, so params must already be set, non-null
        // and mutable. Callers that pass in their own map, such as setHealthManagerInfo, see an ss
        // entry added to it.
        request.params.put("ss", session);
        submitRequest(request);
        return true;
    }

    /**
     * Account creation needs no session and always goes to defaultHost. mid is sent as the user
     * name un, ct is fixed to "1", and the device signature, model and SIM details come from
     * VersionUtils. The referee code is stored under spreader exactly as passed.
     */
    public final void register(int userRole, String mid, String name, String pwd, String refereesCode) {
        ApiRequest req = new ApiRequest(RequestType.REGISTER, defaultHost, "/skyhospitalApi/index.php/Home/ApiLogin/regist");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("un", mid);
        params.put("rn", name);
        params.put("pw", pwd);
        params.put("role", String.valueOf(userRole));
        params.put("ct", "1");
        params.put("sgn", VersionUtils.getSignature());
        params.put("dv", VersionUtils.getDeviceModel());
        params.put("sim", VersionUtils.getSimInfo());
        params.put("spreader", refereesCode);
        req.params = params;

        submitRequest(req);
    }

    /**
     * Second registration step that adds the PIN; it sends the same fields as register except the
     * sgn signature, which is left out here.
     */
    public final void registerWithPinCode(int userRole, String mid, String name, String pwd, String pinCode, String refereesCode) {
        ApiRequest req = new ApiRequest(RequestType.REGISTER_WITH_PINCODE, defaultHost, "/skyhospitalApi/index.php/Home/ApiLogin/registComplete");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("un", mid);
        params.put("rn", name);
        params.put("pw", pwd);
        params.put("role", String.valueOf(userRole));
        params.put("pin", pinCode);
        params.put("ct", "1");
        params.put("dv", VersionUtils.getDeviceModel());
        params.put("sim", VersionUtils.getSimInfo());
        params.put("spreader", refereesCode);
        req.params = params;
        submitRequest(req);
    }

    /**
     * Sends mid twice, as un and as mid, with pushsvc fixed to "2" and ct to "1". It uses
     * defaultHost and needs no stored session.
     */
    public final void login(String mid, String pwd) {
        ApiRequest req = new ApiRequest(RequestType.LOGIN, defaultHost, "/skyhospitalApi/index.php/Home/ApiLogin/login");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("un", mid);
        params.put("pw", pwd);
        params.put("mid", mid);
        params.put("pushsvc", "2");
        params.put("ct", "1");

        req.params = params;

        submitRequest(req);
    }

    /**
     * Builds the same request as login and adds an r field; a role of 0 leaves r out, so
     * loginWithRole(mid, pwd, 0) sends exactly what login sends.
     */
    public final void loginWithRole(String mid, String pwd, int role) {
        ApiRequest req = new ApiRequest(RequestType.LOGIN, defaultHost, "/skyhospitalApi/index.php/Home/ApiLogin/login");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("un", mid);
        params.put("pw", pwd);
        params.put("mid", mid);
        params.put("pushsvc", "2");
        params.put("ct", "1");
        if (role != 0) {
            params.put("r", String.valueOf(role));
        }

        req.params = params;

        submitRequest(req);
    }

    /**
     * optionTypeByte is sent as ot and mid as fasion; checkResetPassword repeats these two fields
     * and adds pin and pw.
     */
    public final void resetPassword(int optionTypeByte, String mid) {
        ApiRequest req = new ApiRequest(RequestType.FORGET_PWD, defaultHost, "/skyhospitalApi/index.php/Home/ApiPwd/resetPwd");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ot", String.valueOf(optionTypeByte));
        params.put("fasion", mid);
        req.params = params;
        submitRequest(req);
    }

    /**
     * The ot and fasion values should match those of the earlier resetPassword call, since only
     * they link the two requests in what is sent.
     */
    public final void checkResetPassword(int optionTypeByte, String mid, String pinCode, String password) {
        ApiRequest req = new ApiRequest(RequestType.RESET_PWD, defaultHost, "/skyhospitalApi/index.php/Home/ApiPwd/resetPwdCheck");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ot", String.valueOf(optionTypeByte));
        params.put("fasion", mid);
        params.put("pin", pinCode);
        params.put("pw", password);
        req.params = params;
        submitRequest(req);
    }

    /**
     * The only host-based call that checks host first: it returns false before setHosts and after
     * cancelAll. It needs no session. The force flag is not sent to the server; it travels as tag
     * "1" or "0" for the response handler.
     */
    public final boolean checkUpgrade(boolean force) {
        if (host == null) {
            return false;
        }
        ApiRequest req = new ApiRequest(RequestType.CHECK_UPGRADE, host, "/yixin/1.0/check_update.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("lg", VersionUtils.getLanguage());
        params.put("os", VersionUtils.getOsVersion());
        params.put("cv", VersionUtils.getVersionName());
        params.put("flag", "1");

        req.params = params;
        req.tag = force ? "1" : "0";
        submitRequest(req);
        return true;
    }

    /**
     * The host and port come from the URL itself; URL.getPort returns -1 when no port is written,
     * which HttpHost treats as the scheme's default port. Only the URL path becomes the request
     * path, so any query string is not part of it. A malformed url is dropped silently: no request
     * is started and no listener hears of it. The full url is kept in tag.
     */
    public final void downloadPatch(String url, String savePath) {
        try {
            URL patchUrl = new URL(url);
            HttpHost h = new HttpHost(patchUrl.getHost(), patchUrl.getPort());
            ApiRequest req = new ApiRequest(RequestType.DOWNLOAD_PATCH, h, patchUrl.getPath());
            req.method = HttpMethod.GET;
            req.savePath = savePath;
            req.mode = 0;
            req.tag = url;

            submitRequest(req);
        } catch (MalformedURLException e) {}
    }

    /**
     * Built the same way as downloadPatch; only the request type differs, which lets the response
     * handler tell the two downloads apart.
     */
    public final void downloadApk(String url, String savePath) {
        try {
            URL apkUrl = new URL(url);
            HttpHost h = new HttpHost(apkUrl.getHost(), apkUrl.getPort());
            ApiRequest req = new ApiRequest(RequestType.DOWNLOAD_APK, h, apkUrl.getPath());
            req.method = HttpMethod.GET;
            req.savePath = savePath;
            req.mode = 0;
            req.tag = url;

            submitRequest(req);
        } catch (MalformedURLException e) {}
    }


    /**
     * Session-gated like most methods below: false means no session was stored and nothing was
     * sent, true means the task was started. piv is sent as text.
     */
    public final boolean getPersonalInfo(int piv) {
        ApiRequest req = new ApiRequest(RequestType.GET_PERSONAL_INFO, host, "/yixin/1.0/get_personal_info.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("piv", String.valueOf(piv));

        req.params = params;

        return submitIfLoggedIn(req);
    }

    /**
     * Sends only the fields the caller set. Numeric fields use -1 for unset and most strings are
     * skipped when null or empty, but birthPlace and several doctor strings are checked only for
     * null, so an empty string is still sent for them. Example: gender 1, blood -1, empty nickName
     * and stored role 1 give sex=1 plus any set fields from the role-independent block further
     * down. The PersonalInfo object rides in extra for the response handler.
     */
    public final boolean updatePersonalInfo(PersonalInfo pi) {
        ApiRequest req = new ApiRequest(RequestType.UPDATE_PERSONAL_INFO, host, "/yixin/1.0/update_personal_info.php");
        req.method = HttpMethod.POST;
        req.extra = pi;

        HashMap<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(pi.nickName)) {
            params.put("nm", pi.nickName);
        }
        if (pi.gender != -1) {
            params.put("sex", String.valueOf(pi.gender));
        }
        if (pi.blood != -1) {
            params.put("bg", String.valueOf(pi.blood));
        }
        if (!TextUtils.isEmpty(pi.birthday)) {
            params.put("bd", pi.birthday);
        }
        if (pi.birthPlace != null) {
            params.put("bp", pi.birthPlace);
        }
        if (pi.liveProvince != -1) {
            params.put("rpp", String.valueOf(pi.liveProvince));
        }
        if (!TextUtils.isEmpty(pi.livePlace)) {
            params.put("rpo", pi.livePlace);
        }

        // The role comes from stored login state with default 1; only role 2 adds the hospital,
        // department, title and the other doctor-profile fields below.
        int role = AppContext.helper.getInt("key.account.login.role", 1);
        if (role == 2) {
            if (!TextUtils.isEmpty(pi.hospital)) {
                params.put("hp", pi.hospital);
            }
            if (pi.office != -1) {
                params.put("dep", String.valueOf(pi.office));
            }
            if (pi.title != -1) {
                params.put("pt", String.valueOf(pi.title));
            }
            if (pi.speciality != null) {
                params.put("sk", pi.speciality);

            }
            if (pi.docServer != null) {
                params.put("st", pi.docServer);
            }
            if (pi.docServerInfo != null) {
                params.put("sm", pi.docServerInfo);
            }

            if (pi.docBgStyle != -1) {
                params.put("style", String.valueOf(pi.docBgStyle));
            }
            if (pi.docWorkState != -1) {
                params.put("state", String.valueOf(pi.docWorkState));
            }
            if (pi.docDescState != null) {
                params.put("comm", pi.docDescState);
            }
            if (pi.docClinicName != null) {
                params.put("zm", pi.docClinicName);
            }
            if (pi.docNumAppointDay != -1) {
                params.put("yd", String.valueOf(pi.docNumAppointDay));
            }
            if (pi.docNumConsulting != -1) {
                params.put("zn", String.valueOf(pi.docNumConsulting));
            }
            if (pi.docServiceSwitch != -1) {
                params.put("sp", String.valueOf(pi.docServiceSwitch));
            }
            if (pi.docRank != -1) {
                // docRank is sent under the key price.
                params.put("price", String.valueOf(pi.docRank));
            }

        }
        // These last four fields are added whatever the stored role is.
        if (!TextUtils.isEmpty(pi.docHonor)) {
            params.put("ho", pi.docHonor);
        }
        if (!TextUtils.isEmpty(pi.docIntroduce)) {
            params.put("su", pi.docIntroduce);
        }
        if (-1 != pi.permissionSetting) {
            params.put("dp", pi.permissionSetting + "");
        }
        if (-1 != pi.docAuthState) {
            params.put("sosm", String.valueOf(pi.docAuthState));
        }

        req.params = params;
        req.extra = pi;

        return submitIfLoggedIn(req);
    }

    /**
     * The empty map is needed rather than null, because submitIfLoggedIn writes the session into
     * it; the same applies to every method below that sends no other fields.
     */
    public final boolean getMyProfile() {
        ApiRequest req = new ApiRequest(RequestType.GET_MY_RPOFILE, host, "/yixin/1.0/get_my_profile.php");
        req.method = HttpMethod.POST;
        req.params = new HashMap<String, String>();
        return submitIfLoggedIn(req);
    }

    /**
     * The file at path is attached as the upload entry named file, with no existence check here;
     * the path itself rides in extra.
     */
    public final boolean updateAvatar(String path) {
        ApiRequest req = new ApiRequest(RequestType.UPDATE_AVATAR, host, "/yixin/1.0/update_avatar.php");
        req.method = HttpMethod.POST;

        HashMap<String, String> params = new HashMap<String, String>();

        HashMap<String, File> files = new HashMap<String, File>();
        files.put("file", new File(path));

        req.params = params;

        req.files = files;
        req.extra = path;

        return submitIfLoggedIn(req);
    }

    /**
     * The only request routed to httpsHost rather than host.
     */
    public final boolean changePassword(String oldPwd, String newPwd) {
        ApiRequest req = new ApiRequest(RequestType.CHANGE_PWD, httpsHost, "/skyhospitalApi/index.php/Home/ApiUser/changePwd");
        req.method = HttpMethod.POST;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("opw", oldPwd);
        params.put("npw", newPwd);

        req.params = params;

        return submitIfLoggedIn(req);
    }

    /**
     * The feedback text is sent unchanged as cmt.
     */
    public final boolean sendFeedback(String cmt) {
        ApiRequest req = new ApiRequest(RequestType.FEEDBACK, host, "/yixin/1.0/user_feedback.php");
        req.method = HttpMethod.POST;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cmt", cmt);

        req.params = params;

        return submitIfLoggedIn(req);
    }

    /**
     * type is not a caller argument: it is the stored login role, default 1, read when the request
     * is built.
     */
    public final boolean updateLocation(double longitude, double latitude) {
        ApiRequest req = new ApiRequest(RequestType.UPDATE_MY_LOCATION, host, "/yixin/1.0/update_my_location.php");
        req.method = HttpMethod.POST;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", "" + AppContext.helper.getInt("key.account.login.role", 1));

        params.put("longitude", String.valueOf(longitude));
        params.put("latitude", String.valueOf(latitude));

        req.params = params;

        return submitIfLoggedIn(req);
    }


    /**
     * title and content are sent unchanged; nothing here checks them for null or empty.
     */
    public final boolean addQuestion(String title, String content) {
        ApiRequest req = new ApiRequest(RequestType.ESQ_ADD_QUESTION, host, "/yixin/1.0/add_user_question.php");
        req.method = HttpMethod.POST;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("title", title);
        params.put("content", content);

        req.params = params;

        return submitIfLoggedIn(req);
    }

    /**
     * flag is both sent and copied into arg, so the response handler can see which list was asked
     * for.
     */
    public final boolean getQuestionList(int flag) {
        ApiRequest req = new ApiRequest(RequestType.ESQ_GET_QUESTION, host, "/yixin/1.0/get_user_question_list.php");
        req.method = HttpMethod.POST;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("flag", "" + flag);

        req.params = params;
        req.arg = flag;

        return submitIfLoggedIn(req);
    }


    /**
     * Validates by favourite type and returns false without sending when a rule fails: type 1
     * needs tid > 0; type 2 needs non-empty content; type 3 needs tid > 0, imageid > 0 and stp of
     * 1 or 2; type 4 needs a non-empty myImageId. Other types send only type, uid and dt. Example:
     * type 3 with tid 12, imageid 5 and stp 3 returns false. A false return here cannot be told
     * apart from a missing session.
     */
    public final boolean addFavorite(MyFavorites myfavorite, int tid, int stp, int imageid, String myImageId) {
        ApiRequest req = new ApiRequest(RequestType.ADD_FAVORITE, host, "/yixin/1.0/add_favorite_info.php");
        req.method = HttpMethod.POST;

        HashMap<String, String> params = new HashMap<String, String>();

        params.put("type", String.valueOf(myfavorite.type));
        // A sender uid or time that is zero or negative is sent as an empty string rather than
        // left out.
        if (myfavorite.senderUid > 0) {
            params.put("uid", String.valueOf(myfavorite.senderUid));
        } else {
            params.put("uid", "");
        }

        if (myfavorite.senderTime > 0) {
            params.put("dt", com.zaldavia.yixin.android.utility.DateFormatUtils.formatDate(myfavorite.senderTime));
        } else {
            params.put("dt", "");
        }

        if (1 == myfavorite.type) {
            if (tid <= 0) {
                return false;
            }
            params.put("tid", String.valueOf(tid));
        }

        if (2 == myfavorite.type) {
            if (myfavorite.content == null || myfavorite.content.equals("")) {
                return false;
            }
            params.put("msg", myfavorite.content);
        }

        if (3 == myfavorite.type) {
            if (tid <= 0 || imageid <= 0 || (1 != stp && 2 != stp)) {
                return false;
            }
            params.put("tid", String.valueOf(tid));
            params.put("stp", String.valueOf(stp));
            params.put("imageid", String.valueOf(imageid));
        }

        if (4 == myfavorite.type) {
            if (myImageId == null || myImageId.equals("")) {
                return false;
            }
            params.put("imageid", myImageId);
        }

        req.params = params;
        req.extra = myfavorite;

        return submitIfLoggedIn(req);
    }

    /**
     * The id is sent as fid and also kept in extra as a boxed Integer for the response handler.
     */
    public final boolean deleteFavorite(int id) {
        ApiRequest req = new ApiRequest(RequestType.DEL_FAVORITE, host, "/yixin/1.0/del_favorite_info.php");
        req.method = HttpMethod.POST;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("fid", String.valueOf(id));

        req.params = params;
        req.extra = id;

        return submitIfLoggedIn(req);
    }

    public final boolean getFavorite(int id) {
        ApiRequest req = new ApiRequest(RequestType.GET_FAVORITE, host, "/yixin/1.0/get_favorite_info.php");
        req.method = HttpMethod.POST;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("fid", String.valueOf(id));

        req.params = params;

        return submitIfLoggedIn(req);
    }

    /**
     * Builds the same kind of request as getFavorite, but the result of submitIfLoggedIn is
     * discarded, so a caller cannot learn that nothing was sent for lack of a session.
     */
    public final void getNewestFavorite(int id) {
        ApiRequest req = new ApiRequest(RequestType.GET_NEWIST_FAVORITE, host, "/yixin/1.0/get_newer_favorite_info.php");
        req.method = HttpMethod.POST;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("fid", String.valueOf(id));

        req.params = params;

        submitIfLoggedIn(req);
    }

    /**
     * Only tid is sent; the type argument stays local and rides in extra.
     */
    public final boolean getFavoriteTitle(int type, String tid) {
        ApiRequest req = new ApiRequest(RequestType.GET_FAVORITE_TITLE, host, "/yixin/1.0/get_favorite_title.php");
        req.method = HttpMethod.POST;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("tid", tid);

        req.params = params;
        req.extra = type;

        return submitIfLoggedIn(req);
    }

    /**
     * Thumbnail and full image share get_mms.php; only the request type and the thumbnail field,
     * "1" or "0", differ. cid is sent as id and kept in tag, mmsId rides in extra, and savePath is
     * set on the request.
     */
    public final boolean downloadFavoriteMedia(int mmsId, String cid, boolean isThumb, String savePath) {
        ApiRequest req;
        if (isThumb) {
            req = new ApiRequest(RequestType.DOWNLOAD_FAVORITE_THUMB, host, "/yixin/1.0/get_mms.php");
        } else {
            req = new ApiRequest(RequestType.DOWNLOAD_FAVORITE_IMAGE, host, "/yixin/1.0/get_mms.php");
        }
        req.method = HttpMethod.POST;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", cid);
        params.put("thumbnail", isThumb ? "1" : "0");

        req.params = params;
        req.savePath = savePath;
        req.tag = cid;
        req.extra = mmsId;

        return submitIfLoggedIn(req);
    }


    /**
     * uid is not sent; it rides in extra, with type both sent and kept in arg. If path is null,
     * new File throws NullPointerException after the map already exists, the catch absorbs it, and
     * the request is still sent with an empty file map.
     */
    public final boolean uploadDoctorCertification(Long uid, int type, String path) {
        ApiRequest req = new ApiRequest(RequestType.UPDATE_DOC_CERTIFICATION, host, "/yixin/1.0/add_doctor_auth_info.php");
        req.method = HttpMethod.POST;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", String.valueOf(type));

        HashMap<String, File> files = null;
        try {
            files = new HashMap<String, File>();
            files.put("file", new File(path));
        } catch (Exception e) {
            e.printStackTrace();
        }
        req.params = params;
        req.files = files;

        req.extra = uid;
        req.arg = type;

        return submitIfLoggedIn(req);
    }

    /**
     * Sends type and attaches the file at path like the upload. There is no catch here, so a null
     * path throws NullPointerException from new File before anything is sent.
     */
    public final boolean deleteDoctorCertification(Long uid, int type, String path) {
        ApiRequest req = new ApiRequest(RequestType.DELETE_DOC_CERTIFICATION, host, "/yixin/1.0/del_doctor_auth_pic.php");
        req.method = HttpMethod.POST;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", String.valueOf(type));

        HashMap<String, File> files = new HashMap<String, File>();
        files.put("file", new File(path));

        req.params = params;
        req.files = files;

        req.extra = uid;
        req.arg = type;

        return submitIfLoggedIn(req);
    }

    /**
     * uid as text becomes the tag, and extra repeats savePath alongside the savePath field.
     */
    public final boolean getDoctorCertification(Long uid, int type, String savePath) {
        ApiRequest req = new ApiRequest(RequestType.GET_DOC_CERTIFICATION, host, "/yixin/1.0/get_doctor_auth_info.php");
        req.method = HttpMethod.POST;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", String.valueOf(uid));
        params.put("type", String.valueOf(type));

        req.params = params;
        req.savePath = savePath;
        req.tag = String.valueOf(uid);
        req.extra = savePath;
        req.arg = type;

        return submitIfLoggedIn(req);
    }

    /**
     * The uid is sent under doc_id.
     */
    public final boolean getDoctorCredentials(long uid) {
        ApiRequest req = new ApiRequest(RequestType.GET_DOC_CREDENTIALS, host, "/yixin/1.0/get_doctor_auth_pic.php");
        req.method = HttpMethod.POST;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("doc_id", String.valueOf(uid));

        req.params = params;

        return submitIfLoggedIn(req);
    }

    /**
     * The result of submitIfLoggedIn is discarded; the uid is sent as docid.
     */
    public final void getDoctorAd(long uid) {
        ApiRequest req = new ApiRequest(RequestType.GET_DOC_AD, host, "/yixin/1.0/get_doctor_ad.php");
        req.method = HttpMethod.POST;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("docid", "" + uid);

        req.params = params;

        submitIfLoggedIn(req);
    }

    /**
     * Only null fields are left out; an empty string is still sent. The PersonalUrgencyInfo rides
     * in extra for the response handler.
     */
    public final boolean updateEmergencyInfo(PersonalUrgencyInfo info) {
        ApiRequest req = new ApiRequest(RequestType.UPDATE_URGENCY_INFO, host, "/yixin/1.0/update_emercy_info.php");
        req.method = HttpMethod.POST;

        HashMap<String, String> params = new HashMap<String, String>();
        if (info.allergicDrug != null) {
            params.put("drug_allergy", info.allergicDrug);
        }
        if (info.contact1Name != null) {
            params.put("e1n", info.contact1Name);
        }
        if (info.contact1Mobile != null) {
            params.put("e1p", info.contact1Mobile);
        }
        if (info.contact2Name != null) {
            params.put("e2n", info.contact2Name);
        }
        if (info.contact2Mobile != null) {
            params.put("e2p", info.contact2Mobile);
        }
        if (info.doctorName != null) {
            params.put("pdn", info.doctorName);
        }
        if (info.doctorMobile != null) {
            params.put("pdp", info.doctorMobile);
        }

        req.params = params;
        req.extra = info;

        return submitIfLoggedIn(req);
    }

    /**
     * The id list is sent as per and echoed in extra.
     */
    public final boolean updateAccessPermission(String friendArrayId) {
        ApiRequest req = new ApiRequest(RequestType.UPDATE_ACCESS_PERMISSION, host, "/yixin/1.0/update_friend_right.php");
        req.method = HttpMethod.POST;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("per", friendArrayId);

        req.params = params;

        req.extra = friendArrayId;

        return submitIfLoggedIn(req);
    }

    /**
     * The argument is sent unchanged as uid and kept in tag.
     */
    public final boolean getUserBaseInfo(String friendArrayId) {
        ApiRequest req = new ApiRequest(RequestType.GET_USER_BASE_INFO, host, "/yixin/1.0/get_user_base_info.php");
        req.method = HttpMethod.POST;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", friendArrayId);

        req.params = params;
        req.tag = friendArrayId;

        return submitIfLoggedIn(req);
    }

    /**
     * flag is fixed to "2"; the method takes no arguments.
     */
    public final boolean getFriendsBaseInfo() {
        ApiRequest req = new ApiRequest(RequestType.GET_FRIENDS_BASE_INFO, host, "/yixin/1.0/get_friends_base_info.php");
        req.method = HttpMethod.POST;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("flag", "2");

        req.params = params;

        return submitIfLoggedIn(req);
    }

    /**
     * get_avatar.php serves both sizes: flag 1 here, flag 2 in getAvatar. fileName is both the
     * savePath and extra, and the uid as text is the tag.
     */
    public final boolean getAvatarThumb(long uid, String fileName) {
        ApiRequest req = new ApiRequest(RequestType.GET_AVATAR_THUMB, host, "/yixin/1.0/get_avatar.php");
        req.method = HttpMethod.POST;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", String.valueOf(uid));
        params.put("flag", "1");

        req.params = params;
        req.savePath = fileName;
        req.tag = String.valueOf(uid);
        req.extra = fileName;

        return submitIfLoggedIn(req);
    }

    /**
     * Full-size counterpart of getAvatarThumb; only flag 2 and the request type differ.
     */
    public final boolean getAvatar(long uid, String fileName) {
        ApiRequest req = new ApiRequest(RequestType.GET_AVATAR, host, "/yixin/1.0/get_avatar.php");
        req.method = HttpMethod.POST;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", String.valueOf(uid));
        params.put("flag", "2");

        req.params = params;
        req.savePath = fileName;
        req.tag = String.valueOf(uid);
        req.extra = fileName;

        return submitIfLoggedIn(req);
    }

    /**
     * Uses get_friend_personal_info.php with flag 1; getUrgencyInfo calls the same endpoint with
     * flag 2 and its own request type.
     */
    public final boolean getFriendPersonalInfo(long uid) {
        ApiRequest req = new ApiRequest(RequestType.GET_FRIEND_PERSONAL_INFO, host, "/yixin/1.0/get_friend_personal_info.php");
        req.method = HttpMethod.POST;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("flag", String.valueOf(1));
        params.put("uid", String.valueOf(uid));

        req.params = params;
        req.tag = String.valueOf(uid);

        return submitIfLoggedIn(req);
    }

    /**
     * Shares the endpoint with getFriendPersonalInfo; flag 2 and the request type select the
     * emergency data.
     */
    public final boolean getUrgencyInfo(long uid) {
        ApiRequest req = new ApiRequest(RequestType.GET_URGENCY_INFO, host, "/yixin/1.0/get_friend_personal_info.php");
        req.method = HttpMethod.POST;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("flag", "2");
        params.put("uid", String.valueOf(uid));

        req.params = params;
        req.tag = String.valueOf(uid);

        return submitIfLoggedIn(req);
    }

    /**
     * The uid as text goes to tag so the response handler can tell which friend the reply
     * concerns.
     */
    public final boolean deleteFriend(long uid) {
        ApiRequest req = new ApiRequest(RequestType.DELETE_FRIEND, host, "/yixin/1.0/delete_friend.php");
        req.method = HttpMethod.POST;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", String.valueOf(uid));

        req.params = params;
        req.tag = String.valueOf(uid);

        return submitIfLoggedIn(req);
    }

    /**
     * cc is optional and left out when null; type is sent as ft and also kept in arg.
     */
    public final boolean wishAddFriend(long uid, int type, String cc) {
        ApiRequest req = new ApiRequest(RequestType.WISH_ADD_FRIEND, host, "/yixin/1.0/wish_add_friend.php");
        req.method = HttpMethod.POST;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", String.valueOf(uid));
        params.put("ft", String.valueOf(type));
        if (cc != null) {
            params.put("cc", cc);
        }

        req.params = params;
        req.tag = String.valueOf(uid);
        req.arg = type;

        return submitIfLoggedIn(req);
    }

    /**
     * groupType is sent as gt and copied into arg.
     */
    public final boolean confirmAddFriend(long uid, int groupType) {
        ApiRequest req = new ApiRequest(RequestType.CONFIRM_ADD_FRIEND, host, "/yixin/1.0/confirm_add_friend.php");
        req.method = HttpMethod.POST;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", String.valueOf(uid));
        params.put("gt", String.valueOf(groupType));

        req.params = params;
        req.tag = String.valueOf(uid);
        req.arg = groupType;

        return submitIfLoggedIn(req);
    }

    /**
     * cc is optional and left out when null; the uid is the tag.
     */
    public final boolean addMyDoctor(long uid, String cc) {
        ApiRequest req = new ApiRequest(RequestType.ADD_MY_DOCOTR, host, "/yixin/1.0/add_my_doctor.php");
        req.method = HttpMethod.POST;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", String.valueOf(uid));
        if (cc != null) {
            params.put("cc", cc);
        }

        req.params = params;
        req.tag = String.valueOf(uid);

        return submitIfLoggedIn(req);
    }

    /**
     * The caller's own group goes as sg and the other side's as dg; only yourGroup is copied into
     * arg.
     */
    public final boolean cancelMyDoctor(long uid, int ownGroup, int yourGroup) {
        ApiRequest req = new ApiRequest(RequestType.CANCEL_MY_DOCOTR, host, "/yixin/1.0/del_my_doctor.php");
        req.method = HttpMethod.POST;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", String.valueOf(uid));
        params.put("sg", String.valueOf(ownGroup));
        params.put("dg", String.valueOf(yourGroup));

        req.params = params;
        req.tag = String.valueOf(uid);
        req.arg = yourGroup;
        return submitIfLoggedIn(req);
    }

    public final boolean confirmAddMyDoctor(long uid) {
        ApiRequest req = new ApiRequest(RequestType.CONFIRM_ADD_MY_DOCOTR, host, "/yixin/1.0/confirm_add_my_doctor.php");
        req.method = HttpMethod.POST;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", String.valueOf(uid));

        req.params = params;
        req.tag = String.valueOf(uid);

        return submitIfLoggedIn(req);
    }

    /**
     * The uid arrives already as text and is used directly as the tag; groupType goes as gt and
     * into arg.
     */
    public final boolean modifyGroupType(String uid, int groupType) {
        ApiRequest req = new ApiRequest(RequestType.MODIFY_GROUPTYPE, host, "/yixin/1.0/modify_my_friend_group.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("gt", String.valueOf(groupType));
        req.params = params;
        req.tag = uid;
        req.arg = groupType;

        return submitIfLoggedIn(req);
    }

    /**
     * The new nickname is sent as friend_nick and echoed in extra.
     */
    public final boolean modifyFriendRemark(long uid, String nickName) {
        ApiRequest req = new ApiRequest(RequestType.MODIFY_FRIEND_REMARK, host, "/yixin/1.0/modify_friend_nickname.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("friend_uid", String.valueOf(uid));
        params.put("friend_nick", nickName);
        req.params = params;
        req.tag = String.valueOf(uid);
        req.extra = nickName;

        return submitIfLoggedIn(req);
    }

    /**
     * Sends no fields beyond the session.
     */
    public final boolean getAttentionedDoctorsInfo() {
        ApiRequest req = new ApiRequest(RequestType.GET_ATTENTIONED_DOCTORS_INFO, host,
                "/yixin/1.0/get_doctors_base_info.php");
        req.method = HttpMethod.POST;
        req.params = new HashMap<String, String>();
        return submitIfLoggedIn(req);
    }

    /**
     * extra is a separate map that repeats uid and flag under the keys uid and attention for the
     * response handler.
     */
    public final boolean operateAttentionDoctor(long uid, String flag) {
        ApiRequest req = new ApiRequest(RequestType.OPERATE_ATTENTION_DOCTOR, host, "/yixin/1.0/operate_attention_friend.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", String.valueOf(uid));
        params.put("flag", flag);
        req.params = params;
        HashMap<String, String> extra = new HashMap<String, String>();
        extra.put("uid", String.valueOf(uid));
        extra.put("attention", flag);
        req.extra = extra;
        return submitIfLoggedIn(req);
    }


    /**
     * Empty strings count as absent: with addBk "a,b", delBk "" and isUploadAll true, only addbk
     * and initial=1 are sent.
     */
    public final boolean uploadContacts(String addBk, String delBk, boolean isUploadAll) {
        ApiRequest req = new ApiRequest(RequestType.UPLOAD_CONTACTS, host, "/yixin/1.0/uppb.php");
        req.method = HttpMethod.POST;

        HashMap<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(addBk)) {
            params.put("addbk", addBk);
        }
        if (!TextUtils.isEmpty(delBk)) {
            params.put("delbk", delBk);
        }
        if (isUploadAll) {
            params.put("initial", "1");
        }

        req.params = params;

        return submitIfLoggedIn(req);
    }

    /**
     * The whole list string goes in one bk field.
     */
    public final boolean matchFriendsFromPhonebook(String userList) {
        ApiRequest req = new ApiRequest(RequestType.MATCH_FRIENDS_FROM_PB, host, "/yixin/1.0/match_friends_from_pb.php");
        req.method = HttpMethod.POST;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("bk", userList);

        req.params = params;

        return submitIfLoggedIn(req);
    }


    /**
     * Same endpoint as findNearDoctors; type 1 here and 2 there, each with its own request type.
     */
    public final boolean findNearUsers() {
        ApiRequest req = new ApiRequest(RequestType.FIND_NEAR_USERS, host, "/yixin/1.0/find_near_friends.php");
        req.method = HttpMethod.POST;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", "1");

        req.params = params;

        return submitIfLoggedIn(req);
    }

    public final boolean findNearDoctors() {
        ApiRequest req = new ApiRequest(RequestType.FIND_NEAR_DOCTORS, host, "/yixin/1.0/find_near_friends.php");
        req.method = HttpMethod.POST;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", "2");

        req.params = params;

        return submitIfLoggedIn(req);
    }


    /**
     * All three values are sent as given strings, with no check here.
     */
    public final boolean testProblem(String type, String subType, String score) {
        ApiRequest req = new ApiRequest(RequestType.TEST_PROBLEM, host, "/yixin/1.0/test_problem.php");
        req.method = HttpMethod.POST;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        params.put("subtype", subType);
        params.put("score", score);

        req.params = params;

        return submitIfLoggedIn(req);
    }


    /**
     * Sends no fields beyond the session.
     */
    public final boolean getLifeClockInfo() {
        ApiRequest req = new ApiRequest(RequestType.GET_LIFECLOCK_INFO, host, "/yixin/1.0/get_lifeclock_info.php");
        req.method = HttpMethod.POST;

        req.params = new HashMap<String, String>();

        return submitIfLoggedIn(req);
    }

    /**
     * Sends no fields beyond the session.
     */
    public final boolean startLifeClock() {
        ApiRequest req = new ApiRequest(RequestType.START_LIFE_CLOCK, host, "/yixin/1.0/start_lifeclock.php");
        req.method = HttpMethod.POST;

        req.params = new HashMap<String, String>();

        return submitIfLoggedIn(req);
    }

    /**
     * Skips submitIfLoggedIn: no session is added or needed, and the method returns true whenever
     * submitRequest does not throw.
     */
    public final boolean getTreatmentMessages() {
        ApiRequest req = new ApiRequest(RequestType.GET_TREATMENT_MSG, host, "/yixin/1.0/get_newer_headlines.php");
        req.method = HttpMethod.POST;
        req.params = new HashMap<String, String>();

        submitRequest(req);
        return true;
    }

    /**
     * Goes to the dispatcher with LifeClockManager as receiver, not to the pool, so the task is
     * not recorded in pendingTasks. Host and path come from url as in downloadPatch; path is both
     * the save target and the tag, id rides in arg and type in extra. A malformed url is ignored.
     */
    public final void downloadThumbnail(int type, String url, String path, int id) {
        try {
            URL imageUrl = new URL(url);
            HttpHost h = new HttpHost(imageUrl.getHost(), imageUrl.getPort());
            ApiRequest req = new ApiRequest(RequestType.DOWNLOAD_THUMBNAIL, h, imageUrl.getPath());
            req.method = HttpMethod.GET;
            req.savePath = path;
            req.tag = path;
            req.arg = id;
            req.extra = type;
            req.receiver = LifeClockManager.getInstance();
            dispatcher.dispatch(req);
        } catch (MalformedURLException e) {}
    }

    public final void downloadWeather(String city, String savePath) {
        // A null or empty city or savePath returns with nothing sent.
        if (TextUtils.isEmpty(city) || TextUtils.isEmpty(savePath)) return;
        // The city is appended to the path unchanged, so it must already be valid inside a URL
        // path.
        ApiRequest req = new ApiRequest(RequestType.DOWNLOAD_WEATHER, fileHost, "/yixin/weatherdata/" + city);
        req.method = HttpMethod.GET;
        req.savePath = savePath;
        req.tag = savePath;
        req.receiver = LifeClockManager.getInstance();
        dispatcher.dispatch(req);
    }


    /**
     * Checks the session itself instead of calling submitIfLoggedIn, because the request goes to
     * the dispatcher with OfflineMessageHandler as receiver rather than into the pool. It returns
     * false only when no session is stored.
     */
    public final boolean retrieveMessages() {
        String session = AppContext.helper.getString("key.account.session", null);
        if (TextUtils.isEmpty(session)) {
            return false;
        }
        ApiRequest req = new ApiRequest(RequestType.RETRIEVE_MESSAGE, host, "/yixin/1.0/get_message.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ss", session);
        req.params = params;
        req.receiver = OfflineMessageHandler.getInstance();
        dispatcher.dispatch(req);

        return true;
    }

    /**
     * Same route and receiver as retrieveMessages; the serial number is sent as text.
     */
    public final boolean ackMessage(long serial) {
        String session = AppContext.helper.getString("key.account.session", null);
        if (TextUtils.isEmpty(session)) {
            return false;
        }
        ApiRequest req = new ApiRequest(RequestType.ACK_MESSAGE, host, "/yixin/1.0/ack_message.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ss", session);
        params.put("serial", String.valueOf(serial));
        req.params = params;
        req.receiver = OfflineMessageHandler.getInstance();
        dispatcher.dispatch(req);

        return true;
    }


    /**
     * The caller's own uid is put at the front of the member list: with selfUid 42 and groupMember
     * "7,9" the member field is "42,7,9". gt and arg are fixed to 1, the invited members go to tag
     * and the group name to extra.
     */
    public final boolean createGroup(String groupMember, String groupName) {
        long selfUid = AppContext.helper.getLong("key.account.uid");
        ApiRequest req = new ApiRequest(RequestType.CREATE_GROUP, host, "/yixin/1.0/create_group.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("gt", String.valueOf(1));
        params.put("member", selfUid + "," + groupMember);
        params.put("groupname", groupName);
        req.params = params;
        req.arg = 1;
        req.tag = groupMember;
        req.extra = groupName;

        return submitIfLoggedIn(req);
    }

    /**
     * The invitees go as member and tag, the group id as group_id and extra; gt and arg are fixed
     * to 1.
     */
    public final boolean joinGroup(String groupId, String inviteFriend) {
        ApiRequest req = new ApiRequest(RequestType.JOIN_GROUP, host, "/yixin/1.0/join_group.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("gt", String.valueOf(1));
        params.put("group_id", groupId);
        params.put("member", inviteFriend);
        req.params = params;
        req.arg = 1;
        req.tag = inviteFriend;
        req.extra = groupId;

        return submitIfLoggedIn(req);
    }

    /**
     * The caller passes its own uid here as text, whereas createGroup reads it from stored state.
     */
    public final boolean leaveGroup(String groupId, String selfUid) {
        ApiRequest req = new ApiRequest(RequestType.LEAVE_GROUP, host, "/yixin/1.0/leave_group.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("gt", String.valueOf(1));
        params.put("group_id", groupId);
        params.put("member", selfUid);
        req.params = params;
        req.arg = 1;
        req.tag = groupId;
        req.extra = selfUid;

        return submitIfLoggedIn(req);
    }

    /**
     * The group id is both sent and kept in tag.
     */
    public final boolean getTalkInfo(String groupId) {
        ApiRequest req = new ApiRequest(RequestType.GET_TALK_INFO, host, "/yixin/1.0/get_talk_info.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("group_id", groupId);
        req.params = params;
        req.tag = groupId;

        return submitIfLoggedIn(req);
    }

    public final boolean setMultalkInfo(String groupId, int receive) {
        ApiRequest req = new ApiRequest(RequestType.SET_MULTALK_INFO, host, "/yixin/1.0/set_user_talk_info.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("talkid", groupId);
        // Only receive 1 sends "1"; any other value sends "0" while arg keeps the raw number, so
        // receive 2 sends "0" with arg 2.
        params.put("flag", receive == 1 ? "1" : "0");
        req.params = params;
        req.tag = groupId;
        req.arg = receive;

        return submitIfLoggedIn(req);
    }

    /**
     * Sends no fields beyond the session.
     */
    public final boolean getMultalkInfo() {
        ApiRequest req = new ApiRequest(RequestType.GET_MULTALK_INFO, host, "/yixin/1.0/get_user_talk_info.php");
        req.method = HttpMethod.POST;
        req.params = new HashMap<String, String>();

        return submitIfLoggedIn(req);
    }

    /**
     * msg.mime must be non-null, since equals is called on it. Plain text goes in the text field;
     * any other mime attaches filePath as the file entry with size and filename, plus duration
     * when the mime contains audio or video. Group messages add gt=1 and group_id and set arg to
     * 1, while single chats send talkId as uid. msgSerialNum is sent as id and kept in tag.
     */
    public final boolean sendMms(BaseTalkMsg msg) {
        ApiRequest req;
        if (msg.isGroup) {
            req = new ApiRequest(RequestType.SEND_MMS_GROUP, host, "/yixin/1.0/send_mms_group.php");
        } else {
            req = new ApiRequest(RequestType.SEND_MMS, host, "/yixin/1.0/send_mms.php");
        }
        req.method = HttpMethod.POST;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", msg.msgSerialNum);
        params.put("mime", msg.mime);
        params.put("time", String.valueOf(msg.msgTime));
        if (msg.mime.equals("text/plain")) {
            params.put("text", msg.content);
        } else {
            HashMap<String, File> files = new HashMap<String, File>();
            params.put("size", String.valueOf(msg.fileSize));
            params.put("filename", String.valueOf(msg.fileName));
            if (msg.mime.contains("audio") || msg.mime.contains("video")) {
                params.put("duration", String.valueOf(msg.duration));
            }
            files.put("file", new File(msg.filePath));
            req.files = files;
        }
        if (msg.isGroup) {
            params.put("gt", String.valueOf(1));
            params.put("group_id", msg.talkId);

            req.arg = 1;
        } else {
            params.put("uid", msg.talkId);
        }
        req.params = params;
        req.tag = msg.msgSerialNum;

        return submitIfLoggedIn(req);
    }

    /**
     * Four request types share get_mms.php: talkType 1 picks the plain thumbnail or attachment
     * type, any other value the AMS variant, and isThumb chooses between thumbnail and attachment
     * and is also sent as "1" or "0". cid is both id and tag.
     */
    public final boolean downloadMmsAttachment(String cid, boolean isThumb, String savePath, int talkType) {
        ApiRequest req;
        if (isThumb) {
            if (1 == talkType) {
                req = new ApiRequest(RequestType.DOWNLOAD_THUMBNAIL, host, "/yixin/1.0/get_mms.php");
            } else {
                req = new ApiRequest(RequestType.DOWNLOAD_AMS_THUMBNAIL, host, "/yixin/1.0/get_mms.php");
            }
        } else {
            if (1 == talkType) {
                req = new ApiRequest(RequestType.DOWNLOAD_ATTACHMENT, host, "/yixin/1.0/get_mms.php");
            } else {
                req = new ApiRequest(RequestType.DOWNLOAD_AMS_ATTACHMENT, host, "/yixin/1.0/get_mms.php");
            }
        }
        req.method = HttpMethod.POST;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", cid);
        params.put("thumbnail", isThumb ? "1" : "0");

        req.params = params;
        req.savePath = savePath;
        req.tag = cid;

        return submitIfLoggedIn(req);
    }

    /**
     * Returns false without sending when FileUtil.extractUid yields nothing for talkId. The full
     * talkId goes as advisoryId and the extracted id as uid; the message body is built as in
     * sendMms, but without any group fields.
     */
    public final boolean sendAms(BaseTalkMsg msg) {
        String advisoryId = FileUtil.extractUid(msg.talkId);
        if (TextUtils.isEmpty(advisoryId)) {
            return false;
        }
        ApiRequest req = new ApiRequest(RequestType.SEND_AMS, host, "/yixin/1.0/send_ams.php");
        req.method = HttpMethod.POST;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", msg.msgSerialNum);
        params.put("mime", msg.mime);
        params.put("time", String.valueOf(msg.msgTime));
        params.put("advisoryId", msg.talkId);
        if (msg.mime.equals("text/plain")) {
            params.put("text", msg.content);
        } else {
            HashMap<String, File> files = new HashMap<String, File>();
            params.put("size", String.valueOf(msg.fileSize));
            params.put("filename", String.valueOf(msg.fileName));
            if (msg.mime.contains("audio") || msg.mime.contains("video")) {
                params.put("duration", String.valueOf(msg.duration));
            }
            files.put("file", new File(msg.filePath));
            req.files = files;
        }
        params.put("uid", advisoryId);
        req.params = params;
        req.tag = msg.msgSerialNum;

        return submitIfLoggedIn(req);
    }

    /**
     * The doctor uid goes as docid and cid as opid; type is sent and kept in arg, cid in tag.
     */
    public final boolean createAms(long uid, String cid, int type) {
        ApiRequest req = new ApiRequest(RequestType.CREATE_AMS, host, "/yixin/1.0/create_ams.php");
        req.method = HttpMethod.POST;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("docid", uid + "");
        params.put("opid", cid);
        params.put("type", type + "");

        req.params = params;

        req.arg = type;
        req.tag = cid;

        return submitIfLoggedIn(req);
    }

    /**
     * uid is sent only when it differs from the stored own uid, and sign 1 adds force=1. The type
     * is both flag and tag. arg receives uid cast to int, which keeps only the low 32 bits, so a
     * uid above 2147483647 arrives there as a different number.
     */
    public final boolean getPersonalHealthData(int type, long uid, int sign) {
        long loginUid = AppContext.helper.getLong("key.account.uid");
        ApiRequest req = new ApiRequest(RequestType.GET_PERSONAL_HEALTH_DATA, host, "/yixin/1.0/get_personal_health_history.php");
        req.method = HttpMethod.POST;
        req.tag = String.valueOf(type);
        req.arg = (int) uid;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("flag", String.valueOf(type));
        if (uid != loginUid) {
            params.put("uid", String.valueOf(uid));
        }
        if (sign == 1) {
            params.put("force", "1");
        }
        req.params = params;

        return submitIfLoggedIn(req);
    }

    /**
     * The fields depend on obj's runtime class; an object of any other class sends only flag. type
     * is both flag and tag, and obj rides in extra.
     */
    public final boolean addPersonalHealthData(Object obj, int type) {
        ApiRequest req = new ApiRequest(RequestType.ADD_PERSONAL_HEALTH_DATA, host, "/yixin/1.0/add_personal_health_history.php");
        req.method = HttpMethod.POST;
        req.tag = String.valueOf(type);
        req.extra = obj;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("flag", String.valueOf(type));
        if (obj instanceof DiseaseHistory) {
            DiseaseHistory diseaseEntity = (DiseaseHistory) obj;
            params.put("dn", diseaseEntity.diseaseName);
            params.put("cd", diseaseEntity.confirmDate);
            params.put("desc", diseaseEntity.description);
            // The cure status is mapped through DepartmentNames.toFlagCode before it is sent as
            // text.
            params.put("cure", String.valueOf(DepartmentNames.toFlagCode(diseaseEntity.cureStatus)));
        } else if (obj instanceof DrugUsedEntity) {
            DrugUsedEntity druguesdEntity = (DrugUsedEntity) obj;
            params.put("dn", druguesdEntity.drugName);
            params.put("reaction", druguesdEntity.reaction);
        } else if (obj instanceof SurgeryHistory) {
            SurgeryHistory surgeryEntity = (SurgeryHistory) obj;
            params.put("sn", surgeryEntity.surgeryName);
            params.put("sd", surgeryEntity.date);
            params.put("desc", surgeryEntity.description);
        } else if (obj instanceof FamilialDiseaseHistory) {
            FamilialDiseaseHistory diseaseEntity = (FamilialDiseaseHistory) obj;
            params.put("dn", diseaseEntity.diseaseName);
            params.put("os", String.valueOf(DepartmentNames.toFlagCode(diseaseEntity.isSicken)));
            params.put("cure", String.valueOf(DepartmentNames.toFlagCode(diseaseEntity.isCure)));
            // relatives is always sent: a null or empty list gives "[]", otherwise one object with
            // code and cure per relation, both mapped through DepartmentNames. If a put throws
            // JSONException, that entry is printed and left out of the array.
            JSONArray jsonArray = new JSONArray();
            if (diseaseEntity.familialDiseaseRelationList != null && diseaseEntity.familialDiseaseRelationList.size() > 0) {
                for (int i = 0; i < diseaseEntity.familialDiseaseRelationList.size(); i++) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("code", DepartmentNames.toRelationCode(((FamilialDiseaseRelation) diseaseEntity.familialDiseaseRelationList.get(i)).relationCode));
                        json.put("cure", DepartmentNames.toFlagCode(((FamilialDiseaseRelation) diseaseEntity.familialDiseaseRelationList.get(i)).isCure));
                        jsonArray.put(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
            params.put("relatives", jsonArray.toString());
        } else if (obj instanceof PhysicalExaminationHistory) {
            PhysicalExaminationHistory diseaseEntity = (PhysicalExaminationHistory) obj;
            params.put("eaddr", diseaseEntity.address);
            params.put("ed", diseaseEntity.addDate);
        }
        req.params = params;
        return submitIfLoggedIn(req);
    }

    /**
     * Builds the fields exactly as addPersonalHealthData does and adds id=historyId; inside each
     * relatives object cure is put before code, which does not change the JSON content.
     */
    public final boolean editPersonalHealthData(Object obj, int dataType, int historyId) {
        ApiRequest req = new ApiRequest(RequestType.EDIT_PERSONAL_HEALTH_DATA, host,
                "/yixin/1.0/modify_personal_health_history.php");
        req.method = HttpMethod.POST;
        req.tag = String.valueOf(dataType);
        req.extra = obj;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("flag", String.valueOf(dataType));
        params.put("id", String.valueOf(historyId));
        if (obj instanceof DiseaseHistory) {
            DiseaseHistory diseaseEntity = (DiseaseHistory) obj;
            params.put("dn", diseaseEntity.diseaseName);
            params.put("cd", diseaseEntity.confirmDate);
            params.put("desc", diseaseEntity.description);
            params.put("cure", String.valueOf(DepartmentNames.toFlagCode(diseaseEntity.cureStatus)));
        } else if (obj instanceof DrugUsedEntity) {
            DrugUsedEntity druguesdEntity = (DrugUsedEntity) obj;
            params.put("dn", druguesdEntity.drugName);
            params.put("reaction", druguesdEntity.reaction);
        } else if (obj instanceof SurgeryHistory) {
            SurgeryHistory surgeryEntity = (SurgeryHistory) obj;
            params.put("sn", surgeryEntity.surgeryName);
            params.put("sd", surgeryEntity.date);
            params.put("desc", surgeryEntity.description);
        } else if (obj instanceof FamilialDiseaseHistory) {
            FamilialDiseaseHistory diseaseEntity = (FamilialDiseaseHistory) obj;
            params.put("dn", diseaseEntity.diseaseName);
            params.put("os", String.valueOf(DepartmentNames.toFlagCode(diseaseEntity.isSicken)));
            params.put("cure", String.valueOf(DepartmentNames.toFlagCode(diseaseEntity.isCure)));
            JSONArray jsonArray = new JSONArray();

            if (diseaseEntity.familialDiseaseRelationList != null && diseaseEntity.familialDiseaseRelationList.size() > 0) {

                for (int i = 0; i < diseaseEntity.familialDiseaseRelationList.size(); i++) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("cure", DepartmentNames.toFlagCode(((FamilialDiseaseRelation) diseaseEntity.familialDiseaseRelationList.get(i)).isCure));
                        json.put("code", DepartmentNames.toRelationCode(((FamilialDiseaseRelation) diseaseEntity.familialDiseaseRelationList.get(i)).relationCode));
                        jsonArray.put(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
            params.put("relatives", jsonArray.toString());
        } else if (obj instanceof PhysicalExaminationHistory) {
            PhysicalExaminationHistory diseaseEntity = (PhysicalExaminationHistory) obj;
            params.put("eaddr", diseaseEntity.address);
            params.put("ed", diseaseEntity.addDate);
        }
        req.params = params;

        return submitIfLoggedIn(req);
    }

    /**
     * obj only rides in extra; the server receives just flag and id.
     */
    public final boolean deletePersonalHealthData(int historyId, Object obj, int dataType) {
        ApiRequest req = new ApiRequest(RequestType.DELETE_PERSONAL_HEALTH_DATA, host,
                "/yixin/1.0/del_personal_health_history.php");
        req.method = HttpMethod.POST;
        req.tag = String.valueOf(dataType);
        req.extra = obj;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("flag", String.valueOf(dataType));
        params.put("id", String.valueOf(historyId));
        req.params = params;

        return submitIfLoggedIn(req);
    }

    /**
     * obj is cast to PhysicalExaminationItems before option is checked, so any other non-null
     * class throws ClassCastException. Option 1 sends name, result and remark and attaches
     * filePath when it is non-empty; option 2 sends only itemid; any other option sends just oflag
     * and id. option also goes to tag.
     */
    public final boolean operateExaminationItem(int hid, String filePath, Object obj, int option) {
        ApiRequest req = new ApiRequest(RequestType.OPERATE_EXAMINATION_ITEM, host,
                "/yixin/1.0/operate_examination_item.php");
        req.method = HttpMethod.POST;
        req.tag = String.valueOf(option);
        req.extra = obj;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("oflag", String.valueOf(option));
        params.put("id", String.valueOf(hid));
        PhysicalExaminationItems item = (PhysicalExaminationItems) obj;
        if (1 == option) {
            params.put("name", item.itemName);
            params.put("result", item.itemResult);
            params.put("remark", item.remark);
            if (filePath != null && !filePath.equals("")) {
                HashMap<String, File> files = new HashMap<String, File>();
                File file = new File(filePath);
                files.put("file", file);
                req.files = files;
            }
        } else if (2 == option) {
            params.put("itemid", String.valueOf(item.itemId));
        }
        req.params = params;

        return submitIfLoggedIn(req);
    }

    /**
     * The item supplies itemid and its imageId under the key imgeid; uid is not sent and only
     * becomes the tag, and obj rides in extra.
     */
    public final boolean getExaminationPicture(int hId, Object obj, long uid, String path) {
        ApiRequest req = new ApiRequest(RequestType.GET_EXAMINATION_PICTURE, host,
                "/yixin/1.0/get_examination_picture.php");
        req.method = HttpMethod.POST;
        req.extra = obj;
        req.tag = String.valueOf(uid);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", String.valueOf(hId));
        PhysicalExaminationItems item = (PhysicalExaminationItems) obj;
        params.put("itemid", String.valueOf(item.itemId));
        params.put("imgeid", item.imageId);
        req.params = params;
        req.savePath = path;

        return submitIfLoggedIn(req);
    }

    /**
     * Sends no fields beyond the session.
     */
    public final boolean getMyFriendDoctors() {
        ApiRequest req = new ApiRequest(RequestType.GET_MY_FRIEND_DOCTOR, host, "/yixin/1.0/get_my_friend_doctor.php");
        req.method = HttpMethod.POST;
        req.params = new HashMap<String, String>();

        return submitIfLoggedIn(req);
    }

    /**
     * The uid is both sent and kept in tag.
     */
    public final boolean getMyFriendDoctorInfo(long uid) {
        ApiRequest req = new ApiRequest(RequestType.GET_MY_FRIEND_DOCTOR_INFO, host,
                "/yixin/1.0/get_my_friend_doctor_info.php");
        req.method = HttpMethod.POST;
        req.tag = String.valueOf(uid);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", String.valueOf(uid));
        req.params = params;

        return submitIfLoggedIn(req);
    }


    /**
     * Fetches a static XML page from fileHost with GET and no session. Types 1 to 5 pick the
     * folder and code the file name: code "A01" with type 2 gives /yixin/xml/symptom/A01.xml. The
     * type goes to tag and QueryThread is set as receiver on the dispatcher route.
     */
    public final void getDiseaseDetail(String code, int type) {
        ApiRequest req = null;
        switch (type) {
            case 1:
                req = new ApiRequest(RequestType.GET_DISEASE_DETAIL, fileHost, "/yixin/xml/disease/" + code + ".xml");
                break;
            case 2:
                req = new ApiRequest(RequestType.GET_DISEASE_DETAIL, fileHost, "/yixin/xml/symptom/" + code + ".xml");
                break;
            case 3:
                req = new ApiRequest(RequestType.GET_DISEASE_DETAIL, fileHost, "/yixin/xml/article/" + code + ".xml");
                break;
            case 4:
                req = new ApiRequest(RequestType.GET_DISEASE_DETAIL, fileHost, "/yixin/xml/medicine/" + code + ".xml");
                break;
            case 5:
                req = new ApiRequest(RequestType.GET_DISEASE_DETAIL, fileHost, "/yixin/xml/physical/" + code + ".xml");
                break;
            default:
                break;
        }
        req.method = HttpMethod.GET;
        req.tag = String.valueOf(type);
        req.receiver = QueryThread.getInstance();

        dispatcher.dispatch(req);
    }

    /**
     * Posts to fileHost without a session, through the dispatcher with QueryThread as receiver.
     * postType 1 sends mp and adds sp only when bodySubOrder > 0; 2 sends md and adds sd only when
     * subOrderId > 0; 3, 4 and 5 send keyWord as name; other values send only flag and page. page
     * is always testNum.
     */
    public final void getDiseaseSelfExamination(int postType, int bodyOrder, int bodySubOrder, int orderId,
                                                int subOrderId, String keyWord, int testNum) {
        ApiRequest req = new ApiRequest(RequestType.GET_DISEASE_SELF_EXAMINATION, fileHost,
                "/yixin/1.0/get_disease_self_examination.php");
        req.method = HttpMethod.POST;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("flag", String.valueOf(postType));
        if (postType == 1) {
            params.put("mp", String.valueOf(bodyOrder));
            if (bodySubOrder > 0) {
                params.put("sp", String.valueOf(bodySubOrder));
            }
        } else if (postType == 2) {
            params.put("md", String.valueOf(orderId));
            if (subOrderId > 0) {
                params.put("sd", String.valueOf(subOrderId));
            }
        } else if (postType == 3 || postType == 4 || postType == 5) {
            params.put("name", keyWord);
        }
        params.put("page", String.valueOf(testNum));
        req.params = params;

        req.receiver = QueryThread.getInstance();
        dispatcher.dispatch(req);
    }


    /**
     * The string argument is sent under the key uid.
     */
    public final boolean getDoctorCircleNewTitle(String type) {
        ApiRequest req = new ApiRequest(RequestType.GET_DOCTOR_CIRCLE_NEW_TITLE, host,
                "/yixin/1.0/get_doctor_circle_new_title.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", type);

        req.params = params;

        return submitIfLoggedIn(req);
    }

    /**
     * type goes as ct and tag, download as flag and arg, tid as title_id and discussid as uid.
     */
    public final boolean getCircle(int type, int download, int tid, long discussid) {
        ApiRequest req = new ApiRequest(RequestType.GET_CIRCLE, host, "/yixin/1.0/get_circle.php");
        req.method = HttpMethod.POST;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ct", String.valueOf(type));
        params.put("flag", String.valueOf(download));
        params.put("title_id", String.valueOf(tid));
        params.put("uid", String.valueOf(discussid));
        req.params = params;

        req.tag = String.valueOf(type);
        req.arg = download;

        return submitIfLoggedIn(req);
    }

    /**
     * The file is optional and attached only when non-null; obj rides in extra and type is both ct
     * and tag.
     */
    public final boolean addCircleContent(int type, String content, File file, Object obj) {
        ApiRequest req = new ApiRequest(RequestType.ADD_CIRCLE_CONTENT, host, "/yixin/1.0/add_circle_content.php");
        req.method = HttpMethod.POST;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cc", content);
        params.put("ct", String.valueOf(type));
        if (file != null) {
            HashMap<String, File> files = new HashMap<String, File>();
            files.put("file", file);
            req.files = files;
        }

        req.extra = obj;
        req.params = params;

        req.tag = String.valueOf(type);

        return submitIfLoggedIn(req);
    }

    /**
     * notify.content must be non-null, since toString is called on it; subType is sent as
     * title_id. A msgId of 0 sends nuid as an empty string instead of leaving it out.
     */
    public final boolean addCircleDiscuss(int circleType, NotifyMessage notify) {

        ApiRequest req = new ApiRequest(RequestType.ADD_CIRCLE_DISCUSS, host, "/yixin/1.0/add_circle_discuss.php");
        req.method = HttpMethod.POST;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ct", String.valueOf(circleType));
        params.put("title_id", String.valueOf(notify.subType));
        params.put("cc", notify.content.toString());
        if (notify.msgId != 0) {
            params.put("nuid", String.valueOf(notify.msgId));
        } else {
            params.put("nuid", "");
        }

        req.tag = String.valueOf(circleType);
        req.params = params;
        req.extra = notify;

        return submitIfLoggedIn(req);
    }

    /**
     * Reads the session directly because the request goes to the dispatcher with CircleManager as
     * receiver; it returns false only when no session is stored.
     */
    public final boolean getCirclePicture(CircleHealthImages img, int flag, int tag) {
        String session = AppContext.helper.getString("key.account.session", null);
        if (TextUtils.isEmpty(session)) {
            return false;
        }

        ApiRequest req = new ApiRequest(RequestType.GET_CIRCLE_PICTURE, host, "/yixin/1.0/get_circle_picture.php");
        req.method = HttpMethod.POST;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ss", session);
        params.put("ct", String.valueOf(img.extraCode));
        params.put("title_id", String.valueOf(img.topicId));
        params.put("flag", String.valueOf(flag));

        params.put("img_id", String.valueOf(img.imageId));

        req.tag = String.valueOf(tag);
        req.params = params;

        // flag 1 saves to the image's thumbnailPath and any other flag to imagePath; the flag is
        // also sent, and the caller's tag number is kept as text.
        if (flag == 1) {
            req.savePath = img.thumbnailPath;
        } else {
            req.savePath = img.imagePath;
        }

        req.extra = img;

        req.receiver = CircleManager.getInstance();
        dispatcher.dispatch(req);

        return true;
    }

    /**
     * Returns silently when no session is stored, since it is void. lastId is not sent; it rides
     * in extra.
     */
    public final void getCircleChangeTitle(int circleType, String discussId, long lastId) {
        String session = AppContext.helper.getString("key.account.session", null);
        if (TextUtils.isEmpty(session)) {
            return;
        }
        ApiRequest req = new ApiRequest(RequestType.GET_CIRCLE_CHANGE_TITLE, host,
                "/yixin/1.0/get_circle_change_title.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ss", session);
        params.put("ct", String.valueOf(circleType));
        params.put("title_id", discussId);
        req.params = params;

        req.tag = String.valueOf(circleType);
        req.extra = lastId;

        req.receiver = CircleManager.getInstance();
        dispatcher.dispatch(req);
    }

    /**
     * discussId is sent as title_id and kept in extra, while circleId goes as discuss_id.
     */
    public final void getCircleDiscuss(int circleType, String discussId, String circleId) {
        String session = AppContext.helper.getString("key.account.session", null);
        if (TextUtils.isEmpty(session)) {
            return;
        }
        ApiRequest req = new ApiRequest(RequestType.GET_CIRCLE_DISCUSS, host,
                "/yixin/1.0/get_circle_discuss.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ss", session);
        params.put("ct", String.valueOf(circleType));
        params.put("title_id", discussId);
        params.put("discuss_id", circleId);
        req.params = params;

        req.tag = String.valueOf(circleType);
        req.extra = discussId;

        req.receiver = CircleManager.getInstance();
        dispatcher.dispatch(req);
    }

    /**
     * extra is a map repeating type and topicId as strings, so the receiver gets them without
     * parsing params.
     */
    public final void deleteCircleTopic(int circleType, int topicId) {
        String session = AppContext.helper.getString("key.account.session", null);
        if (TextUtils.isEmpty(session)) {
            return;
        }
        ApiRequest req = new ApiRequest(RequestType.DEL_CIRCLE_TOPIC, host, "/yixin/1.0/del_title.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ss", session);
        params.put("ct", String.valueOf(circleType));
        params.put("tid", String.valueOf(topicId));
        req.params = params;

        HashMap<String, String> extraParams = new HashMap<String, String>();
        extraParams.put("type", String.valueOf(circleType));
        extraParams.put("topicId", String.valueOf(topicId));
        req.extra = extraParams;

        req.receiver = CircleManager.getInstance();
        dispatcher.dispatch(req);
    }

    /**
     * Same route as deleteCircleTopic; extra also carries commentId, which is sent as did.
     */
    public final void deleteCircleTopicDiscuss(int circleType, int topicId, int commentId) {
        String session = AppContext.helper.getString("key.account.session", null);
        if (TextUtils.isEmpty(session)) {
            return;
        }
        ApiRequest req = new ApiRequest(RequestType.DEL_CIRCLE_TOPIC_DISCUSS, host, "/yixin/1.0/del_discuss.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ss", session);
        params.put("ct", String.valueOf(circleType));
        params.put("tid", String.valueOf(topicId));
        params.put("did", String.valueOf(commentId));
        req.params = params;
        HashMap<String, String> extra = new HashMap<String, String>();
        extra.put("type", String.valueOf(circleType));
        extra.put("topicId", String.valueOf(topicId));
        extra.put("commentId", String.valueOf(commentId));
        req.extra = extra;
        req.receiver = CircleManager.getInstance();

        dispatcher.dispatch(req);
    }


    /**
     * The page number is sent as text; nothing here checks its range.
     */
    public final boolean getMyFans(int page) {
        ApiRequest req = new ApiRequest(RequestType.GET_MY_FANS, host, "/yixin/1.0/get_my_fans.php");
        req.method = HttpMethod.POST;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        req.params = params;

        return submitIfLoggedIn(req);
    }

    /**
     * filter goes as ft and name as fn.
     */
    public final boolean getHealthDoctorList(int filter, String name) {
        ApiRequest req = new ApiRequest(RequestType.GET_HEALTH_DOCTOR_LIST, host, "/yixin/1.0/find_doctor.php");
        req.method = HttpMethod.POST;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ft", String.valueOf(filter));
        params.put("fn", name);
        req.params = params;

        return submitIfLoggedIn(req);
    }

    public final boolean getSubscribePlace(long uid) {
        long selfUid = AppContext.helper.getLong("key.account.uid");
        ApiRequest req = new ApiRequest(RequestType.GET_SUBSCRIBE_PLACE, host, "/yixin/1.0/get_doc_work_place.php");
        req.method = HttpMethod.POST;

        HashMap<String, String> params = new HashMap<String, String>();

        // docid is sent only for a non-zero uid that is not the stored own uid, so 0 and the own
        // uid both ask without it; tag always keeps uid.
        if (uid != 0 && uid != selfUid) {
            params.put("docid", String.valueOf(uid));
        }
        req.params = params;
        req.tag = String.valueOf(uid);
        return submitIfLoggedIn(req);
    }

    /**
     * flag 0 adds a place: telNum is sent as hp, placePrice as name, placeName as area, and price
     * is always String.valueOf(0.00f), which is "0.0". A ResultInfo copy with content telNum and
     * startDate placePrice goes to extra. flag 1 sends hsid and puts hsId in extra; any other flag
     * sends only flag.
     */
    public final boolean setSubscribePlace(int flag, int hsId, String placeName, String telNum, String placePrice) {
        ApiRequest req = new ApiRequest(RequestType.SET_SUBSCRIBE_PLACE, host, "/yixin/1.0/set_doc_work_place.php");
        req.method = HttpMethod.POST;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("flag", String.valueOf(flag));
        if (flag == 0) {
            params.put("hp", telNum);
            params.put("name", placePrice);
            params.put("area", placeName);
            params.put("price", String.valueOf(0.00f));
            ResultInfo info = new ResultInfo();
            info.content = telNum;
            info.startDate = placePrice;
            req.extra = info;
        } else if (flag == 1) {
            params.put("hsid", String.valueOf(hsId));
            req.extra = hsId;
        }
        req.params = params;
        req.tag = String.valueOf(flag);

        return submitIfLoggedIn(req);
    }

    /**
     * flag 0 sends date as d, time as t and pid; flag 1 sends wtid and pid; flag 2 sends wtid
     * only; every flag adds flag itself. time is always kept in extra, even when it is not sent.
     */
    public final boolean setNewAppointment(int flag, String wtid, String date, int time, int pid) {
        ApiRequest req = new ApiRequest(RequestType.SET_NEW_APPOINTMENT, host, "/yixin/1.0/set_doc_work_time.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        if (flag == 0) {
            params.put("d", date);
            params.put("t", String.valueOf(time));
            params.put("pid", String.valueOf(pid));
        } else if (flag == 1) {
            params.put("wtid", String.valueOf(wtid));
            params.put("pid", String.valueOf(pid));
        } else if (flag == 2) {
            params.put("wtid", wtid);
        }
        params.put("flag", String.valueOf(flag));
        req.params = params;
        req.tag = String.valueOf(flag);
        req.extra = time;
        return submitIfLoggedIn(req);
    }

    /**
     * uid is sent only for type 1; the type is always the tag.
     */
    public final boolean getSubscribeCalendarInfo(int type, long uid) {
        ApiRequest req = new ApiRequest(RequestType.GET_SUBSCRIBE_CALENDAR_INFO, host,
                "/yixin/1.0/get_doc_work_date.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        if (type == 1) {
            params.put("uid", String.valueOf(uid));
        }
        req.params = params;
        req.tag = String.valueOf(type);
        return submitIfLoggedIn(req);
    }

    /**
     * date is always sent, and uid only for type 1, as in getSubscribeCalendarInfo.
     */
    public final boolean getSubscribeDurationState(int type, long uid, String date) {
        ApiRequest req = new ApiRequest(RequestType.GET_SUBSCRIBE_DURATION_STATE, host,
                "/yixin/1.0/get_doc_work_time.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("d", date);
        if (type == 1) {
            params.put("uid", String.valueOf(uid));
        }
        req.params = params;
        req.tag = String.valueOf(type);
        return submitIfLoggedIn(req);
    }

    /**
     * The wtid is both sent and kept as the tag.
     */
    public final boolean getSubscribeDetailInfo(int wtid) {
        ApiRequest req = new ApiRequest(RequestType.GET_SUBSCRIBE_DETAIL_INFO, host, "/yixin/1.0/get_work_time_info.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("wtid", String.valueOf(wtid));
        req.params = params;
        req.tag = String.valueOf(wtid);
        return submitIfLoggedIn(req);
    }

    public final boolean getSubscribeRecordDetail(String upid) {
        ApiRequest req = new ApiRequest(RequestType.GET_SUBSCRIBE_RECORD_DETAIL_INFO, host,
                "/yixin/1.0/get_user_promise_info.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("upid", upid);
        req.params = params;
        req.tag = upid;
        return submitIfLoggedIn(req);
    }

    /**
     * The code is sent as text under psCode, with upid as the tag.
     */
    public final boolean verifyAuthCode(String upid, int authCode) {
        ApiRequest req = new ApiRequest(RequestType.VERFIY_AUTH_CODE, host, "/yixin/1.0/verify_user_psCode.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("upid", upid);
        params.put("psCode", String.valueOf(authCode));
        req.params = params;
        req.tag = upid;
        return submitIfLoggedIn(req);
    }

    /**
     * flag is not sent; it rides in arg, while type is sent and kept in tag.
     */
    public final boolean getAppointRecord(int page, int type, int flag) {
        ApiRequest req = new ApiRequest(RequestType.GET_APPOINT_RECORD, host, "/yixin/1.0/get_user_promise.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", page + "");
        params.put("type", type + "");
        req.params = params;
        req.arg = flag;
        req.tag = String.valueOf(type);
        return submitIfLoggedIn(req);
    }

    public final boolean submitSubscribe(int wtid, String reason) {
        ApiRequest req = new ApiRequest(RequestType.SUBMIT_SUBSCRIBE, host, "/yixin/1.0/add_user_promise.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("wtid", String.valueOf(wtid));
        params.put("reason", reason);
        req.params = params;
        req.tag = String.valueOf(wtid);
        return submitIfLoggedIn(req);
    }

    public final boolean cancelSubscribe(String upid) {
        ApiRequest req = new ApiRequest(RequestType.CANCEL_SUBSCRIBE, host, "/yixin/1.0/reset_user_promise.php");
        req.method = HttpMethod.POST;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("upid", upid);
        req.params = params;
        req.tag = upid;

        return submitIfLoggedIn(req);
    }

    /**
     * The id is sent as workid and kept in tag; star goes as level.
     */
    public final boolean addEvaluation(int type, String id, long docId, int star, String msg) {
        ApiRequest req = new ApiRequest(RequestType.ADD_EVALUATION, host, "/yixin/1.0/add_doc_score.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", String.valueOf(type));
        params.put("workid", id);
        params.put("uid", String.valueOf(docId));
        params.put("level", String.valueOf(star));
        params.put("content", msg);

        req.params = params;
        req.tag = id;

        return submitIfLoggedIn(req);
    }

    /**
     * psid is sent only when type equals ConsultPriceItem.TYPE_THREE; type is always sent and kept
     * in tag.
     */
    public final boolean getEvaluateRecord(long docId, int type, int page, long psid) {
        ApiRequest req = new ApiRequest(RequestType.GET_EVALUATE_RECORD, host, "/yixin/1.0/get_doc_score.php");
        req.method = HttpMethod.POST;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", docId + "");
        params.put("page", page + "");
        params.put("type", type + "");
        if (type == ConsultPriceItem.TYPE_THREE) {
            params.put("psid", psid + "");
        }
        req.params = params;
        req.tag = String.valueOf(type);
        return submitIfLoggedIn(req);
    }

    public final boolean getEvaluateHomedocRecord(long docId) {
        ApiRequest req = new ApiRequest(RequestType.GET_EVALUATE_HOMEDOC_RECORD, host,
                "/yixin/1.0/get_doc_priSer_evaluate.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", docId + "");
        req.params = params;
        return submitIfLoggedIn(req);
    }

    /**
     * type is sent and copied into arg.
     */
    public final boolean getEvaluateScoreCount(long docId, int type) {
        ApiRequest req = new ApiRequest(RequestType.GET_EVALUATE_SCORE_COUNT, host,
                "/yixin/1.0/get_doc_score_count.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", docId + "");
        params.put("type", type + "");
        req.params = params;

        req.arg = type;
        return submitIfLoggedIn(req);
    }

    /**
     * The server always receives type "1"; flag is kept only in arg and state is sent and kept in
     * tag.
     */
    public final boolean getConsultRecord(int pageIndex, int state, int flag) {
        ApiRequest req = new ApiRequest(RequestType.GET_CONSULT_RECORD, host, "/yixin/1.0/get_user_advisory.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", pageIndex + "");
        params.put("state", state + "");
        params.put("type", "1");
        req.params = params;
        req.arg = flag;
        req.tag = String.valueOf(state);

        return submitIfLoggedIn(req);
    }

    /**
     * Only the advisory id is sent, as adid and in tag.
     */
    public final boolean endConsultTalk(String adId, String cid) {
        ApiRequest req = new ApiRequest(RequestType.END_CONSULT_TALK, host, "/yixin/1.0/end_user_advisory.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("adid", adId);
        req.params = params;
        req.tag = adId;

        return submitIfLoggedIn(req);
    }

    /**
     * num is fixed to "1" and extra to the boxed Integer 1.
     */
    public final boolean setServiceNumAndExpert(String member) {
        ApiRequest req = new ApiRequest(RequestType.SET_SERVICENUM_AND_EXPERT, host,
                "/yixin/1.0/set_private_service_att.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("num", String.valueOf(1));
        params.put("member", member);

        req.params = params;
        req.tag = member;
        req.extra = 1;

        return submitIfLoggedIn(req);
    }

    public final boolean getBusinessTalkService(String type) {
        ApiRequest req = new ApiRequest(RequestType.GET_BUSINESS_TALK_SERVICE, host, "/yixin/1.0/get_user_message_id.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        req.params = params;

        return submitIfLoggedIn(req);
    }

    public final boolean getExpertGroupMember(long uid) {
        ApiRequest req = new ApiRequest(RequestType.GET_EXPERT_GROUP_MEMBER, host, "/yixin/1.0/get_doc_expert.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", uid + "");
        req.params = params;
        req.tag = uid + "";
        return submitIfLoggedIn(req);
    }

    /**
     * type 1 sends name, days and price without psid; type 2 sends the same plus psid; types 3 to
     * 5 send only psid. text is added only when non-empty, type is always added, and id goes to
     * extra. price is money plus "", so 99.5 becomes "99.5" and 100 becomes "100.0".
     */
    public final boolean setHomedocServiceInfo(int type, int id, String mouth, int day, double money, String msg) {
        ApiRequest req = new ApiRequest(RequestType.SET_HOMEDOC_SERVICE_INFO, host,
                "/yixin/1.0/set_doc_private_service.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        switch (type) {
            case 1:
                params.put("name", mouth);
                params.put("days", String.valueOf(day));
                params.put("price", money + "");
                if (!TextUtils.isEmpty(msg)) {
                    params.put("text", msg);
                }
                break;
            case 2:
                params.put("psid", id + "");
                params.put("name", mouth);
                params.put("days", String.valueOf(day));
                params.put("price", money + "");
                if (!TextUtils.isEmpty(msg)) {
                    params.put("text", msg);
                }
                break;
            case 3:
                params.put("psid", id + "");
                break;
            case 4:
                params.put("psid", id + "");
                break;
            case 5:
                params.put("psid", id + "");
                break;
            default:
                break;
        }
        params.put("type", type + "");
        req.params = params;
        req.tag = String.valueOf(type);
        req.extra = id;
        return submitIfLoggedIn(req);
    }

    /**
     * uid is sent only for type 1, but tag always holds it.
     */
    public final boolean getHomedocServiceInfo(int type, long uid) {
        ApiRequest req = new ApiRequest(RequestType.GET_HOMEDOC_SERVICE_INFO, host,
                "/yixin/1.0/get_doc_private_service.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        if (type == 1) {
            params.put("uid", uid + "");
        }
        req.params = params;
        req.tag = String.valueOf(uid);
        return submitIfLoggedIn(req);
    }

    /**
     * flag is sent under rule and copied into arg; state goes to tag.
     */
    public final boolean getHomedocRecord(int pageIndex, int state, int flag) {
        ApiRequest req = new ApiRequest(RequestType.GET_HOMEDOC_RECORD, host, "/yixin/1.0/get_deal_private_service.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", pageIndex + "");
        params.put("state", state + "");
        params.put("rule", flag + "");
        req.params = params;

        req.arg = flag;
        req.tag = String.valueOf(state);
        return submitIfLoggedIn(req);
    }

    public final boolean getHomedocServiceRecordDetail(String psid) {
        ApiRequest req = new ApiRequest(RequestType.GET_HOMEDOC_SERVICE_RECORD_DETAIL, host,
                "/yixin/1.0/get_private_service_info.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("psid", psid);
        req.params = params;
        return submitIfLoggedIn(req);
    }

    /**
     * The uid is sent under docId.
     */
    public final boolean getKVerifyState(long uid) {
        ApiRequest req = new ApiRequest(RequestType.GET_K_VERIFY_STATE, host, "/yixin/1.0/k_get_doc_state.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("docId", uid + "");
        req.params = params;
        return submitIfLoggedIn(req);
    }

    /**
     * Sends no fields beyond the session.
     */
    public final boolean getClinicApplySchedule() {
        ApiRequest req = new ApiRequest(RequestType.GET_CLINIC_APPLY_SCHEDULE, host,
                "/yixin/1.0/tz_get_entity_skyhospital_apply_schedule.php");
        req.method = HttpMethod.POST;
        req.params = new HashMap<String, String>();
        return submitIfLoggedIn(req);
    }

    /**
     * key and expertId are sent unchanged.
     */
    public final boolean submitKApply(String key, String expertId) {
        ApiRequest req = new ApiRequest(RequestType.SUBMIT_K_APPLY, host, "/yixin/1.0/k_refer_apply.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("key", key);
        params.put("expertId", expertId);
        req.params = params;
        return submitIfLoggedIn(req);
    }

    /**
     * Sends no fields beyond the session.
     */
    public final boolean cancelKApply() {
        ApiRequest req = new ApiRequest(RequestType.CANCEL_K_APPLY, host, "/yixin/1.0/k_cancel_apply.php");
        req.method = HttpMethod.POST;
        req.params = new HashMap<String, String>();
        return submitIfLoggedIn(req);
    }

    public final boolean setKExpert(String expertId) {
        ApiRequest req = new ApiRequest(RequestType.SET_K_EXPERT, host, "/yixin/1.0/k_set_expert.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("expertId", expertId);
        req.params = params;
        req.tag = expertId;
        return submitIfLoggedIn(req);
    }

    public final boolean setKDocserviceInfo(String content) {
        ApiRequest req = new ApiRequest(RequestType.SET_K_DOCSERVICE_INFO, host, "/yixin/1.0/k_set_docService_info.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("content", content);
        req.params = params;
        req.tag = content;
        return submitIfLoggedIn(req);
    }

    public final boolean getKDocserviceHisInfo(long docId) {
        ApiRequest req = new ApiRequest(RequestType.GET_K_DOCSERVICE_HIS_INFO, host,
                "/yixin/1.0/k_get_docService_his_info.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", docId + "");
        req.params = params;
        req.tag = docId + "";
        return submitIfLoggedIn(req);
    }

    /**
     * The switch value is sent as flag and kept in arg.
     */
    public final boolean setKOnOff(int onOff) {
        ApiRequest req = new ApiRequest(RequestType.SET_K_ON_OFF, host, "/yixin/1.0/k_on_off.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("flag", onOff + "");
        req.params = params;
        req.arg = onOff;
        return submitIfLoggedIn(req);
    }

    /**
     * uid is sent only when positive; arg receives the caller's separate arg value and flag goes
     * to tag.
     */
    public final boolean getKRecord(int page, int flag, int arg, long uid) {
        ApiRequest req = new ApiRequest(RequestType.GET_K_RECORD, host, "/yixin/1.0/k_get_service_list.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", page + "");
        params.put("flag", flag + "");
        if (uid > 0) {
            params.put("uid", uid + "");
        }
        req.params = params;
        req.arg = arg;
        req.tag = String.valueOf(flag);
        return submitIfLoggedIn(req);
    }

    public final boolean getKRecItemDetail(String serId) {
        ApiRequest req = new ApiRequest(RequestType.GET_K_REC_ITEM_DETAIL, host, "/yixin/1.0/k_get_service_info.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("serid", serId);
        req.params = params;
        req.tag = serId;
        return submitIfLoggedIn(req);
    }

    /**
     * content1 is sent as sysContent and content2 as docContent; serId is the tag.
     */
    public final boolean changeKDocReserve(String serId, long docId, String content1, String content2) {
        ApiRequest req = new ApiRequest(RequestType.CHANGE_K_DOC_RESERVE, host, "/yixin/1.0/k_change_doc_reserve.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("serid", serId);
        params.put("docid", docId + "");
        params.put("sysContent", content1);
        params.put("docContent", content2);
        req.params = params;
        req.tag = serId;
        return submitIfLoggedIn(req);
    }

    /**
     * area is sent and kept in arg.
     */
    public final boolean updateKUserArea(String serId, int area) {
        ApiRequest req = new ApiRequest(RequestType.UPDATE_K_USER_AREA, host, "/yixin/1.0/k_update_user_area.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("serid", serId);
        params.put("area", area + "");
        req.params = params;
        req.arg = area;
        return submitIfLoggedIn(req);
    }

    /**
     * orderFlag is not sent; it rides in extra while dealRule is sent as type and kept in arg.
     */
    public final boolean cancelKService(String orderId, int dealRule, int orderFlag) {
        ApiRequest req = new ApiRequest(RequestType.CANCLE_K_SERVICE, host, "/yixin/1.0/fitpay_service_cancle.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", orderId);
        params.put("type", dealRule + "");
        req.params = params;
        req.tag = orderId;
        req.arg = dealRule;
        req.extra = orderFlag;

        return submitIfLoggedIn(req);
    }

    /**
     * kd goes as kid, time as t and address as c.
     */
    public final boolean commitMeetInfo(String kd, String time, String address) {
        ApiRequest req = new ApiRequest(RequestType.COMMIT_MEET_INFO, host, "/yixin/1.0/h_user_commit_meet_info.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("kid", kd);
        params.put("t", time);
        params.put("c", address);
        req.params = params;
        return submitIfLoggedIn(req);
    }

    /**
     * With putIdentity the stored own uid is sent as astid, but only when it is positive;
     * otherwise the field is left out.
     */
    public final boolean commitAssessInfo(String orderNum, String assess, boolean putIdentity) {
        ApiRequest req = new ApiRequest(RequestType.COMMIT_ASSESS_INFO, host,
                "/yixin/1.0/h_user_commit_assess_info.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mdid", orderNum);
        params.put("c", assess);
        if (putIdentity) {
            long uid = AppContext.helper.getLong("key.account.uid");
            if (uid > 0) params.put("astid", uid + "");
        }
        req.params = params;
        return submitIfLoggedIn(req);
    }

    public final boolean finishHkPart(String orderId) {
        ApiRequest req = new ApiRequest(RequestType.FINISH_HK_PART, host, "/yixin/1.0/h_k_user_part_finish.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("kid", orderId);
        req.params = params;
        req.tag = orderId;
        return submitIfLoggedIn(req);
    }

    /**
     * The version string is sent unchanged.
     */
    public final boolean getKServiceInfo(String version) {
        ApiRequest req = new ApiRequest(RequestType.GET_K_SERVICE_INFO, host, "/yixin/1.0/k_get_sys_service_info.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("version", version);
        req.params = params;
        return submitIfLoggedIn(req);
    }

    /**
     * type is sent as mt and copied into arg.
     */
    public final boolean getHkHandleList(int page, int type) {
        ApiRequest req = new ApiRequest(RequestType.GET_HK_HANDLE_LIST, host, "/yixin/1.0/h_k_get_user_handle_list.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", page + "");
        params.put("mt", type + "");
        req.params = params;
        req.arg = type;
        return submitIfLoggedIn(req);
    }

    /**
     * The order id is sent under hdid.
     */
    public final boolean setHkHandleInfo(String orderId) {
        ApiRequest req = new ApiRequest(RequestType.SET_HK_HANDLE_INFO, host, "/yixin/1.0/h_k_get_user_handle_info.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("hdid", orderId);
        req.params = params;
        return submitIfLoggedIn(req);
    }

    /**
     * type is sent as flag and copied into arg.
     */
    public final boolean getHMeetList(int page, int type) {
        ApiRequest req = new ApiRequest(RequestType.GET_H_MEET_LIST, host, "/yixin/1.0/h_get_user_meet_list.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", page + "");
        params.put("flag", type + "");
        req.params = params;
        req.arg = type;
        return submitIfLoggedIn(req);
    }

    public final boolean getHAstDocList() {
        ApiRequest req = new ApiRequest(RequestType.GET_H_AST_DOC_LIST, host, "/yixin/1.0/h_get_ast_doctor_list.php");
        req.method = HttpMethod.POST;
        req.params = new HashMap<String, String>();
        return submitIfLoggedIn(req);
    }

    /**
     * Void methods like this one discard the result of submitIfLoggedIn, so a missing session
     * leaves the caller uninformed.
     */
    public final void getHealthManagerState() {
        ApiRequest req = new ApiRequest(RequestType.GET_HEALTH_MANAGER_STATE, host, "/yixin/1.0/h_get_ast_apply_state.php");
        req.method = HttpMethod.POST;
        req.params = new HashMap<String, String>();

        submitIfLoggedIn(req);
    }

    /**
     * The caller's map becomes the request params and gains an ss entry, so it must be non-null
     * and mutable.
     */
    public final void setHealthManagerInfo(HashMap<String, String> params) {
        ApiRequest req = new ApiRequest(RequestType.SET_HEALTH_MANAGER_INFO, host, "/yixin/1.0/h_ast_apply.php");
        req.method = HttpMethod.POST;
        req.params = params;

        submitIfLoggedIn(req);
    }

    public final void cleanHealthManagerInfo() {
        ApiRequest req = new ApiRequest(RequestType.CLEAN_HEALTH_MANAGER_INFO, host, "/yixin/1.0/h_ast_cancel_apply.php");
        req.method = HttpMethod.POST;
        req.params = new HashMap<String, String>();

        submitIfLoggedIn(req);
    }

    /**
     * Handles a null path the same way as uploadDoctorCertification: the exception is printed and
     * the request goes out without a file. The type is kept in arg and the path in extra.
     */
    public final boolean addAstAuthPic(int bitmapType, String path) {
        ApiRequest req = new ApiRequest(RequestType.ADD_AST_AUTH_PIC, host, "/yixin/1.0/h_add_ast_auth_info.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", String.valueOf(bitmapType));
        HashMap<String, File> files = null;
        try {
            files = new HashMap<String, File>();
            files.put("file", new File(path));
        } catch (Exception e) {
            e.printStackTrace();
        }
        req.params = params;
        req.files = files;
        req.arg = bitmapType;
        req.extra = path;
        return submitIfLoggedIn(req);
    }

    public final boolean getSkyCliniqueInfo(long cliniqueUid) {
        ApiRequest req = new ApiRequest(RequestType.GET_SKYCLINIQUE_INFO, host, "/yixin/1.0/get_skyClinique_info.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        // uid is sent only when it differs from the stored own uid; tag always holds it.
        if (cliniqueUid != AppContext.helper.getLong("key.account.uid")) {
            params.put("uid", cliniqueUid + "");
        }
        req.tag = cliniqueUid + "";
        req.params = params;
        return submitIfLoggedIn(req);
    }

    /**
     * The doctor list string is both sent as member and kept in tag.
     */
    public final boolean commendDoc(String docStr) {
        ApiRequest req = new ApiRequest(RequestType.COMMEND_DOC, host, "/yixin/1.0/commend_doc.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("member", docStr);
        req.params = params;
        req.tag = docStr;
        return submitIfLoggedIn(req);
    }

    /**
     * type is sent as flag and kept in arg; uid is the tag.
     */
    public final boolean getCommOfficeDoc(long uid, int type) {
        ApiRequest req = new ApiRequest(RequestType.GET_COMM_OFFICE_DOC, host, "/yixin/1.0/get_comm_office_doc.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", uid + "");
        params.put("flag", type + "");
        req.params = params;
        req.arg = type;
        req.tag = uid + "";
        return submitIfLoggedIn(req);
    }

    /**
     * Sends no fields beyond the session.
     */
    public final boolean businessSearchRecommendDoc() {
        ApiRequest req = new ApiRequest(RequestType.BUSINESS_SEARCH_RECOMMEND_DOC, host,
                "/yixin/1.0/get_recommend_doctor_info.php");
        req.method = HttpMethod.POST;
        req.params = new HashMap<String, String>();
        return submitIfLoggedIn(req);
    }

    /**
     * Empty city, hospital or key and a depart of -1 are left out, while type and page are always
     * sent. expTitle is not sent; it only passes in arg.
     */
    public final boolean businessSearchDoc(int type, int page, String city, String hospital, int depart, int expTitle,
                                           String key) {
        ApiRequest req = new ApiRequest(RequestType.BUSINESS_SEARCH_DOC, host, "/yixin/1.0/search_doc.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", type + "");
        params.put("page", page + "");
        if (!TextUtils.isEmpty(city)) params.put("city", city + "");
        if (!TextUtils.isEmpty(hospital)) params.put("hospital", hospital);
        if (-1 != depart) params.put("office", depart + "");
        if (!TextUtils.isEmpty(key)) params.put("key", key);
        req.params = params;
        req.arg = expTitle;
        return submitIfLoggedIn(req);
    }

    /**
     * page is not sent; it only passes in arg.
     */
    public final boolean bsearchNearDoc(int type, int page) {
        ApiRequest req = new ApiRequest(RequestType.BSEARCH_NEAR_DOC, host, "/yixin/1.0/find_near_doctors.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", type + "");
        req.params = params;
        req.arg = page;

        return submitIfLoggedIn(req);
    }

    /**
     * The own uid is boxed and compared through longValue; uid is left out when it equals the own
     * one. docSource is not sent and passes in arg.
     */
    public final boolean bsearchFriendDoc(long uid, int page, int type, int docSource) {
        Long selfUid = AppContext.helper.getLong("key.account.uid");
        ApiRequest req = new ApiRequest(RequestType.BSEARCH_FRIEND_DOC, host, "/yixin/1.0/get_friends_doc_info.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", type + "");
        if (selfUid.longValue() != uid) params.put("uid", uid + "");
        params.put("page", page + "");

        req.params = params;
        req.arg = docSource;

        return submitIfLoggedIn(req);
    }

    public final boolean bsearchHospital(String begin) {
        ApiRequest req = new ApiRequest(RequestType.BSEARCH_HOSPITAL, host, "/yixin/1.0/search_hospital_info.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("section", begin);
        req.params = params;

        return submitIfLoggedIn(req);
    }

    /**
     * status is sent under key and kept in arg.
     */
    public final boolean recordHealthAuth(int type, String uid, int status) {
        ApiRequest req = new ApiRequest(RequestType.BRECORD_HEALTH_AUTH, host, "/yixin/1.0/set_user_health_auth.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", type + "");
        params.put("id", uid);
        params.put("key", status + "");
        req.params = params;
        req.arg = status;

        return submitIfLoggedIn(req);
    }

    /**
     * Sends no fields beyond the session.
     */
    public final boolean getDocAuthState() {
        ApiRequest req = new ApiRequest(RequestType.GET_DOCAUTH_STATE, host, "/yixin/1.0/get_auth.php");
        req.method = HttpMethod.POST;
        req.params = new HashMap<String, String>();
        return submitIfLoggedIn(req);
    }

    /**
     * Sends no fields beyond the session.
     */
    public final boolean applyForDocAuth() {
        ApiRequest req = new ApiRequest(RequestType.APPLY_FOR_DOCAUTH, host, "/yixin/1.0/set_auth.php");
        req.method = HttpMethod.POST;
        req.params = new HashMap<String, String>();
        return submitIfLoggedIn(req);
    }

    /**
     * The mobile number is sent unchanged.
     */
    public final boolean searchPeopleByMobile(String mobile) {
        ApiRequest req = new ApiRequest(RequestType.SEARCH_PEOPLE_BY_MOBILE, host,
                "/yixin/1.0/search_user_by_mobile.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        req.params = params;

        return submitIfLoggedIn(req);
    }

    public final boolean getSubscribeHasBeenBookDetail(int wtId) {
        ApiRequest req = new ApiRequest(RequestType.GET_SUBSCRIBE_HAS_BEEN_BOOK_DETAIL, host,
                "/yixin/1.0/get_work_time_user_promise_info.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("wtid", wtId + "");
        req.params = params;
        return submitIfLoggedIn(req);
    }

    /**
     * The time id is sent as wtid and kept in arg.
     */
    public final boolean lockServerAppoint(int timeId) {
        ApiRequest req = new ApiRequest(RequestType.LOCK_SERVER_APPOINT, host, "/yixin/1.0/try_lock_service.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("wtid", timeId + "");
        req.params = params;
        req.arg = timeId;
        return submitIfLoggedIn(req);
    }

    /**
     * The id is sent as psid and kept in arg.
     */
    public final boolean checkPrivateAvailable(int psId) {
        ApiRequest req = new ApiRequest(RequestType.CHECK_PRIVATE_AVAILABLE, host,
                "/yixin/1.0/check_available_private_service.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("psid", psId + "");
        req.params = params;
        req.arg = psId;
        return submitIfLoggedIn(req);
    }

    /**
     * The doctor uid goes as di, text as sc, cid as dc, orderType as ks and source as au, with ot
     * fixed to "1".
     */
    public final boolean createKOrder(long uid, String text, String cid, int orderType, int source) {
        ApiRequest req = new ApiRequest(RequestType.CREATE_K_ORDER, host, "/yixin/1.0/k_create_order.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("di", uid + "");
        params.put("sc", text);
        params.put("dc", cid);
        params.put("ks", orderType + "");
        params.put("au", source + "");
        params.put("ot", "1");
        req.params = params;
        return submitIfLoggedIn(req);
    }

    /**
     * Shares fitpay_service_pay.php with jbkPayK; this call sends no fields beyond the session,
     * while jbkPayK adds ppw, type and on.
     */
    public final boolean checkJbkPwd() {
        ApiRequest req = new ApiRequest(RequestType.CHECK_JBK_PWD, host, "/yixin/1.0/fitpay_service_pay.php");
        req.method = HttpMethod.POST;
        req.params = new HashMap<String, String>();
        return submitIfLoggedIn(req);
    }

    public final boolean jbkPayK(String pwd, String orderNum, int type) {
        ApiRequest req = new ApiRequest(RequestType.JBK_PAY_K, host, "/yixin/1.0/fitpay_service_pay.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ppw", pwd);
        params.put("type", type + "");
        params.put("on", orderNum);
        req.params = params;
        return submitIfLoggedIn(req);
    }

    /**
     * The URL is sent under text and kept in tag.
     */
    public final boolean getAlipaySign(String notifyUrl) {
        ApiRequest req = new ApiRequest(RequestType.GET_ALIPAY_SIGN, host, "/yixin/1.0/figure_sign.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("text", notifyUrl);
        req.params = params;
        req.tag = notifyUrl;
        return submitIfLoggedIn(req);
    }

    /**
     * type 1, 2 and 3 pick the endpoint and all use one request type, with type in arg. orderType
     * is sent as wtid for type 1 or as psid for type 2, which also sends orderId as out_trade_no;
     * type 3 sends only order_id.
     */
    public final boolean getBuyedServerId(int orderType, int type, String orderId) {
        ApiRequest req = null;
        if (type == 1) {
            req = new ApiRequest(RequestType.GET_BUYED_BSERVER_ID, host, "/yixin/1.0/get_reserve_id.php");
        } else if (type == 2) {
            req = new ApiRequest(RequestType.GET_BUYED_BSERVER_ID, host, "/yixin/1.0/get_private_service_id.php");
        } else if (type == 3) {
            req = new ApiRequest(RequestType.GET_BUYED_BSERVER_ID, host, "/yixin/1.0/k_get_service_id.php");
        }
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        if (type == 1) {
            params.put("wtid", orderType + "");
        } else if (type == 2) {
            params.put("psid", orderType + "");
            params.put("out_trade_no", orderId);
        } else if (type == 3) {
            params.put("order_id", orderId);
        }
        req.params = params;
        req.arg = type;
        return submitIfLoggedIn(req);
    }

    /**
     * The service name is sent under key.
     */
    public final boolean searchDocByHomedocServiceName(String serviceName) {
        ApiRequest req = new ApiRequest(RequestType.SEARCH_DOC_BY_HOMEDOC_SERVCE_NAME, host,
                "/yixin/1.0/search_doc_by_service.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("key", serviceName);
        req.params = params;
        return submitIfLoggedIn(req);
    }

    /**
     * Sends no fields beyond the session.
     */
    public final boolean amountStat() {
        ApiRequest req = new ApiRequest(RequestType.AMOUNT_STAT, host, "/yixin/1.0/amount_stat.php");
        req.method = HttpMethod.POST;
        req.params = new HashMap<String, String>();
        return submitIfLoggedIn(req);
    }

    /**
     * year is sent only when positive; position is not sent and passes in arg.
     */
    public final boolean financeRecordHomedoc(int page, int year, int position) {
        ApiRequest req = new ApiRequest(RequestType.FINANCE_RECORD_HOMEDOC, host,
                "/yixin/1.0/get_private_service_item_detail.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", page + "");
        if (year > 0) {
            params.put("year", year + "");
        }
        req.params = params;
        req.arg = position;
        return submitIfLoggedIn(req);
    }

    /**
     * Same paging and year rule as financeRecordHomedoc, on the reservation endpoint.
     */
    public final boolean financeRecordAppoint(int page, int year, int position) {
        ApiRequest req = new ApiRequest(RequestType.FINANCE_RECORD_APPOINT, host,
                "/yixin/1.0/get_reservation_item_detail.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", page + "");
        if (year > 0) {
            params.put("year", year + "");
        }
        req.params = params;
        req.arg = position;
        return submitIfLoggedIn(req);
    }

    /**
     * Sends no fields beyond the session.
     */
    public final boolean getNormalUseSubType() {
        ApiRequest req = new ApiRequest(RequestType.GET_NORMAL_USE_SUB_TYPE, host, "/yixin/1.0/get_user_type_extend.php");
        req.method = HttpMethod.POST;
        req.params = new HashMap<String, String>();
        return submitIfLoggedIn(req);
    }

    /**
     * type is fixed to "1".
     */
    public final boolean getMyHealthData() {
        ApiRequest req = new ApiRequest(RequestType.GET_MY_HEALTH_DATA, host, "/yixin/1.0/get_my_health_data.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", String.valueOf(1));
        req.params = params;
        return submitIfLoggedIn(req);
    }

    /**
     * All six readings are sent as the given strings, with no range check here.
     */
    public final boolean saveBloodPressure(String date, String time, String sbp, String dbp, String pulse, String remark) {
        ApiRequest req = new ApiRequest(RequestType.SAVE_BLOOD_PRESSURE, host, "/yixin/1.0/save_blood_pressure.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("date", date);
        params.put("time", time);
        params.put("sbp", sbp);
        params.put("dbp", dbp);
        params.put("pulse", pulse);
        params.put("remark", remark);
        req.params = params;
        return submitIfLoggedIn(req);
    }

    /**
     * The device id is sent under type.
     */
    public final boolean getAssoDeviceInfo(String deviceId) {
        ApiRequest req = new ApiRequest(RequestType.GET_ASSO_DEVICE_INFO, host, "/yixin/1.0/get_asso_device_info.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", deviceId);
        req.params = params;
        return submitIfLoggedIn(req);
    }

    /**
     * cate is fixed to "2" and filter to a constant string.
     */
    public final boolean getSupportDeviceList() {
        ApiRequest req = new ApiRequest(RequestType.GET_SUPPORT_DEVICE_LIST, host, "/yixin/1.0/get_support_device_list.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cate", String.valueOf(2));
        params.put("filter", "\u8840\u538b\u8ba1");
        req.params = params;
        return submitIfLoggedIn(req);
    }

    /**
     * SN_LC is sent as sn and SDID_HS_LC as sdid; userDevicesDelete posts to the same endpoint
     * with type 2.
     */
    public final boolean userDevicesAdd(int type, String SN_LC, String SDID_HS_LC) {
        ApiRequest req = new ApiRequest(RequestType.USER_DEVICES_ADD, host, "/yixin/1.0/user_devices_mana.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", String.valueOf(type));
        params.put("sn", SN_LC);
        params.put("sdid", SDID_HS_LC);
        req.params = params;
        return submitIfLoggedIn(req);

    }


    /**
     * type is fixed to "2"; the first argument goes as sn and the second as asid.
     */
    public final boolean userDevicesDelete(String dataIdNum, String sn) {

        ApiRequest req = new ApiRequest(RequestType.USER_DEVICES_DELETE, host, "/yixin/1.0/user_devices_mana.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", String.valueOf(2));
        params.put("sn", dataIdNum);
        params.put("asid", sn);
        req.params = params;
        return submitIfLoggedIn(req);

    }

    public final boolean getDeviceData(String sn) {

        ApiRequest req = new ApiRequest(RequestType.GET_DEVICE_DATA, host, "/yixin/1.0/get_device_data.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("sn", sn);
        req.params = params;
        return submitIfLoggedIn(req);

    }

    /**
     * String.valueOf leaves areaId as it is, except that null becomes the text "null".
     */
    public final boolean getHospitalByAreaId(int type, String areaId) {
        ApiRequest req = new ApiRequest(RequestType.GET_HOSPITAL_BY_AREAID, host, "/yixin/1.0/get_sys_hospital_info.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", String.valueOf(type));
        params.put("section", String.valueOf(areaId));
        req.params = params;
        return submitIfLoggedIn(req);
    }

    /**
     * Sends no fields beyond the session.
     */
    public final boolean checkDocRegistInfo() {
        ApiRequest req = new ApiRequest(RequestType.CHECK_DOC_REGIST_INFO, host, "/yixin/1.0/check_doc_info.php");
        req.method = HttpMethod.POST;
        req.params = new HashMap<String, String>();
        return submitIfLoggedIn(req);
    }

    /**
     * name goes as eg_name and content as eg_desc.
     */
    public final boolean creationExpertGroup(String name, String content) {
        ApiRequest req = new ApiRequest(RequestType.CREATION_EXPERT_GROUP, host, "/yixin/1.0/eg_create_doctor_group.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("eg_name", name);
        params.put("eg_desc", content);
        req.params = params;
        return submitIfLoggedIn(req);
    }

    /**
     * Shares endpoint and fields with getJoinExpertData; only the request type differs, which
     * tells the response handler which list the reply belongs to.
     */
    public final boolean getExpertData(String type, String page) {
        ApiRequest req = new ApiRequest(RequestType.GET_EXPERT_DATA, host, "/yixin/1.0/eg_get_my_egroup_profile.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        params.put("page", page);
        req.params = params;
        return submitIfLoggedIn(req);
    }

    /**
     * Same request as getExpertData under its own request type.
     */
    public final boolean getJoinExpertData(String type, String page) {
        ApiRequest req = new ApiRequest(RequestType.GET_JOIN_EXPERT_DATA, host, "/yixin/1.0/eg_get_my_egroup_profile.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        params.put("page", page);
        req.params = params;
        return submitIfLoggedIn(req);
    }

    /**
     * This and the next three methods post the same four fields to eg_manage_doctor_group.php and
     * differ only in request type; the caller's type string is sent unchanged.
     */
    public final boolean getSingleExpertData(String type, String groupId, String nickName, String decription) {
        ApiRequest req = new ApiRequest(RequestType.GET_SINGLE_EXPERT_DATA, host, "/yixin/1.0/eg_manage_doctor_group.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        params.put("eg_id", groupId);
        params.put("eg_name", nickName);
        params.put("eg_desc", decription);
        req.params = params;
        return submitIfLoggedIn(req);
    }

    /**
     * Same fields and endpoint as getSingleExpertData under a different request type.
     */
    public final boolean compileSingleExpertData(String type, String groupId, String nickName, String decription) {
        ApiRequest req = new ApiRequest(RequestType.COMPILE_SINGLE_EXPERT_DATA, host, "/yixin/1.0/eg_manage_doctor_group.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        params.put("eg_id", groupId);
        params.put("eg_name", nickName);
        params.put("eg_desc", decription);
        req.params = params;
        return submitIfLoggedIn(req);
    }

    /**
     * Same fields and endpoint as getSingleExpertData under a different request type.
     */
    public final boolean logoutExpertMemberData(String type, String groupId, String nickName, String decription) {
        ApiRequest req = new ApiRequest(RequestType.LOGOUT_EXPERT_MEMBER_DATA, host, "/yixin/1.0/eg_manage_doctor_group.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        params.put("eg_id", groupId);
        params.put("eg_name", nickName);
        params.put("eg_desc", decription);
        req.params = params;
        return submitIfLoggedIn(req);
    }

    /**
     * Same fields and endpoint as getSingleExpertData under a different request type.
     */
    public final boolean startUsingCompileSingleExpertData(String type, String groupId, String nickName, String decription) {
        ApiRequest req = new ApiRequest(RequestType.STARTUSING_COMPILE_SINGLE_EXPERT_DATA, host,
                "/yixin/1.0/eg_manage_doctor_group.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        params.put("eg_id", groupId);
        params.put("eg_name", nickName);
        params.put("eg_desc", decription);
        req.params = params;
        return submitIfLoggedIn(req);
    }

    /**
     * type 100 and 101 choose the request type on one endpoint and are not sent themselves;
     * keyWord is put as name even when null.
     */
    public final boolean getExpertGroupData(int type, String page, String keyWord) {
        ApiRequest req = null;
        if (type == 100) {
            req = new ApiRequest(RequestType.GET_KEY_EXPERT_GROUP_DATA, host, "/yixin/1.0/eg_get_all_group_info.php");
        } else if (type == 101) {
            req = new ApiRequest(RequestType.GET_ALL_USE_EXPERT_GROUP_DATA, host, "/yixin/1.0/eg_get_all_group_info.php");
        }
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", page);
        params.put("name", keyWord);
        req.params = params;
        return submitIfLoggedIn(req);
    }

    /**
     * uid is sent as to and groupId as gid.
     */
    public final boolean inviteExpertJoinGroup(String type, String uid, String groupId) {
        ApiRequest req = new ApiRequest(RequestType.INVITE_EXPERT_JOIN_GROUP, host, "/yixin/1.0/eg_invite_join_group.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        params.put("to", uid);
        params.put("gid", groupId);
        req.params = params;
        return submitIfLoggedIn(req);
    }


    /**
     * type, the group as gid and uid are sent unchanged.
     */
    public final boolean confirmJoinExpertGroup(String type, String groupId, String uid) {
        ApiRequest req = new ApiRequest(RequestType.ACONFIRM_JOIN_GROUP, host, "/yixin/1.0/eg_confirm_join_group.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        params.put("gid", groupId);
        params.put("uid", uid);
        req.params = params;
        return submitIfLoggedIn(req);
    }

    /**
     * groupId goes as gid and the member as uid.
     */
    public final boolean deleteExpertGroupMember(String groupId, String uId) {
        ApiRequest req = new ApiRequest(RequestType.DELETE_ALREADY_JOIN_EXPERT_GROUP_MEMBER, host,
                "/yixin/1.0/eg_kick_out_group.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("gid", groupId);
        params.put("uid", uId);
        req.params = params;
        return submitIfLoggedIn(req);
    }

    /**
     * Only the group id is sent, as gid.
     */
    public final boolean withJoinGroup(String groupId) {
        ApiRequest req = new ApiRequest(RequestType.WITH_JOIN_GROUP, host, "/yixin/1.0/eg_wish_join_group.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("gid", groupId);
        req.params = params;
        return submitIfLoggedIn(req);
    }


    public final boolean getGroupDetailData(String groupId) {
        ApiRequest req = new ApiRequest(RequestType.GET_GROUP_DETAIL_DATA, host, "/yixin/1.0/eg_get_group_detail.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("gid", groupId);
        req.params = params;
        return submitIfLoggedIn(req);
    }

    /**
     * Sends no fields beyond the session.
     */
    public final boolean getMyProfileAboutEgroupData() {
        ApiRequest req = new ApiRequest(RequestType.GET_MY_PROFILE_ABOUT_EGROUP_DATA, host,
                "/yixin/1.0/eg_get_my_profile_about_egroup.php");
        req.method = HttpMethod.POST;
        req.params = new HashMap<String, String>();
        return submitIfLoggedIn(req);
    }

    /**
     * The type string is sent unchanged.
     */
    public final boolean getKAboutDocUserInfo(String type) {
        ApiRequest req = new ApiRequest(RequestType.K_GET_ABOUT_DOC_USER_INFO, host, "/yixin/1.0/k_get_about_doc_user_info.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        req.params = params;
        return submitIfLoggedIn(req);
    }

    /**
     * flag 1, flag 2 and any other value choose among three request types on
     * eg_manage_service.php. The caller's map is sent as is and gains an ss entry, so it must be
     * non-null and mutable.
     */
    public final void getExpertGroupServerContent(int flag, HashMap<String, String> params) {
        ApiRequest req;
        if (flag == 1) {
            req = new ApiRequest(RequestType.GET_EXPERT_GROUP_SERVER_CONTENT, host, "/yixin/1.0/eg_manage_service.php");
        } else if (flag == 2) {
            req = new ApiRequest(RequestType.DELECT_EXPERT_GROUP_SERVER_CONTENT, host, "/yixin/1.0/eg_manage_service.php");
        } else {
            req = new ApiRequest(RequestType.EXPERT_GROUP_SERVER_CONTENT, host, "/yixin/1.0/eg_manage_service.php");
        }
        req.method = HttpMethod.POST;

        req.params = params;
        submitIfLoggedIn(req);
    }

    /**
     * Types 0 to 3 choose the request type on eg_get_order_of_doctor.php; the type is also sent
     * with the page.
     */
    public final boolean getMyOrders(int type, int page) {
        ApiRequest req = null;
        if (type == 0) {
            req = new ApiRequest(RequestType.EG_GET_MY_UNTAKE_ORDEL, host, "/yixin/1.0/eg_get_order_of_doctor.php");
        } else if (type == 1) {
            req = new ApiRequest(RequestType.EG_GET_MY_SERVING_ORDEL, host, "/yixin/1.0/eg_get_order_of_doctor.php");
        } else if (type == 2) {
            req = new ApiRequest(RequestType.EG_GET_MY_UN_ALLOT_ORDEL, host, "/yixin/1.0/eg_get_order_of_doctor.php");
        } else if (type == 3) {
            req = new ApiRequest(RequestType.EG_GET_MY_OVER_ORDEL, host, "/yixin/1.0/eg_get_order_of_doctor.php");
        }

        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", String.valueOf(type));
        params.put("page", String.valueOf(page));
        req.params = params;
        return submitIfLoggedIn(req);
    }

    /**
     * The page is sent as text.
     */
    public final boolean getTotalIncomeServe(int page) {
        ApiRequest req = new ApiRequest(RequestType.GET_TOTAL_INCOME_SERVE, host,
                "/yixin/1.0/eg_get_my_income_service_level.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        req.params = params;
        return submitIfLoggedIn(req);

    }

    /**
     * sid is sent unchanged.
     */
    public final boolean getGroupIncomeOnServe(String sid) {
        ApiRequest req = new ApiRequest(RequestType.GET_GROUP_INCON_ONSERVE, host,
                "/yixin/1.0/eg_get_my_incom_order_lever.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("sid", sid);
        req.params = params;
        return submitIfLoggedIn(req);
    }


    /**
     * The argument is sent under gid.
     */
    public final boolean getExpertGroupEarningData(String type) {
        ApiRequest req = new ApiRequest(RequestType.GET_EXPERT_GROUP_EARNING_DATA, host,
                "/yixin/1.0/eg_get_group_total_income.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("gid", type);
        req.params = params;
        return submitIfLoggedIn(req);
    }


    /**
     * earningType is sent as sid with the page.
     */
    public final boolean getExpertGroupEarningDetail(String earningType, String page) {
        ApiRequest req = new ApiRequest(RequestType.EXPERT_GROUP_EARNING_DETAIL_DATA, host,
                "/yixin/1.0/eg_get_group_income_on_service.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("sid", earningType);
        params.put("page", page);
        req.params = params;
        return submitIfLoggedIn(req);

    }

    /**
     * The order id goes as oid and tabType as tab.
     */
    public final boolean getWaitOrder(String orderId, int tabType) {
        ApiRequest req = new ApiRequest(RequestType.EG_GET_WAIT_ORDER, host, "/yixin/1.0/eg_get_order_detail_seller.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("oid", orderId);
        params.put("tab", String.valueOf(tabType));
        req.params = params;
        return submitIfLoggedIn(req);
    }

    /**
     * The id is sent as oid, and type goes as tab and into arg.
     */
    public final boolean getUserOrderDetail(String uId, int type) {
        ApiRequest req = new ApiRequest(RequestType.GET_USER_ORDER_DETAIL, host, "/yixin/1.0/eg_get_order_detail_buyer.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("oid", uId);
        params.put("tab", String.valueOf(type));
        req.params = params;
        req.arg = type;
        return submitIfLoggedIn(req);
    }


    /**
     * type 1 and 2 choose the agree and refuse request types and are also sent; reason is added
     * only when non-empty.
     */
    public final void handleOrder(String orderId, int type, String reason) {
        ApiRequest req = null;
        if (type == 1) {
            req = new ApiRequest(RequestType.AGREE_ORDER, host, "/yixin/1.0/eg_order_handle.php");
        } else if (type == 2) {
            req = new ApiRequest(RequestType.REFUSE_ORDER, host, "/yixin/1.0/eg_order_handle.php");
        }
        req.method = HttpMethod.POST;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("oid", orderId);
        params.put("type", String.valueOf(type));
        if (!TextUtils.isEmpty(reason)) {
            params.put("reason", reason);
        }
        req.params = params;
        submitIfLoggedIn(req);
    }

    /**
     * Shares eg_order_confirm.php with confirmOrder: this sends type 2 with p fixed at -1, while
     * confirmOrder sends type 1 with the caller's amount.
     */
    public final void finishOrder(String content, String id) {
        ApiRequest req = new ApiRequest(RequestType.EG_FINISH_ORDER, host, "/yixin/1.0/eg_order_confirm.php");
        req.method = HttpMethod.POST;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("oid", id);
        params.put("type", String.valueOf(2));
        params.put("c", content);
        params.put("p", String.valueOf(-1));
        req.params = params;
        submitIfLoggedIn(req);
    }

    /**
     * Posts to the same endpoint as the expert group management calls, sending only eg_id and
     * type.
     */
    public final void getExpertGroupMembers(String type, String groupId) {
        ApiRequest req = new ApiRequest(RequestType.EG_GET_MEMBER, host, "/yixin/1.0/eg_manage_doctor_group.php");
        req.method = HttpMethod.POST;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("eg_id", groupId);
        params.put("type", type);
        req.params = params;
        submitIfLoggedIn(req);
    }

    /**
     * info is sent under ai with the order id as oid.
     */
    public final void allotMoney(String orderId, String info) {

        ApiRequest req = new ApiRequest(RequestType.EG_ALLOT_MONEY, host, "/yixin/1.0/eg_assign_money.php");
        req.method = HttpMethod.POST;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("oid", orderId);
        params.put("ai", info);
        req.params = params;
        submitIfLoggedIn(req);
    }

    /**
     * page is fixed to "0"; type is sent as flag and kept in arg.
     */
    public final boolean getSysActivityInfo(int type) {

        ApiRequest req = new ApiRequest(RequestType.GET_SYS_ACTIVITY_INFO, host, "/yixin/1.0/get_sys_activity.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("flag", String.valueOf(type));
        params.put("page", String.valueOf(0));
        req.params = params;
        req.arg = type;
        return submitIfLoggedIn(req);
    }

    /**
     * flag is not sent; it passes in arg.
     */
    public final boolean getServiceDetailInfo(int flag, String sid) {
        ApiRequest req = new ApiRequest(RequestType.GET_SERVICE_DETAIL_INFO, host, "/yixin/1.0/eg_get_service_detail.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("sid", sid);
        req.params = params;
        req.arg = flag;
        return submitIfLoggedIn(req);
    }

    /**
     * The order id goes as id and cc unchanged.
     */
    public final boolean unionPay(String orderId, String cc) {

        ApiRequest req = new ApiRequest(RequestType.UNION_PAY, host, "/yixin/1.0/eg_union_tn_query.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", orderId);
        params.put("cc", cc);
        req.params = params;
        return submitIfLoggedIn(req);
    }

    /**
     * The order id goes as oid and cc unchanged.
     */
    public final boolean aliPay(String oId, String cc) {
        ApiRequest req = new ApiRequest(RequestType.ALI_PAY, host, "/yixin/1.0/eg_alipay_sign.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("oid", oId);
        params.put("cc", cc);
        req.params = params;
        return submitIfLoggedIn(req);
    }

    /**
     * sId goes as id; k, pw and cc are sent under their own names.
     */
    public final boolean healthPay(String sId, String k, String pw, String cc) {
        ApiRequest req = new ApiRequest(RequestType.HEALTH_PAY, host, "/yixin/1.0/eg_buy_service_pay.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", sId);
        params.put("k", k);
        params.put("pw", pw);
        params.put("cc", cc);
        req.params = params;
        return submitIfLoggedIn(req);
    }

    /**
     * The group id is sent as gid.
     */
    public final boolean getExpertFirstSet(String groupId) {
        ApiRequest req = new ApiRequest(RequestType.GET_EXPERT_FIRST_SET, host, "/yixin/1.0/eg_get_group_setting.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("gid", groupId);
        req.params = params;
        return submitIfLoggedIn(req);
    }

    /**
     * The permission string is sent as per.
     */
    public final boolean setExpertFirstPermission(String groupId, String limits) {
        ApiRequest req = new ApiRequest(RequestType.EXPERT_FIRST_PERMISSION, host,
                "/yixin/1.0/eg_group_privilege_setting.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("gid", groupId);
        params.put("per", limits);
        req.params = params;
        return submitIfLoggedIn(req);
    }

    /**
     * The uid is sent as text under uid.
     */
    public final boolean setExpertFirstDoc(String groupId, long uid) {
        ApiRequest req = new ApiRequest(RequestType.EXPERT_FIRST_DOC, host, "/yixin/1.0/eg_group_chief_doctor.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("gid", groupId);
        params.put("uid", String.valueOf(uid));
        req.params = params;
        return submitIfLoggedIn(req);

    }

     /**
      * filter is sent as tags with the page.
      */
     public final boolean getEgUserFeedbacks(String filter, int page) {
     ApiRequest req = new ApiRequest(RequestType.GET_EG_USER_FEEDBACKS, host,
     "/yixin/1.0/eg_get_user_feedback_list.php");
     req.method = HttpMethod.POST;
     HashMap<String, String> params = new HashMap<String, String>();
     params.put("tags", filter);
     params.put("page", String.valueOf(page));
     req.params = params;
     return submitIfLoggedIn(req);
     }

    /**
     * The feedback id is sent as id.
     */
    public final boolean getEgUserFeedbackDetail(String feedbackId) {
        ApiRequest req = new ApiRequest(RequestType.GET_EG_USER_FEEDBACK_DETAIL, host,
                "/yixin/1.0/eg_get_user_feedback_detail.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", feedbackId);
        req.params = params;
        return submitIfLoggedIn(req);
    }

    /**
     * The service id is sent as sid.
     */
    public final boolean createOrder(String serviceId) {
        ApiRequest req = new ApiRequest(RequestType.CREATE_ORDER, host, "/yixin/1.0/eg_create_order.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("sid", serviceId);
        req.params = params;
        return submitIfLoggedIn(req);
    }

    /**
     * filter is sent as type with the page.
     */
    public final boolean getMyOrder(int filter, int page) {
        ApiRequest req = new ApiRequest(RequestType.GET_MY_ORDER, host, "/yixin/1.0/eg_get_my_order.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", String.valueOf(filter));
        params.put("page", String.valueOf(page));
        req.params = params;
        return submitIfLoggedIn(req);
    }

    /**
     * money is sent as p with type fixed to "1".
     */
    public final boolean confirmOrder(String content, int money, String orderId) {
        ApiRequest req = new ApiRequest(RequestType.ORDER_CONFIRM, host, "/yixin/1.0/eg_order_confirm.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", String.valueOf(1));
        params.put("c", content);
        params.put("p", String.valueOf(money));
        params.put("oid", orderId);
        req.params = params;
        return submitIfLoggedIn(req);
    }

    /**
     * The order id is sent as oid.
     */
    public final boolean cancelUserOrder(String orderId) {
        ApiRequest req = new ApiRequest(RequestType.USER_CACENL_ORDER, host, "/yixin/1.0/eg_user_order_cancle.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("oid", orderId);
        req.params = params;
        return submitIfLoggedIn(req);
    }

    /**
     * type 1 and 2 choose the open and close request types and are also sent; id is sent under
     * page.
     */
    public final void openOrCloseServer(int type, int id, String uid) {
        ApiRequest req = null;
        if (type == 1) {
            req = new ApiRequest(RequestType.OPEN_SERVER, host, "/yixin/1.0/eg_get_my_all_service.php");
        } else if (type == 2) {
            req = new ApiRequest(RequestType.CLOSE_SERVER, host, "/yixin/1.0/eg_get_my_all_service.php");
        }

        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", String.valueOf(type));
        params.put("page", String.valueOf(id));
        params.put("uid", uid);
        req.params = params;
        submitIfLoggedIn(req);
    }

    /**
     * detail goes as c and context as tags.
     */
    public final boolean applyExpectedExpertGroupService(String detail, String context) {
        ApiRequest req = new ApiRequest(RequestType.APPLY_EXPECTED_EXPERTGROUP_SERVICE, host, "/yixin/1.0/eg_feedback.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("c", detail);
        params.put("tags", context);
        req.params = params;
        return submitIfLoggedIn(req);
    }

    /**
     * Sends no fields beyond the session.
     */
    public final boolean getExpertGroupServiceLabel() {
        ApiRequest req = new ApiRequest(RequestType.GET_EXPERTGROUP_SERVICE_LABEL, host, "/yixin/1.0/eg_get_all_tags.php");
        req.method = HttpMethod.POST;
        req.params = new HashMap<String, String>();
        return submitIfLoggedIn(req);
    }

    /**
     * name and labelList are left out when null or empty; page is always sent.
     */
    public final boolean searchExpertGroupServiceByKey(String name, String labelList, int page) {
        ApiRequest req = new ApiRequest(RequestType.SERACH_EXPERTGROUP_SERVICE_BY_KEY, host,
                "/yixin/1.0/eg_get_service_filter.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }
        if (!TextUtils.isEmpty(labelList)) {
            params.put("tags", labelList);
        }

        params.put("page", String.valueOf(page));

        req.params = params;
        return submitIfLoggedIn(req);
    }

    /**
     * Posts to any path on host with the caller's map and attaches listener to the task through
     * setResultListener. Unlike submitIfLoggedIn it sends even when no session is stored, just
     * without ss; params must be non-null because ss may be put into it. The return value is
     * pendingTasks.add, which for this unbounded queue is always true.
     */
    public final boolean getCommonRequest(HashMap<String, String> params, String urlRequest, HttpCallback listener) {
        ApiRequest req = new ApiRequest(RequestType.COMM_REQEST_TYPE, host, urlRequest);
        req.method = HttpMethod.POST;
        req.params = params;

        boolean isTaskSucess = false;
        String session = AppContext.helper.getString("key.account.session", null);
        if (!TextUtils.isEmpty(session)) {
            req.params.put("ss", session);
        }
        if (Build.VERSION.SDK_INT > 12) {

            HttpRequestTask task = new HttpRequestTask();
            task.executeOnExecutor(executor, new ApiRequest[] {req});
            task.setResultListener(listener);
            isTaskSucess = pendingTasks.add(task);
        } else {
            HttpRequestTask task = new HttpRequestTask();
            task.execute(new ApiRequest[] {req});
            task.setResultListener(listener);
            isTaskSucess = pendingTasks.add(task);
        }

        return isTaskSucess;
    }

    /**
     * serviceId is sent as sid with the page.
     */
    public final void getServerEvaluate(int serviceId, int page) {
        ApiRequest req = new ApiRequest(RequestType.SERVER_EVALUATE, host, "/yixin/1.0/eg_get_service_evaluation.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("sid", String.valueOf(serviceId));
        req.params = params;
        submitIfLoggedIn(req);
    }

    /**
     * Same endpoint as searchExpertGroupServiceByKey, but tags is always sent, even when null or
     * empty.
     */
    public final void getServiceByTag(String tags, int page) {
        ApiRequest req = new ApiRequest(RequestType.GET_SERVICE_BY_TAG, host, "/yixin/1.0/eg_get_service_filter.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("tags", tags);
        params.put("page", String.valueOf(page));
        req.params = params;
        submitIfLoggedIn(req);

    }

    /**
     * flag is sent as type and kept in arg; uId goes as id.
     */
    public final void getDocEgGroupDocs(int flag, long uId, int page) {
        ApiRequest req = new ApiRequest(RequestType.GET_DOC_EG_GROUP_DOCS, host, "/yixin/1.0/eg_get_group_of_doctor.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", String.valueOf(flag));
        params.put("id", String.valueOf(uId));
        params.put("page", String.valueOf(page));
        req.params = params;
        req.arg = flag;
        submitIfLoggedIn(req);
    }

    /**
     * The field keys do not follow the parameter names: advisoryId goes as answer_id, name as
     * title, type as time, disease as content, inspection as see_doc, medicine as recollection,
     * course as disease, recollection as me_rec and seminars as img_id.
     */
    public final void newConsultUploadingMsg(String advisoryId, String name, String sex, String age, String type,
                                             String disease, String inspection, String medicine, String course, String recollection, String seminars) {
        ApiRequest req = new ApiRequest(RequestType.NEW_CONSULT_UPLOADING_MSG, host, "/yixin/1.0/add_user_consult_doctor.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("answer_id", advisoryId);
        params.put("title", name);
        params.put("sex", sex);
        params.put("age", age);
        params.put("time", type);
        params.put("content", disease);
        params.put("see_doc", inspection);
        params.put("recollection", medicine);
        params.put("disease", course);
        params.put("me_rec", recollection);
        params.put("img_id", seminars);
        req.params = params;
        submitIfLoggedIn(req);
    }

    /**
     * The image at imgPath is attached as the file entry and the path rides in extra.
     */
    public final void newConsultUploadingImg(String imgPath) {
        ApiRequest req = new ApiRequest(RequestType.NEW_CONSULT_UPLOADING_IMEG, host,
                "/yixin/1.0/add_user_consult_doctor_img.php");
        req.method = HttpMethod.POST;

        HashMap<String, String> params = new HashMap<String, String>();

        HashMap<String, File> files = new HashMap<String, File>();
        files.put("file", new File(imgPath));

        req.params = params;

        req.files = files;
        req.extra = imgPath;

        submitIfLoggedIn(req);
    }

    /**
     * The uid is sent as text.
     */
    public final void getStatisticsInfo(long uid) {
        ApiRequest req = new ApiRequest(RequestType.GET_STATISTICS_INFO, host, "/yixin/1.0/get_doctor_statistics_info.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", String.valueOf(uid));
        req.params = params;
        submitIfLoggedIn(req);
    }

    /**
     * The string is sent as img_id.
     */
    public final void newDelUserConsultDoctorImg(String str) {
        ApiRequest req = new ApiRequest(RequestType.NEW_DEL_USER_CONSULT_DOCTORIMG, host,
                "/yixin/1.0/del_user_consult_doctor_img.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("img_id", str);
        req.params = params;
        submitIfLoggedIn(req);
    }

    /**
     * The id argument is sent under page.
     */
    public final void getMySpreadInfo(int id) {
        ApiRequest req = new ApiRequest(RequestType.GET_MY_SPREAD_INFO, host, "/yixin/1.0/get_my_popularize_info.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(id));
        req.params = params;
        submitIfLoggedIn(req);

    }

    /**
     * Built like newConsultUploadingImg, but for the article image endpoint.
     */
    public final void addDocArticleImg(String imgPath) {
        ApiRequest req = new ApiRequest(RequestType.ADD_DOC_ARTICLE_IMG, host,
                "/yixin/1.0/bbs_add_doc_article_img.php");
        req.method = HttpMethod.POST;

        HashMap<String, String> params = new HashMap<String, String>();

        HashMap<String, File> files = new HashMap<String, File>();
        files.put("file", new File(imgPath));

        req.params = params;

        req.files = files;
        req.extra = imgPath;

        submitIfLoggedIn(req);
    }

    /**
     * The id is sent as img_id.
     */
    public final void deleteDocArticleImg(String id) {
        ApiRequest req = new ApiRequest(RequestType.DEL_DOC_ARTICLE_IMG, host,
                "/yixin/1.0/bbs_del_doc_article_img.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("img_id", id);
        req.params = params;
        submitIfLoggedIn(req);
    }

    /**
     * Sends no fields beyond the session.
     */
    public final void getDocArticleClass() {
        ApiRequest req = new ApiRequest(RequestType.GET_DOC_ARTICLE_CLASS, host,
                "/yixin/1.0/bbs_get_doc_article_class.php");
        req.method = HttpMethod.POST;
        req.params = new HashMap<String, String>();
        submitIfLoggedIn(req);
    }

    /**
     * url goes as id, cartoonUid as columns, cartoonName as recollection_id, id as content and
     * imgId as img_id. class is added with recollection only when reType equals "1", and reType
     * must be non-null for that check.
     */
    public final void manageDocArticle(String url, String title, String cartoonUid, String cartoonName, String id,
                                       String reType, String recollection, String imgId) {
        ApiRequest req = new ApiRequest(RequestType.MANAGE_DOC_ARTICLE, host, "/yixin/1.0/bbs_manage_doc_article.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", url);
        params.put("title", title);
        params.put("columns", cartoonUid);
        params.put("recollection_id", cartoonName);
        params.put("content", id);
        params.put("report", reType);
        params.put("img_id", imgId);
        if (reType.equals("1")) {
            params.put("class", recollection);
        }
        req.params = params;
        submitIfLoggedIn(req);
    }

    public final void getUserHealthPlanNum() {
        ApiRequest req = new ApiRequest(RequestType.USER_GET_HEALTH_PLAN_NUM, host,
                "/yixin/1.0/tz_get_user_have_private_service_state.php");
        req.method = HttpMethod.POST;
        req.params = new HashMap<String, String>();
        submitIfLoggedIn(req);
    }

    /**
     * A HealthPlan copy of the sent values rides in extra without a planId, since none exists yet.
     */
    public final void addHealthPlanInfo(String id, String planPeriod, String planContent, String planResult,
                                        String planAlert) {
        ApiRequest req = new ApiRequest(RequestType.ADD_HEALTH_PLAN_INFO, host, "/yixin/1.0/tz_add_health_plan.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("service_id", id);
        params.put("plan_period", planPeriod);
        params.put("plan_content", planContent);
        params.put("plan_result", planResult);
        params.put("plan_alert", planAlert);
        req.params = params;
        HealthPlan info = new HealthPlan();
        info.content = planContent;
        info.duration = planPeriod;
        info.purpose = planResult;
        info.notice = planAlert;
        req.extra = info;

        submitIfLoggedIn(req);
    }

    /**
     * The HealthPlan copy in extra includes planId, unlike the one built by addHealthPlanInfo.
     */
    public final void modifyHealthPlanInfo(String planId, String planPeriod, String planContent, String planResult,
                                           String planAlert) {
        ApiRequest req = new ApiRequest(RequestType.MODFIY_HEALTH_PLAN_INFO, host, "/yixin/1.0/tz_update_health_plan.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("plan_id", planId);
        params.put("plan_period", planPeriod);
        params.put("plan_content", planContent);
        params.put("plan_result", planResult);
        params.put("plan_alert", planAlert);
        req.params = params;

        HealthPlan info = new HealthPlan();
        info.planId = planId;
        info.content = planContent;
        info.duration = planPeriod;
        info.purpose = planResult;
        info.notice = planAlert;
        req.extra = info;

        submitIfLoggedIn(req);
    }

    /**
     * serviceid comes from doctorId when it is non-empty, docid from userId when positive, and
     * page only when positive; flag is always sent. type is kept in arg and serviceFlag in tag.
     */
    public final void getHealthPlanInfo(int serviceFlag, String doctorId, long userId, int type, int currentPage) {
        ApiRequest req = new ApiRequest(RequestType.GET_HEALTH_PLAN_INFO, host, "/yixin/1.0/tz_get_health_plan.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(doctorId)) {
            params.put("serviceid", doctorId);
        }
        if (userId > 0) {
            params.put("docid", userId + "");
        }
        params.put("flag", type + "");
        if (currentPage > 0) {
            params.put("page", currentPage + "");
        }
        req.params = params;
        req.arg = type;
        req.tag = String.valueOf(serviceFlag);
        submitIfLoggedIn(req);
    }

    /**
     * page is sent only when positive; type goes as flag and arg, serviceFlag to tag.
     */
    public final void getTzPrivateService(int serviceFlag, int type, int currentPage) {
        ApiRequest req = new ApiRequest(RequestType.GET_TZ_PRIVATE_SERVICE, host,
                "/yixin/1.0/tz_get_private_service.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("flag", type + "");
        if (currentPage > 0) {
            params.put("page", currentPage + "");
        }
        req.params = params;
        req.arg = type;
        req.tag = String.valueOf(serviceFlag);
        submitIfLoggedIn(req);
    }


    /**
     * Sends no fields beyond the session.
     */
    public final void getTzPrivateServiceNum() {
        ApiRequest req = new ApiRequest(RequestType.GET_TZ_PRIVATE_SERVICE_NUM, host,
                "/yixin/1.0/tz_get_doc_private_service_num.php");
        req.method = HttpMethod.POST;
        req.params = new HashMap<String, String>();
        submitIfLoggedIn(req);
    }

    /**
     * The id is sent as health_plan_id.
     */
    public final void stopHealthPlan(String id) {
        ApiRequest req = new ApiRequest(RequestType.TZ_STOP_HEALTH_PLAN, host, "/yixin/1.0/tz_stop_health_plan.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("health_plan_id", id);
        req.params = params;

        submitIfLoggedIn(req);
    }

    /**
     * The first argument is sent as service and also kept in tag.
     */
    public final void payHealthConsume(String pwd, int type) {
        ApiRequest req = new ApiRequest(RequestType.TZ_PAY_HEALTH_CONSUME, host,
                "/yixin/1.0/tz_add_user_health_consume.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("service", pwd);
        params.put("type", type + "");
        req.params = params;
        req.tag = pwd;
        submitIfLoggedIn(req);
    }

    /**
     * The uid is sent as docid.
     */
    public final void getDoctorOfficeState(long uid) {
        ApiRequest req = new ApiRequest(RequestType.USER_INSPECTION_DOC_OFFICE, host,
                "/yixin/1.0/tz_get_doctor_entity_skyhospital_state.php");
        req.method = HttpMethod.POST;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("docid", uid + "");
        req.params = params;
        submitIfLoggedIn(req);
    }

}
