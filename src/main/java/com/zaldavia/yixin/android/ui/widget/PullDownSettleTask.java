/*
 * Timer step that lowers pullOffset by 10 per run toward targetOffset, sending message 1 to apply
 * each step, and on arrival may start the refresh once.
 */
package com.zaldavia.yixin.android.ui.widget;

import java.util.TimerTask;

final class PullDownSettleTask extends TimerTask
{
    final PullDownView pullDownView;

    PullDownSettleTask(final PullDownView pullDownView) {
        this.pullDownView = pullDownView;
	}

	@Override
    public final void run() {
        if ((this.pullDownView.stateFlags & 8) == 8) {
			this.cancel();
		} else {
            this.pullDownView.pullOffset -= 10;
            // Example with target 100: 125 steps to 115, then 105, then 95, which clamps to 100.
            if (this.pullDownView.pullOffset > this.pullDownView.targetOffset) {
                this.pullDownView.handler.sendEmptyMessage(1);
			} else {
                this.pullDownView.pullOffset = this.pullDownView.targetOffset;
                this.pullDownView.handler.sendEmptyMessage(1);
                // Setting the 0x1 bit before posting keeps later runs from posting the start again
                // until that bit is cleared.
                if (this.pullDownView.autoSettle && (this.pullDownView.stateFlags & 0x1) != 0x1) {
                    final PullDownView pullDownView = this.pullDownView;
                    pullDownView.stateFlags |= 0x1;
                    this.pullDownView.handler.post(new PullDownSettleRunnable(this));
				}
				this.cancel();
			}
		}
	}
}
