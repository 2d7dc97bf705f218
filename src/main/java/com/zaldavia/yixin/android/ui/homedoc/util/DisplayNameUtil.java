/*
 * Turns a service id into the title stored in the local ServiceInfoCache, with "--" as the
 * fallback. A null context, an id of 0 or below, a missing record or an empty title all return
 * "--". The cache is created and closed within each call.
 */
package com.zaldavia.yixin.android.ui.homedoc.util;

import android.content.Context;
import android.text.TextUtils;

import com.zaldavia.yixin.android.db.ServiceInfoCache;
import com.zaldavia.yixin.android.entity.ShareInfo;

/**
 * 转换serviceId to name
 *
 */
public final class DisplayNameUtil {
    public DisplayNameUtil(){
    }
    public static String getDisplayName(int serviceId, Context context ){
        String result = "";
        if ( ( context != null ) && serviceId > 0) {
            ServiceInfoCache serviceInfoCache = new ServiceInfoCache(context);
            ShareInfo serviceInfo = serviceInfoCache.getServiceInfo(serviceId);
            if(serviceInfo != null && !TextUtils.isEmpty(serviceInfo.title)){
                result =  serviceInfo.title;
            }
            serviceInfoCache.close();
        }
        if(TextUtils.isEmpty(result)){
            result = "--";
        }
        return result;
    }

}
