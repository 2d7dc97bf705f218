package com.zaldavia.yixin.android.network;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP 辅助方法：创建客户端、检查和解析回复
 */
final class HttpUtils {

	private HttpUtils() {
	}

	/**
	 * 创建共用的客户端。连接管理器只登记 http。
	 */
	static HttpClient createHttpClient() {
		Registry<ConnectionSocketFactory> registry = RegistryBuilder.<ConnectionSocketFactory> create()
				.register("http", PlainConnectionSocketFactory.getSocketFactory()).build();
		PoolingHttpClientConnectionManager cm = new PoolingHttpClientConnectionManager(registry);
		cm.setMaxTotal(20);
		cm.setDefaultMaxPerRoute(10);
		return HttpClients.custom().setConnectionManager(cm).build();
	}

	/**
	 * 回复有效：状态码 200 且带有内容
	 */
	static boolean isResponseValid(HttpResponse resp) {
		return resp != null && resp.getStatusLine() != null
				&& resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK && resp.getEntity() != null;
	}

	/**
	 * 把 JSON 回复的各个字段放入 params（值都是字符串，数组和对象为其 JSON 文本）。
	 * 不是 JSON 对象的回复整体放在 "text" 中。
	 */
	static void parseResponse(HttpResponse resp, HashMap<String, String> params) throws IOException {
		String body = EntityUtils.toString(resp.getEntity(), "UTF-8");
		putJsonFields(body, params);
	}

	/**
	 * 保存文件内容。JSON 回复表示服务器的错误 (oper_result)，此时不写文件。
	 */
	static void parseFileResponse(HttpResponse resp, String key, File file, int mode,
			HashMap<String, String> params) throws IOException {
		parseFileResponse(resp, key, file, mode, params, false);
	}

	/**
	 * 同上；reportProgress 为 true 时，下载过程中以 10001 消息发送 DownloadProgress。
	 */
	static void parseFileResponse(HttpResponse resp, String key, File file, int mode,
			HashMap<String, String> params, boolean reportProgress) throws IOException {
		HttpEntity entity = resp.getEntity();
		Header type = entity.getContentType();
		if (type != null && type.getValue() != null && type.getValue().startsWith("application/json")) {
			parseResponse(resp, params);
			return;
		}

		File dir = file.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		long total = entity.getContentLength();
		long done = 0;
		long lastPercent = -1;
		InputStream in = entity.getContent();
		OutputStream out = new FileOutputStream(file, mode != 0);
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				done += n;
				if (reportProgress && total > 0) {
					long percent = done * 100 / total;
					if (percent != lastPercent && percent < 100) {
						lastPercent = percent;
						HttpRequestTask.sendResultMessage(10001, 0,
								new DownloadProgress(key, file.getAbsolutePath(), percent));
					}
				}
			}
			out.flush();
		} finally {
			out.close();
			in.close();
		}
		if (reportProgress) {
			HttpRequestTask.sendResultMessage(10001, 0, new DownloadProgress(key, file.getAbsolutePath(), 100));
		}
		params.put("oper_result", "0");
	}

	static void closeEntity(HttpEntity entity) {
		try {
			EntityUtils.consume(entity);
		} catch (IOException e) {
			// ignore
		}
	}

	static void putJsonFields(String body, HashMap<String, String> params) {
		try {
			JSONObject json = new JSONObject(body);
			for (Iterator<String> it = json.keys(); it.hasNext();) {
				String key = it.next();
				Object value = json.get(key);
				params.put(key, value == JSONObject.NULL ? null : value.toString());
			}
		} catch (JSONException e) {
			params.put("text", body);
		}
	}
}
