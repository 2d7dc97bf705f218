/*
 * Forwards requests to AppContext.engine through static helpers that silently drop invalid
 * arguments, and turns StatusCallback results into android Handler messages. The single instance
 * keeps a weak reference to the Handler given by setHandler. Every callback goes through
 * sendMessage8, which puts the first int in arg1 and any payload in obj under a fixed what code.
 * Results that arrive before setHandler is called are dropped.
 */
package com.zaldavia.yixin.android.manager;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zaldavia.yixin.android.dispatch.listener.StatusCallback;
import com.zaldavia.yixin.android.network.HttpRequest;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.HashMap;

public class StatReporter implements StatusCallback {

    private static final String TAG = StatReporter.class.getSimpleName();

    private static StatReporter instance;

    /**
     * The reference is weak, so this singleton does not keep the Handler alive, and once the
     * Handler is collected, messages are discarded without error.
     */
    private WeakReference handlerRef;

    /**
     * Does nothing, because getInstance creates the instance.
     */
    public static void init() {
    }

    private StatReporter() {

    }

    public static synchronized StatReporter getInstance() {
        if (instance == null) {
            instance = new StatReporter();
        }
        return instance;
    }

    /**
     * Replaces any earlier Handler, so later results go only to the new one.
     */
    public final synchronized void setHandler(Handler handler) {
        handlerRef = new WeakReference(handler);
    }

    @Override
    protected void finalize() throws Throwable {
        DebugLog.debug(TAG, "finalize -- executed.");
        super.finalize();
    }

    /**
     * Sends nothing when no Handler is set or it has been collected. A null payload leaves obj
     * null.
     */
    private void sendMessage8(int msgType, int re, Object ob) {
        if ((handlerRef != null) && (handlerRef.get() != null)) {
            Message _msg = new Message();
            _msg.what = msgType;
            _msg.arg1 = re;
            if (ob != null) {
                _msg.obj = ob;
            }

            ((Handler) handlerRef.get()).sendMessage(_msg);
        }
    }

    /**
     * This method and reportStatus forward only positive values, and zero or negative values are
     * ignored.
     */
    public static void reportEvent(int eventNumber) {
        if (eventNumber > 0) {
            AppContext.engine.lockServerAppoint(eventNumber);
        }
    }

    public static void reportStatus(int statusCode) {
        if (statusCode > 0) {
            AppContext.engine.checkPrivateAvailable(statusCode);
        }
    }

    public static void reportKeyword(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            AppContext.engine.getAlipaySign(keyword);
        }
    }

    /**
     * Sends only when msgId is positive, nattype is non-empty, value is at least 10 and transType
     * is 0 or 1, so value 9 is dropped silently. A fixed text is passed as the third argument.
     */
    public static void reportTransfer(long msgId, String nattype, int value, int transType) {
        if ((msgId > 0) && (!TextUtils.isEmpty(nattype)) && ((10 <= value)) && (transType == 0 || transType == 1)) {
            AppContext.engine.createKOrder(msgId, nattype, "无", value, transType);
        }
    }

    public static void flushStats() {
        AppContext.engine.checkJbkPwd();
    }

    /**
     * Needs two non-empty strings, and differs from reportPairAlt only in the last engine
     * argument: 8 here, 10 there.
     */
    public static void reportPair(String k, String v) {
        if (!TextUtils.isEmpty(k) && !TextUtils.isEmpty(v)) {
            AppContext.engine.jbkPayK(k, v, 8);
        }
    }

    public static void reportPairAlt(String k, String v) {
        if (!TextUtils.isEmpty(k) && !TextUtils.isEmpty(v)) {
            AppContext.engine.jbkPayK(k, v, 10);
        }
    }

    @Override
    public final void onRequestDone(HttpRequest req) {
    }

    @Override
    public final void onAccountStatus(int dataType, int re) {
        // arg1 carries dataType and obj carries the boxed re, the reverse of onOrderIdReceived,
        // where arg1 is re.
        sendMessage8(85001, dataType, re);
    }

    @Override
    public final void onAccountStatusAlt(int dataType, int re) {
        sendMessage8(85002, dataType, re);
    }

    /**
     * When re is 0, the order_id value is URL-decoded as UTF-8, so "A%20B" becomes "A B". Any
     * other re, or an encoding error, sends an empty string.
     */
    @Override
    public final void onOrderIdReceived(int re, HashMap params) {
        String _order;
        if (re == 0) {
            try {
                _order = URLDecoder.decode((String) params.get("order_id"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                _order = "";
            }
        } else {
            _order = "";
        }

        sendMessage8(85004, re, (_order != null) ? _order : "");
    }

    /**
     * On success, obj is a map of the new sign from params and the caller's original sign. On
     * failure, obj is null and only arg1 tells the outcome.
     */
    @Override
    public final void onSignVerified(int re, HashMap params, String org_sign) {
        if (re == 0) {
            HashMap _params = new HashMap();
            _params.put("new_encode_sign", (String) params.get("sign"));
            _params.put("org_encode_sign", org_sign);
            sendMessage8(85003, re, _params);
        } else {
            sendMessage8(85003, re, null);
        }

    }

    @Override
    public final void onSessionCleared(int dataType) {
        sendMessage8(85005, dataType, null);
    }

    @Override
    public final void onSessionExpired(int dataType) {
        sendMessage8(85006, dataType, null);
    }

}
