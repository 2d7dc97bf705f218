package com.zaldavia.yixin.android.network;

import android.text.TextUtils;

import com.zaldavia.yixin.android.utility.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 后台请求队列：请求排队后在线程池中同步执行，结果交给请求的 receiver (RequestCallback.onRequestDone)，
 * 在执行请求的线程上回调。
 */
final class RequestDispatcher {
	final String tag = RequestDispatcher.class.getSimpleName();

	static final ExecutorService executor = Executors.newFixedThreadPool(3);

	final BlockingQueue<ApiRequest> queue = new LinkedBlockingQueue<ApiRequest>();

	final Semaphore lock = new Semaphore(1);

	private final HttpClient httpClient = HttpUtils.createHttpClient();

	RequestDispatcher() {
		new RequestQueueThread(this).start();
	}

	/**
	 * 请求入队
	 */
	final void dispatch(ApiRequest request) {
		queue.offer(request);
	}

	/**
	 * 删除队列中同类的请求
	 */
	final void removeRequestsByType(RequestType type) {
		for (Iterator<ApiRequest> it = queue.iterator(); it.hasNext();) {
			if (it.next().type == type) {
				it.remove();
			}
		}
	}

	/**
	 * 执行请求并把结果交给 receiver。结果中 url 为请求的 tag，resultCode 为 arg，result 为 extra，
	 * timeout 为错误码 (oper_result；1 网络错误，2 读取错误，3 回复格式错误)。
	 */
	final void executeRequest(ApiRequest req) {
		HttpRequest result = new HttpRequest(req.type);
		HashMap<String, String> params = new HashMap<String, String>();
		HttpRequestBase httpReq = null;
		HttpResponse resp = null;
		try {
			if (req.method == HttpMethod.POST) {
				HttpPost post = new HttpPost(req.url);
				List<NameValuePair> pairs = new ArrayList<NameValuePair>();
				if (req.params != null) {
					for (Map.Entry<String, String> e : req.params.entrySet()) {
						pairs.add(new BasicNameValuePair(e.getKey(), e.getValue()));
					}
				}
				post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
				httpReq = post;
			} else {
				httpReq = new HttpGet(req.url);
			}
			httpReq.setParams(HttpParamsHelper.createParams());
			resp = httpClient.execute(req.host, httpReq);
			if (!HttpUtils.isResponseValid(resp)) {
				result.timeout = 1;
			} else {
				if (!TextUtils.isEmpty(req.savePath)) {
					HttpUtils.parseFileResponse(resp, req.tag, new File(req.savePath), req.mode, params);
				} else {
					HttpUtils.parseResponse(resp, params);
				}
				String code = params.get("oper_result");
				// 静态文件 (GET) 的回复没有 oper_result
				result.timeout = (code == null && req.method == HttpMethod.GET) ? 0 : Integer.parseInt(code);
				if (req.type == RequestType.RETRIEVE_MESSAGE && params.get("msgs") != null) {
					JSONArray array = new JSONArray(params.get("msgs"));
					List<String> msgs = new ArrayList<String>();
					for (int i = 0; i < array.length(); i++) {
						msgs.add(array.getString(i));
					}
					result.attachments = msgs;
				}
			}
		} catch (NumberFormatException e) {
			result.timeout = 3;
		} catch (JSONException e) {
			result.timeout = 3;
		} catch (Exception e) {
			DebugLog.warn(tag, "executeRequest -- " + req.type + " info=" + e.toString());
			result.timeout = 1;
		} finally {
			if (resp != null) {
				HttpUtils.closeEntity(resp.getEntity());
			}
		}
		result.params = params;
		result.url = req.tag;
		result.resultCode = req.arg;
		result.result = req.extra;
		if (!TextUtils.isEmpty(req.savePath)) {
			result.file = new File(req.savePath);
		}
		if (req.receiver != null) {
			req.receiver.onRequestDone(result);
		}
	}
}
