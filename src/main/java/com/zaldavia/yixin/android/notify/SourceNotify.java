/*
 * Carries the smallest notice shape here, just time, src and content, and converts it to and from
 * JSON using the inherited readers. Any failure gives null.
 */
package com.zaldavia.yixin.android.notify;

import com.zaldavia.yixin.android.utility.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
* source消息
*
*/
public final class SourceNotify extends NotifyMessage {
	public final String type = "";
	/**
	 * 通知时间
	 */
	public long time = 0;
	/**
	 * 病例圈号
	 */
	public long src = 0;
	/**
	 * 病例圈内容
	 */
	public String content = null;
	
	@Override
	public String getType() {
		return type;
	}
	
	/**
	 * Writes type alongside the three fields. A JSONException makes the result null.
	 */
	@Override
	public String toJson() {
		JSONObject obj;
		String json = null;
		try {
			obj = new JSONObject();
			obj.put("type", type);
			obj.put("time", time);
			obj.put("src", src);
			obj.put("", content);
			json = obj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Any exception from a reader is logged and discards the instance, so callers see null.
	 */
	public static SourceNotify parse(JSONObject obj) {
		SourceNotify msg = null;
		try {
			msg = new SourceNotify();
			msg.time = readLong(obj, "time");
			msg.src = readLong(obj, "src");
			msg.content = readString(obj, "");
		} catch (Exception e) {
			DebugLog.error("", "parseNotifyMsg -- error info=" + e.getMessage());
			msg = null;
		}
		return msg;
	}
}
