/*
 * Handles message 1, which FriendDocScrollListener posts, to fetch the next page of friend-doctor
 * results. While the activity's window is not open, it reposts itself every 100 ms instead of
 * loading. Once the window is open and the network is up, it shows a wait dialog and calls the
 * save…Count method of mskyHosManager that matches the shared BSearchResultMainActivity.mCurBn,
 * using mBaseUid and page. It then marks the activity as loading, so the scroll listener stops
 * posting further requests.
 */
package com.zaldavia.yixin.android.ui.skyhos.bsearch;

import android.os.Handler;
import android.os.Message;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.utility.CommonUtils;

final class FriendDocHandler extends Handler {
    final BSearchResultFriendDocActivity activity;

    FriendDocHandler(BSearchResultFriendDocActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch(msg.what) {
            case 1: {
                // Drops any queued copies of message 1, so a burst of posts leads to one pass.
                this.removeMessages(1);
                // When the window is open but the network is down, nothing is loaded and nothing
                // is retried.
                if (this.activity.mCurrWinOpen) {
                    if (CommonUtils.checkNetworkAvailable()) {
                        this.activity.showProgressDialog(this.activity.getString(R.string.forgetpwd_wait_title), this.activity.getString(R.string.str_get_the_data));
                        // A mCurBn value outside 1 to 5 calls no manager method, yet the loading
                        // flags below are still set.
                        switch(BSearchResultMainActivity.mCurBn) {
                            case 1: {
                                this.activity.mskyHosManager.saveAppointmentCount(this.activity.mBaseUid, this.activity.page);
                                break;
                            }
                            case 2: {
                                this.activity.mskyHosManager.saveConsultCount(this.activity.mBaseUid, this.activity.page);
                                break;
                            }
                            case 3: {
                                this.activity.mskyHosManager.saveInquiryCount(this.activity.mBaseUid, this.activity.page);
                                break;
                            }
                            case 4: {
                                this.activity.mskyHosManager.saveCallCount(this.activity.mBaseUid, this.activity.page);
                                break;
                            }
                            case 5: {
                                this.activity.mskyHosManager.saveVoiceCount(this.activity.mBaseUid, this.activity.page);
                                break;
                            }
                        }

                        this.activity.setLoadingVisbile(true);
                        // While mIsLoadingMore stays true, the scroll listener will not post
                        // message 1 again.
                        this.activity.mIsLoadingMore = true;
                    }
                }
                else {
                    // Retries in 100 ms until mCurrWinOpen becomes true.
                    this.sendEmptyMessageDelayed(1, 100);
                }

                break;
            }
        }
    }
}
