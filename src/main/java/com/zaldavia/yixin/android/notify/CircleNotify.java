/*
 * Carries a circle update notification made of three ints and maps it to and from JSON. parse
 * fills a new instance from a received object, and toJson rebuilds a JSON string from the fields.
 * Each method returns null when the JSON library or a reader throws.
 */
package com.zaldavia.yixin.android.notify;

import com.zaldavia.yixin.android.utility.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈信息更新通知
 *
 */
public final class CircleNotify extends NotifyMessage {
	public final String type = "";
	public int circleType = 0;
	/**
	 * 类型
	 */
	public int category = 0;
	/**
	 * 圈的id
	 */
	public int did = 0;
	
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
			obj.put("circleType", circleType);
			obj.put("", category);
			obj.put("did", did);
			json = obj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Any exception from the readers discards the partly filled instance, and null is returned.
	 */
	public static CircleNotify parse(JSONObject obj) {
		CircleNotify msg = null;
		try {
			msg = new CircleNotify();
			msg.circleType = readInt(obj, "");
			msg.category = readInt(obj, "");
			msg.did = readInt(obj, "did");
		} catch (Exception e) {
			DebugLog.error("", "parseNotifyMsg -- error info=" + e.getMessage());
			msg = null;
		}
		return msg;
	}
}
