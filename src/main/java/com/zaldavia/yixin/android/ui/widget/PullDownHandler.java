/*
 * Applies pullOffset to the PullDownView on this handler's thread, because the timer tasks that
 * change the offset only send message 1; other messages are ignored.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.os.Handler;
import android.os.Message;

final class PullDownHandler extends Handler
{
    final PullDownView pullDownView;

    PullDownHandler(final PullDownView pullDownView) {
        this.pullDownView = pullDownView;
	}

	@Override
    public final void handleMessage(final Message msg) {
		switch (msg.what) {
        case 1:
            this.pullDownView.applyOffset(this.pullDownView.pullOffset);
            break;
    }
	}
}
