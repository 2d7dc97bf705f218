/*
 * Keeps per-key ArrayLists in an LruCache whose limit of 300 counts list elements, not entries.
 */
package com.zaldavia.yixin.android.ui.alliance.doc;

import android.support.v4.util.LruCache;

import java.util.ArrayList;

final class TagDataCache extends LruCache
{

    final UserApplyGreenChannelListActivity activity;

    TagDataCache(UserApplyGreenChannelListActivity usergreenchannellistactivity)
    {
        super(300);
        activity = usergreenchannellistactivity;
    }

    /**
     * Values must be ArrayLists. Three lists of 120 total 360, so the least recently used one is
     * dropped, leaving 240.
     */
    @Override
    protected final int sizeOf(Object key, Object value)
    {
        return ((ArrayList)value).size();
    }
}
