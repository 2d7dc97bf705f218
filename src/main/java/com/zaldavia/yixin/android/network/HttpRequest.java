/*
 * Mutable holder for one HTTP call: callers fill the request fields, and the same object then
 * carries the reply back in result and resultCode.
 */
package com.zaldavia.yixin.android.network;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 网络请求实例
 */
public final class HttpRequest {
	/** 网络请求类型 */
	public RequestType type;
	/** 网络服务器地址 */
	public String url;
	/** 请求参数 */
	public HashMap params;
	/** 需要上传或下载的附件信息 */
	public List attachments;
	/** 网络连接超时限制 */
	public int timeout;
	/** 需要传递的二进制流 */
	public byte[] body;
	/** 发送或接收的文件 */
	public File file;
	/** 回复的结果 */
	public Object result;
	/** 回复的状态码 */
	public int resultCode;

	/**
	 * Only the type is set here; every other field keeps its Java default of null or 0 until a
	 * caller assigns it.
	 */
	public HttpRequest(final RequestType type) {
		this.type = type;
	}
}
