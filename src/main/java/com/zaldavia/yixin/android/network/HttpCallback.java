package com.zaldavia.yixin.android.network;

/**
 * 通用请求(COMM_REQEST_TYPE)的结果回调
 */
public interface HttpCallback {
	void onResponse(HttpRequest request);
}
