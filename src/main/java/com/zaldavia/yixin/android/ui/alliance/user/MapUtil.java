package com.zaldavia.yixin.android.ui.alliance.user;

import java.util.HashMap;

import com.zaldavia.yixin.android.network.HttpCallback;
import com.zaldavia.yixin.android.system.AppContext;

public final class MapUtil {

    /**
     * Hands the data, key and callback directly to AppContext.engine.getCommonRequest.
     */
    public static void putMapData(HashMap data, String key, HttpCallback httpCallback) {
        AppContext.engine.getCommonRequest(data, key, httpCallback);
    }
}
