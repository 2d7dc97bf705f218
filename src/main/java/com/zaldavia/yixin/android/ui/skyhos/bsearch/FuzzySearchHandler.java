/*
 * Drives the fuzzy doctor search screen with two messages: 1 loads the next page from the server,
 * and 2 rebuilds the shown list from the activity's filter.
 */
package com.zaldavia.yixin.android.ui.skyhos.bsearch;

import android.os.Handler;
import android.os.Message;

import com.zaldavia.yixin.android.utility.CommonUtils;

final class FuzzySearchHandler extends Handler {
    final BSearchFuzzySearchDocActivity activity;

    FuzzySearchHandler(BSearchFuzzySearchDocActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch(msg.what) {
            case 1: {
                this.removeMessages(1);
                // Message 1 reposts itself every 100 ms until mCurrWinOpen is true. When the
                // window is open and online, it searches with the current page and intent_key and
                // sets mIsLoadingMore so the scroll listener stops posting. When the window is
                // open but offline, it does nothing.
                if (this.activity.mCurrWinOpen) {
                    if (CommonUtils.checkNetworkAvailable()) {
                        this.activity.searchDocsFromServer(this.activity.page, this.activity.intent_key);
                        this.activity.setLoadingVisbile(true);
                        this.activity.mIsLoadingMore = true;
                    }
                }
                else {
                    this.sendEmptyMessageDelayed(1, 100);
                }

                break;
            }
            case 2: {
                this.removeMessages(2);
                // Clears mBSDocList, refills it from filterList() and then notifies the adapter.
                // FuzzySearchOffsetItemClickListener posts this message after a new entry is
                // picked.
                this.activity.mBSDocList.clear();
                this.activity.mBSDocList.addAll(this.activity.filterList());
                this.activity.mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
