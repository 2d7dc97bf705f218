/*
 * Coordinates the account lifecycle: login, registration with a pin code, password reset, server
 * configuration and the post-login session bootstrap. Static helpers save credentials or temporary
 * form values under "key.*" entries in AppContext.helper, then start a request on
 * AppContext.engine. Results arrive through the ResponseCallback methods on the single shared
 * instance. Those methods promote or clear the stored values and post a message to the Handler set
 * by setHandler. On a successful login, onLogin also resets other managers, stores server
 * endpoints, registers listeners and starts the follow-up requests. Temporary registration and
 * reset values must be saved by the first step of each flow before the second step reads them.
 */
package com.zaldavia.yixin.android.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zaldavia.yixin.android.dao.PersonalInfoDao;
import com.zaldavia.yixin.android.dispatch.listener.ResponseCallback;
import com.zaldavia.yixin.android.entity.LoginInfo;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.entity.PersonalVersion;
import com.zaldavia.yixin.android.network.HttpRequest;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.system.FpsBroadcaster;
import com.zaldavia.yixin.android.ui.GuideDocPageOneActivity;
import com.zaldavia.yixin.android.ui.LoginMainActivity;
import com.zaldavia.yixin.android.ui.MainNuiActivity;
import com.zaldavia.yixin.android.utility.BackgroundTasks;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * One shared instance receives all engine results, so every flow reports through the single
 * Handler last given to setHandler.
 */
public class LoginManager implements ResponseCallback {
    private static LoginManager instance;
    private static final String TAG = LoginManager.class.getSimpleName();
    /**
     * Holds the Handler weakly so this long-lived singleton does not keep a finished screen alive;
     * once it is collected or never set, result messages are dropped silently.
     */
    private WeakReference handlerRef;
    /**
     * onLogin writes the logged-in user's base record through this; resetUserInfoCache swaps in a
     * fresh instance rather than clearing the old one.
     */
    private PersonalInfoDao userInfoCache = new PersonalInfoDao();

    public final void resetUserInfoCache() {
        userInfoCache = new PersonalInfoDao();
    }

    // 线程安全
    public static synchronized LoginManager getInstance() {
        // The method is synchronized, so the null check and creation happen atomically and
        // concurrent first callers all get the same object.
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public final void setHandler(Handler handler) {
        handlerRef = new WeakReference(handler);
    }

    /**
     * Does nothing when no Handler is reachable; otherwise takes a pooled Message, fills what and
     * arg1, and sets obj only when one is given.
     */
    private void sendHandlerMessage(int what, int arg1, Object objs) {
        if (handlerRef != null && handlerRef.get() != null) {
            Message msg = ((Handler) handlerRef.get())
                    .obtainMessage();
            msg.what = what;
            msg.arg1 = arg1;
            if (objs != null) {
                msg.obj = objs;
            }
            // Queues the message to the Handler's own thread, so the receiving code runs there
            // rather than on the thread that delivered the result.
            msg.sendToTarget();
        }
    }

    /**
     * Returns null unless name, password and session are all non-empty; the session is only
     * written by a successful onLogin, and a failed login clears the password, so a failed attempt
     * yields null.
     */
    public static LoginInfo getSavedAccount() {
        LoginInfo login = null;
        String loginName = AppContext.helper.get(
                "key.account.login.name", null);
        String loginPwd = AppContext.helper.get(
                "key.account.login.pwd", null);
        String session = AppContext.helper.get(
                "key.account.session", null);
        if (TextUtils.isEmpty(loginName) || TextUtils.isEmpty(loginPwd)
                || TextUtils.isEmpty(session))
            return login;

        // The three values are read again after the check; uid is read without a default, role
        // defaults to 0, and the life-clock flag defaults to false.
        login = new LoginInfo();
        login.loginName = AppContext.helper.get(
                "key.account.login.name", null);
        login.loginPwd = AppContext.helper.get(
                "key.account.login.pwd", null);
        login.session = AppContext.helper.get(
                "key.account.session", null);
        login.uid = AppContext.helper.get("key.account.uid");
        login.role = AppContext.helper.get("key.account.login.role", 0);
        login.startLifeClock = AppContext.helper.get(
                "key.account.start.lifeclock", false);
        login.permission = AppContext.helper.get(
                "key.user.permission", null);
        return login;
    }

    /**
     * Uses the same three-key test as getSavedAccount without building a LoginInfo.
     */
    public static boolean hasSavedAccount() {
        String loginName = AppContext.helper.get(
                "key.account.login.name", null);
        String loginPwd = AppContext.helper.get(
                "key.account.login.pwd", null);
        String session = AppContext.helper.get(
                "key.account.session", null);
        if (TextUtils.isEmpty(loginName) || TextUtils.isEmpty(loginPwd)
                || TextUtils.isEmpty(session))
            return false;
        return true;
    }

    /**
     * The HTTP client is set before the broadcaster is created and connected; onConfigResult also
     * calls this after storing new endpoints.
     */
    public static void refreshSession() {
        FpsBroadcaster.setHttpClient();
        FpsBroadcaster.create();
        FpsBroadcaster.connect();
        AppContext.startHeartbeat();
        AppContext.startLocationUpdates();
        LifeClockManager.getInstance().scheduleTreatmentAlarm(AppContext.context);
    }

    /**
     * The values are written first and then read back by loginWithSavedCredentials, so empty input
     * still overwrites what is stored, but no request is sent.
     */
    public static void saveLoginCredentials(final String email,
            final String password) {
        AppContext.helper.put("key.account.login.name", email);
        AppContext.helper.put("key.account.login.pwd", password);
        loginWithSavedCredentials();
    }

    public static void loginWithSavedCredentials() {
        String email = AppContext.helper.get(
                "key.account.login.name", null);
        String password = AppContext.helper.get(
                "key.account.login.pwd", null);
        // If either value is null or empty, no request starts, so no onLogin result or Handler
        // message follows.
        if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(password)) {
            AppContext.engine.login(email, password);
        }
    }

    public static void logout() {
        AppContext.engine.cancelAll();
    }

    /**
     * Every key tested here must hold an Integer, and the map built in onGuideInfo has exactly
     * these seven. A missing key throws during unboxing. Example: h=k=z=t=1 with z1=1, z2=0, z3=1
     * opens the main screen, while the same values with z3=0 open the guide with the map attached.
     */
    public static void navigateAfterLogin(Context context, HashMap map) {
        Intent intent = null;
        if((Integer) map.get("h") == 1
                && (Integer) map.get("k") == 1
                && (Integer) map.get("z") == 1
                && (Integer) map.get("t") == 1
                && (((Integer) map.get("z1") == 1 && (Integer) map.get("z2") == 1) || ((Integer) map.get("z3") == 1))){
            intent = new Intent(context, MainNuiActivity.class);
        }else{
             intent = new Intent(context,
                     GuideDocPageOneActivity.class);
             // The whole map travels as a Serializable extra under "map"; HashMap is Serializable,
             // so this works.
             Bundle bundle =new Bundle();
             bundle.putSerializable("map", map);
             intent.putExtras(bundle);
        }
        // The context is cast to Activity so the current screen closes after the launch; passing a
        // non-Activity context throws ClassCastException.
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    /**
     * Works like saveLoginCredentials, but calls loginWithRole and passes loginChannel through;
     * the result still arrives in onLogin.
     */
    public static void loginAndConnect(final String name, final String password, final int loginChannel) {
        AppContext.helper.put("key.account.login.name", name);
        AppContext.helper.put("key.account.login.pwd", password);
        String email = AppContext.helper.get(
                "key.account.login.name", null);
        String myPassword = AppContext.helper.get(
                "key.account.login.pwd", null);

        if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(myPassword)) {
            AppContext.engine.loginWithRole(email, myPassword,loginChannel);
        }
    }

    /**
     * The temporary values stored here are read back by submitRegistration. onRegisterResult or
     * onPincodeResult later copies the name and password into the account keys.
     */
    public static void saveRegisterInfo(final int role, final String email,
            final String realName, final String password, final String inviteNo) {
        AppContext.helper.put("key.temp.reg.type",
                role);
        AppContext.helper.put("key.temp.reg.name",
                email);
        AppContext.helper.put("key.temp.reg.realname",
                realName);
        AppContext.helper.put(
                "key.temp.reg.pwd", password);
        AppContext.helper.put("key.temp.reg.recommender.name", inviteNo);
        AppContext.engine.register(role, email, realName,
                password, inviteNo);
    }

    /**
     * Must follow saveRegisterInfo. The role falls back to 1 if no temporary type was stored, and
     * missing strings are passed as null.
     */
    public static void submitRegistration(final String verifyCode) {
        String email = AppContext.helper
                .get("key.temp.reg.name", null);
        String nickname = AppContext.helper.get(
                "key.temp.reg.realname", null);
        String password = AppContext.helper
                .get("key.temp.reg.pwd", null);
        int role = AppContext.helper.get(
                "key.temp.reg.type", 1);
        String inviteNo = AppContext.helper.get(
                "key.temp.reg.recommender.name", null);
        AppContext.engine.registerWithPinCode(role, email, nickname,
                password, verifyCode,inviteNo);
    }

    /**
     * The stored account is removed again by onForgetPwdSendResult if sending fails.
     */
    public static void saveForgetPwdAccount(final int type, final String account) {
        AppContext.helper.put("key.temp.forgetpwd.type", type);
        AppContext.helper.put("key.temp.forgetpwd.account", account);
        AppContext.engine.resetPassword(type, account);
    }

    /**
     * The new password is kept so that onResetPwdResult can copy it into the login password on
     * success; that callback deletes it whatever the result.
     */
    public static void submitForgetPwd(int type, final String email,
            final String pinCode, final String newPwd) {
        AppContext.helper.put("key.temp.forgetpwd.pwd", newPwd);
        AppContext.engine.checkResetPassword(type, email, pinCode, newPwd);
    }

    @Override
    public final void onLogin(int result, HashMap map) {
        boolean b = false;
        if (result == 0) {
            PersonalBaseInfo personalBaseInfo = new PersonalBaseInfo();
            personalBaseInfo.uid = Long.valueOf((String) map.get("uid"));
            // The mobile field comes from the stored login name, not from the response map.
            personalBaseInfo.mobile = AppContext.helper.get(
                    "key.account.login.name", null);
            personalBaseInfo.role = Integer.valueOf((String) map.get("role"));
            
            PersonalVersion clientProfileVersion = new PersonalVersion();
            clientProfileVersion.clientProfileVersion = Integer.valueOf((String) map.get("piv"));
            clientProfileVersion.clientAvatarVersion = Integer.valueOf((String) map.get("pav"));
            // Stamps the local sync time at login; only the two version numbers come from the
            // server.
            clientProfileVersion.lastSycTime = System.currentTimeMillis();
            
            personalBaseInfo.versionObj = clientProfileVersion;
            // The account switch runs before the other managers' flags are reset and before the
            // uid and session are stored; its boolean result goes to SyncRunnable.
            b = SessionManager.getInstance().switchAccount(personalBaseInfo.uid);
            DoctorDataManager.getInstance().resetFlags();
            HomeDocManager.getInstance().resetHomeDocFlags();
            DataRequestManager.getInstance().clearJobPlaceFlag();
            AppContext.helper
                    .remove("key.temp.reg.pwd");
            AppContext.helper
                    .remove("key.temp.reg.type");
            AppContext.helper.remove("key.register.enter.pincode.ui");
            AppContext.helper.put("key.is.login.skyhospital", true);
            // Writing the session is what makes hasSavedAccount and getSavedAccount report a saved
            // account.
            AppContext.helper.put("key.account.session", (String) map.get("ss"));
            AppContext.helper.put("key.last.login.uid", personalBaseInfo.uid);
            AppContext.helper.put("key.account.uid", personalBaseInfo.uid); // 保存当前登陆用户uid
            AppContext.helper.put("key.account.login.role", personalBaseInfo.role);
            // Only the string "1" stores true; any other value stores false, and a missing flag
            // throws NullPointerException.
            AppContext.helper.put("key.account.start.lifeclock", ((String) map
                    .get("flag")).equals("1"));
            
            // Stores the same endpoint set that onConfigResult writes, plus the push service type.
            AppContext.helper.put("key.lps.ip", (String) map.get("lps_server"));
            AppContext.helper.put("key.lps.port", Integer.valueOf((String) map.get("lps_server_port")).intValue());
            AppContext.helper.put("key.api.ip", (String) map.get("yixin_api_server"));
            AppContext.helper.put("key.api.port", Integer.valueOf((String) map.get("yixin_api_server_port")).intValue());
            AppContext.helper.put("key.mec.ip", (String) map.get("yixin_news_server"));
            AppContext.helper.put("key.mec.port", Integer.valueOf((String) map.get("yixin_news_server_port")).intValue());
            AppContext.helper.put("key.file.ip", (String) map.get("file_server"));
            AppContext.helper.put("key.file.port", Integer.valueOf((String) map.get("file_server_port")).intValue());
            AppContext.helper.put("key.push.server.type", Integer.valueOf((String)map.get("push_service_type")).intValue());
            AppContext.helper.put("key.last.tab.tag", "radio_sky");
            
            // Hosts are set before listeners are registered and before the requests below, so
            // those requests use the servers returned by this login.
            AppContext.engine.setHosts((String) map.get("yixin_api_server"),
                    Integer.valueOf((String) map.get("yixin_api_server_port")).intValue(), (String)map.get("yixin_news_server"),
                    Integer.valueOf((String) map.get("yixin_news_server_port")).intValue());
            AppContext.engine.registerAllListeners(PersonalInfoManager.getInstance(),
                    TalkManager.getInstance(),
                    CircleManager.getInstance(),
                    LifeClockManager.getInstance(),
                    HealthCacheManager.getInstance(),
                    FavoriteResponseHandler.getInstance(),
                    DoctorDataManager.getInstance(),
                    DataRequestManager.getInstance(),
                    HomeDocManager.getInstance(),
                    ConsultingManager.getInstance(),
                    EvaluationDataManager.getInstance(),
                    TalkExManager.getInstance(),
                    StatReporter.getInstance(),
                    DeviceDataManager.getInstance(),
                    AllianceResponseHandler.getInstance(),
                    QueryThread.getInstance());
            
            // No stored version means the record is inserted; a change in either version means it
            // is updated; equal versions mean no write. Example: stored 3/2 and new 3/5 gives an
            // update.
            PersonalVersion oldPersonalInfoVersion = PersonalInfoManager.getInstance().getProfileVersion(personalBaseInfo.uid);
            if(oldPersonalInfoVersion == null){
                userInfoCache.insertSinglePersonalBaseInfo(personalBaseInfo);
            } else if (oldPersonalInfoVersion.clientProfileVersion != clientProfileVersion.clientProfileVersion 
                    || oldPersonalInfoVersion.clientAvatarVersion != clientProfileVersion.clientAvatarVersion) {
                userInfoCache.updatePersonalBaseInfo(personalBaseInfo);
            }
            
            // Sends the old profile version, or 0 when none is stored, to the personal-info
            // request.
            int oldProfileVersion = oldPersonalInfoVersion != null ? oldPersonalInfoVersion.clientProfileVersion : 0;
            AppContext.engine.getPersonalInfo(oldProfileVersion);
            // An avatar version of 0 or less skips the fetch. Otherwise the thumbnail is fetched
            // only for a new user or a changed avatar version, and it is saved to the cache file
            // path for this uid.
            if(clientProfileVersion.clientAvatarVersion > 0) {
                if (oldPersonalInfoVersion == null 
                        || oldPersonalInfoVersion.clientAvatarVersion != clientProfileVersion.clientAvatarVersion) {
                    File file = CommonUtils.getImageCacheFile(personalBaseInfo.uid, true);
                    AppContext.engine.getAvatarThumb(personalBaseInfo.uid, file.getPath());    
                }
            }
            
            AppContext.engine.getMyProfile();
            AppContext.engine.getFriendsBaseInfo();
            // The session bootstrap and background tasks start only after the profile requests
            // have been queued.
            refreshSession();
            BackgroundTasks.getInstance().start();
            DebugLog.debug(TAG, "onLogin------>");
            // Runs the sync on a separate thread so that this callback can post its Handler
            // message without waiting.
            new Thread(new SyncRunnable(this, b)).start();
        } else {
            // Clearing the password on failure makes hasSavedAccount false and makes
            // loginWithSavedCredentials skip until new credentials are saved.
            AppContext.helper.put("key.account.login.pwd",
                    null);
        }
        // Sent on both success and failure; arg1 carries the raw result code.
        sendHandlerMessage(20001, result, null);
    }

    @Override
    public final void onRegisterResult(int result) {
        // Success promotes the temporary name and password to the account keys and clears every
        // registration value.
        if (result == 0) { /*成功*/
            AppContext.helper.put("key.account.login.name",
                    AppContext.helper.get("key.temp.reg.name", null));
            AppContext.helper.put("key.account.login.pwd",
                    AppContext.helper.get("key.temp.reg.pwd", null));
            AppContext.helper.remove("key.temp.reg.name");
            AppContext.helper.remove("key.temp.reg.realname");
            AppContext.helper.remove("key.temp.reg.pwd");
            AppContext.helper.remove("key.temp.reg.type");
            AppContext.helper.remove("key.temp.reg.recommender.name");
        } else if (result == 1003 || result == 1020) {
            AppContext.context.sendBroadcast(new Intent(
                    LoginMainActivity.LOGIN_OK_TO_CLOSE_ME));
            AppContext.helper.put("key.register.enter.pincode.ui", true);
        }
        sendHandlerMessage(20002, result, null);
    }

    @Override
    public final void onPincodeResult(int result) {
        // Does the same promotion as onRegisterResult and also clears the pin-code flag; on
        // failure, the temporary values are kept for a retry.
        if (result == 0) {
            AppContext.helper.put("key.account.login.name",
                    AppContext.helper.get("key.temp.reg.name", null));
            AppContext.helper.put("key.account.login.pwd",
                    AppContext.helper.get("key.temp.reg.pwd", null));
            AppContext.helper.remove("key.temp.reg.name");
            AppContext.helper.remove("key.temp.reg.realname");
            AppContext.helper.remove("key.temp.reg.pwd");
            AppContext.helper.remove("key.temp.reg.type");
            AppContext.helper.remove("key.register.enter.pincode.ui");
            AppContext.helper.remove("key.temp.reg.recommender.name");
        }
        sendHandlerMessage(20003, result, null);
    }

    @Override
    public final void onForgetPwdSendResult(int result) {
        // Success marks that the reset flow can continue; failure drops the stored account but
        // keeps the type.
        if (result == 0) {
            AppContext.helper
                    .put("key.forgetpwd.enter.flag", true);
        } else {
            AppContext.helper
                    .remove("key.temp.forgetpwd.account");
        }
        sendHandlerMessage(20004, result, null);
    }

    @Override
    public final void onResetPwdResult(int result, HashMap map) {
        if (result == 0) {
            map.get("un");
            // The login name comes from the response's "un" entry, while the password comes from
            // the value saved by submitForgetPwd.
            AppContext.helper.put("key.account.login.name",
                    (String) map.get("un"));
            AppContext.helper.put("key.account.login.pwd",
                    AppContext.helper.get("key.temp.forgetpwd.pwd", null));
            AppContext.helper.remove("key.temp.forgetpwd.type");
            AppContext.helper.remove("key.temp.forgetpwd.account");
            AppContext.helper.remove("key.forgetpwd.enter.flag");
            
        }
        // Removed whatever the result, so a retry must call submitForgetPwd again to store a new
        // password.
        AppContext.helper.remove("key.temp.forgetpwd.pwd");
        sendHandlerMessage(20005, result, null);
    }

    @Override
    public final void onConfigResult(int result, HashMap map) {
        if (result == 0) {
            AppContext.helper.put("key.lps.ip", (String) map.get("lps_server"));
            AppContext.helper.put("key.lps.port", 
                    Integer.valueOf((String) map.get("lps_server_port")).intValue());
            AppContext.helper.put("key.api.ip", (String) map.get("yixin_api_server"));
            AppContext.helper.put("key.api.port", 
                    Integer.valueOf((String) map.get("yixin_api_server_port")).intValue());
            AppContext.helper.put("key.mec.ip", (String) map.get("yixin_news_server"));
            AppContext.helper.put("key.mec.port",
                    Integer.valueOf((String) map.get("yixin_news_server_port")).intValue());
            AppContext.helper.put("key.file.ip", (String) map.get("file_server"));
            AppContext.helper.put("key.file.port", 
                    Integer.valueOf((String) map.get("file_server_port")).intValue());
            // Runs refreshSession only after all four endpoint pairs have been stored.
            refreshSession();
        }
    }

    @Override
    public final void onServiceMessage(HttpRequest req) {
        switch (req.type) {
        case GET_PERSONAL_INFO:
            PersonalInfoManager.getInstance().onGetPersonalInfo(req.timeout,
                    req.params);
            break;
        case GET_FRIENDS_VERSION:
            PersonalInfoManager.getInstance().onGetPersonalVersions(req.timeout,
                    (Map) req.params);
            break;
        case GET_FRIENDS_BASE_INFO:
            PersonalInfoManager.getInstance().onGetProfilesBatch(req.timeout,
                    (Map) req.params);
            break;
        case GET_FRIEND_PERSONAL_INFO:
            PersonalInfoManager.getInstance().onSyncFriendDetailInfo(req.timeout,
                    Long.parseLong(req.url), req.params);
            break;
        case MODIFY_FRIEND_REMARK:
            PersonalInfoManager.getInstance().onSetRemark(req.timeout,
                    Long.parseLong(req.url), (String) req.result);
            break;
        case GET_AVATAR_THUMB:
            // Calls toString on the result, so a null result throws here.
            PersonalInfoManager.getInstance().onSetAvatar(req.timeout,
                    Long.parseLong(req.url), req.result.toString());
            break;
        case GET_ATTENTIONED_DOCTORS_INFO:
            PersonalInfoManager.getInstance().onSyncAttentionedDoctors(req.timeout,
                    req.params);
            break;
        default:
            break;
        }

    }

    @Override
    public final void onGuideInfo(int result, HashMap params) {
        HashMap map = null;
        if (result == 0) {
            map = new HashMap<String, Integer>();
            map.put("h", Integer.valueOf( (String) params.get("h")));
            map.put("k", Integer.valueOf((String) params.get("k")));
            map.put("z", Integer.valueOf((String) params.get("z")));
            map.put("t", Integer.valueOf((String) params.get("t")));
            map.put("z1", Integer.valueOf((String) params.get("z1")));
            map.put("z2", Integer.valueOf((String) params.get("z2")));
            map.put("z3", Integer.valueOf((String) params.get("z3")));
            
        }
        sendHandlerMessage(20007, result, map);
    }
}
