/*
 * Applies one page of group results: it closes the progress dialog, marks loading finished when
 * fewer than ten items arrive, clears the list first for page "0", then appends the items and
 * refreshes the adapter.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import com.zaldavia.yixin.android.dispatch.listener.SimpleCallback;

import java.util.List;

final class ExpertJptjGroupCallback implements SimpleCallback {
    final UserExpertJptjGroupListActivity activity;
    private final String pageNum;

    ExpertJptjGroupCallback(UserExpertJptjGroupListActivity activitySrc, String strPageNum) {
        activity = activitySrc;
        pageNum = strPageNum;
    }

    @Override
    public final void onResult(Object result) {
        activity.closeProgressDialog();

        if (result != null) {
            int size = ((List) result).size();
            // Ten is the page size: a page of 7 items ends paging, while a full page of 10 does
            // not.
            if (size < 10) {
                activity.isLoadFinish = true;
            }
            if (Integer.parseInt(pageNum) == 0) {
                activity.gridData.clear();
            }
            activity.gridData.addAll((List) result);
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onComplete() {

    }
}
