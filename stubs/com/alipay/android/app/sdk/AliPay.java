/*
 * Stand-in for the Alipay payment SDK (no registry serves it). No payment can be made here: pay()
 * answers Alipay's "cancelled by the user" status (6001), so an order stays unpaid.
 */
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {
	public AliPay(Activity activity, Handler handler) {
	}

	public String pay(String orderInfo) {
		return "resultStatus={6001};memo={};result={}";
	}
}
