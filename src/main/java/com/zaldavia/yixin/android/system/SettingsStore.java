package com.zaldavia.yixin.android.system;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * 用户设置存储 (SharedPreferences)
 */
public class SettingsStore {
	private static final String NAME = "yixin_settings";

	private final SharedPreferences prefs;

	public SettingsStore(Context context) {
		prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 切换用户：当前设置存为 lastUid 的设置，再换成 newUid 的设置
	 */
	public static void switchSettings(long lastUid, long newUid) {
		SharedPreferences current = AppContext.context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		copy(current, AppContext.context.getSharedPreferences(NAME + "_" + lastUid, Context.MODE_PRIVATE));
		copy(AppContext.context.getSharedPreferences(NAME + "_" + newUid, Context.MODE_PRIVATE), current);
	}

	private static void copy(SharedPreferences from, SharedPreferences to) {
		SharedPreferences.Editor editor = to.edit().clear();
		for (Map.Entry<String, ?> e : from.getAll().entrySet()) {
			Object v = e.getValue();
			if (v instanceof String) {
				editor.putString(e.getKey(), (String) v);
			} else if (v instanceof Integer) {
				editor.putInt(e.getKey(), (Integer) v);
			} else if (v instanceof Long) {
				editor.putLong(e.getKey(), (Long) v);
			} else if (v instanceof Boolean) {
				editor.putBoolean(e.getKey(), (Boolean) v);
			} else if (v instanceof Float) {
				editor.putFloat(e.getKey(), (Float) v);
			}
		}
		editor.commit();
	}

	public final String get(String key, String defValue) {
		return getString(key, defValue);
	}

	public final boolean get(String key, boolean defValue) {
		return getBoolean(key, defValue);
	}

	public final int get(String key, int defValue) {
		return getInt(key, defValue);
	}

	public final long get(String key, long defValue) {
		return prefs.getLong(key, defValue);
	}

	/** 取长整型值，不存在时为 0 */
	public final long get(String key) {
		return getLong(key);
	}

	/** 取长整型值，不存在时为 0 */
	public final long getValue(String key) {
		return getLong(key);
	}

	public final boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public final int getInt(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	public final long getLong(String key) {
		return prefs.getLong(key, 0L);
	}

	public final String getString(String key) {
		return prefs.getString(key, null);
	}

	public final String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public final void put(String key, String value) {
		putString(key, value);
	}

	public final void put(String key, int value) {
		putInt(key, value);
	}

	public final void put(String key, long value) {
		putLong(key, value);
	}

	public final void put(String key, boolean value) {
		putBoolean(key, value);
	}

	public final void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	public final void putInt(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	public final void putLong(String key, long value) {
		prefs.edit().putLong(key, value).commit();
	}

	public final void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	public final void saveSetting(String key, int value) {
		putInt(key, value);
	}

	public final void remove(String key) {
		prefs.edit().remove(key).commit();
	}
}
