/*
 * Base type for push notifications: parseNotify reads the type key of a JSON string and hands the
 * object to the parser of the matching subclass, while the package-level readers give those
 * parsers lenient key lookups. Each subclass reports its own type code through getType and
 * serializes itself through toJson.
 */
package com.zaldavia.yixin.android.notify;

import android.text.TextUtils;

import com.zaldavia.yixin.android.utility.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知消息
 */
public abstract class NotifyMessage {
    private static final String TAG = NotifyMessage.class.getSimpleName();

    /**
     * Returns null for a null or empty string, for an unknown type code, or when any exception is
     * caught during parsing.
     */
    public static NotifyMessage parseNotify(String notify) {
        NotifyMessage message = null;
        if (!TextUtils.isEmpty(notify)) {
            try {
                JSONObject obj = new JSONObject(notify);
                // A missing type key throws here, which the catch below turns into a null result.
                String notifyType = obj.getString("type");
                // Codes are compared exactly and case-sensitively; a code that matches no branch
                // leaves message null.
                if (notifyType.equals("PMS")) {
                    message = PmsNotify.fromJson(obj);
                } else if (notifyType.equals("IYM")) {
                    message = RoleSourceNotify.parse(obj);
                } else if (notifyType.equals("ACC")) {
                    message = ArticleNotify.parse(obj);
                } else if (notifyType.equals("ADC")) {
                    message = DiscussNotify.parse(obj);
                } else if (notifyType.equals("WAF")) {
                    message = WafNotify.fromJson(obj);
                } else if (notifyType.equals("CAF")) {
                    message = RoleNotify.parse(obj);
                } else if (notifyType.equals("MMS")) {
                    message = MediaNotify.fromJson(obj);
                } else if (notifyType.equals("MMG")) {// 群组多媒体消息
                    message = GroupMediaNotify.fromJson(obj);
                } else if (notifyType.equals("AMS")) {
                    message = FileNotify.parse(obj);
                } else if (notifyType.equals("JMG")) {
                    message = JoinNotify.parse(obj);
                } else if (notifyType.equals("LMG")) {
                    message = LeaveNotify.parse(obj);
                } else if (notifyType.equals("DLF")) {
                    message = SourceNotify.parse(obj);
                } else if (notifyType.equals("DLD")) {
                    message = CircleNotify.parse(obj);
                } else if (notifyType.equals("DLT")) {
                    message = CircleTypeNotify.parse(obj);
                } else if (notifyType.equals("MFG")) {
                    message = IdNotify.parse(obj);
                } else if (notifyType.equals("JGI")) {
                    message = GroupJoinNotify.parse(obj);
                } else if (notifyType.equals("CJG")) {
                    message = GroupMemberNotify.parse(obj);
                } else if (notifyType.equals("SBM")) {
                    message = SbmNotify.fromJson(obj);
                } else if (notifyType.equals("CNM")) {
                    message = UrlNotify.parse(obj);
                }
            } catch (Exception e) {
                // Also catches failures thrown from inside a subclass parser, so callers only ever
                // see null, never an exception.
                DebugLog.error(TAG, "build -- error info=" + e.getMessage());
            }
        }
        return message;
    }

    public abstract String getType();

    public abstract String toJson();

    /**
     * Package-private so the subclass parsers can share it; returns null with a warning when the
     * key is missing.
     */
    static String readString(JSONObject obj, String key) {
        String value = null;
        try {
            value = obj.getString(key);
        } catch (JSONException e) {
            DebugLog.warn(TAG, "getString -- not find key =" + key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Returns -1 when the key is missing or not convertible to an int, so a stored -1 cannot be
     * told apart from an absent key.
     */
    static int readInt(JSONObject obj, String key) {
        int value = -1;
        try {
            value = obj.getInt(key);
        } catch (JSONException e) {
            DebugLog.warn(TAG, "getInt -- not find key =" + key);
        } catch (Exception e) {
            // Any other exception, such as a null obj, is printed and the -1 default is still
            // returned.
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Same -1 fallback as readInt; for example an absent "time" key gives time = -1.
     */
    static long readLong(JSONObject obj, String key) {
        long value = -1;
        try {
            value = obj.getLong(key);
        } catch (JSONException e) {
            DebugLog.warn(TAG, "getLong -- not find key =" + key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
