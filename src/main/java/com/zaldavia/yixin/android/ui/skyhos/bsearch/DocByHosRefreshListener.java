/*
 * Turns a pull-to-refresh gesture into a new doctor search on the doctor-by-hospital activity.
 */
package com.zaldavia.yixin.android.ui.skyhos.bsearch;

import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.OnRefreshListener;

final class DocByHosRefreshListener implements OnRefreshListener {
    final BSearchDocByHosActivity activity;

    DocByHosRefreshListener(BSearchDocByHosActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        // The meaning of the two flags, false then true, is decided by searchDocsFromServer.
        this.activity.searchDocsFromServer(false, true);
    }
}
