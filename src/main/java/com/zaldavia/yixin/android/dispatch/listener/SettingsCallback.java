package com.zaldavia.yixin.android.dispatch.listener;

import java.util.Map;

/**
 * Uses Map rather than HashMap. Each single-setting method names its key, and most also pass the
 * value as a String.
 */
public interface SettingsCallback {

	void onSettingNumberResult(int dataType, String key, int num);

	void onSettingReset(int dataType, String key, String value);

	void onSettingsResult(int dataType, Map params);

	void onSettingSaved(int dataType, String key, String value);

	void onSettingLoaded(int dataType, String key, String value);

	void onSettingRemoved(int dataType, String key, String value);

	void onSettingsPairResult(int dataType, Map params, String key, String value);

	void onSettingMapResult(int dataType, String key, Map params);

	void onSettingResult(int dataType, String key);
}
