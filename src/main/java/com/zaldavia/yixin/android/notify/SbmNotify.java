/*
 * Serializes and parses an SBM notification, mapping opType, source, sourceMsgId and time to the
 * keys ot, src, srcm and time. fromJson and toJson use the same key set, so a field added on one
 * side must be added on the other.
 */
package com.zaldavia.yixin.android.notify;

import com.zaldavia.yixin.android.utility.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SBM 类型通知消息
 */
public final class SbmNotify extends NotifyMessage {
    /**
     * These fields start at 0 or null until fromJson or a caller sets them.
     */
    public int opType;
    public long source;
    public String sourceMsgId;
    public long time;
    public final String type = "SBM";

    public SbmNotify() {
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String toJson() {
        String json = null;
        try {
            JSONObject obj = new JSONObject();
            obj.put("type", type);
            obj.put("ot", opType);
            obj.put("src", source);
            obj.put("srcm", sourceMsgId);
            obj.put("time", time);

            json = obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static SbmNotify fromJson(JSONObject obj) {
        SbmNotify notify = null;
        try {
            notify = new SbmNotify();
            // A missing ot key leaves opType at -1 from readInt, not 0.
            notify.opType = readInt(obj, "ot");
            notify.source = readLong(obj, "src");
            notify.sourceMsgId = readString(obj, "srcm");
            // All four reads swallow missing keys, so fromJson returns a filled instance rather
            // than null for any non-null object.
            notify.time = readLong(obj, "time");
        } catch (Exception e) {
            DebugLog.error("SBM", "parseNotifyMsg -- error info=" + e.getMessage());
            notify = null;
        }
        return notify;
    }
}
