/*
 * Holds a circle-type change as two ints, which parse reads from a received JSONObject and toJson
 * writes back.
 */
package com.zaldavia.yixin.android.notify;

import com.zaldavia.yixin.android.utility.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈类型变更
 *
 */
public final class CircleTypeNotify extends NotifyMessage {
	public final String type = "";
	/**
	 * 圈类型
	 */
	public int circleType = 0;
	public int category = 0;
	@Override
	public String getType() {
		return type;
	}
	/**
	 * Returns null rather than throwing if the JSON object cannot be built.
	 */
	@Override
	public String toJson() {
		JSONObject obj;
		String json = null;
		try {
			obj = new JSONObject();
			obj.put("type", type);
			obj.put("circleType", circleType);
			obj.put("", category);
			json = obj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * On any failure the error is logged and null is returned, so callers must check for null
	 * before using the result.
	 */
	public static CircleTypeNotify parse(JSONObject obj) {
		CircleTypeNotify msg = null;
		try {
			msg = new CircleTypeNotify();
			msg.circleType = readInt(obj, "");
			msg.category = readInt(obj, "");
		} catch (Exception e) {
			DebugLog.error("","parseNotifyMsg -- error info=" + e.getMessage());
			msg = null;
		}
		return msg;
	}

}
