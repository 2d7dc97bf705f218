package com.zaldavia.yixin.android.network;

/**
 * 网络请求方式
 */
public enum HttpMethod {
	GET, POST
}
