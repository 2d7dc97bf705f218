/*
 * Runs batches of API requests off the UI thread and routes each outcome to registered callbacks.
 * doInBackground passes the ApiRequest array to executeRequests, which builds a GET or POST (a
 * URL-encoded form, or multipart when files are attached), runs it on the shared static
 * HttpClient, and turns each response into an HttpRequest through processHttpResponse.
 * onPostExecute hands the list to handleResults, which picks a callback by result type from the
 * static listeners set by setAccountListeners and setListeners, or from the per-task
 * resultListener. init must run before any task executes, because it supplies the client and the
 * Context used to start activities; setHandler supplies the Handler that receives progress and
 * download messages.
 */
package com.zaldavia.yixin.android.network;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.dispatch.listener.AccountCallback;
import com.zaldavia.yixin.android.dispatch.listener.ChatRoomCallback;
import com.zaldavia.yixin.android.dispatch.listener.ContactListCallback;
import com.zaldavia.yixin.android.dispatch.listener.EventCallback;
import com.zaldavia.yixin.android.dispatch.listener.FilterCallback;
import com.zaldavia.yixin.android.dispatch.listener.GroupCallback;
import com.zaldavia.yixin.android.dispatch.listener.GroupInfoCallback;
import com.zaldavia.yixin.android.dispatch.listener.MessageCallback;
import com.zaldavia.yixin.android.dispatch.listener.NotifyCallback;
import com.zaldavia.yixin.android.dispatch.listener.ProgressCallback;
import com.zaldavia.yixin.android.dispatch.listener.ProfileCallback;
import com.zaldavia.yixin.android.dispatch.listener.ResponseCallback;
import com.zaldavia.yixin.android.dispatch.listener.SessionCallback;
import com.zaldavia.yixin.android.dispatch.listener.SettingsCallback;
import com.zaldavia.yixin.android.dispatch.listener.StateCallback;
import com.zaldavia.yixin.android.dispatch.listener.StatusCallback;
import com.zaldavia.yixin.android.dispatch.listener.TransferCallback;
import com.zaldavia.yixin.android.entity.HealthPlan;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.entity.PersonalUrgencyInfo;
import com.zaldavia.yixin.android.system.NetworkDetector;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.client.HttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Type parameters are the ApiRequest inputs, DownloadProgress progress values, and a
 * List<HttpRequest> result that is null when cancellation was seen during the batch.
 */
public class HttpRequestTask extends AsyncTask<ApiRequest, DownloadProgress, List<HttpRequest>> {
    /**
     * Log tag for every DebugLog call in this class except the cancelMyDoctor trace in
     * handleResults.
     */
    private static final String TAG = HttpRequestTask.class.getSimpleName();

    /**
     * Filled by init. startActionActivity starts activities through it, so init must have run
     * before any result carrying 1011 or 1999 is handled.
     */
    private static Context appContext = null;

    /**
     * Held weakly so this static field does not keep the receiving Handler alive. Once the Handler
     * has been collected, sendResultMessage drops messages without any error.
     */
    private static WeakReference<Handler>                                             handlerRef           = null;
    /**
     * Static and shared by all tasks. It is set together with accountListener and receives the
     * login, registration, password, profile and registration-guide results.
     */
    private static ResponseCallback                                                   messageListener      = null;
    /**
     * The only per-instance listener; handleResults reads it for COMM_REQEST_TYPE results and
     * nothing else. A task that issues that type needs setResultListener called before its results
     * are dispatched.
     */
    private HttpCallback                                                              resultListener       = null;

    /**
     * Created once in init and shared by every task. If init has not run, the NullPointerException
     * from execute is caught in executeRequests and that item comes back with code 1.
     */
    private static HttpClient                                                         httpClient           = null;
    /**
     * Maps a request tag to its in-flight request so that cancelRequest can abort it. The map is
     * static and shared by all tasks. Entries are added just before execute and removed after
     * processing. Two requests with the same tag share one slot, so the later put replaces the
     * earlier entry.
     */
    private static HashMap<String, HttpRequestBase>                                   pendingRequests      = new HashMap<String, HttpRequestBase>();

    /**
     * Set through setAccountListeners; in handleResults it receives only CHECK_UPGRADE results.
     */
    private static FilterCallback                                                        accountListener      = null;
    /**
     * setListeners fills these sixteen static fields by argument position. If one of them is null,
     * handleResults drops the result types routed to it without any notice.
     */
    private static SettingsCallback                                                   groupListener        = null;
    private static ProfileCallback                                                  circleListener       = null;
    private static GroupInfoCallback                                                healthListener       = null;
    private static TransferCallback                                                  doctorListener       = null;
    private static FavoriteResponseHandler                                                 contactListener      = null;
    private static AccountCallback                                             friendListener       = null;
	private static ChatRoomCallback healthManagerListener = null;
	private static MessageCallback subscribeListener = null;
	private static NotifyCallback homedocListener = null;
	private static GroupCallback consultListener = null;
	private static SessionCallback	evaluateListener = null;
	private static ContactListCallback serviceListener = null;
	private static StatusCallback authListener = null;
	private static StateCallback devicesListener = null;
	private static EventCallback expertGroupListener = null;
	private static ProgressCallback healthDataListener = null;

    /**
     * Runs on the worker thread, so all network I/O, file writes and response parsing in
     * executeRequests happen off the UI thread.
     */
    @Override
    protected List<HttpRequest> doInBackground(ApiRequest... params) {
        return executeRequests(params);
    }

    /**
     * AsyncTask calls this on the UI thread only when the task was not cancelled; after cancel it
     * calls onCancelled instead, so neither the dispatch nor the pendingTasks removal in
     * handleResults happens then.
     */
    @Override
    protected void onPostExecute(List<HttpRequest> result) {
        handleResults(result);
    }

    /**
     * Forwards to the Handler rather than to a listener, and only the first progress value is
     * used.
     */
    @Override
    protected void onProgressUpdate(DownloadProgress... values) {
        super.onProgressUpdate(values);
        // Example: a single DownloadProgress value is sent as what 10001, arg1 0, obj set to that
        // value. An empty or null array is sent as what 10006, arg1 -1, and no object.
        if (values != null && values.length > 0) {
            sendResultMessage(10001, 0, values[0]);
        } else {
            sendResultMessage(10006, -1, null);
        }
    }

    /**
     * Calling init again replaces both the Context and the client for later requests. A request
     * already inside execute keeps the client reference it read.
     */
    public static void init(Context context) {
        appContext = context;
        httpClient = HttpUtils.createHttpClient();
    }

    // 设置接收结果的Handler
    static void setHandler(Handler handler) {
        // Replaces any earlier handler, so only the most recently set one receives messages.
        handlerRef = new WeakReference<Handler>(handler);
    }

    /**
     * Either argument may be null, which disables the matching branches in handleResults: the
     * upgrade check for the first argument, and the login and registration family for the second.
     */
    static void setAccountListeners(FilterCallback ac, ResponseCallback mc) {
        accountListener = ac;
        messageListener = mc;
    }

    /**
     * set app listener as sub-listeners
     * 
     * @param fc -
     *            AccountCallback
     * @param gc -
     *            SettingsCallback
     * @param cc -
     *            ProfileCallback
     * @param hc -
     *            GroupInfoCallback
     * @param dc -
     *            TransferCallback
     * @param con -
     *            FavoriteResponseHandler
     * @param mc -
     *            ChatRoomCallback
     */
    static void setListeners(AccountCallback fc, SettingsCallback gc, ProfileCallback cc, GroupInfoCallback hc,
            TransferCallback dc, FavoriteResponseHandler con, ChatRoomCallback mc, MessageCallback mcs, NotifyCallback no,
            GroupCallback co, SessionCallback se, ContactListCallback cl, StatusCallback st, StateCallback dl, EventCallback el, ProgressCallback pl) {
        // Arguments map to fields by position, not by name. For example, the AccountCallback goes
        // to friendListener, the ChatRoomCallback to healthManagerListener, and the
        // ProgressCallback to healthDataListener. A null argument silences that listener's cases.
        friendListener = fc;
        groupListener = gc;
        circleListener = cc;
        healthListener = hc;
        doctorListener = dc;
        contactListener = con;
        healthManagerListener = mc;
        subscribeListener = mcs;
        homedocListener = no;
        consultListener = co;
        evaluateListener = se;
        serviceListener = cl;
        authListener = st;
        devicesListener = dl;
        expertGroupListener = el;
        healthDataListener = pl;
    }
    
    /**
     * Starts whichever activity answers the implicit action string. No extras are attached, so the
     * target activity gets only the action.
     */
    private static void startActionActivity(String action){
        Intent mIntent = new Intent(action);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // Context; without the flag startActivity throws.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(mIntent);
    }

    // 发送结果到Activity
    static void sendResultMessage(int what, int arg1, Object obj) {
        // Returns quietly when setHandler was never called or the weak reference has been cleared.
        // Messages sent before registration, or after the receiver is gone, are lost.
        if (handlerRef == null || handlerRef.get() == null) {
            return;
        }
        // obtainMessage binds the Message to this Handler and reuses a pooled instance, which is
        // why sendToTarget needs no explicit target.
        Message msg = handlerRef.get().obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        if (null != obj) {
            msg.obj = obj;
        }
        msg.sendToTarget();
    }

    /**
     * The parameter is named url, but the keys in pendingRequests are ApiRequest.tag values, so
     * callers pass the request's tag. The entry is removed before the abort, so a second call for
     * the same tag does nothing; an unknown tag is ignored.
     */
    public static void cancelRequest(String url) {
        HttpRequestBase request = pendingRequests.remove(url);
        // isAborted prevents a second abort. If execute then fails with an IOException,
        // executeRequests reports code 1 for that item.
        if (request != null && !request.isAborted()) {
            request.abort();
        }
    }

    /**
     * Builds the HttpRequest for one ApiRequest. A response rejected by HttpUtils.isResponseValid
     * yields timeout 1 with null params. Otherwise the body is parsed into a map, or written to
     * req.savePath for download types, and the map's oper_result becomes timeout. The three caught
     * parse errors yield 2. The entity is closed on both paths so that the connection is released.
     */
    private static HttpRequest processHttpResponse(ApiRequest req, HttpResponse resp) {
        // The type is copied from the request first, so even a failed result can be dispatched by
        // type in handleResults.
        HttpRequest result = new HttpRequest(req.type);
        if (HttpUtils.isResponseValid(resp)) {
            HashMap<String, String> params = null;
            File file = null;

            try {
                // There are three parse routes: the first label group writes the body to a file,
                // the second does the same with an extra true argument, and everything else is
                // parsed as key/value fields.
                switch (req.type) {
                case GET_DOC_CERTIFICATION:
                case DOWNLOAD_FAVORITE_THUMB:
                case DOWNLOAD_FAVORITE_IMAGE:
                case GET_AVATAR_THUMB:
                case GET_AVATAR:
                case GET_EXAMINATION_PICTURE:
                    // These types save the body to req.savePath, so filePath must be set for them.
                    // params still receives the parsed fields, including oper_result.
                    file = new File(req.savePath);
                    // A fresh map is created for each request. parseFileResponse fills it while
                    // writing the body to the file.
                    params = new HashMap<String, String>();
                    HttpUtils.parseFileResponse(resp, req.tag, file, req.mode, params);
                    result.timeout = Integer.parseInt(params.get("oper_result"));
                    break;

                // These download types differ from the group above only by the trailing true
                // argument to parseFileResponse.
                case DOWNLOAD_THUMBNAIL:
                case DOWNLOAD_ATTACHMENT:
                case DOWNLOAD_PATCH:
                case DOWNLOAD_APK:
                case DOWNLOAD_AMS_THUMBNAIL:
                case DOWNLOAD_AMS_ATTACHMENT:
                    file = new File(req.savePath);
                    params = new HashMap<String, String>();
                    HttpUtils.parseFileResponse(resp, req.tag, file, req.mode, params, true);
                    result.timeout = Integer.parseInt(params.get("oper_result"));
                    break;

                default:
                    params = new HashMap<String, String>();
                    HttpUtils.parseResponse(resp, params);
                    // If oper_result is missing or not an integer, parseInt throws
                    // NumberFormatException, which none of the catches below handle. The finally
                    // block still closes the entity, and executeRequests then reports code 3.
                    result.timeout = Integer.parseInt(params.get("oper_result"));
                    break;
                }

            } catch (UnsupportedEncodingException e) {
                result.timeout = 2;
                com.zaldavia.yixin.android.utility.DebugLog.error(TAG, "processHttpResponse -- UnsupportedEncodingException info=" + e.getMessage());
            } catch (IllegalStateException e) {
                result.timeout = 2;
                com.zaldavia.yixin.android.utility.DebugLog.error(TAG, "processHttpResponse -- IllegalStateException info=" + e.getMessage());
            } catch (IOException e) {
                result.timeout = 2;
                com.zaldavia.yixin.android.utility.DebugLog.error(TAG, "processHttpResponse -- IOException info=" + e.getMessage());
            } finally {
                // finally also runs when parseInt throws, so the entity is closed on every exit
                // from the try block.
                if (null != resp) {
                    com.zaldavia.yixin.android.utility.DebugLog.warn(TAG, "close http entity");
                    HttpUtils.closeEntity(resp.getEntity());
                }
            }

            // After a caught error, params may be only partly filled; listeners receive it anyway,
            // alongside timeout 2.
            result.params = params;
            result.attachments = null;
            result.file = file;
            result.body = null;
            // The caller's extra object is passed back as result. executeRequests assigns it again
            // after the catches, so failed items carry it too.
            result.result = req.extra;
        } else {
        	// Code 1 marks a response rejected by isResponseValid, and params stays null.
        	// executeRequests may still attach a file from savePath.
        	result.timeout = 1;
        	if (null != resp) {
        		HttpUtils.closeEntity(resp.getEntity());
        	}
        }
        return result;
    }

    /**
     * Processes the requests in order and returns one HttpRequest for each usable input, so the
     * list can be shorter than the array. It returns null as soon as cancellation is seen.
     * Failures become result codes instead of exceptions: 3 for ClientProtocolException and
     * NumberFormatException, 1 for other IOExceptions and any other Exception.
     */
    private List<HttpRequest> executeRequests(ApiRequest... requests) {
        List<HttpRequest> list = new ArrayList<HttpRequest>();
        HttpRequest request = null;
        HttpUriRequest httpReq = null;

        for (ApiRequest req : requests) {
            // Checked before each request, so a cancelled task stops issuing network calls.
            // Results gathered so far are discarded along with the list.
            if (isCancelled()) {
                list = null;
                break;
            }

            // A null request, or one with a null type, is skipped and gets no entry in the
            // returned list.
            if (req == null || req.type == null) {
                continue;
            }

            try {
                com.zaldavia.yixin.android.utility.DebugLog.debug(TAG, NetworkDetector.getNetworkTypeName() + " Request:" + req.type.name());
                // req.host must be non-null. A null host throws at toHostString, and the general
                // catch below reports code 1.
                com.zaldavia.yixin.android.utility.DebugLog.debug(TAG, req.type + "/Host=" + req.host.toHostString());

                if (req.method == HttpMethod.POST) {
                    httpReq = new HttpPost(req.url);
                    // Only POST requests receive HttpParamsHelper parameters; the GET branch never
                    // calls setParams.
                    httpReq.setParams(HttpParamsHelper.createParams());
                    HttpPost httpPost = (HttpPost) httpReq;

                    // With no files, the params become a form-urlencoded UTF-8 body. In both
                    // branches req.params must be non-null; otherwise the NullPointerException
                    // ends in the general catch as code 1.
                    if (req.files == null) {
                        List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
                        String value = null;
                        for (String key : req.params.keySet()) {
                            value = req.params.get(key);
                            // parameter values may hold credentials, so only the key is logged
                            com.zaldavia.yixin.android.utility.DebugLog.debug(TAG, req.type + "/" + key);
                            NameValuePair pair = new BasicNameValuePair(key, value);
                            valuePairs.add(pair);
                        }
                        httpPost.setEntity(new UrlEncodedFormEntity(valuePairs, "UTF-8"));
                    } else {
                        // With files, each param becomes a UTF-8 StringBody part and each file
                        // becomes a FileBody part under its map key, giving a multipart body. A
                        // file is read only when the entity is sent, during execute.
                        MultipartEntity entity = new MultipartEntity();
                        String key = null;
                        String value = null;
                        for (Iterator<String> it = req.params.keySet().iterator(); it.hasNext();) {
                            key = it.next();
                            value = req.params.get(key);
                            // parameter values may hold credentials, so only the key is logged
                            com.zaldavia.yixin.android.utility.DebugLog.debug(TAG, req.type + "/" + key);
                            StringBody param = new StringBody(value, Charset.forName("UTF-8"));
                            entity.addPart(key, param);
                        }

                        StringBuilder attachments = new StringBuilder();
                        FileBody body = null;
                        File f = null;
                        for (Iterator<String> it = req.files.keySet().iterator(); it.hasNext();) {
                            key = it.next();
                            f = req.files.get(key);
                            body = new FileBody(f);
                            entity.addPart(key, body);
                            attachments.append("name = ").append(f.getName()).append(
                                ", length = ").append(f.length());
                        }
                        httpPost.setEntity(entity);
                    }

                    // The tag is registered before execute so that cancelRequest can abort the
                    // call while it blocks on the network. Requests without a tag cannot be
                    // aborted this way.
                    if (req.tag != null) {
                        pendingRequests.put(req.tag, httpPost);
                    }
                    httpReq = httpPost;
                    // processHttpResponse consumes and closes the response entity before the tag
                    // is unregistered on the next lines.
                    request = processHttpResponse(req, httpClient.execute(req.host, httpReq));
                    if (req.tag != null) {
                        pendingRequests.remove(req.tag);
                    }
                } else if (req.method == HttpMethod.GET) {
                    // A GET carries no body, so req.params and req.files are not read; any query
                    // has to be in req.url already.
                    httpReq = new HttpGet(req.url);
                    if (req.tag != null) {
                        pendingRequests.put(req.tag, (HttpRequestBase) httpReq);
                    }

                    request = processHttpResponse(req, httpClient.execute(req.host, httpReq));
                    if (req.tag != null) {
                        pendingRequests.remove(req.tag);
                    }
                }
            } catch (ClientProtocolException e) {
                com.zaldavia.yixin.android.utility.DebugLog.debug(TAG, "ClientProtocolException -- info=" + e.toString());
                com.zaldavia.yixin.android.utility.DebugLog.warn(TAG, "ClientProtocolException -- info=" + e.toString());

                request = new HttpRequest(req.type);
                request.timeout = 3;
            } catch (IOException e) {
                com.zaldavia.yixin.android.utility.DebugLog.debug(TAG, "IOException -- info=" + e.toString());
                com.zaldavia.yixin.android.utility.DebugLog.warn(TAG, "IOException -- info=" + e.toString());

                request = new HttpRequest(req.type);
                request.timeout = 1;
            } catch (NumberFormatException ex) {
                com.zaldavia.yixin.android.utility.DebugLog.debug(TAG, "NumberFormatException -- info=" + ex.toString());
                com.zaldavia.yixin.android.utility.DebugLog.warn(TAG, "NumberFormatException -- info=" + ex.toString());

                request = new HttpRequest(req.type);
                request.timeout = 3;
            } catch (Exception ex) {
                com.zaldavia.yixin.android.utility.DebugLog.debug(TAG, "Exception -- info=" + ex.toString());
                com.zaldavia.yixin.android.utility.DebugLog.warn(TAG, "Exception -- info=" + ex.toString());

                request = new HttpRequest(req.type);
                request.timeout = 1;
            }

            // A second cancellation check: a request that finished after cancel is discarded, and
            // the whole list becomes null.
            if (!isCancelled()) {
                if (request != null) {
                    // The request's tag, arg and extra are copied into url, resultCode and result.
                    // handleResults reads them back, for example parsing url as a number for
                    // several types.
                    request.url = req.tag;
                    request.resultCode = req.arg;
                    request.result = req.extra;
                    // This runs after the catches, so a failed download still carries its target
                    // file. The download cases in handleResults call getAbsolutePath on it, so
                    // those requests need a non-empty savePath.
                    if (!TextUtils.isEmpty(req.savePath)) {
                        request.file = new File(req.savePath);
                    }
                    list.add(request);

                    switch (request.type) {
                    default:
                        break;
                    }
                }
            } else {
                request = null;
                list = null;
                break;
            }
        }
        return list;
    }

    /**
     * Runs on the UI thread. It first removes this task from the engine's pendingTasks, then walks
     * the results in request order. A null list from a cancelled batch dispatches nothing. Each
     * result reaches at most one callback, chosen by type. Types with no case, or whose listener
     * is null, are dropped. An exception thrown by a parse or cast here propagates on the UI
     * thread.
     */
    private void handleResults(List<HttpRequest> results) {
        super.onPostExecute(results);
        // 从线程列表中删除已经结束的线程
        com.zaldavia.yixin.android.system.AppContext.engine.pendingTasks.remove(this);
        // 处理向Activity返回
        if (results != null) {
            HttpRequest result;

            for (Iterator<HttpRequest> it = results.iterator(); it.hasNext();) {
                result = it.next();
                com.zaldavia.yixin.android.utility.DebugLog.debug(TAG, result.type + "/Result Code=" + result.timeout);
                // 被踢 -
                if (result.timeout == 1011){
                	startActionActivity("action.yixin.remind.kicked.user");
                    continue;
                }

                //content为1999 服务端组抛出的用户被异常锁定的错误码
                if (result.timeout == 1999){
                	startActionActivity("action.yixin.remind.banned.user");
                    continue;
                }
                
                switch (result.type) {
                case FEEDBACK:
					if (null != contactListener) {
						contactListener.onSettingsSaved(result.timeout);
					}
					break;
                // Passes the code, the parsed params, and a flag that is true only when the
                // request tag was exactly "1". A null tag gives false.
                case CHECK_UPGRADE:
                    if (accountListener != null) {
                        accountListener.onUpgradeResult(result.timeout,
                            result.params, "1".equals(result.url));
                    }
                    break;

                case LOGIN:
                    if (null != messageListener) {
                        messageListener.onLogin(result.timeout, result.params);
                    }
                    break;
                case REGISTER:
                    if (null != messageListener) {
                        messageListener.onRegisterResult(result.timeout);
                    }
                    break;
                case REGISTER_WITH_PINCODE:
                    if (null != messageListener) {
                        messageListener.onPincodeResult(result.timeout);
                    }
                    break;
                case FORGET_PWD:
                    if (null != messageListener) {
                        messageListener.onForgetPwdSendResult(result.timeout);
                    }
                    break;
                // RESET_PWD is the only password-related case that also passes the parsed params
                // to its callback.
                case RESET_PWD:
                    if (null != messageListener) {
                        messageListener.onResetPwdResult(result.timeout, result.params);
                    }
                    break;
                case CHANGE_PWD:
					if (contactListener != null) {
						contactListener.onPasswordChanged(result.timeout);
					}
					break;
                // ResponseCallback
                case GET_MY_RPOFILE:
                    if (messageListener != null) {
                        messageListener.onConfigResult(result.timeout, result.params);
                    }
                    break;
                // These eight types share one callback that receives the whole HttpRequest, so the
                // listener must branch on result.type itself. GET_AVATAR_THUMB was written to
                // savePath by processHttpResponse, and that path is in result.file.
                case GET_PERSONAL_INFO:
                case GET_FRIENDS_VERSION:
                case GET_FRIENDS_BASE_INFO:
                case GET_FRIEND_PERSONAL_INFO:
                case MODIFY_FRIEND_REMARK:
                case GET_AVATAR_THUMB:
                case GET_ATTENTIONED_DOCTORS_INFO:
                case UPLOAD_CONTACTS:
                	if (messageListener != null) {
                		messageListener.onServiceMessage(result);
                	}
                    break;
                // The cast requires the request's extra to be a PersonalInfo or null; any other
                // type throws ClassCastException on the UI thread.
                case UPDATE_PERSONAL_INFO:
                    if (contactListener != null) {
                        contactListener.onDoctorInfoLoaded(result.timeout, result.params, (PersonalInfo) result.result);
                    }
                    break;
                case UPDATE_AVATAR:
                    if (contactListener != null) {
                        contactListener.onAvatarUploaded(result.timeout, result.params, (String) result.result);
                    }
                    break;
                // Same rule as above: the extra must be a PersonalUrgencyInfo or null. This type
                // goes to doctorListener, unlike the neighbouring personal-info updates.
                case UPDATE_URGENCY_INFO:
                    if(doctorListener != null){
                    	doctorListener.onAccountInfoResult(result.timeout,(PersonalUrgencyInfo) result.result);
                    }
                    break;
                case UPDATE_ACCESS_PERMISSION:
					if (contactListener != null) {
						contactListener.onPermissionSet(result.timeout, (String) result.result);
					}
					break;
                // For the certification update and delete cases, the extra must be a Long or null,
                // and the request arg is forwarded as resultCode.
                case UPDATE_DOC_CERTIFICATION:
                    if (contactListener != null) {
                        contactListener.sendRecordRequest(result.timeout, (Long) result.result, result.resultCode);
                    }
                    break;
                case DELETE_DOC_CERTIFICATION:
                    if (contactListener != null) {
                        contactListener.sendRecordUpdate(result.timeout, (Long) result.result, result.resultCode);
                    }
                    break;
                case GET_DOCAUTH_STATE:
					if (friendListener != null) {
						friendListener.onSetAuthResult(result.timeout, result.params);
					}
					break;
				case APPLY_FOR_DOCAUTH:
					if (friendListener != null) {
						friendListener.onClearAuth(result.timeout);
					}
					break;
				// Long.valueOf(result.url) runs before the call, so the tag must be a decimal
				// long; a null tag also throws NumberFormatException. The extra must be a String.
				case GET_DOC_CERTIFICATION:
					if (friendListener != null) {
						friendListener.onReceiveAlert(result.timeout, Long.valueOf(result.url).longValue(),
								result.resultCode, (String) result.result);
					}
					break;
				// GET_DOC_CREDENTIALS and GET_DOC_AD both hand over the whole result, through
				// onHttpSuccess and onHttpFailure, without checking timeout first.
				case GET_DOC_CREDENTIALS:
                	if (friendListener != null) {
                		friendListener.onHttpSuccess(result);
                	}
                    break;
				case GET_DOC_AD:
					if (friendListener != null) {
						friendListener.onHttpFailure(result);
			        }
					break;
                case ADD_FAVORITE:
                    if (contactListener != null) {
                        contactListener.onFavoriteAdded(result.timeout, result.params, result.result);
                    }
                    break;
                case DEL_FAVORITE:
                    if (contactListener != null) {
						contactListener.onFavoriteDeleted(result.timeout, result.result);
					}
                    break;
                case GET_FAVORITE:
                    if (contactListener != null) {
						contactListener.onFavoriteListLoaded(result.timeout, result.params);
					}
                    break;
                case GET_NEWIST_FAVORITE:
                    if(contactListener != null){
                    	contactListener.onFavoriteListQueried(result.timeout, result.params);
                    }
                    break;
                case GET_FAVORITE_TITLE:
                    if (contactListener != null) {
						contactListener.onTreatDeleted(result.timeout, result.params, result.result);
					}
                    break;
                // The favorite download cases pass the tag, the absolute path of result.file and
                // the extra. The file comes from savePath in executeRequests, so savePath must be
                // non-empty for these types.
                case DOWNLOAD_FAVORITE_THUMB:
                    if (contactListener != null) {
						contactListener.onFavoriteThumbDownloaded(result.timeout, result.url, result.file.getAbsolutePath(),
								result.result);
					}
                    break;
                case DOWNLOAD_FAVORITE_IMAGE:
                    if (contactListener != null) {
						contactListener.onFavoriteImageDownloaded(result.timeout, result.url, result.file.getAbsolutePath(),
								result.result);
					}
                    break;
                case ESQ_ADD_QUESTION:
                    if (contactListener != null) {
                        contactListener.onMessageListLoaded(result.timeout, result.params);
                    }
                    break;
                case ESQ_GET_QUESTION:
                    if (contactListener != null) {
                    	contactListener.onQuestionsLoaded(result.timeout, result.params, result.resultCode);
                    }
                    break;
                // The friend cases from here to CANCEL_MY_DOCOTR parse the tag as a user id. For
                // example, tag "10086" becomes 10086L, while a null or non-numeric tag throws
                // NumberFormatException.
                case DELETE_FRIEND:
                    if (friendListener != null) {
                        friendListener.onDeleteUser(result.timeout, Long.valueOf(result.url));
                    }
                    break;
                case WISH_ADD_FRIEND:
                    if (friendListener != null) {
                        friendListener.onMessageSent(result.timeout, Long.valueOf(result.url), result.resultCode);
                    }
                    break;
                case CONFIRM_ADD_FRIEND:
                    if (friendListener != null) {
                        friendListener.onMessageReplied(result.timeout, Long.valueOf(result.url), result.resultCode);
                    }
                    break;
                case ADD_MY_DOCOTR:
                    if (friendListener != null) {
                        friendListener.onMessageRead(result.timeout, Long.valueOf(result.url));
                    }
                    break;
                case CONFIRM_ADD_MY_DOCOTR:
                    if (friendListener != null) {
                        friendListener.onMarkUnread(result.timeout, Long.valueOf(result.url));
                    }
                    break;
                case CANCEL_MY_DOCOTR:
                    if (friendListener != null) {
                        com.zaldavia.yixin.android.utility.DebugLog.debug("cancelMyDoctor", "result=" + result.timeout + ",uid=" + result.url
                                + ",dg=" + result.resultCode);
                        friendListener.onMarkRead(result.timeout, Long.valueOf(result.url), result.resultCode);
                    }
                    break;
                // Unlike the cases above, MODIFY_GROUPTYPE passes the tag unparsed and forwards
                // the request arg.
                case MODIFY_GROUPTYPE:
                    if (friendListener != null) {
                        friendListener.onBindFriend(result.timeout, result.url, result.resultCode);
                    }
                    break;
                case GET_USER_BASE_INFO:
                    if (friendListener != null) {
                        friendListener.onGetPersonalProfiles(result.timeout, result.url, result.params);
                    }
                    break;
                // The tag must be a decimal long, and the extra must be a String or null.
                case GET_AVATAR:
                    if (friendListener != null) {
                        friendListener.onUpdateTextField(result.timeout, Long.valueOf(result.url), (String) result.result);
                    }
                    break;
                case GET_URGENCY_INFO:
					if (doctorListener != null) {
						doctorListener.onPersonalDataResult(result);
					}
					break;
                // The extra must be a HashMap containing a numeric "uid" entry and an "attention"
                // entry. Example: {uid=42, attention=1} calls onSetStarred(code, 42, true), and
                // any attention value other than "1" gives false. A null extra reports uid 0 and
                // false.
                case OPERATE_ATTENTION_DOCTOR:
                	if (friendListener != null) {
                		HashMap<String, String> params = (HashMap<String, String>) result.result;
                		if (params != null) {
                			friendListener.onSetStarred(result.timeout,Long.parseLong(params.get("uid")),
                					params.get("attention").equals("1"));
						}else {
							friendListener.onSetStarred(result.timeout, 0L, false);
						}
                    }
				break;
				case FIND_NEAR_USERS:
					if (doctorListener != null) {
						doctorListener.onPersonListResult(result.timeout, result.params);
					}
					break;
				case FIND_NEAR_DOCTORS:
					if (doctorListener != null) {
						doctorListener.onNearbyResult(result.timeout, result.params);
					}
					break;

                // Group create, join and leave results are forwarded only when the request arg was
                // 1; any other arg drops them. SEND_MMS_GROUP below follows the same rule.
                case CREATE_GROUP:
                    if (groupListener != null && result.resultCode == 1) {
                        groupListener.onCreateTalk(result.timeout, result.params, result.url, (String)result.result);
                    }
                    break;
                case JOIN_GROUP:
                    if (groupListener != null && result.resultCode == 1) {
                        groupListener.onInviteTalkMembers(result.timeout, (String) result.result, result.url);
                    }
                    break;
                case LEAVE_GROUP:
                    if (groupListener != null && result.resultCode == 1) {
                        groupListener.onRemoveTalkMembers(result.timeout, result.url, (String) result.result);
                    }
                    break;
                // The group info and option cases pass the tag unparsed. SET_MULTALK_INFO also
                // forwards the request arg.
                case GET_TALK_INFO:
                    if (groupListener != null) {
                        groupListener.onGetTalkInfo(result.timeout, result.url, result.params);
                    }
                    break;
                case SET_MULTALK_INFO:
                    if (groupListener != null) {
                        groupListener.onSetTalkOption(result.timeout, result.url, result.resultCode);
                    }
                    break;
                case GET_MULTALK_INFO:
                    if (groupListener != null) {
                        groupListener.onGetTalkList(result.timeout, result.params);
                    }
                    break;
                // SEND_MMS and SEND_MMS_GROUP end in the same onSendMsgResult call; only the group
                // variant is gated on arg 1.
                case SEND_MMS:
                    if (groupListener != null) {
                        groupListener.onSendMsgResult(result.timeout, result.url);
                    }
                    break;
                // These downloads rely on result.file, which executeRequests sets from savePath,
                // so savePath must be non-empty even when the request fails.
                case DOWNLOAD_THUMBNAIL:
                    if (groupListener != null) {
						groupListener.onDownloadImageResult(result.timeout, result.url, result.file.getAbsolutePath());
					}
                    break;
                case DOWNLOAD_ATTACHMENT:
                    if (groupListener != null) {
						groupListener.onDownloadMediaResult(result.timeout, result.url, result.file.getAbsolutePath());
					}
                    break;
                case SEND_MMS_GROUP:
                    if (result.resultCode == 1 && groupListener != null) {
                        groupListener.onSendMsgResult(result.timeout, result.url);
                    }
                    break;
                case MATCH_FRIENDS_FROM_PB:
					if (circleListener != null) {
						circleListener.onMatchFriendsResponse(result);
					}
					break;
                case START_LIFE_CLOCK:
                    if (healthListener != null) {
						healthListener.onStartLifeClock(result.timeout);
					}
                    break;
                case GET_LIFECLOCK_INFO:
                    if (healthListener != null) {
						healthListener.onGetTestProblem(result.timeout, result.params);
					}
                    break;
                // TEST_PROBLEM is routed to doctorListener, while the life-clock and treatment
                // cases around it go to healthListener.
                case TEST_PROBLEM:
					if(doctorListener != null){
						doctorListener.onScoreUpdateResult(result.timeout);
					}
					break;
                case GET_TREATMENT_MSG:
                    if (healthListener != null) {
                        healthListener.onGetTreatmentMsg(result.timeout, result.params);
                    }
                    break;
                case GET_CIRCLE:
                    if (circleListener != null) {
                        circleListener.onCircleListResponse(result);
                    }
                    break;
                case ADD_CIRCLE_DISCUSS:
                    if (circleListener != null) {
						circleListener.onDiscussUploaded(result.timeout, result.params, result.result, result.url);
					}
                    break;
                case ADD_CIRCLE_CONTENT:
                    if (circleListener != null) {
						circleListener.onTopicUploaded(result.timeout, result.params, result.result, result.url);
					}
                    break;
                // Patch and APK outcomes go to the Handler instead of a listener: arg1 is 0 when
                // timeout is 0 and 1 otherwise. For example, a parse failure (timeout 2) sends
                // arg1 1. Nothing is delivered if no Handler is registered.
                case DOWNLOAD_PATCH:
                    if (result.timeout == 0) {
                        sendResultMessage(10005, 0, null);
                    } else {
                        sendResultMessage(10005, 1, null);
                    }
                    break;
                case DOWNLOAD_APK:
                    if (result.timeout == 0) {
                        sendResultMessage(10002, 0, null);
                    } else {
                        sendResultMessage(10002, 1, null);
                    }
                    break;
				// The health-data cases from here pass the whole HttpRequest, so doctorListener
				// reads timeout, params, file and the extra itself.
				case GET_PERSONAL_HEALTH_DATA:
					if(doctorListener != null){
						doctorListener.onHistoryListResult(result);
					}
					break;
				case ADD_PERSONAL_HEALTH_DATA:
					if(doctorListener != null){
						doctorListener.onHistoryInsertResult(result);
					}
					break;
				case EDIT_PERSONAL_HEALTH_DATA:
					if(doctorListener != null){
						doctorListener.onHistoryUpdateResult(result);
					}
					break;
				case DELETE_PERSONAL_HEALTH_DATA:
					if(doctorListener != null){
						doctorListener.onHistoryDeleteResult(result);
					}
					break;
				case OPERATE_EXAMINATION_ITEM:
					if(doctorListener != null){
						doctorListener.onExaminationItemResult(result);
					}
					break;
				// GET_EXAMINATION_PICTURE goes through the first file route in
				// processHttpResponse, so result.file points at the request's savePath.
				case GET_EXAMINATION_PICTURE:
					if(doctorListener != null){
						doctorListener.onPictureDownloadResult(result);
					}
					break;
				case GET_MY_FRIEND_DOCTOR:
					if(doctorListener != null){
						doctorListener.onMyFriendsResult(result);
					}
					break;
				case GET_MY_FRIEND_DOCTOR_INFO:
					if(doctorListener != null){
						doctorListener.onFriendDoctorsResult(result);
					}
					break;
				case GET_DOCTOR_CIRCLE_NEW_TITLE:
					if(circleListener != null){
						circleListener.onAttentionResponse(result);
					}
					break;
				case GET_MY_FANS:
					if(doctorListener != null){
						doctorListener.onContactInfoResult(result);
					}
					break;
				// GET_HEALTH_DOCTOR_LIST and SEARCH_PEOPLE_BY_MOBILE (further down) share
				// onOtherPersonInfoResult, and their arguments do not show which type produced
				// them.
				case GET_HEALTH_DOCTOR_LIST:
					if(doctorListener != null) {
						doctorListener.onOtherPersonInfoResult(result.timeout, result.params);
					}
					break;
				// The tag must be a decimal long here; SET_SUBSCRIBE_PLACE and SET_NEW_APPOINTMENT
				// below pass the tag unparsed together with the extra.
				case GET_SUBSCRIBE_PLACE:
					if (subscribeListener != null) {
						subscribeListener.onJobPlaceList(result.timeout, result.params, Long.valueOf(result.url));
					}
					break;
				case SET_SUBSCRIBE_PLACE:
					if (subscribeListener != null) {
						subscribeListener.onSiteOperation(result.timeout, result.params, result.url, result.result);
					}
					break;
				case SET_NEW_APPOINTMENT:
					if (subscribeListener != null) {
						subscribeListener.onAppointOperation(result.timeout, result.params, result.url, result.result);
					}
					break;
				case GET_SUBSCRIBE_CALENDAR_INFO:
					if (subscribeListener != null) {
						// throws if the key is not numeric
						Integer.parseInt(result.url);
						subscribeListener.onCalendarLoaded(result.timeout, result.params);
					}
					break;
				case GET_SUBSCRIBE_DURATION_STATE:
					if (subscribeListener != null) {
						// throws if the key is not numeric
						Integer.parseInt(result.url);
						subscribeListener.onTimeSlotsLoaded(result.timeout, result.params);
					}
					break;
				case GET_SUBSCRIBE_DETAIL_INFO:
					if (subscribeListener != null) {
						subscribeListener.onAppointDataLoaded(result.timeout, result.params, result.url);
					}
					break;
				case GET_SUBSCRIBE_HAS_BEEN_BOOK_DETAIL:
					if (subscribeListener != null) {
						subscribeListener.onRecordLoaded(result.timeout, result.params);
					}
					break;
				case GET_SUBSCRIBE_RECORD_DETAIL_INFO:
					if (subscribeListener != null) {
						subscribeListener.onPaymentResult(result.timeout, result.params);
					}
					break;
				case SUBMIT_SUBSCRIBE:
					if (subscribeListener != null) {
						subscribeListener.onUpidLoaded(result.timeout, result.params);
					}
					break;
				case CANCEL_SUBSCRIBE:
					if (subscribeListener != null) {
						subscribeListener.onTextResult(result.timeout, result.url);
					}
					break;
				// The tag and the arg are passed back unchanged alongside the params, so the
				// listener receives whatever the caller attached to the request.
				case GET_APPOINT_RECORD:
					if (subscribeListener != null) {
						subscribeListener.onItemsLoaded(result.timeout, result.params, result.url, result.resultCode);
					}
					break;
				case VERFIY_AUTH_CODE:
					if (subscribeListener != null) {
						subscribeListener.onResultCode(result.timeout);
					}
					break;
				// Every evaluation case goes to evaluateListener. ADD_EVALUATION reports only the
				// code and tag, while GET_EVALUATE_SCORE_COUNT also forwards the arg.
				case ADD_EVALUATION:
					if (evaluateListener != null) {
						evaluateListener.onError(result.timeout, result.url);
					}
					break;
				case GET_EVALUATE_RECORD:
					if (evaluateListener != null) {
						evaluateListener.onServiceList(result.timeout, result.params, result.url);
					}
					break;
				case GET_EVALUATE_HOMEDOC_RECORD:
					if (evaluateListener != null) {
						evaluateListener.onPackageList(result.timeout, result.params);
					}
					break;
				case GET_EVALUATE_SCORE_COUNT:
					if (evaluateListener != null) {
						evaluateListener.onStatistics(result.timeout, result.params, result.resultCode);
					}
					break;
				// The consult cases go to consultListener, and GET_BUSINESS_TALK_SERVICE goes to
				// serviceListener, so each needs its own argument in setListeners.
				case GET_CONSULT_RECORD:
					if (consultListener != null) {
						consultListener.onListResult(result.timeout, result.params,result.url, result.resultCode);
					}
					break;
				case END_CONSULT_TALK:
					if (consultListener != null) {
						consultListener.onResult(result.timeout, result.url);
					}
					break;
				case GET_BUSINESS_TALK_SERVICE:
					if (serviceListener != null) {
						serviceListener.onCreateTalkExEnd(result.timeout, result.params);
					}
					break;
				// Here the tag must parse as an int (Integer.parseInt), unlike the long parsing in
				// the friend cases; for example, tag "3" passes 3.
				case SET_HOMEDOC_SERVICE_INFO:
					if (homedocListener != null) {
						homedocListener.onOperationResult(result.timeout, result.params,Integer.parseInt(result.url));
					}
					break;
				// The tag must be a decimal long; GET_HOMEDOC_RECORD below passes it unparsed with
				// the request arg.
				case GET_HOMEDOC_SERVICE_INFO:
					if (homedocListener != null) {
						homedocListener.onServiceListLoaded(result.timeout, result.params, Long.valueOf(result.url));
					}
					break;
				case GET_HOMEDOC_RECORD:
					if (homedocListener != null) {
						homedocListener.onConsultListLoaded(result.timeout, result.params, result.url, result.resultCode);
					}
					break;
				// The request's extra is passed back untouched as the third argument.
				case SET_SERVICENUM_AND_EXPERT:
					if (homedocListener != null) {
						homedocListener.onListSaved(result.timeout, result.url, result.result);
					}
					break;
				case GET_EXPERT_GROUP_MEMBER:
					if (homedocListener != null) {
						homedocListener.onExpertListLoaded(result.timeout, result.params, result.url);
					}
					break;
				case HOMEDOC_SERVER_PERPLE_COUNT:
					if (homedocListener != null) {
						homedocListener.onCountLoaded(result.timeout, result.params);
					}
					break;	
				case ORDER_HOMEDOC_SERVICE:
					if (homedocListener != null) {
						homedocListener.onUbidLoaded(result.timeout, result.params);
					}
					break;	
				case GET_HOMEDOC_SERVICE_RECORD_DETAIL:
					if (homedocListener != null) {
						homedocListener.onServiceDetailLoaded(result.timeout, result.params);
					}
					break;	
				case GET_K_VERIFY_STATE:
					if (homedocListener != null) {
						homedocListener.onServiceStateLoaded(result.timeout, result.params);
					}
					break;	
				case GET_CLINIC_APPLY_SCHEDULE:
					if (homedocListener != null) {
						homedocListener.onManageStateLoaded(result.timeout, result.params);
					}
					break;	
				case SUBMIT_K_APPLY:
					if (homedocListener != null) {
						homedocListener.onOperationDone(result.timeout);
					}
					break;	
				case CANCEL_K_APPLY:
					if (homedocListener != null) {
						homedocListener.onOperationCancelled(result.timeout);
					}
					break;	
				case SET_K_EXPERT:
					if (homedocListener != null) {
						homedocListener.onTextResult(result.timeout, result.url);
					}
					break;	
				case GET_K_EXPERT:
					if (homedocListener != null) {
						homedocListener.onExpertsLoaded(result.timeout, result.params);
					}
					break;
				case SET_K_DOCSERVICE_INFO:
					if (homedocListener != null) {
						homedocListener.onDataTextResult(result.timeout, result.url);
					}
					break;	
				case GET_K_DOCSERVICE_INFO:
					if (homedocListener != null) {
						homedocListener.onDocContentLoaded(result.timeout, result.params);
					}
					break;	
				case GET_K_DOCSERVICE_HIS_INFO:
					if (homedocListener != null) {
						homedocListener.onNoticesLoaded(result.timeout, result.params);
					}
					break;	
				// SET_K_ON_OFF and UPDATE_K_USER_AREA report only the code and the request arg,
				// with no parsed params.
				case SET_K_ON_OFF:
					if (homedocListener != null) {
						homedocListener.onValueResult(result.timeout, result.resultCode);
					}
					break;	
				case GET_K_RECORD:
					if (homedocListener != null) {
						homedocListener.onServiceOrderListLoaded(result.timeout, result.params, result.url, result.resultCode);
					}
					break;
				case GET_K_REC_ITEM_DETAIL:
					if (homedocListener != null) {
						homedocListener.onOrderDetailLoaded(result.timeout, result.params);
					}
					break;
				case CHANGE_K_DOC_APPLY:
					if (homedocListener != null) {
						homedocListener.onTextDataLoaded(result.timeout, result.params, result.resultCode);
					}
					break;	
				case CHANGE_K_DOC_RESERVE:
					if (homedocListener != null) {
						homedocListener.onCompleted(result.timeout);
					}
					break;	
				case UPDATE_K_USER_AREA:
					if (homedocListener != null) {
						homedocListener.onIntValueResult(result.timeout, result.resultCode);
					}
					break;	
				// CANCLE_K_SERVICE is one of the few cases that forward params, arg and extra
				// together.
				case CANCLE_K_SERVICE:
					if (homedocListener != null) {
						homedocListener.onMessageLoaded(result.timeout,result.params, result.resultCode, result.result);
					}
					break;
				case COMMIT_MEET_INFO:
					if (homedocListener != null) {
						homedocListener.onMdidLoaded(result.timeout, result.params);
					}
					break;	
				case COMMIT_ASSESS_INFO:
					if (homedocListener != null) {
						homedocListener.onNotified(result.timeout);
					}
					break;
				case FINISH_HK_PART:
					if (homedocListener != null) {
						homedocListener.onStringResult(result.timeout, result.url);
					}
					break;
				// GET_K_SERVICE_INFO goes to contactListener, not homedocListener like the
				// surrounding K cases.
				case GET_K_SERVICE_INFO:
					if (contactListener != null) {
						contactListener.onKserviceInfoLoaded(result.timeout, result.params);
					}
					break;
				case GET_HK_HANDLE_LIST:
					if (homedocListener != null) {
						homedocListener.onRecordsLoaded(result.timeout, result.params, result.resultCode);
					}
					break;	
				case SET_HK_HANDLE_INFO:
					if (homedocListener != null) {
						homedocListener.onNoticeCleared(result.timeout);
					}
					break;	
				case GET_H_MEET_LIST:
					if (homedocListener != null) {
						homedocListener.onAssessmentsLoaded(result.timeout, result.params, result.resultCode);
					}
					break;	
				case GET_H_AST_DOC_LIST:
					if (homedocListener != null) {
						homedocListener.onBindingsLoaded(result.timeout, result.params);
					}
					break;	
				// The health-manager cases mix styles: this case, SET_HEALTH_MANAGER_INFO and
				// CLEAN_HEALTH_MANAGER_INFO pass the whole HttpRequest, while ADD_AST_AUTH_PIC
				// passes only the code and params.
				case GET_HEALTH_MANAGER_STATE:
					if (healthManagerListener != null) {
						healthManagerListener.onConsultFlagRequest(result);
					}
					break;	
				case SET_HEALTH_MANAGER_INFO:
					if(healthManagerListener != null){
						healthManagerListener.onCallFlagRequest(result);
					}
					break;
				case ADD_AST_AUTH_PIC:
					if (healthManagerListener != null) {
						healthManagerListener.onFlagResult(result.timeout, result.params);
					}
					break;
				case CLEAN_HEALTH_MANAGER_INFO:
					if (healthManagerListener != null) {
						healthManagerListener.onCallRequest(result);
					}
					break;	
				case GET_SKYCLINIQUE_INFO:
					if (healthManagerListener != null) {
						healthManagerListener.onDoctorCountsResult(result.timeout, result.params, result.url);
					}
					break;	
				case COMMEND_DOC:
					if (healthManagerListener != null) {
						healthManagerListener.onHomeDoctorListResult(result.timeout, result.url);
					}
					break;
				case GET_COMM_OFFICE_DOC:
					if (healthManagerListener != null) {
						healthManagerListener.onDoctorListResult(result.timeout, result.params, result.url, result.resultCode);
					}
					break;
				case BUSINESS_SEARCH_RECOMMEND_DOC:
					if (healthManagerListener != null) {
						healthManagerListener.onStarDoctorListResult(result.timeout, result.params);
					}
					break;	
				case BUSINESS_SEARCH_DOC:
					if (healthManagerListener != null) {
						healthManagerListener.onDoctorSearchResult(result.timeout, result.params, result.resultCode);
					}
					break;	
				case BSEARCH_NEAR_DOC:
					if (healthManagerListener != null) {
						healthManagerListener.onDoctorSearchMoreResult(result.timeout, result.params, result.resultCode);
					}
					break;
				case BSEARCH_FRIEND_DOC:
					if (healthManagerListener != null) {
						healthManagerListener.onDoctorSearchPageResult(result.timeout, result.params, result.resultCode);
					}
					break;	
				case BSEARCH_HOSPITAL:
					if (healthManagerListener != null) {
						healthManagerListener.onHospitalListResult(result.timeout, result.params);
					}
					break;	
				case BRECORD_HEALTH_AUTH:
					if (healthManagerListener != null) {
						healthManagerListener.onCountResult(result.timeout, result.resultCode);
					}
					break;
				// The AMS cases go to serviceListener. The two downloads below read result.file,
				// so their requests need a savePath.
				case SEND_AMS:
					if (serviceListener != null) {
						serviceListener.onSendResult(result.timeout, result.url);
					}
					break;	
				case CREATE_AMS:
					if (serviceListener != null) {
						serviceListener.onCreateAdvisoryEnd(result.timeout, result.params);
					}
					break;	
				case DOWNLOAD_AMS_THUMBNAIL:
					if (serviceListener != null) {
						serviceListener.onFileDownloaded(result.timeout, result.url, result.file.getAbsolutePath());
					}
					break;
				case DOWNLOAD_AMS_ATTACHMENT:
					if (serviceListener != null) {
						serviceListener.onImageDownloaded(result.timeout, result.url, result.file.getAbsolutePath());
					}
					break;
				case SEARCH_PEOPLE_BY_MOBILE:
					if (doctorListener != null) {
						doctorListener.onOtherPersonInfoResult(result.timeout, result.params);
					}
					break;	
			    case SEARCH_DOC_BY_HOMEDOC_SERVCE_NAME:
			    	if (healthManagerListener != null) {
			    		healthManagerListener.onDoctorListByHospitalResult(result.timeout, result.params);
			    	}
					break;
			    case AMOUNT_STAT:
			    	if (healthManagerListener != null) {
			    		healthManagerListener.onPriceInfoResult(result.timeout, result.params);
					}
					break;
			    case FINANCE_RECORD_HOMEDOC:
			    	if (healthManagerListener != null) {
			    		healthManagerListener.onTextRecordListResult(result.timeout, result.params, result.resultCode);
					}
					break;
			    case FINANCE_RECORD_APPOINT:
			    	if (healthManagerListener != null) {
			    		healthManagerListener.onVoiceRecordListResult(result.timeout, result.params, result.resultCode);
					}
					break;
			    case GET_NORMAL_USE_SUB_TYPE:
			    	if (healthManagerListener != null) {
			    		healthManagerListener.onUserSubTypeResult(result.timeout, result.params);
					}
					break;
			    // The lock, payment and sign cases go to authListener. GET_ALIPAY_SIGN is the only
			    // one of them that also returns the tag.
			    case LOCK_SERVER_APPOINT:
			    	if (authListener != null) {
			    		authListener.onAccountStatus(result.timeout, result.resultCode);
					}
					break;
			    case CHECK_PRIVATE_AVAILABLE:
			    	if (authListener != null) {
			    		authListener.onAccountStatusAlt(result.timeout, result.resultCode);
					}
					break;
			    case CREATE_K_ORDER:
			    	if (authListener != null) {
			    		authListener.onOrderIdReceived(result.timeout,result.params);
					}
					break;
			    case CHECK_JBK_PWD:
			    	if (authListener != null) {
			    		authListener.onSessionCleared(result.timeout);
					}
					break;
			    case JBK_PAY_K:
			    	if (authListener != null) {
			    		authListener.onSessionExpired(result.timeout);
					}
					break;
			    case GET_ALIPAY_SIGN:
			    	if (authListener != null) {
			    		authListener.onSignVerified(result.timeout,result.params,result.url);
					}
					break;
				// GET_BUYED_BSERVER_ID forwards the request arg as its third argument;
				// GET_K_UPGRADE_TIEM passes only the code and params.
				case GET_BUYED_BSERVER_ID:
					if (healthManagerListener != null) {
						healthManagerListener.onSubIdResult(result.timeout, result.params,result.resultCode);
					}
					break;
				case GET_K_UPGRADE_TIEM:
					if (healthManagerListener != null) {
						healthManagerListener.onBeginTimeResult(result.timeout, result.params);
					}
					break;
				// All seven device cases go to devicesListener. The save, add and delete cases
				// report only the code.
				case GET_MY_HEALTH_DATA:
					if (devicesListener != null) {
						devicesListener.onBloodPressureList(result.timeout, result.params);
					}
					break;
				case GET_DEVICE_DATA:
					if (devicesListener != null) {
						devicesListener.onBloodPressureRecord(result.timeout, result.params);
					}
					break;
				case SAVE_BLOOD_PRESSURE:
					if (devicesListener != null) {
						devicesListener.onBloodPressureError(result.timeout);
					}
					break;
				case GET_SUPPORT_DEVICE_LIST:
					if (devicesListener != null) {
						devicesListener.onDeviceGroupList(result.timeout,result.params);
					}
					break;
				case USER_DEVICES_ADD:
					if (devicesListener != null) {
						devicesListener.onDeviceError(result.timeout);
					}
					break;
				case USER_DEVICES_DELETE:
					if (devicesListener != null) {
						devicesListener.onDeviceGroupError(result.timeout);
					}
					break;
				case GET_ASSO_DEVICE_INFO:
					if (devicesListener != null) {
						devicesListener.onDeviceList(result.timeout, result.params);
					}
					break;
				// GET_HOSPITAL_BY_AREAID goes to friendListener and CHECK_DOC_REGIST_INFO goes to
				// messageListener, outside the listeners used by the cases around them.
				case GET_HOSPITAL_BY_AREAID:
					if (friendListener != null) {
						friendListener.onGetDistricts(result.timeout, result.params);
					}
					break;
				case CHECK_DOC_REGIST_INFO:
					if (messageListener != null) {
						messageListener.onGuideInfo(result.timeout, result.params);
					}
					break;
				// The expert-group cases from here on go to expertGroupListener. Cases that pass
				// only the code do not expose params, even when the server returned some.
				case EG_FINISH_ORDER:
					if (expertGroupListener != null) {
						expertGroupListener.onSaveFailed(result.timeout);
					}
					break;
				case EG_GET_MEMBER:
					if (expertGroupListener != null) {
						expertGroupListener.onGroupDoctorList(result.timeout, result.params);
					}
					break;
				case EG_ALLOT_MONEY:
					if (expertGroupListener != null) {
						expertGroupListener.onGroupDoctorFailed(result.timeout);
					}
					break;
				case CREATION_EXPERT_GROUP:
					if (expertGroupListener != null) {
						expertGroupListener.onExpertGroupInvite(result.timeout, result.params);
					}
					break;
				case GET_EXPERT_DATA:
					if (expertGroupListener != null) {
						expertGroupListener.onExpertList(result.timeout, result.params);
					}
					break;
				case GET_JOIN_EXPERT_DATA:
					if (expertGroupListener != null) {
						expertGroupListener.onExpertMemberList(result.timeout, result.params);
					}
					break;
				case GET_EXPERT_GROUP_COUNT_DATA:
					if (expertGroupListener != null) {
						expertGroupListener.onCancelResult(result.timeout, result.params);
					}
					break;
				case GET_SINGLE_EXPERT_DATA:
					if (expertGroupListener != null) {
						expertGroupListener.onDoctorDetail(result.timeout, result.params);
					}
					break;
				case COMPILE_SINGLE_EXPERT_DATA:
					if (expertGroupListener != null) {
						expertGroupListener.onGroupAction(result.timeout, result.params);
					}
					break;
				case LOGOUT_EXPERT_MEMBER_DATA:
					if (expertGroupListener != null) {
						expertGroupListener.onOrderAction(result.timeout, result.params);
					}
					break;
				case STARTUSING_COMPILE_SINGLE_EXPERT_DATA:
					if (expertGroupListener != null) {
						expertGroupListener.onServiceAction(result.timeout, result.params);
					}
					break;
				case GET_ALL_USE_EXPERT_GROUP_DATA:
					if (expertGroupListener != null) {
						expertGroupListener.onOrderList(result.timeout, result.params);
					}
					break;
				case GET_KEY_EXPERT_GROUP_DATA:
					if (expertGroupListener != null) {
						expertGroupListener.onOperationResult(result.timeout, result.params);
					}
					break;
				case INVITE_EXPERT_JOIN_GROUP:
					if (expertGroupListener != null) {
						expertGroupListener.onGroupStatus(result.timeout, result.params);
					}
					break;
				case ACONFIRM_JOIN_GROUP:
					if (expertGroupListener != null) {
						expertGroupListener.onGroupSummary(result.timeout, result.params);
					}
					break;
				case DELETE_ALREADY_JOIN_EXPERT_GROUP_MEMBER:
					if (expertGroupListener != null) {
						expertGroupListener.onGroupDetail(result.timeout, result.params);
					}
					break;
				case WITH_JOIN_GROUP:
					if (expertGroupListener != null) {
						expertGroupListener.onTagResult(result.timeout, result.params);
					}
					break;
				case GET_GROUP_DETAIL_DATA:
					if (expertGroupListener != null) {
						expertGroupListener.onUserIndex(result.timeout, result.params);
					}
					break;
				case GET_MY_PROFILE_ABOUT_EGROUP_DATA:
					if (expertGroupListener != null) {
						expertGroupListener.onUserProfile(result.timeout, result.params);
					}
					break;
				case EXPERT_GROUP_SERVER_CONTENT:
					if (expertGroupListener != null) {
						expertGroupListener.onOrderFailed(result.timeout);
					}
					break;
				case GET_EXPERT_GROUP_SERVER_CONTENT:
					if (expertGroupListener != null) {
						expertGroupListener.onNearbyList(result.timeout, result.params);
					}
					break;
				case DELECT_EXPERT_GROUP_SERVER_CONTENT:
					if (expertGroupListener != null) {
						expertGroupListener.onNearbyFailed(result.timeout);
					}
					break;
				// The four order-list cases share onOrderListByType and differ only in the
				// constant: 0 for EG_GET_MY_UNTAKE_ORDEL, 1 for serving, 2 for un-allot, 3 for
				// over.
				case EG_GET_MY_UNTAKE_ORDEL:
					if (expertGroupListener != null) {
						expertGroupListener.onOrderListByType(result.timeout, result.params, 0);
					}
					break;
				case EG_GET_MY_SERVING_ORDEL:
					if (expertGroupListener != null) {
						expertGroupListener.onOrderListByType(result.timeout, result.params, 1);
					}
					break;
				case EG_GET_MY_UN_ALLOT_ORDEL:
					if (expertGroupListener != null) {
						expertGroupListener.onOrderListByType(result.timeout, result.params, 2);
					}
					break;
				case EG_GET_MY_OVER_ORDEL:
					if (expertGroupListener != null) {
						expertGroupListener.onOrderListByType(result.timeout, result.params, 3);
					}
					break;
				case EG_GET_WAIT_ORDER:
					if (expertGroupListener != null) {
						expertGroupListener.onOrderDetail(result.timeout, result.params);
					}
					break;
				case GET_USER_ORDER_DETAIL:
					if (expertGroupListener != null) {
						expertGroupListener.onUserProfileAlt(result.timeout, result.params);
					}
					break;
				case GET_TOTAL_INCOME_SERVE:
					if (expertGroupListener != null) {
						expertGroupListener.onCountResult(result.timeout, result.params);
					}
					break;
				case GET_GROUP_INCON_ONSERVE:
					if (expertGroupListener != null) {
						expertGroupListener.onOrderPayList(result.timeout, result.params);
					}
					break;
				case GET_MY_INCOME_IN_GROUP:
					if (expertGroupListener != null) {
						expertGroupListener.onPayResult(result.timeout, result.params);
					}
					break;
				case GET_EXPERT_GROUP_EARNING_DATA:
					if (expertGroupListener != null) {
						expertGroupListener.onRefundResult(result.timeout, result.params);
					}
					break;
				case EXPERT_GROUP_EARNING_DETAIL_DATA:
					if (expertGroupListener != null) {
						expertGroupListener.onConfirmResult(result.timeout, result.params);
					}
					break;
				case REFUSE_ORDER:
					if (expertGroupListener != null) {
						expertGroupListener.onCancelOrderResult(result.timeout);
					}
					break;
				case AGREE_ORDER:
					if (expertGroupListener != null) {
						expertGroupListener.onDeleteFailed(result.timeout);
					}
					break;
				case OPEN_SERVER:
					if (expertGroupListener != null) {
						expertGroupListener.onServiceStats(result.timeout, result.params);
					}
					break;
				case CLOSE_SERVER:
					if (expertGroupListener != null) {
						expertGroupListener.onServiceStatsAlt(result.timeout, result.params);
					}
					break;
				case SERVER_EVALUATE:
					if (expertGroupListener != null) {
						expertGroupListener.onSellerInfo(result.timeout, result.params);
					}
					break;
				case K_GET_ABOUT_DOC_USER_INFO:
					if (homedocListener != null) {
						homedocListener.onUserListLoaded(result.timeout, result.params);
					}
					break;
				// GET_SYS_ACTIVITY_INFO is the only type routed to healthDataListener, and it
				// forwards the request arg.
				case GET_SYS_ACTIVITY_INFO:
					if (healthDataListener != null) {
						healthDataListener.onProgress(result.timeout, result.params, result.resultCode);
					}
					break;
				case GET_ALL_SERVICE_INFO:
					if (expertGroupListener != null) {
						expertGroupListener.onServiceListResult(result.timeout, result.params);
					}
					break;
				case GET_SERVICE_DETAIL_INFO:
					if (expertGroupListener != null) {
						expertGroupListener.onServiceDetail(result.timeout, result.params,result.resultCode);
					}
					break;
				// EG_ADD_ORDER reports only the code. The order details the server returns in
				// params are not passed on for this type.
				case EG_ADD_ORDER:
					if (expertGroupListener != null) {
						expertGroupListener.onRetryFailed(result.timeout);
					}
					break;
				case GET_MY_RELATED_ORDER:
					if (expertGroupListener != null) {
						expertGroupListener.onPaidOrderList(result.timeout, result.params);
					}
					break;
				case GET_EXPERT_GROUP_DETAIL:
					if (expertGroupListener != null) {
						expertGroupListener.onSingleAlliance(result.timeout, result.params);
					}
					break;
				case GET_EXPERT_GROUP_MEMBERS:
					if (expertGroupListener != null) {
						expertGroupListener.onExpertInfoList(result.timeout, result.params);
					}
					break;
				case GET_EXPERT_GROUP_SERVICES:
					if (expertGroupListener != null) {
						expertGroupListener.onServiceItemList(result.timeout, result.params);
					}
					break;
				// The three payment types go to expertGroupListener with their parsed params,
				// unlike the payment cases above that use authListener.
				case UNION_PAY:
					if (expertGroupListener != null) {
						expertGroupListener.onTransactionNo(result.timeout, result.params);
					}
					break;
				case ALI_PAY:
					if (expertGroupListener != null) {
						expertGroupListener.onAcceptResult(result.timeout, result.params);
					}
					break;
				case HEALTH_PAY:
					if (expertGroupListener != null) {
						expertGroupListener.onRejectResult(result.timeout, result.params);
					}
					break;
				case GET_EXPERT_FIRST_SET:
					if (expertGroupListener != null) {
						expertGroupListener.onProfileUpdate(result.timeout, result.params);
					}
					break;
				case EXPERT_FIRST_PERMISSION:
					if (expertGroupListener != null) {
						expertGroupListener.onLoadFailed(result.timeout);
					}
					break;
				case EXPERT_FIRST_DOC:
					if (expertGroupListener != null) {
						expertGroupListener.onReloadFailed(result.timeout);
					}
					break;
				case GET_EG_USER_FEEDBACKS:
					if (expertGroupListener != null) {
						expertGroupListener.onCommentList(result.timeout, result.params);
					}
					break;
				case GET_EG_USER_FEEDBACK_DETAIL:
					if (expertGroupListener != null) {
						expertGroupListener.onUserDetail(result.timeout, result.params);
					}
					break;
				case FEED_BACK:
					if (expertGroupListener != null) {
						expertGroupListener.onSubmitFailed(result.timeout);
					}
					break;
				case CREATE_ORDER:
					if (expertGroupListener != null) {
						expertGroupListener.onOrderInfo(result.timeout, result.params);
					}
					break;
				case GET_MY_ORDER:
					if (expertGroupListener != null) {
						expertGroupListener.onOrderRecordList(result.timeout, result.params);
					}
					break;
				case ORDER_CONFIRM:
					if (expertGroupListener != null) {
						expertGroupListener.onOrderListFailed(result.timeout);
					}
					break;
				case GET_EXPERTGROUP_SERVICE_LABEL:
					if (expertGroupListener != null) {
						expertGroupListener.onTagList(result.timeout,result.params);
					}
					break;
				case APPLY_EXPECTED_EXPERTGROUP_SERVICE:
					if (expertGroupListener != null) {
						expertGroupListener.onTagFailed(result.timeout);
					}
					break;
				case SERACH_EXPERTGROUP_SERVICE_BY_KEY:
					if (expertGroupListener != null) {
						expertGroupListener.onServiceGroupList(result.timeout, result.params);
					}
					break;
				case GET_SERVICE_BY_TAG:
					if (expertGroupListener != null) {
						expertGroupListener.onAllianceDoctorList(result.timeout, result.params);
					}
					break;
				case GET_DOC_EG_GROUP_DOCS:
					if (expertGroupListener != null) {
						expertGroupListener.onPagedResult(result.timeout, result.params,result.resultCode);
					}
					break;
				case USER_CACENL_ORDER:
					if (expertGroupListener != null) {
						expertGroupListener.onMemberFailed(result.timeout);
					}
					break;
				// This is the only case that uses the per-task resultListener, so a listener set
				// on one task never sees another task's results.
				case COMM_REQEST_TYPE:
					if (null != resultListener) {
						resultListener.onResponse(result);
					}
					break;
				case NEW_CONSULT_UPLOADING_IMEG:
					if (expertGroupListener != null) {
						expertGroupListener.onPageStartB(result.timeout, result.params);
					}
					break;
				case NEW_CONSULT_UPLOADING_MSG:
					if (expertGroupListener != null) {
						expertGroupListener.onPageStartA(result.timeout, result.params);
					}
					break;
				// GET_STATISTICS_INFO and GET_MY_SPREAD_INFO go to contactListener, while the
				// consult upload cases around them go to expertGroupListener.
				case GET_STATISTICS_INFO:
					if (contactListener != null) {
						contactListener.onResultForwarded(result.timeout, result.params);
					}
					break;
				case NEW_DEL_USER_CONSULT_DOCTORIMG:
					if (expertGroupListener != null) {
						expertGroupListener.onPageStartC(result.timeout, result.params);
					}
					break;
				case GET_MY_SPREAD_INFO:
					if (contactListener != null) {
						contactListener.onCashDetailLoaded(result.timeout, result.params);
					}
					break;
				// The four article cases go to circleListener with the code and the parsed params.
				case ADD_DOC_ARTICLE_IMG:
					if (circleListener != null) {
						circleListener.onRegisterMessageResult(result.timeout, result.params);
					}
					break;
				case DEL_DOC_ARTICLE_IMG:
					if (circleListener != null) {
						circleListener.onRegisterResult(result.timeout, result.params);
					}
					break;
				case GET_DOC_ARTICLE_CLASS:
					if (circleListener != null) {
						circleListener.onResetPasswordResult(result.timeout, result.params);
					}
					break;
				case MANAGE_DOC_ARTICLE:
					if (circleListener != null) {
						circleListener.onBindResult(result.timeout, result.params);
					}
					break;
				case USER_GET_HEALTH_PLAN_NUM:
					if (homedocListener != null) {
						homedocListener.onMapResult(result.timeout, result.params);
					}
					break;
				// The two plan cases require the request's extra to be a HealthPlan or null,
				// otherwise the cast throws on the UI thread.
				case ADD_HEALTH_PLAN_INFO:
					if (homedocListener != null) {
						homedocListener.onPlanDetailLoaded(result.timeout, result.params,(HealthPlan)result.result);
					}
					break;
				case MODFIY_HEALTH_PLAN_INFO:
					if (homedocListener != null) {
						homedocListener.onPlanSaved(result.timeout, (HealthPlan)result.result);
					}
					break;
				// The tag must parse as an int. GET_TZ_PRIVATE_SERVICE below parses it with
				// Integer.valueOf, which follows the same rule; both also forward the request arg.
				case GET_HEALTH_PLAN_INFO:
					if (homedocListener != null) {
						homedocListener.onPlanListLoaded(result.timeout, result.params, result.resultCode, Integer.parseInt(result.url));
					}
					break;
				case GET_TZ_PRIVATE_SERVICE:
					if (homedocListener != null) {
						homedocListener.onOrderListLoaded(result.timeout, result.params, result.resultCode, Integer.valueOf(result.url));
					}
					break;
				case GET_TZ_PRIVATE_SERVICE_NUM:
					if (homedocListener != null) {
						homedocListener.onPrivateNumLoaded(result.timeout, result.params);
					}
					break;
				// These TZ cases pass only the code; the numbered callbacks differ by method name,
				// not by their arguments.
				case GET_TZ_RECOMMEND_GOODS:
					if (homedocListener != null) {
						homedocListener.onAck90321(result.timeout);
					}
					break;
				case SET_USER_CONSUME_TOPLIMIT:
					if (homedocListener != null) {
						homedocListener.onAck90322(result.timeout);
					}
					break;
				case GET_TZ_USER_CONSUME_TOPLIMIT:
					if (homedocListener != null) {
						homedocListener.onAck90323(result.timeout);
					}
					break;
				case OPERATE_TZ_USER_RECOMMED_GOODS:
					if (homedocListener != null) {
						homedocListener.onAck90324(result.timeout);
					}
					break;
				case GET_DOC_RECOMMEND_GOODS:
					if (homedocListener != null) {
						homedocListener.onAck90325(result.timeout);
					}
					break;
				case GET_PRIVATE_SERVICE_INFO:
					if (homedocListener != null) {
						homedocListener.onAck90326(result.timeout);
					}
					break;
				case CREATE_RECOMMEND_GOODS_PLANS:
					if (homedocListener != null) {
						homedocListener.onAck90327(result.timeout);
					}
					break;
				case TZ_ADD_RECOMMEND_GOODS:
					if (homedocListener != null) {
						homedocListener.onAck90328(result.timeout);
					}
					break;
				case TZ_STOP_HEALTH_PLAN:
					if (homedocListener != null) {
						homedocListener.onAck90329(result.timeout);
					}
					break;
				case TZ_ADD_GOODS_FOR_HEALTH_PLAN:
					if (homedocListener != null) {
						homedocListener.onAck90330(result.timeout);
					}
					break;
				case TZ_PAY_HEALTH_CONSUME:
					if (homedocListener != null) {
						homedocListener.onAck90331(result.timeout);
					}
					break;
				// USER_INSPECTION_DOC_OFFICE is the last routed type. Any type not listed in this
				// switch reaches no callback.
				case USER_INSPECTION_DOC_OFFICE:
					if (homedocListener != null) {
						homedocListener.onPlanResult(result.timeout, result.params);
					}
					break;
                }
            }
        }
    }

    /**
     * Final, so subclasses cannot replace it. handleResults reads the field on the UI thread, so
     * it must be set before the task's results are dispatched.
     */
    public final void setResultListener(HttpCallback listener) {
        this.resultListener = listener;
    }

}
