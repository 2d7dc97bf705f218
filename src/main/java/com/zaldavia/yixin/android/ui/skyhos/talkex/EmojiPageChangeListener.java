/*
 * Keeps the emoji pager's dot indicators in step with the selected page: on each selection the dot
 * at that index gets the selected drawable and every other dot gets the plain one.
 */
package com.zaldavia.yixin.android.ui.skyhos.talkex;

import android.support.v4.view.ViewPager;

import com.zaldavia.yixin.android.R;

final class EmojiPageChangeListener implements ViewPager.OnPageChangeListener {
		
		final MsgListExActivity activity;

		EmojiPageChangeListener(MsgListExActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onPageScrollStateChanged(int scrollState) {
		}

		@Override
		public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public final void onPageSelected(int position) {
			// One dot per page is assumed; a position past the array leaves every dot plain.
			for (int i = 0; i < this.activity.mDotImageViews.length; i++) {
				if (position != i) {
					this.activity.mDotImageViews[i].setBackgroundResource(R.drawable.yx_page);
				} else {
					this.activity.mDotImageViews[position].setBackgroundResource(R.drawable.yx_page_selected);
				}
			}
		}
	}
