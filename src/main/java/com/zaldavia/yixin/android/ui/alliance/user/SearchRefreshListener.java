/*
 * Connects the search result list's pull gestures to the activity. Pull-down does nothing, and
 * pull-up loads more results.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshBase;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullRefreshCallback;

final class SearchRefreshListener implements PullRefreshCallback {

    final UserSearchServiceActivity activity;

    SearchRefreshListener(UserSearchServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase origin) {
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase origin) {
        // Pull-up reuses the trimmed text of etSearch and the activity's selectLabel, and passes
        // false as the first argument, unlike the popup search.
        String keyWord = activity.etSearch.getText().toString().trim();
        activity.loadDataFromServer(false, keyWord, activity.selectLabel);
    }
}
