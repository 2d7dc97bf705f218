/*
 * Holds a notice that carries a url alongside category, src, content and time, and converts it to
 * and from JSON. parse reads url as a plain string with no URL decoding applied. Both methods
 * return null on failure.
 */
package com.zaldavia.yixin.android.notify;

import com.zaldavia.yixin.android.utility.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * url消息
 *
 */
public final class UrlNotify extends NotifyMessage {

	public final String type = "";
	/**
	 * 角色
	 */
	public int category = 0;
	/**
	 * 病例圈号
	 */
	public long src = 0;
	/**
	 * 病例圈内容
	 */
	public String content = null;
	public long time = 0;
	public String url = null;
	
	@Override
	public String getType() {
		return type;
	}

	/**
	 * Writes every field, including url, under the keys parse reads. A JSONException yields null.
	 */
	@Override
	public String toJson() {
		JSONObject obj;
		String json = null;
		try {
			obj = new JSONObject();
			obj.put("type", type);
			obj.put("", category);
			obj.put("src", src);
			obj.put("", content);
			obj.put("time", time);
			obj.put("url", url);
			json = obj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Reads each field through the inherited helpers. Any exception is logged, and the method
	 * returns null instead of a half-filled instance.
	 */
	public static UrlNotify parse(JSONObject obj) {
		UrlNotify msg = null;
		try {
			msg = new UrlNotify();
			msg.category = readInt(obj, "");
			msg.src = readLong(obj, "src");
			msg.content = readString(obj, "");
			msg.time = readLong(obj, "time");
			msg.url = readString(obj, "url");
		} catch (Exception e) {
			DebugLog.error("","parseNotifyMsg -- error info=" + e.getMessage());
			msg = null;
		}
		return msg;
	}
}
