package com.zaldavia.yixin.android.network;

import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 单个请求的连接参数
 */
final class HttpParamsHelper {
	/** 连接超时 (ms) */
	private static final int CONNECTION_TIMEOUT = 30000;
	/** 读取超时 (ms) */
	private static final int SO_TIMEOUT = 60000;

	private HttpParamsHelper() {
	}

	static HttpParams createParams() {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, CONNECTION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, SO_TIMEOUT);
		return params;
	}
}
