package com.zaldavia.yixin.android.ui.consulting;

import com.zaldavia.yixin.android.entity.ConsultTextItem;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullRefreshCallback;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshBase;

/**
 * 列表刷新接口
 */
final class RecordRefreshListener implements PullRefreshCallback {
    final ConsultingUserRecordActvity activity;

    RecordRefreshListener(ConsultingUserRecordActvity activity) {
        this.activity = activity;
    }

    /**
     * 下拉 刷新
     */
    @Override
    public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The view tag is the tab index: 0 maps to TYPE_NORMAL and anything else to TYPE_WARNING.
        int v = ((Integer) refreshView.getTag()).intValue();
        activity.startSearchRecordFromServer(true, true, v == 0 ? ConsultTextItem.TYPE_NORMAL : ConsultTextItem.TYPE_WARNING);
    }

    /**
     * 上拉 加载更多
     */
    @Override
    public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
        int v = ((Integer) refreshView.getTag()).intValue();
        activity.startSearchRecordFromServer(false, true, v == 0 ? ConsultTextItem.TYPE_NORMAL : ConsultTextItem.TYPE_WARNING);
    }
}
