/*
 * Models a discussion notification with a time, several ids and two text fields, and converts it
 * to and from JSON. parse URL-decodes the two text fields as it reads them. toJson writes the
 * decoded strings as they stand, without re-encoding them.
 */
package com.zaldavia.yixin.android.notify;

import com.zaldavia.yixin.android.utility.DebugLog;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 讨论通知
 *
 */
public final class DiscussNotify extends NotifyMessage {

	public final String type = "";
	/**
	 * 通知时间
	 */
	public long time = 0;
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
	/**
	 * 病例圈id
	 */
	public long title = 0;
	/**
	 * 讨论id
	 */
	public long discuss = 0;
	/**
	 * 病例圈标题
	 */
	public String cc = null;
	
	@Override
	public String getType() {
		return type;
	}

	/**
	 * Returns null if any put throws JSONException; the stack trace is printed instead.
	 */
	@Override
	public String toJson() {
		JSONObject obj;
		String json = null;
		try {
			obj = new JSONObject();
			obj.put("type", type);
			obj.put("time", time);
			obj.put("", category);
			obj.put("src", src);
			obj.put("", content);
			obj.put("title", title);
			obj.put("discuss", discuss);
			obj.put("cc", cc);
			json = obj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public static DiscussNotify parse(JSONObject obj) {
		DiscussNotify msg = null;
		try {
			msg = new DiscussNotify();
			msg.time = readLong(obj, "time");
			msg.category = readInt(obj, "");
			msg.src = readLong(obj, "src");
			// content, and cc below, are URL-decoded as UTF-8. A decoding error lands in the catch
			// and voids the whole message.
			msg.content = URLDecoder.decode(readString(obj, ""),"UTF-8");
			msg.title = readLong(obj,"title");
			msg.discuss = readLong(obj,"discuss");
			msg.cc = URLDecoder.decode(readString(obj, "cc"), "UTF-8");
		} catch (Exception e) {
			DebugLog.error("", "parseNotifyMsg -- error info=" + e.getMessage());
			msg = null;
		}
		return msg;
	}
}
