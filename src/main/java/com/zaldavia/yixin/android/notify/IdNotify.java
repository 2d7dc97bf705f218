/*
 * Carries a notice about an id's state, and converts time, src, content and two int status fields
 * to and from JSON. Null is returned on any failure.
 */
package com.zaldavia.yixin.android.notify;

import com.zaldavia.yixin.android.utility.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专家号冻结或余额不足
 *
 */
public final class IdNotify extends NotifyMessage {

	public final String type = "";
	/**
	 * 通知时间
	 */
	public long time = 0;
	/**
	 * 储量号
	 */
	public long src = 0;
	/**
	 * 通知内容
	 */
	public String content = null;
	/**
	 * 标志
	 */
	public int state = -1;
	/**
	 * 专家号状态
	 */
	public int flag = -1;
	
	@Override
	public String getType() {
		return type;
	}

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
			obj.put("", state);
			obj.put("", flag);
			json = obj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * state and flag start at -1 rather than 0, so a fresh instance differs from one parsed with
	 * zeros. parse overwrites both with whatever the readers return.
	 */
	public static IdNotify parse(JSONObject obj) {
		IdNotify msg = null;
		try {
			msg = new IdNotify();
			msg.time = readLong(obj, "time");
			msg.src = readLong(obj, "src");
			msg.content = readString(obj, "");
			msg.state = readInt(obj, "");
			msg.flag = readInt(obj, "");
		} catch (Exception e) {
			DebugLog.error("", "parseNotifyMsg -- error info=" + e.getMessage());
			msg = null;
		}
		return msg;
	}
}
