/*
 * Holds one notification's fields and converts them to and from JSON: parse fills a new instance
 * from a received JSONObject using the read helpers inherited from NotifyMessage, and toJson
 * writes the same fields back out as a string. Neither method throws to its caller, and both
 * return null on failure.
 */
package com.zaldavia.yixin.android.notify;

import com.zaldavia.yixin.android.utility.DebugLog;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问答通知
 *
 */
public final class ArticleNotify extends NotifyMessage {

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
	 * 专家号
	 */
	public long src = 0;
	/**
	 * 问答内容
	 */
	public String content = null;
	/**
	 * 问答id
	 */
	public long title = 0;
	/**
	 * 问答标题
	 */
	public String cc = null;
	
	@Override
	public String getType() {
		return type;
	}

	/**
	 * Builds a new JSONObject on each call; if a put throws JSONException, the stack trace is
	 * printed and null is returned.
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
			obj.put("cc", cc);
			obj.put("title", title);
			json = obj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public static ArticleNotify parse(JSONObject obj) {
		ArticleNotify msg = null;
		try {
			msg = new ArticleNotify();
			msg.time = readLong(obj, "time");
			msg.src = readLong(obj, "src");
			msg.content = readString(obj, "");
			msg.category = readInt(obj, "");
			msg.title = readLong(obj,"title");
			// cc arrives URL-encoded and is decoded as UTF-8, so "a+b%21" becomes "a b!". Any
			// exception here, including one from decoding, drops the whole message.
			msg.cc = URLDecoder.decode(readString(obj, ""),"UTF-8");
		} catch (Exception e) {
			DebugLog.error("","parseNotifyMsg -- error info=" + e.getMessage());
			msg = null;
		}
		return msg;
	}
}
