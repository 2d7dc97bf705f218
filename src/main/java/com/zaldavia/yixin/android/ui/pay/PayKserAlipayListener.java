/*
 * Handles a click on a PayKserMainActivity button by building the Alipay order text from the
 * activity's mOutTradeNoForK and storing it back on the activity. If the text is empty, it logs an
 * error and stops. Otherwise, when the network is available, it URL-encodes the text, shows a wait
 * dialog and passes the encoded string to StatReporter.reportKeyword. All state lives on the
 * activity, so the trade number held at click time decides which order is built.
 */
package com.zaldavia.yixin.android.ui.pay;

import android.text.TextUtils;
import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.StatReporter;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class PayKserAlipayListener implements View.OnClickListener {
    final PayKserMainActivity activity;

    PayKserAlipayListener(PayKserMainActivity payKserMainActivity) {
        this.activity = payKserMainActivity;
    }

    @Override
    public final void onClick(View view) {
        try {
            // The result goes straight into the activity field before the empty check, so a failed
            // build leaves that field null or empty for anything that reads it later.
            this.activity.mOrgAliPayClientNewOrderInfo = this.activity.getAliPayClientNewOrderInfo(this.activity.mOutTradeNoForK);
            if (TextUtils.isEmpty(this.activity.mOrgAliPayClientNewOrderInfo)) {
                DebugLog.error(PayKserMainActivity.TAG, "Prepare alipay new order info error!");
            } else if (CommonUtils.checkNetworkAvailable()) {
                // UTF-8 is a charset every Java runtime must support, so the
                // UnsupportedEncodingException branch is not expected to run. The encoded string,
                // not the raw one, is what gets reported.
                String encodedAndSignedParam = URLEncoder.encode(this.activity.mOrgAliPayClientNewOrderInfo, "UTF-8");
                this.activity.showProgressDialog(this.activity.getString(R.string.resetpwd_wait_title), this.activity.getString(R.string.resetpwd_wait_content));
                StatReporter payManager = this.activity.mPayManager;
                StatReporter.reportKeyword(encodedAndSignedParam);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
