/*
 * Holds a role change notice with time, category, src, content and the new role, and converts it
 * to and from JSON. parse and toJson use the same keys, and each returns null rather than throwing
 * when the JSON work fails.
 */
package com.zaldavia.yixin.android.notify;

import com.zaldavia.yixin.android.utility.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class RoleNotify extends NotifyMessage {

	public final String type = "";
	/**
	 * 通知时间
	 */
	public long time = 0;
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
	 * 角色
	 */
	public int role = 0;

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
			obj.put("", category);
			obj.put("src", src);
			obj.put("", content);
			obj.put("role", role);
			json = obj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * role is read last, so an exception from any earlier reader skips it, and the whole message
	 * is dropped after logging.
	 */
	public static RoleNotify parse(JSONObject obj) {
		RoleNotify msg = null;
		try {
			msg = new RoleNotify();
			msg.time = readLong(obj, "time");
			msg.category = readInt(obj, "");
			msg.src = readLong(obj, "src");
			msg.content = readString(obj, "");
			msg.role = readInt(obj, "role");
		} catch (Exception e) {
			DebugLog.error("", "parseNotifyMsg -- error info=" + e.getMessage());
			msg = null;
		}
		return msg;
	}


}
