package com.zaldavia.yixin.android.network;

import com.zaldavia.yixin.android.dispatch.listener.RequestCallback;

import java.io.File;
import java.util.HashMap;

import org.apache.http.HttpHost;

/**
 * 待发送的网络请求
 */
public final class ApiRequest {
	/** 请求类型 */
	public RequestType type;
	/** 服务器 */
	public HttpHost host;
	/** 请求路径 */
	public String url;
	/** 请求方式 */
	public HttpMethod method;
	/** 请求参数 */
	public HashMap<String, String> params;
	/** 上传的文件 */
	public HashMap<String, File> files;
	/** 请求标识，随结果返回 (HttpRequest.url) */
	public String tag;
	/** 整数参数，随结果返回 (HttpRequest.resultCode) */
	public int arg;
	/** 附带对象，随结果返回 (HttpRequest.result) */
	public Object extra;
	/** 下载文件保存路径 */
	public String savePath;
	/** 文件写入方式：0 覆盖，其他 追加 */
	public int mode;
	/** 经RequestDispatcher发送时接收结果的对象 */
	public RequestCallback receiver;

	public ApiRequest(RequestType type, HttpHost host, String url) {
		this.type = type;
		this.host = host;
		this.url = url;
	}
}
