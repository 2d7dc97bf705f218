/*
 * Converts a one-to-one media notification of type MMS between its public fields and a JSON
 * object, in the same way as the group variant but without group keys and with two extra mime
 * cases. toJson and fromJson mirror each other branch by branch: text/plain text is URL-encoded,
 * link/touch and sos/nearby text is stored as is, and any other mime carries size, filename and,
 * for audio or video, duration.
 */
package com.zaldavia.yixin.android.notify;

import android.text.TextUtils;

import com.zaldavia.yixin.android.utility.DebugLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息通知
 */
public final class MediaNotify extends NotifyMessage {
    public final String type = "MMS";
    public long time = 0;
    public String targetId = null;
    public long source = 0;
    public String sourceMsgId = null;
    public String mime = null;
    public String text = null;
    public String filename = null;
    public long size = 0;
    public long duration = 0;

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

            obj.put("id", targetId);
            obj.put("src", source);
            obj.put("srcm", sourceMsgId);
            obj.put("mime", mime);
            // Only text/plain is URL-encoded; for example "a b" becomes "a+b".
            if (mime.equals("text/plain")) {
                obj.put("text", text == null ? null : URLEncoder.encode(text, "UTF-8"));
            } else if(mime.equals("link/touch")) {
                obj.put("text", text);
            } else if (mime.equals("sos/nearby")) {
                obj.put("text", text);
            } else {
                // Any mime not matched above is treated as a file, whether or not it really names
                // one.
                obj.put("size", size);
                obj.put("filename", filename);
                if (mime.contains("audio") || mime.contains("video")) {
                    obj.put("duration", duration);
                }
            }

            json = obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static MediaNotify fromJson(JSONObject obj) {
        MediaNotify notify = null;
        try {
            String mime = readString(obj, "mime");
            // An absent or empty mime yields null, as does any exception caught below.
            if (!TextUtils.isEmpty(mime)) {
                MediaNotify parsed = new MediaNotify();
                parsed.time = readLong(obj, "time");
                parsed.targetId = readString(obj, "id");
                parsed.source = readLong(obj, "src");
                parsed.sourceMsgId = readString(obj, "srcm");
                parsed.mime = mime;
                if (parsed.mime.equals("text/plain")) {
                    // A missing text key makes readString return null, the decode then throws, and
                    // the method returns null.
                    parsed.text = URLDecoder.decode(readString(obj, "text"), "UTF-8");
                } else if (parsed.mime.equals("link/touch") || parsed.mime.equals("sos/nearby")) {
                    parsed.text = readString(obj, "text");
                } else {
                    parsed.size = readLong(obj, "size");
                    parsed.filename = readString(obj, "filename");
                    // Duration stays 0 for other mimes because the field keeps its initial value.
                    if (parsed.mime.contains("audio") || parsed.mime.contains("video")) {
                        parsed.duration = readLong(obj, "duration");
                    }
                }
                notify = parsed;
            }
        } catch (Exception e) {
            DebugLog.error("MMS", "parseNotifyMsg -- error info=" + e.getMessage());
        }
        return notify;
    }
}
