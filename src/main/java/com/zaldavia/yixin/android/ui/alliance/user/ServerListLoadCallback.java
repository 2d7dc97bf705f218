/*
 * Handles one page of the service list. It closes the progress dialog, clears gridData when the
 * page parameter is "0", appends the page and refreshes the adapter.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import com.zaldavia.yixin.android.dispatch.listener.SimpleCallback;

import java.util.List;

final class ServerListLoadCallback implements SimpleCallback {

    ServerListLoadCallback(UserExpertServerListActivity userExpertServerListActivity, String s) {
        activity = userExpertServerListActivity;
        pageParam = s;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onResult(Object obj) {
        // The close is wrapped so that an exception there does not stop the list update.
        try {
            activity.closeProgressDialog();
        } catch (Exception e) {
        }
        if(obj != null) {
            List list = (List)obj;
            // Fewer than 10 items marks the last page; for example, 7 items on page 3 set
            // isLoadFinish, which stops ServerListScrollListener from requesting more.
            if(list.size() < 10)
                activity.isLoadFinish = true;
            if(Integer.parseInt(pageParam) == 0)
                activity.gridData.clear();
            activity.gridData.addAll(list);
            activity.adapter.notifyDataSetChanged();

        }
    }

    final UserExpertServerListActivity activity;
    private final String pageParam;
}
