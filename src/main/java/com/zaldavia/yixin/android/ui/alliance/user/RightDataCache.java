/*
 * LRU cache of service lists per key, sized by list length: the 300 budget counts ExpertDetail
 * entries, so three lists of 120 entries evict the least recently used list.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.support.v4.util.LruCache;

import com.zaldavia.yixin.android.ui.alliance.model.ExpertDetail;

import java.util.ArrayList;

final class RightDataCache extends LruCache<String, ArrayList<ExpertDetail>> {
    final ExpertAllianceServiceActivity activity;
    RightDataCache(ExpertAllianceServiceActivity activitySrc) {
        super(300);
        activity = activitySrc;
    }

    @Override
    protected final int sizeOf(String key, ArrayList<ExpertDetail> value) {
        return value.size();
    }
}
