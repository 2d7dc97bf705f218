/*
 * Keeps the three order tabs in step with the ViewPager and loads each page's list the first time
 * it is shown. When a page is selected, the listener writes the matching state into the activity's
 * selState, highlights that page's button and makes only the other two buttons clickable. The
 * activity's pageFirstComeMap records which positions have been visited, so getDataFromServer runs
 * at most once per position through this listener. Scroll callbacks are left empty.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.doc;

import android.support.v4.view.ViewPager;

/**
 * 描述:通过滑动ViewPager改变Tab选中状态的监听器
 */
final class HealthServicePageListener implements ViewPager.OnPageChangeListener {

    /**
     * The owning activity, whose tab buttons, selState and pageFirstComeMap this listener reads
     * and writes directly.
     */
    final HealthServiceMembersActivity activity;

    HealthServicePageListener(HealthServiceMembersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Positions map to states in order: 0 is STATE_SERVICE_NOPAY, 1 is STATE_SERVICE_GOINGON,
        // 2 is STATE_SERVICE_FINSH. Any other position leaves selState and the buttons as they
        // were.
        switch (position) {
            case 0:
                activity.selState = HealthServiceMembersActivity.STATE_SERVICE_NOPAY;
                activity.mNoMoneyBtn.setSelected(true);
                activity.mServiceBtn.setSelected(false);
                activity.mFlishBtn.setSelected(false);
                // The selected tab's own button is made unclickable, so tapping the tab that is
                // already showing does nothing, while the other two stay tappable.
                activity.mNoMoneyBtn.setClickable(false);
                activity.mServiceBtn.setClickable(true);
                activity.mFlishBtn.setClickable(true);
                break;
            case 1:
                activity.selState = HealthServiceMembersActivity.STATE_SERVICE_GOINGON;
                activity.mNoMoneyBtn.setSelected(false);
                activity.mServiceBtn.setSelected(true);
                activity.mFlishBtn.setSelected(false);
                activity.mNoMoneyBtn.setClickable(true);
                activity.mServiceBtn.setClickable(false);
                activity.mFlishBtn.setClickable(true);
                break;
            case 2:
                activity.selState = HealthServiceMembersActivity.STATE_SERVICE_FINSH;
                activity.mNoMoneyBtn.setSelected(false);
                activity.mServiceBtn.setSelected(false);
                activity.mFlishBtn.setSelected(true);
                activity.mNoMoneyBtn.setClickable(true);
                activity.mServiceBtn.setClickable(true);
                activity.mFlishBtn.setClickable(false);
                break;
            default:
                break;
        }

        // A position's first selection stores it as both key and value, and later selections skip
        // the load. A position outside 0 to 2 is still recorded but starts no request.
        if (!activity.pageFirstComeMap.containsKey(position)) {
            activity.pageFirstComeMap.put(position, position);

            if (position == 0) {
                activity.getDataFromServer(true, false, HealthServiceMembersActivity.STATE_SERVICE_NOPAY); // 第一次来初始化未付款列表
            } else if (position == 1) {
                activity.getDataFromServer(true, false, HealthServiceMembersActivity.STATE_SERVICE_GOINGON); // 第一次来初始化服务中列表
            } else if (position == 2) {
                activity.getDataFromServer(true, false, HealthServiceMembersActivity.STATE_SERVICE_FINSH); // 第一次来初始化已完成列表
            }
        }
    }

    /**
     * Only onPageSelected does work, so dragging between pages changes nothing until a page
     * settles.
     */
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
