package com.zaldavia.yixin.android.utility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * JSON text of the replies as maps and lists. A nested object or array stays a JSONObject or
 * JSONArray, so its toString() is JSON text again that toMap or toList can read; JSON null
 * becomes null. Text that is not the JSON asked for gives an empty map or list.
 */
public final class JsonParser {

	private static final String TAG = JsonParser.class.getSimpleName();

	private JsonParser() {
	}

	/**
	 * An object's members by name.
	 */
	public static HashMap toMap(String json) {
		HashMap map = new HashMap();
		if (json == null) {
			return map;
		}
		try {
			JSONObject obj = new JSONObject(json);
			for (Iterator it = obj.keys(); it.hasNext();) {
				String key = (String) it.next();
				Object value = obj.get(key);
				map.put(key, value == JSONObject.NULL ? null : value);
			}
		} catch (JSONException e) {
			DebugLog.error(TAG, "toMap -- " + e.getMessage());
		}
		return map;
	}

	/**
	 * An array's elements, each object as a map (see toMap) and any other element as it is.
	 */
	public static ArrayList toList(String json) {
		ArrayList list = new ArrayList();
		if (json == null) {
			return list;
		}
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				Object value = array.get(i);
				if (value instanceof JSONObject) {
					list.add(toMap(value.toString()));
				} else {
					list.add(value == JSONObject.NULL ? null : value);
				}
			}
		} catch (JSONException e) {
			DebugLog.error(TAG, "toList -- " + e.getMessage());
		}
		return list;
	}

	/**
	 * The member names of an object, in the order the text gives them.
	 */
	public static List<String> getKeys(String json) {
		List<String> keys = new ArrayList<String>();
		if (json == null) {
			return keys;
		}
		try {
			JSONObject obj = new JSONObject(json);
			for (Iterator it = obj.keys(); it.hasNext();) {
				keys.add((String) it.next());
			}
		} catch (JSONException e) {
			DebugLog.error(TAG, "getKeys -- " + e.getMessage());
		}
		return keys;
	}
}
