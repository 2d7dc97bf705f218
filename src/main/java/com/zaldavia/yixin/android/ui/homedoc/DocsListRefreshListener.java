/*
 * Handles a pull-to-refresh gesture on the docs list by asking HrepsDocsListActivity to search
 * again, with false and true as the arguments.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.OnRefreshListener;

/**
 * 诊所列表中的上拉下拉刷新的处理侦听
 * 
 *
 */
final class DocsListRefreshListener implements OnRefreshListener {
	final HrepsDocsListActivity activity;
	
    DocsListRefreshListener(HrepsDocsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.searchDocsFromServer(false, true);
    }
}
