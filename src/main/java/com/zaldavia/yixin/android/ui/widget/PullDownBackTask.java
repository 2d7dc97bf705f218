/*
 * Timer step that lowers pullOffset by 10 per run down to 0, sending message 1 each time so the
 * view applies it; the 8 bit in stateFlags stops it at once.
 */
package com.zaldavia.yixin.android.ui.widget;

import java.util.TimerTask;

final class PullDownBackTask extends TimerTask
{
    final PullDownView pullDownView;

    PullDownBackTask(final PullDownView pullDownView) {
        this.pullDownView = pullDownView;
    }

	@Override
    public final void run() {
        if ((this.pullDownView.stateFlags & 8) == 8) {
			this.cancel();
		} else {
            // Example: 25 steps to 15, then 5, then clamps to 0 and cancels.
            this.pullDownView.pullOffset -= 10;
            if (this.pullDownView.pullOffset > 0) {
                this.pullDownView.handler.sendEmptyMessage(1);
			} else {
                this.pullDownView.pullOffset = 0;
                this.pullDownView.handler.sendEmptyMessage(1);
				this.cancel();
			}
		}
	}
}
