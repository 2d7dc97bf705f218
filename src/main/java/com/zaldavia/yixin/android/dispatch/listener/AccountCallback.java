package com.zaldavia.yixin.android.dispatch.listener;

import com.zaldavia.yixin.android.network.HttpRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Not a RequestCallback. Raw requests come through onAccountRequestDone and onAuthRequestDone.
 * Most results pass a status and a long token, and onMobileChanged passes the new mobile as a Map.
 */
public interface AccountCallback {

    void onAccountRequestDone(HttpRequest req);

    void onAccountListResult(int dataType, HashMap params);

    void onValidCodeResult(int status, long token, int dataType, String validCode);

    void onAccountFlagResult(int status, long token, boolean status2);

    void onAccountLevelResult(int status, long token, int dataType);

    void onMobileChanged(int status, String oldMobile, Map newMobile);

    void onOtpResult(int status, long token, String botp);

    void onAuthRequestDone(HttpRequest req);

    void onAccountUnbound(int status, long token);

    void onRetryResult(int status, long token, int retryTime);

    void onNickNameResult(int status, String nickName, int sex);

    void onAccountTypeResult(int status, long token, int dataType);

    void onAccountInfoResult(int status, HashMap param);

    void onAccountBound(int status, long token);

    void onAccountResult(int status, long token);

    void onAccountDone(int dataType);

}
