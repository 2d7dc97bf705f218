/*
 * Handles page changes in the order detail pager. Only a page selection does anything, and the two
 * scroll callbacks are left empty.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.support.v4.view.ViewPager;

/**
 * 专家处理订单Activity页面切换监听器
 */
final class DealDescPageChangeListener implements ViewPager.OnPageChangeListener {
    final DocExpertGroupDealDescActivity activity;

    DealDescPageChangeListener(DocExpertGroupDealDescActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // Moves the activity's pager to the index just selected.
        activity.mPager.setCurrentItem(arg0);
    }
}
