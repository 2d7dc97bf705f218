/*
 * Stand-in for the UnionPay payment screen (no registry serves it). No payment can be made here: it
 * answers "cancel" in the "pay_result" extra, as the plug-in does when the user pays nothing.
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = new Intent();
		data.putExtra("pay_result", "cancel");
		setResult(RESULT_OK, data);
		finish();
	}
}
