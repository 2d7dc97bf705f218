/*
 * Converts a group media notification of type MMG between its public fields and a JSON object.
 * toJson writes the shared fields and then, depending on mime, either URL-encoded text or size,
 * filename and, for audio or video, duration. fromJson reads the same keys back through the
 * NotifyMessage readers, so both methods must agree on key names and on the mime branches.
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
 * 群组多媒体消息通知
 */
public final class GroupMediaNotify extends NotifyMessage {
    public final String type = "MMG";
    public long time = 0;
    public int groupType = 0;
    public String groupId = null;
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
        // Stays null when a JSONException or encoding error is caught, so callers get null rather
        // than an exception.
        String json = null;
        try {
            JSONObject obj = new JSONObject();
            obj.put("type", type);
            obj.put("time", time);
            obj.put("gt", groupType);
            // JSONObject.put removes the key when the value is null, so an unset groupId, id, srcm
            // or filename is absent from the output.
            obj.put("groupid", groupId);
            obj.put("id", targetId);
            obj.put("src", source);
            obj.put("srcm", sourceMsgId);
            obj.put("mime", mime);
            if (mime.equals("text/plain")) {
                // Plain text is URL-encoded as UTF-8, so "a b" is written as "a+b", and fromJson
                // decodes it back.
                obj.put("text", text == null ? null : URLEncoder.encode(text, "UTF-8"));
            } else {
                obj.put("size", size);
                obj.put("filename", filename);
                // The substring test sends duration for a mime such as audio/amr or video/mp4, but
                // not for image/jpeg.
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

    public static GroupMediaNotify fromJson(JSONObject obj) {
        GroupMediaNotify notify = null;
        try {
            String mime = readString(obj, "mime");
            // An absent or empty mime makes the method return null, because every later branch
            // depends on it.
            if (!TextUtils.isEmpty(mime)) {
                GroupMediaNotify parsed = new GroupMediaNotify();
                parsed.time = readLong(obj, "time");
                parsed.groupType = readInt(obj, "gt");
                parsed.groupId = readString(obj, "groupid");
                parsed.targetId = readString(obj, "id");
                parsed.source = readLong(obj, "src");
                parsed.sourceMsgId = readString(obj, "srcm");
                parsed.mime = mime;
                if (parsed.mime.equals("text/plain")) {
                    // If text is absent, readString gives null, the decode throws, and the catch
                    // below leaves the whole result null.
                    parsed.text = URLDecoder.decode(readString(obj, "text"), "UTF-8");
                } else {
                    parsed.size = readLong(obj, "size");
                    parsed.filename = readString(obj, "filename");
                    if (parsed.mime.contains("audio") || parsed.mime.contains("video")) {
                        parsed.duration = readLong(obj, "duration");
                    }
                }
                notify = parsed;
            }
        } catch (Exception e) {
            DebugLog.error("MMG", "parseNotifyMsg -- error info=" + e.getMessage());
        }
        return notify;
    }
}
