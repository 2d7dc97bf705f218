/*
 * Represents a file or text notification whose set of fields depends on its MIME type. parse and
 * toJson share the same branching. A text/plain message carries only text. Any other type carries
 * size and filename, and a type whose string contains audio or video also carries duration.
 */
package com.zaldavia.yixin.android.notify;

import android.text.TextUtils;

import com.zaldavia.yixin.android.utility.DebugLog;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件通知
 *
 */
public final class FileNotify extends NotifyMessage {

	public final String type = "";
	/**
	 * 通知时间
	 */
	public long time = 0;
	public String sender = null;
	public String subject = null;
	/**
	 * 发送者
	 */
	public long src = 0;
	/**
	 * 病例圈内容
	 */
	public String extra = null;
	/**
	 * 文件类型
	 */
	public String mime = null;
	/**
	 * 文本内容
	 */
	public String text = null;
	/**
	 * 文件名
	 */
	public String filename = null;
	/**
	 * 文件大小
	 */
	public long size = 0;
	/**
	 * 语音时长
	 */
	public long duration = 0;
	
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
			obj.put("time", time);
			obj.put("", sender);
			obj.put("", subject);
			obj.put("src", src);
			obj.put("", extra);
			obj.put("mime", mime);
			// mime must be set before toJson is called. A null mime fails here with a
			// NullPointerException, which the JSONException catch does not handle.
			if (mime.equals("text/plain")) {
				obj.put("text", text);
			} else {
				obj.put("size", size);
				obj.put("filename", filename);
				// For example, mime "audio/amr" matches here and adds duration, while "image/png"
				// gets only size and filename.
				if (mime.contains("audio") || mime.contains("video")) {
					obj.put("duration", duration);
				}
			}
			json = obj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public static FileNotify parse(JSONObject obj) {
		FileNotify msg = null;
		String mime = null;
		try {
			mime = readString(obj, "mime");
			// An empty or null mime skips all reading, so parse returns null with nothing logged.
			if (!TextUtils.isEmpty(mime) ) {
				msg = new FileNotify();
				msg.time = readLong(obj, "time");
				msg.subject = readString(obj, "");
				msg.sender = readString(obj, "");
				msg.src = readLong(obj, "src");
				msg.extra = readString(obj, "");
				msg.mime = mime;
				// This branch mirrors toJson's, so the keys read here are the ones toJson writes
				// for the same mime.
				if (msg.mime.equals("text/plain")) {
					msg.text = URLDecoder.decode(readString(obj, "text"), "UTF-8");
				} else {
					msg.size = readLong(obj, "size");
					msg.filename = readString(obj, "filename");
					if (msg.mime.contains("audio") || msg.mime.contains("video")) {
						msg.duration = readLong(obj, "duration");
					}
				}
			}
		} catch (Exception e) {
			DebugLog.error("", "parseNotifyMsg -- error info=" + e.getMessage());
			msg = null;
		}
		return msg;

	}
}
