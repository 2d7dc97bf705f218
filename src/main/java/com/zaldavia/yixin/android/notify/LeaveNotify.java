/*
 * Represents a notice that members left a group, carrying a map from member uid to mobile string.
 * parse builds that map from the leave array, and toJson writes it back as an array of uid and
 * mobile objects. Unlike the join notice, an empty leave array still yields a message, with an
 * empty map.
 */
package com.zaldavia.yixin.android.notify;

import com.zaldavia.yixin.android.utility.DebugLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 离圈通知
 *
 */
public final class LeaveNotify extends NotifyMessage {
	public final String type = "";
	/**
	 * 通知时间
	 */
	public long time = 0;
	/**
	 * 类型
	 */
	public int category = 0;
	public int leaveType = 0;
	/**
	 * 群号
	 */
	public String group = null;
	/**
	 * 发出者
	 */
	public long src = 0;
	/**
	 * 内容
	 */
	public String content = null;
	/**
	 * 离圈成员
	 */
	@SuppressWarnings("rawtypes")
    public Map members = null;
	
	@Override
	public String getType() {
		return type;
	}

	/**
	 * Returns null if a put throws JSONException.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public String toJson() {
		JSONObject obj;
		String json = null;
		try {
			obj = new JSONObject();
			obj.put("type", type);
			obj.put("time", time);
			obj.put("", category);
			obj.put("ltype", leaveType);
			obj.put("group", group);
			obj.put("src", src);
			obj.put("", content);
			JSONArray childArray = new JSONArray();
			// members must be non-null here, since a null map throws a NullPointerException that
			// the catch does not handle. An empty map gives an empty leave array.
			Set<Long> keys = members.keySet();
			JSONObject jobj;
			for (Long key : keys) {
				jobj = new JSONObject();
				jobj.put("uid", key);
				// The values are the mobile strings stored by parse, not PersonalBaseInfo objects
				// as in the join notice.
				jobj.put("mobile", members.get(key));
				childArray.put(jobj);
			}
			obj.put("leave", childArray);
			json =obj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	public static LeaveNotify parse(JSONObject obj) {
		LeaveNotify msg = null;
		JSONArray array;
		JSONObject jobj;
		try {
			msg = new LeaveNotify();
			msg.time = readLong(obj, "time");
			msg.category = readInt(obj, "");
			msg.leaveType = readInt(obj, "ltype");
			msg.group = readString(obj, "group");
			msg.src = readLong(obj, "src");
			msg.content = readString(obj, "");
			msg.members = new HashMap();
			array = obj.getJSONArray("leave");
			if (array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					jobj = new JSONObject(array.get(i).toString());
					// A duplicate uid overwrites the earlier mobile. An entry that lacks uid or
					// mobile throws and voids the whole message.
					msg.members.put(jobj.getLong("uid"),jobj.getString("mobile"));
					
				}
			} 
		} catch (Exception e) {
			DebugLog.error("", "parseNotifyMsg -- error info=" + e.getMessage());
			msg = null;
		}
		return msg;
	}

}
