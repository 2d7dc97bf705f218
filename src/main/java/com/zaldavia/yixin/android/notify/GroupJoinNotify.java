/*
 * Carries a notice that a member was admitted to a group, with the member's profile, role, level
 * and location fields, and converts it to and from flat JSON. parse copies each field from a
 * received JSONObject through the inherited int, long and string readers. toJson writes the same
 * set back, mapping camel-case fields to snake-case keys such as live_province_id and g_name.
 * Neither method throws to its caller, and a failure gives null.
 */
package com.zaldavia.yixin.android.notify;

import com.zaldavia.yixin.android.utility.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专家被批准进入圈
 *
 */
 public final class GroupJoinNotify  extends NotifyMessage{

	/**
	 * Unlike type in the sibling notices, this field is not final. It can be reassigned after
	 * construction, and getType then reports the new value.
	 */
	public String type = "";
	/**
	 * 通知时间
	 */
	public long time = 0;
	/**
	 * 通知类型
	 */
	public int category = 0;
	/**
	 * 圈组id
	 */
	public String group = null;
	/**
	 * 成员id
	 */
	public long uid = 0;
	/**
	 * 成员名字
	 */
	public String name = null;
	/**
	 * 成员号码
	 */
	public String mobile = null;
	public int auth = 0;
	/**
	 * 成员新角色
	 */
	public int role = 0;

	/**
	 * 成员等级
	 */
	public int level = 0;

	/**
	 * 成员不具备专家号的原因
	 */
	public int status = 0;


	/**
	 * 病例收集权限
	 */
	public int recollectionId = 0;

	/**
	 * 单位
	 */
	public String hospital = null;

	/**
	 * 所在省
	 */
	public int liveProvinceId = 0;
	/**
	 * 所在市
	 */
	public String livePlace = null;
	/**
	 * 圈名
	 */
	public String groupName = null;
	/**
	 * 圈成员更新时间
	 */
	public long src = 0;
	public String content = null;


	/**
	 * 科室
	 */
	public int dutyId = 0;

	/**
	 * 资料版本、头像版本、性别
	 */
	public int piv = 0;
	public int pav = 0;
	public int sexId = 0;

	@Override
	public String getType() {
		return type;
	}


	/**
	 * Writes each field whether or not it was set. A JSONException from any put prints its stack
	 * trace and yields null.
	 */
	@Override
	public String toJson() {
		JSONObject obj;
		String json = null;
		try {
			obj = new JSONObject();
			obj.put("type", type);
			obj.put("", category);
			obj.put("src", src);
			obj.put("", content);

			obj.put("group", group);
			obj.put("g_name", groupName);
			obj.put("role", role);
			obj.put("uid", uid);
			obj.put("name", name);
			obj.put("mobile", mobile);

			obj.put("auth",auth);
			obj.put("", level);
			obj.put("",status);
			obj.put("recollection_id",recollectionId);
			obj.put("hospital",hospital);
			obj.put("live_province_id",liveProvinceId);
			obj.put("live_place",livePlace);

			obj.put("time", time);

			obj.put("duty_id",dutyId);
			obj.put("piv",piv);
			obj.put("pav",pav);
			obj.put("sex_id",sexId);
			json = obj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Reads each field by its JSON key. The snake-case keys, such as recollection_id and duty_id,
	 * match those toJson writes. Any exception from a reader is logged with its message, and null
	 * is returned.
	 */
	public static GroupJoinNotify parse(JSONObject obj) {
		GroupJoinNotify msg = null;
		try {
			msg = new GroupJoinNotify();

			msg.category = readInt(obj, "");
			msg.auth = readInt(obj,"auth");
			msg.groupName = readString(obj,"g_name");
			msg.group = readString(obj,"group");
			msg.hospital = readString(obj,"hospital");
			msg.category = readInt(obj, "");
			msg.livePlace = readString(obj,"live_place");
			msg.liveProvinceId = readInt(obj,"live_province_id");
			msg.mobile = readString(obj,"mobile");
			msg.name = readString(obj,"name");
			msg.status = readInt(obj, "");
			msg.level = readInt(obj, "");
			msg.recollectionId = readInt(obj,"recollection_id");
			msg.role = readInt(obj,"role");
			msg.src = readLong(obj,"src");
			msg.content = readString(obj, "");
			msg.time = readLong(obj,"time");
			msg.uid = readLong(obj,"uid");
			msg.dutyId = readInt(obj,"duty_id");
			msg.piv = readInt(obj,"piv");
			msg.pav = readInt(obj,"pav");
			msg.sexId = readInt(obj,"sex_id");
		} catch (Exception e) {
			DebugLog.error("", "parseNotifyMsg -- error info=" + e.getMessage());
			msg = null;
		}
		return msg;
	}
}
