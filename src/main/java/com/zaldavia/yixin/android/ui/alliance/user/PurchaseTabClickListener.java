/*
 * Switches the order pager to a fixed tab when its header is clicked and updates
 * activity.updatePage. It makes only the other two headers clickable, and on the first visit to
 * tabs 1 or 2 it fetches page 1.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.view.View;

import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.CommonUtils;

final class PurchaseTabClickListener implements View.OnClickListener {

    /**
     * The tab index, 0 to 2, that this header selects.
     */
    private int                       position;
    final UserPurchaseRecordActivity activity;

    public PurchaseTabClickListener(UserPurchaseRecordActivity activity, int i) {
        this.activity = activity;
        position = i;
    }

    @Override
    public final void onClick(View v) {

        activity.viewPager.setCurrentItem(position);
        activity.updatePage = position;

        if (position == 0) {
            // Making the current tab's header unclickable keeps repeat taps from rerunning the
            // logic below.
            activity.tag1.setClickable(false);
            activity.tag2.setClickable(true);
            activity.tag3.setClickable(true);
        } else if (position == 1) {
            activity.tag1.setClickable(true);
            activity.tag2.setClickable(false);
            activity.tag3.setClickable(true);
        } else if (position == 2) {
            activity.tag1.setClickable(true);
            activity.tag2.setClickable(true);
            activity.tag3.setClickable(false);
        }

        // Without a network the page still switches, but data is not cleared and nothing is
        // fetched.
        if (!CommonUtils.checkNetworkAvailable()) {
            return;
        }

        activity.data.clear();
        // pageFirstComeMap records tabs already fetched here, so each of tabs 1 and 2 loads page 1
        // only once. Tab 0 is never fetched by this listener.
        if (position != 0 && !activity.pageFirstComeMap.containsKey(position)) {
            activity.pageFirstComeMap.put(position, position);
            activity.showProgressDialog("", "");
            if (position == 1) {
                AppContext.engine.getMyOrder(position, 1);
            } else if (position == 2) {
                // Tab 2 requests order type 3.
                AppContext.engine.getMyOrder(3, 1);
            }
        }
    }
}
