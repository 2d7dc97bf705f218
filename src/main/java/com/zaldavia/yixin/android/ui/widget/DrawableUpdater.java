/*
 * Rebuilds entries 1 to 4 of a LifeRingsPanView's ringDrawables array, each by merging four
 * drawable layers through LifeRingsPanView.mergeDrawables with the view's context; entry 0 is left
 * as it is. The entries share a base of plus background, background click layer, ring resource for
 * false and content shadow, and each one changes exactly one of those layers.
 */
package com.zaldavia.yixin.android.ui.widget;

import com.zaldavia.yixin.android.R;

/**
 * 实现Drawableupdate
 */
final class DrawableUpdater implements Runnable {
	final LifeRingsPanView panView;

	/**
	 * 构造函数
	 */
	DrawableUpdater(LifeRingsPanView panView) {
		this.panView = panView;
	}

	/**
	 * Drawableupdate的进程
	 */
    @Override
    public final void run() {
        // Entry 1 swaps in the plus clock layer, entry 2 the show-click layer, entry 3 the ring
        // resource for true, and entry 4 the click shadow.
        this.panView.ringDrawables[1] = LifeRingsPanView.mergeDrawables(
        		this.panView.context, R.drawable.life_ring_plus_clock,
        		R.drawable.life_ring_bg_click, this.panView.getRingResource(false), R.drawable.life_ring_content_shadow);
        this.panView.ringDrawables[2] = LifeRingsPanView.mergeDrawables(
        		this.panView.context, R.drawable.life_ring_plus_bg,
        		R.drawable.life_ring_show_click, this.panView.getRingResource(false), R.drawable.life_ring_content_shadow);
        this.panView.ringDrawables[3] = LifeRingsPanView.mergeDrawables(
        		this.panView.context, R.drawable.life_ring_plus_bg,
        		R.drawable.life_ring_bg_click, this.panView.getRingResource(true), R.drawable.life_ring_content_shadow);
        this.panView.ringDrawables[4] = LifeRingsPanView.mergeDrawables(
        		this.panView.context, R.drawable.life_ring_plus_bg,
        		R.drawable.life_ring_bg_click, this.panView.getRingResource(false), R.drawable.life_ring_click_shadow);
    }
}
