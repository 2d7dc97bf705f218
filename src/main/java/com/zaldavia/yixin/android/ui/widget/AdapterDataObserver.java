/*
 * Relays adapter notifications to a HorizontalListView: a change sets the list's dataChanged flag,
 * an invalidation calls its reset, and both then redraw and ask for a new layout.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.database.DataSetObserver;

/**
 * 实现观察者适配器
 */
final class AdapterDataObserver extends DataSetObserver {
    final HorizontalListView listView;

    /**
     * 构造函数
     */
    AdapterDataObserver(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onChanged() {
        // 同步实例对象
        synchronized (listView) {
            // The list's own monitor guards this flag, the same lock GestureListener holds when it
            // moves nextX.
            listView.dataChanged = true;
        }
        listView.invalidate();
        listView.requestLayout();
    }

    @Override
    public final void onInvalidated() {
        listView.reset();
        // 重绘
        listView.invalidate();
        listView.requestLayout();
    }
}
