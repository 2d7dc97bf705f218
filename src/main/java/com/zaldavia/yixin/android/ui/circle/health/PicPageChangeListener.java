/*
 * Keeps HealthCirclePicViewActivity in step with the photo pager. On each page selection it
 * records the index, highlights the matching indicator dot and updates the current imageId; scroll
 * callbacks are ignored.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.support.v4.view.ViewPager;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.CircleHealthImages;

final class PicPageChangeListener implements ViewPager.OnPageChangeListener {
    final HealthCirclePicViewActivity activity;

    PicPageChangeListener(HealthCirclePicViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int index) {
        activity.currIndex = index;
        // Every dot is set on each call, so exactly one dot shows the selected drawable when index
        // is inside the dot array, and none does otherwise.
        for (int i = 0; i < activity.mDotImageViews.length; i++) {
            if (index != i) {
                activity.mDotImageViews[i].setBackgroundResource(R.drawable.idle_image_point);
                continue;
            }
            activity.mDotImageViews[index].setBackgroundResource(R.drawable.selected_image_point);
        }

        // If index is past the end of circleImages, imageId keeps its previous value.
        for (int i = 0; i < activity.circleImages.size(); i++) {
            if (index != i) {
                continue;
            }
            activity.imageId = ((CircleHealthImages) activity.circleImages.get(i)).imageId;
        }
    }
}
