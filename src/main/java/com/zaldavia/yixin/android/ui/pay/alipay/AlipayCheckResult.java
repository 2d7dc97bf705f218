package com.zaldavia.yixin.android.ui.pay.alipay;

import android.text.TextUtils;

/**
 * Reads the string the Alipay client returns from pay(), e.g.
 * "resultStatus={9000};memo={...};result={...}". Only status 9000 counts as paid.
 */
public final class AlipayCheckResult {

	private final String rawResult;

	private String resultStatus = "";

	private String memo = "";

	public boolean success = false;

	public AlipayCheckResult(String rawResult) {
		this.rawResult = rawResult;
	}

	/**
	 * Splits the reply into its resultStatus, memo and result parts and sets success.
	 */
	public final void check() {
		success = false;
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		String[] parts = rawResult.split(";");
		for (String part : parts) {
			if (part.startsWith("resultStatus")) {
				resultStatus = getValue(part, "resultStatus");
			} else if (part.startsWith("memo")) {
				memo = getValue(part, "memo");
			}
		}
		success = TextUtils.equals("9000", resultStatus);
	}

	// "key={value}" -> "value"
	private static String getValue(String content, String key) {
		String prefix = key + "={";
		int start = content.indexOf(prefix);
		if (start < 0) {
			return "";
		}
		start += prefix.length();
		int end = content.lastIndexOf("}");
		if (end < start) {
			return "";
		}
		return content.substring(start, end);
	}

	/**
	 * The memo the client sent, or the meaning of the status code when the memo is empty.
	 */
	public final String getResultMessage() {
		if (!TextUtils.isEmpty(memo)) {
			return memo;
		}
		if (TextUtils.equals("9000", resultStatus)) {
			return "支付成功";
		} else if (TextUtils.equals("8000", resultStatus)) {
			return "正在处理中";
		} else if (TextUtils.equals("4000", resultStatus)) {
			return "订单支付失败";
		} else if (TextUtils.equals("6001", resultStatus)) {
			return "用户中途取消";
		} else if (TextUtils.equals("6002", resultStatus)) {
			return "网络连接出错";
		}
		return "支付失败";
	}
}
