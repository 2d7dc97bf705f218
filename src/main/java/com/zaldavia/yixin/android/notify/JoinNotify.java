/*
 * Represents an invitation to join a group together with the invited members, each a uid and
 * mobile pair. parse turns the join array into a map keyed by uid that holds PersonalBaseInfo
 * values, and toJson walks that map to rebuild the array. Both treat an empty member list as no
 * message and return null.
 */
package com.zaldavia.yixin.android.notify;

import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 入圈邀请通知
 *
 */
public final class JoinNotify extends NotifyMessage {

	public final String type = "";
	/**
	 * 通知时间
	 */
	public long time = 0;
	/**
	 * 标题
	 */
	public int category = 0;
	/**
	 * 病例圈号
	 */
	public String group = null;
	/**
	 * 邀请人储量号
	 */
	public long src = 0;
	/**
	 * 病例圈名
	 */
	public String content = null;
	/**
	 * 成员
	 */
	@SuppressWarnings("rawtypes")
	public Map members = null;
	
	@Override
	public String getType() {
		return type;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public String toJson() {
		JSONObject obj;
		String json = null;
		// With no members there is nothing to send, so null is returned before any JSON is built.
		if (members == null || members.size() == 0) {
			return null;
		}
		try {
			obj = new JSONObject();
			obj.put("type", type);
			obj.put("time", time);
			obj.put("", category);
			obj.put("group", group);
			obj.put("src", src);
			obj.put("", content);
			
			JSONArray childArray = new JSONArray();
			Set<Long> keys = members.keySet();
			PersonalBaseInfo item;
			JSONObject jobj;
			// The raw map's keys are taken as Long uids and its values as PersonalBaseInfo. Other
			// types fail the cast with an exception that this catch does not handle.
			for (Long key : keys) {
				item = (PersonalBaseInfo)members.get(key);
				jobj = new JSONObject();
				jobj.put("uid", key);
				jobj.put("mobile", item.mobile);
				childArray.put(jobj);
			}
			obj.put("join", childArray);
			json = obj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	public static JoinNotify parse(JSONObject obj) {
		JoinNotify msg = null;
		JSONArray array;
		JSONObject jobj;
		PersonalBaseInfo item;
		try {
			array = obj.getJSONArray("join");
			// An empty join array makes parse return null. A missing one throws from getJSONArray
			// and is logged below.
			if (array.length() == 0) {
				return null;
			}
			msg = new JoinNotify();
			msg.time = readLong(obj, "time");
			msg.category = readInt(obj, "");
			msg.group = readString(obj, "group");
			msg.src = readLong(obj, "src");
			msg.content = readString(obj, "");
			msg.members = new HashMap(array.length());
			for (int i = 0; i < array.length(); i++) {
				jobj = new JSONObject(array.get(i).toString());
				item = new PersonalBaseInfo();
				item.uid = jobj.getLong("uid");
				item.mobile = jobj.getString("mobile");
				// The map is keyed by uid, so when a uid appears twice in the array only the last
				// entry's mobile is kept.
				msg.members.put(item.uid, item);
			}
		} catch (Exception e) {
			DebugLog.error("", "parseNotifyMsg -- error info=" + e.getMessage());
			msg = null;
		}
		return msg;
	}
}
