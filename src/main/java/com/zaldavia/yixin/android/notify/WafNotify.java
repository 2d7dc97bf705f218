/*
 * Serializes and parses a WAF notification with the keys time, ft, src, srcm, role and cc. toJson
 * writes every field, and fromJson reads them back through the shared readers, additionally
 * URL-decoding the country code.
 */
package com.zaldavia.yixin.android.notify;

import com.zaldavia.yixin.android.utility.DebugLog;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WAF 类型通知消息
 */
public final class WafNotify extends NotifyMessage {
    public final String type = "WAF";
    public long time = 0;
    public int fromType = 0;
    public long source = 0;
    public String sourceMsgId = null;
    public int role = 0;
    public String countryCode = null;

    public WafNotify() {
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
            obj.put("time", time);
            obj.put("ft", fromType);
            obj.put("src", source);
            obj.put("srcm", sourceMsgId);
            obj.put("role", role);
            // A null countryCode is omitted from the JSON, because put removes null values.
            obj.put("cc", countryCode);

            json = obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static WafNotify fromJson(JSONObject obj) {
        WafNotify notify = null;
        try {
            notify = new WafNotify();
            notify.time = readLong(obj, "time");
            notify.fromType = readInt(obj, "ft");
            notify.source = readLong(obj, "src");
            notify.sourceMsgId = readString(obj, "srcm");
            notify.role = readInt(obj, "role");
            // The only read that can fail the whole parse: a missing cc gives null, the decode
            // throws, and the catch returns null, whereas other missing keys just fall back to -1
            // or null.
            notify.countryCode = URLDecoder.decode(readString(obj, "cc"), "UTF-8");
        } catch (Exception e) {
            DebugLog.error("WAF", "parseNotifyMsg -- error info=" + e.getMessage());
            notify = null;
        }
        return notify;
    }
}
