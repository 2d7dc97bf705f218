package com.zaldavia.yixin.android.ui.pay.alipay;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.zaldavia.yixin.android.utility.CommonUtils;

public class PaymentLauncher {
	
    /** Debug tag */
    static final String TAG = PaymentLauncher.class.getSimpleName();

    /** Start AliPay client.
     *
     * @param payInfo    order information passed to the pay call
     * @param context    calling activity
     * @param handler    handler that receives the pay result
     * @param paymentMsg message code of the result message
     *
     * */
	public static void startPay(String payInfo, Context context, Handler handler, int paymentMsg) {
        // Null or empty order info starts nothing and sends no message, so the handler never
        // receives a result.
        if (!TextUtils.isEmpty(payInfo)) {
            try {
                PaymentThread payment = new PaymentThread(context, handler, payInfo, paymentMsg);
                payment.start();
            }
            catch (Exception e) {
                // Only failures while creating or starting the thread are caught here. Errors
                // inside run() never reach this toast.
                e.printStackTrace();
                CommonUtils.showGlobalToast("Failure calling remote service!");
            }
        }
	}
}
