/*
 * Serializes and parses a PMS notification carrying a time, an id and an expiry as the keys time,
 * pmsid and expire. fromJson builds the object from the shared readers, and toJson writes the same
 * keys back.
 */
package com.zaldavia.yixin.android.notify;

import com.zaldavia.yixin.android.utility.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PMS 类型通知消息
 */
public final class PmsNotify extends NotifyMessage {
    public final String type = "PMS";
    public long time = 0;
    public String pmsId = null;
    public long expire = 0;

    public PmsNotify() {
    }

    @Override
    public String toJson() {
        String json = null;
        try {
            JSONObject obj = new JSONObject();
            obj.put("type", type);
            obj.put("time", time);
            // A null pmsId is dropped from the output, since put removes keys with null values.
            obj.put("pmsid", pmsId);
            obj.put("expire", expire);

            json = obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static PmsNotify fromJson(JSONObject obj) {
        PmsNotify notify = null;
        try {
            // The readers catch their own errors, so even an empty object yields an instance with
            // -1 and null fields instead of null.
            notify = new PmsNotify();
            notify.time = readLong(obj, "time");
            notify.pmsId = readString(obj, "pmsid");
            notify.expire = readLong(obj, "expire");
        } catch (Exception e) {
            DebugLog.error("PMS", "parseNotifyMsg -- error info=" + e.getMessage());
            notify = null;
        }
        return notify;
    }

    @Override
    public String getType() {
        return type;
    }
}
