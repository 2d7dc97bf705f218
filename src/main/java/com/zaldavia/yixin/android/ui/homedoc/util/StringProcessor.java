package com.zaldavia.yixin.android.ui.homedoc.util;

import android.content.Context;

import com.zaldavia.yixin.android.ui.homedoc.KserManagerActivity;

/**
 * K服务相关的显示文本
 */
public final class StringProcessor {

	private StringProcessor() {
	}

	/**
	 * The K coins (total money) of the K service kserviceId, as cached with the service info. A
	 * whole amount is shown without decimals, e.g. 300.0 gives "300".
	 */
	public static String formatKCoin(int kserviceId, Context context) {
		float total = KserManagerActivity.getKServermTotalMoney(kserviceId, context);
		if (total == (int) total) {
			return String.valueOf((int) total);
		}
		return String.valueOf(total);
	}
}
