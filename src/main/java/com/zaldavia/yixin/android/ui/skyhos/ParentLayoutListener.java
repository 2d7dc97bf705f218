/*
 * Global layout callback for the use-main activity. It refreshes screen parameters on every layout
 * pass, but it calls calPos and then setPos only when the mRl container's size has changed.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.view.ViewTreeObserver;

final class ParentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SkyUseMainActivity activity;

    ParentLayoutListener(SkyUseMainActivity skyUseMainActivity) {
        super();
        this.activity = skyUseMainActivity;
    }

    @Override
    public final void onGlobalLayout() {
        this.activity.initScreenXYParam();
        int width = this.activity.mRl.getWidth();
        int height = this.activity.mRl.getHeight();
        if(width != this.activity.partentWidth || height != this.activity.partentHeight) {
            // The new size is stored first, so a later pass with the same size skips both calls.
            this.activity.partentWidth = width;
            this.activity.partentHeight = height;
            this.activity.calPos();
            this.activity.setPos();
        }
    }
}
