/*
 * Restyles the three order tab headers when the pager lands on a page. The selected header gets
 * the tab_text color and its "click" background, and the other two get tab_textcolor and "unclick"
 * backgrounds.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.support.v4.view.ViewPager;

import com.zaldavia.yixin.android.R;

final class PurchaseTabPageListener implements ViewPager.OnPageChangeListener {

    final UserPurchaseRecordActivity activity;

    PurchaseTabPageListener(UserPurchaseRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int arg0) {
        activity.viewPager.setCurrentItem(arg0);
        switch (arg0) {
        case 0:
            activity.tag1.setTextColor(activity.getResources().getColor(R.color.tab_text));
            activity.tag2.setTextColor(activity.getResources().getColor(R.color.tab_textcolor));
            activity.tag3.setTextColor(activity.getResources().getColor(R.color.tab_textcolor));
            // Left, center and right backgrounds keep each header's shape; only the click or
            // unclick variant changes with selection.
            activity.tag1.setBackgroundResource(R.drawable.tab_click_left);
            activity.tag2.setBackgroundResource(R.drawable.tab_unclick_center);
            activity.tag3.setBackgroundResource(R.drawable.tab_unclick_right);
            // Changing a background can replace a view's padding with the drawable's padding, so
            // the padding is reapplied after each set of background changes.
            activity.setTagBtnPadding();
            break;
        case 1:
            activity.tag1.setTextColor(activity.getResources().getColor(R.color.tab_textcolor));
            activity.tag2.setTextColor(activity.getResources().getColor(R.color.tab_text));
            activity.tag3.setTextColor(activity.getResources().getColor(R.color.tab_textcolor));
            activity.tag1.setBackgroundResource(R.drawable.tab_unclick_left);
            activity.tag2.setBackgroundResource(R.drawable.tab_click_center);
            activity.tag3.setBackgroundResource(R.drawable.tab_unclick_right);
            activity.setTagBtnPadding();
            break;
        case 2:
            activity.tag1.setTextColor(activity.getResources().getColor(R.color.tab_textcolor));
            activity.tag2.setTextColor(activity.getResources().getColor(R.color.tab_textcolor));
            activity.tag3.setTextColor(activity.getResources().getColor(R.color.tab_text));
            activity.tag1.setBackgroundResource(R.drawable.tab_unclick_left);
            activity.tag2.setBackgroundResource(R.drawable.tab_unclick_center);
            activity.tag3.setBackgroundResource(R.drawable.tab_click_right);
            activity.setTagBtnPadding();
            break;
        default:
            break;
        }
    }

    /**
     * Scroll progress is not used; only the final page selection restyles the headers.
     */
    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public final void onPageScrollStateChanged(int arg0) {
    }
}
