/*
 * Do-nothing PullDownListener: both callbacks are empty, so pull events handed to it go no
 * further.
 */
package com.zaldavia.yixin.android.ui.widget;

final class EmptyPullDownListener implements PullDownListener
{
    final PullDownView pullDownView;

    EmptyPullDownListener(final PullDownView pullDownView) {
        this.pullDownView = pullDownView;
	}

	@Override
	public final void onPullDownStart() {
	}

	@Override
	public final void onPullDownEnd() {
	}
}
