/*
 * Holds a role change notice from a sender, with time, src, content and role, and round-trips it
 * through JSON. Unlike the role notice, it has no category field.
 */
package com.zaldavia.yixin.android.notify;

import com.zaldavia.yixin.android.utility.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 角色变更
 *
 */
public final class RoleSourceNotify extends NotifyMessage {

	public final String type = "";
	/**
	 * 通知时间
	 */
	public long time = 0;
	/**
	 * 发送者
	 */
	public long src = 0;
	/**
	 * 通知内容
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

	/**
	 * A JSONException from any put prints its stack trace and leaves the result null.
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
			obj.put("role", role);
			json = obj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Fills a new instance in the order time, src, content, role. The first reader that throws
	 * ends parsing, its message is logged, and null is returned.
	 */
	public static RoleSourceNotify parse(JSONObject obj) {
	    RoleSourceNotify msg = null;
		try {
			msg = new RoleSourceNotify();
			msg.time = readLong(obj, "time");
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
